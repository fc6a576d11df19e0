package com.hp.mx.html.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/// Une classe par défaut pour "des tag".
/// setAttr/getAttr
/// Tag Attributes:
///	getAttr("label") - tag label
///	getAttr("url") - tag url
///	getAttr("target") - tag target, default is self
///	getAttr("type") - tag new button type (submit, reset or button)
///	getAttr("disabled") - whether a button is "disabled" (for display, one can still select this tab from the model)
///	getAttr("id") - Id Html du tag.
///	getAttr("html") - whether the label is html content ;by default labels are escaped so they display properly
///
/// Il y a plusieurs constructeurs possibles.
///
public class MxDefaultTag implements MxTag, Serializable
{
	/**
	 * The prefix lets DOM attributes share the map with ordinary ones. getDomAttrs strips it
	 * again.
	 */
	protected static final String DOM_ATTR = "_dom_attr_";

	protected Map m_attrs = new HashMap();

	/**
	 * Null arguments are still stored, and getAttr returns null for them as for absent keys.
	 */
	public MxDefaultTag(String szId,String szLabel,String szUrl)
	{
		setAttr("id",szId);
		setAttr("label",szLabel);
		setAttr("url",szUrl);
	}

	public MxDefaultTag(String szLabel)
	{
		setAttr("label",szLabel);
	}

	public MxDefaultTag()
	{
	}

	public String toString() {
		return "MxDefaultTag:" + getAttr("id") + ":" + getAttr("label");
	}

	/**
	 * Values that are not Strings read as null here. getAttrObject returns them as stored.
	 */
	public String getAttr(String szAttr)
	{
		Object o = m_attrs.get(szAttr);
		if (o instanceof String)
			return (String)o;
		return null;
	}

	public Object getAttrObject(String szAttr)
	{
		return m_attrs.get(szAttr);
	}

	public void setAttr(String szAttr,Object szValue)
	{
		m_attrs.put(szAttr,szValue);
	}

	/// Permet de passer des attributs spécifiques, donc gérés par le navigateur, au travers du tag, i.e.
	/// celà permet que le navigateur reçoive des attributs non pris en compte directement par portail, mais qui
	/// ajoutent de la fonctionnalité au travers des scripts.
	public void setDomAttr(String szAttr, String szValue) {
		m_attrs.put(DOM_ATTR + szAttr, szValue);
	}
	
	/// getDomAttr, le complément de setDomAttr
	public String getDomAttr(String szAttr) {
		return getAttr(DOM_ATTR + szAttr);
	}
	
	/// getDomAttrs, la liste des attributs qui ont été définis dans setDomAttr
	public List getDomAttrs() {
		// The order follows the HashMap, not insertion. Any ordinary attribute whose name begins
		// with the prefix is listed too.
		List list = new Vector();
		Iterator i = m_attrs.keySet().iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			if (key.startsWith(DOM_ATTR))
				list.add(key.substring(DOM_ATTR.length()));
		}
		return list;
	}
}
