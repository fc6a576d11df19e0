package com.hp.mx.html.treetable;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTreeUtil;
import com.hp.mx.html.tree.MxTreeExpansionModel;

/**
 * The models and settings of a tree table view.
 */
public abstract class MxTreeTableViewBase implements java.io.Serializable {

	//========================================================================
	// $PROTECTED_VARIABLES
	//========================================================================

	protected java.util.Locale m_locale = java.util.Locale.getDefault();
	protected String m_szId = "ID_MXTREETABLE_" + MxHtmlUtil.getRandom();
	protected javax.swing.tree.TreeModel m_treeModel = null;
	protected javax.swing.tree.TreeSelectionModel m_selectionModel = null;
	protected MxTreeExpansionModel m_expansionModel = null;
	protected String m_szCaption = null;
	// column headers, each a String or an MxTag
	protected java.util.List m_columnModel = new java.util.Vector();
	protected String m_szWidth = null;
	protected String m_szHeight = null;
	protected String m_szUrlHandler = null;
	protected String m_szOnSelectionChange = "";


	//========================================================================
	// $PUBLIC_METHODS
	//========================================================================

	public String getId() {
		return m_szId;
	}

	public void setId(String szId) {
		m_szId = szId;
	}

	public java.util.Locale getLocale() {
		return m_locale;
	}

	public void setLocale(java.util.Locale locale) {
		m_locale = locale;
	}

	public javax.swing.tree.TreeModel getTreeModel() {
		return m_treeModel;
	}

	public void setTreeModel(javax.swing.tree.TreeModel treeModel) {
		m_treeModel = treeModel;
	}

	public javax.swing.tree.TreeSelectionModel getSelectionModel() {
		return m_selectionModel;
	}

	public void setSelectionModel(javax.swing.tree.TreeSelectionModel selectionModel) {
		m_selectionModel = selectionModel;
	}

	public MxTreeExpansionModel getExpansionModel() {
		return m_expansionModel;
	}

	public void setExpansionModel(MxTreeExpansionModel expansionModel) {
		m_expansionModel = expansionModel;
	}

	public String getCaption() {
		return m_szCaption;
	}

	public void setCaption(String sz) {
		m_szCaption = sz;
	}

	public java.util.List getColumnModel() {
		return m_columnModel;
	}

	public void setColumnModel(java.util.List columnModel) {
		m_columnModel = columnModel;
	}

	public String getWidth() {
		return m_szWidth;
	}

	public void setWidth(String sz) {
		m_szWidth = sz;
	}

	public String getHeight() {
		return m_szHeight;
	}

	public void setHeight(String sz) {
		m_szHeight = sz;
	}

	public String getUrlHandler() {
		return m_szUrlHandler;
	}

	public void setUrlHandler(String sz) {
		m_szUrlHandler = sz;
	}

	public String getOnSelectionChange() {
		return m_szOnSelectionChange;
	}

	public void setOnSelectionChange(String sz) {
		m_szOnSelectionChange = sz;
	}

	public boolean hasOnSelectionChange() {
		return (getOnSelectionChange() != null) && (getOnSelectionChange().length() > 0);
	}

	public boolean isExpandable() {
		return getExpansionModel() != null;
	}

	public boolean isSelectable() {
		return getSelectionModel() != null;
	}

	public boolean isMultiSelectable() {
		return isSelectable() && (getSelectionModel().getSelectionMode() != javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	/**
	 * Tells whether the tree has rows and every selectable node under the root
	 * (which is not a row) is selected.
	 */
	public boolean areAllNodesPreselected() {
		javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) getTreeModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			javax.swing.tree.TreeNode child = root.getChildAt(i);
			boolean bSelected = (child.getChildCount() > 0)
				? MxTreeUtil.areAllNodesSelected(child, getSelectionModel())
				: (MxHtmlUtil.isTagFlagSet(MxTreeUtil.convertTreeNode(child), "no_selection") || MxTreeUtil.isNodeSelected(child, getSelectionModel()));
			if (!bSelected) {
				return false;
			}
		}
		return root.getChildCount() > 0;
	}

	/**
	 * Select every selectable node under the root (which is not a row), or clear the selection.
	 * @param bSelected true to select, false to clear.
	 */
	public void selectAllSelectable(boolean bSelected) {
		if (bSelected) {
			javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) getTreeModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++) {
				MxTreeUtil.selectAllSelectable(root.getChildAt(i), getSelectionModel());
			}
		}
		else {
			getSelectionModel().clearSelection();
		}
	}

	/**
	 * Dump the treetable in its entirety; subclasses write it after this check.
	 * @param out the Writer to dump to.
	 * @throws java.io.IOException if no tree model is set, or if the Writer barfs
	 */
	public void dumpWholeTreeTable(java.io.Writer out) throws java.io.IOException {
		if (getTreeModel() == null) {
			throw new java.io.IOException("MxTreeTableView treeModel not set");
		}
	}

	/**
	 * Dump the treetable's head content.
	 * @param out the Writer to dump to
	 * @throws java.io.IOException if the Writer barfs
	 */
	public abstract void dumpHeadContent(java.io.Writer out) throws java.io.IOException;
}
