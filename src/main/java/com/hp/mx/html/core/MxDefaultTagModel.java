package com.hp.mx.html.core;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/// Un stockage strictement en mémoire des MxTag.
/// Un "tag model" gère donc un groupe de "tag", dans l'ordre requis.
///
public class MxDefaultTagModel implements MxTagModel, Serializable
{
	protected List m_tags = new Vector();
	protected String m_szTagId = null;
	
	/**
	 * Clearing also drops the selection.
	 */
	public void clearMxTags() { m_tags.clear(); m_szTagId = null; }
	public int getMxTagCount() { return m_tags.size(); }
	public MxTag addMxTag( MxTag sTag) { m_tags.add(sTag); return sTag; }
	public MxTag getMxTag(int i) { return (MxTag)m_tags.get(i); }

	/// L'identificateur de l'élément actuellement sélectionné. Utilisé pour les
	/// composants avec des opérations de sélection.
	public String getMxTagSelectionId() { 
		// Only the id falls back to the first tag. getMxTagSelectionIndex still treats an unset
		// selection as -1 or 0, per its flag.
		if (m_szTagId == null && getMxTagCount() > 0)
			return getMxTag(0).getAttr("id");// par défaut le premier
		else return m_szTagId; 
	}

	/// Méthode appellée des composants pour indiquer l'élément sélectionné. Cette méthode
	/// est appelée par les composants possédant un mécanisme de sélection
	/// derrière, comme les boutons.
	public void setMxTagSelectionId(String szId) { m_szTagId = szId; }
	
	/// Index de l'élément sélectionné
	/// @param bDefaultToOrigin si être à true signifie qu'on défaut on retourne zéro au lieu de -1.
	public int getMxTagSelectionIndex(boolean bDefaultToOrigin) {
		if (m_szTagId == null)
			return (bDefaultToOrigin) ? 0 : -1;
		// Tags with a null id never match. An unknown id gives -1 even when bDefaultToOrigin is
		// true.
		for (int i=0;i<getMxTagCount();i++)
			if (getMxTagSelectionId().equals(getMxTag(i).getAttr("id")))
				return i;
		return -1;
	}

	/// Définir tous les éléments de tagModel dans cet ensemble.
	//setTagModel(tagModel) = clearMxTags suivi du addMxTag requis.
	public void setTagModel(MxTagModel tagModel) {
		// Tags are shared, not copied, and the selection is reset. Passing this model itself
		// leaves it empty, since it is cleared before being read.
		clearMxTags();
		for (int i=0;i<tagModel.getMxTagCount();i++)
			addMxTag(tagModel.getMxTag(i));
	}	
}
