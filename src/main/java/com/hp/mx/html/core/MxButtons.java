package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Writer;

/// Un groupe de boutons gérées comme un tout.
/// Ce composant gère les boutons définis par addMxTag/setTagModel,
/// par les getMxTag.
/// setId: id html de l'objet (en cas de divers scripts)
/// setPrimary: boutton de niveau 1
/// setSecondary: boutton de niveau 2
/// setTertiary: boutton de niveau 3
/// setVerticalAligned: gestion verticale des boutons. Qu'ils soient poussés verticalements.
/// setLeftAligned: poussé les boutons horizontalement sur la gauche
///
public class MxButtons extends MxDefaultTagModel
{
	protected String m_szId = null;
	protected int m_nLevel = 1;
	protected boolean m_bLeftAlign = false;// default button layout puts buttons on the right
	protected boolean m_bVerticalAlign = false;
	protected int[] m_padding = null;// top,right,bottom,left
	protected int m_tabIndex = 100;

	public String getId() { return m_szId; }
	public void setId(String szId) { m_szId = szId; }

	public boolean getPrimary() { return m_nLevel == 1; }
	public void setPrimary() { m_nLevel = 1; }
	public boolean getSecondary() { return m_nLevel == 2; }
	public void setSecondary() { m_nLevel = 2; }
	public boolean getTertiary() { return m_nLevel == 3; }
	/**
	 * Tertiary also forces left alignment. A later setLeftAligned(false) undoes that.
	 */
	public void setTertiary() { m_nLevel = 3; setLeftAligned(true); }
	
	public boolean getLeftAligned() { return m_bLeftAlign; }
	public void setLeftAligned(boolean b) { m_bLeftAlign = b; }

	public boolean getVerticalAligned() { return m_bVerticalAlign; }
	public void setVerticalAligned(boolean b) { m_bVerticalAlign = b; }

	public int[] getPadding() { return m_padding; }
	public void setPadding(int[] padding) { m_padding = padding; }

	public int getTabIndex() { return m_tabIndex; }
	public void setTabIndex(int i) { m_tabIndex = i; }
	
	/// Insertion du JavaScript à inclure dans les entêtes HTML
	public static void dumpHeadContent(Writer out) throws IOException
	{
		MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_buttonManager, MxHtmlUtil.INCLUDE_TAGS, out);
	}

	/// Contenu: zéro ou plusieurs boutons
	public void dumpButtons(Writer out) throws IOException
	{
		int n = getMxTagCount();
		// An empty model writes nothing at all, not even the clearing div.
		if (n == 0)
			return;// il n'y a rien, il faut s'arreter.

		String szClassSet = "buttonSet";
		if (getVerticalAligned())
			szClassSet = "verticalButtonSet";
		if (getLeftAligned())
			szClassSet += " buttonsAreLeftAligned";

		String szId = "";
		if (getId() != null) szId = " id='"+getId()+"' ";

		String szStyle = "";
		if (getPadding() != null && getPadding().length == 4) {
			// Only the top gets 3 extra px, unlike the button margin. For example {2,4,6,8} gives
			// "padding:5px 4px 6px 8px".
			szStyle = " style='padding:" + (getPadding()[0]+3) + "px " + getPadding()[1] + "px " + getPadding()[2] + "px " + getPadding()[3] + "px" + "' ";
		}

		out.write("<div"+szId+" class='"+szClassSet+"'"+szStyle+">\n");

		// This is -1 when no selection id was set, so no button is emphasized.
		int iSelected = getMxTagSelectionIndex(false);

		for (int iLoop=0; iLoop<n; iLoop++)
		{
			int i = iLoop;
			// In the default horizontal layout tags are written last to first. Tab index and
			// selection use i, so they follow the tag, not the write position.
			if (!getLeftAligned() && !getVerticalAligned())
				i = (n - iLoop - 1);// prioritaires à droite

			// The tab index is the base plus the tag index, e.g. base 100 gives 100, 101… in tag
			// order, overwriting any tabindex on the tag. A base of 0 or less leaves tags
			// untouched.
			if (getTabIndex()>0)
				getMxTag(i).setAttr("tabindex",""+(getTabIndex()+i));

			// Padding is null, so each button gets no float or margin style of its own.
			MxButton.dumpButton(getMxTag(i),i == iSelected,null,getSecondary(),getTertiary(),out);
			if (getVerticalAligned())
			{
				out.write("<div class='clearFloats'></div>\n");
			}
		}

		out.write("</div>\n");
		// A vertical layout has already cleared after each button.
		if (!getVerticalAligned())
		{
			out.write("<div class='clearFloats'></div>\n");
		}
	}
}
