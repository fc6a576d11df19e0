package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Writer;

/// Représente un bouton actif, par exemple de suppression,
/// option, refresh, etc.
public class MxButton
{
	public static void dumpHeadContent(Writer out) throws IOException
	{
		MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_buttonManager,MxHtmlUtil.INCLUDE_TAGS,out);
	}

	/// Écrit un bouton correspondant à sTag.
	/// Spécificit:
	///	- le libellé, via STag.get("label")
	///	- l'url, via STag.get("url")
	///	- la cible (target), via STag.get("target")
	///	- si le bouton est désactivé, via STag.get("disabled")
	///	- Si on veut un id, via STag.get("id")
	///	- tooltip, via STag.get("title")
	/// Le flag "html" dénote si le libellé doit être encodé en HTML ou pas.
	///
	/// bSelected indique si le bouton est activé ou pas (selected)
	///
	/// bSecondary est pour les petits boutons...
	/// bTertiary est pour les tous petits boutons...
	///
	public static void dumpButton(MxTag sTag, Writer out) throws IOException
	{
		// No selection, zero padding (so the margin still gets 3px on top and left), small
		// secondary style, floating left.
		dumpButton(sTag,false,new int[]{0,0,0,0},true,false,out);
	}
	public static void dumpButton(MxTag sTag, int[] padding, Writer out) throws IOException
	{
		dumpButton(sTag,false,padding,true,false,out);
	}

	public static void dumpButton(MxTag sTag, boolean bSelected, int[] padding, boolean bSecondary, boolean bTertiary, Writer out) throws IOException
	{
		dumpButton(sTag,bSelected,padding,bSecondary,bTertiary,true,out);
	}

	/// Bouton quelconque, flottant à gauche ou non selon bFloat
	public static void dumpButton(MxTag sTag, boolean bSelected, int[] padding, boolean bSecondary, boolean bTertiary, boolean bFloat, Writer out) throws IOException
	{
		String szLabel = sTag.getAttr("label");

		// Without the "html" flag the label is entity-encoded. With it, the label is written as
		// raw markup.
		if (!MxHtmlUtil.isTagFlagSet(sTag,"html"))
		{
			szLabel = MxHtmlUtil.encodeHtmlEntities(szLabel);
		}

		String szOnClick = " onclick='"+MxHtmlUtil.encodeHtmlEntities(sTag.getAttr("url"))+"'";
		String szTarget = "";
		String szFrame = sTag.getAttr("target");
		if (szFrame != null) {
			// le frame doit etre reference par son nom
			szTarget = " target='"+szFrame+"'";
		}

		String szTitle = "";
		if (sTag.getAttr("title")!=null)
			szTitle = " title='"+MxHtmlUtil.encodeHtmlEntities(sTag.getAttr("title"))+"'";

		// Classe du conteneur, avec override éventuel pour les bouttons activés
		String szClass = "bWrapperUp";
		if (bSelected)
			szClass += " bEmphasized";

		// Désactivation du bouton
		String szDisabled = "";
		if (MxHtmlUtil.isTagFlagSet(sTag,"disabled"))
			szDisabled = " disabled";

		// Classe du bouton "actif"
		String szInnerClass = "hpButton";
		// bSecondary wins when both bSecondary and bTertiary are true.
		if (bSecondary) 
			szInnerClass = "hpButtonSmall";
		else if (bTertiary)
						szInnerClass = "hpButtonVerySmall";

		// Id
		String szId = "";
		if (sTag.getAttr("id") != null)
			szId = " id='" + sTag.getAttr("id") + "'";

		//'reset, submit or button' -> defaut submit peut conduire a des comportements etranges
		String szType = " type='button'";
		if (sTag.getAttr("type") != null)
			szType = " type='"+ sTag.getAttr("type") +"'";
		
		// padding
		String szStyle = "";
		if (padding != null && padding.length == 4)
		{
			// Only an array of exactly four values produces a style. Null or any other length
			// emits no float or margin. Top and left get 3 extra px, for example {0,2,4,6} gives
			// "margin:3px 2px 4px 9px".
			szStyle = " style='"+
			"float:" + (bFloat ? "left;" : "none;") +
			"margin:" + (padding[0]+3) + "px " + padding[1] + "px " + padding[2] + "px " + (padding[3]+3) + "px"+
			"'";
		}

		// pas de redimmensionnement du font-size
		String szNoResize = "";
		if (MxHtmlUtil.isTagFlagSet(sTag,"no-resize"))
			szNoResize = " disableminimumwidth='true'";

		String szTabIndex = "";
		if (sTag.getAttr("tabindex")!=null)
			szTabIndex = " tabindex='"+sTag.getAttr("tabindex")+"'";

		// Three nested divs wrap the button. Only the outer one carries the wrapper class, float
		// and margin.
		out.write("<div class='"+szClass+"'"+szStyle+"><div><div>");
		out.write("<button"+szType+szDisabled+" class='"+szInnerClass+"' "+szTarget+szTitle+szOnClick+szId+szNoResize+szTabIndex+">");
		out.write(szLabel);
		out.write("</button>");
		out.write("</div></div></div>\n");
	}
}
