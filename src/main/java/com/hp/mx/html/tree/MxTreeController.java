package com.hp.mx.html.tree;

import com.hp.mx.html.core.MxTreeUtil;

/**
 * Server-side controller of a tree: keeps the tree model, the expansion
 * model, the selection model and the MxTreeView it controls in step.
 */
public class MxTreeController implements java.io.Serializable {

	//========================================================================
	// $PROTECTED_VARIABLES
	//========================================================================

	protected javax.swing.tree.TreeModel m_treeModel = null;
	protected MxTreeExpansionModel m_expansionModel = null;
	protected javax.swing.tree.TreeSelectionModel m_selectionModel = null;
	protected MxTreeView m_treeView = null;


	//========================================================================
	// $PUBLIC_METHODS
	//========================================================================

	/**
	 * Propagate our models, and this controller, to the tree view,
	 * once the view has been set.
	 */
	protected void propagateModels() {
		if (m_treeView != null) {
			if (m_treeModel != null) {
				m_treeView.setTreeModel(m_treeModel);
			}
			if (m_selectionModel != null) {
				m_treeView.setSelectionModel(m_selectionModel);
			}
			if (m_expansionModel != null) {
				m_treeView.setExpansionModel(m_expansionModel);
			}
			m_treeView.setTreeController(this);
		}
	}

	/**
	 * Set the model behind the tree.
	 * @param newModel The new tree model
	 */
	public synchronized void setTreeModel(javax.swing.tree.TreeModel newModel) {
		m_treeModel = newModel;
		propagateModels();
	}

	/**
	 * Set the selection model for the tree.
	 * @param newModel the tree selection model.
	 */
	public synchronized void setSelectionModel(javax.swing.tree.TreeSelectionModel newModel) {
		m_selectionModel = newModel;
		propagateModels();
	}

	/**
	 * Set the expansion model for the tree.
	 * @param newModel the tree expansion model.
	 */
	public synchronized void setExpansionModel(MxTreeExpansionModel newModel) {
		m_expansionModel = newModel;
		propagateModels();
	}

	/**
	 * Tell this controller which tree to control.
	 * @param newView the MxTreeView
	 */
	public synchronized void setTreeView(MxTreeView newView) {
		m_treeView = newView;
		propagateModels();
	}

	/**
	 * Expand the path to the node identified by the given id.
	 * @param szId the node identifier.
	 */
	public void expandPathToId(String szId) {
		if ((m_expansionModel != null) && (m_treeModel != null)) {
			m_expansionModel.expandPathToId(m_treeModel, szId);
		}
	}

	/**
	 * Load the children of an open load-on-demand branch before it is written:
	 * they are asked of the tree model, which fills a lazy branch when asked.
	 * @param szId the branch node identifier.
	 */
	public void preLoadOnDemandBranch(String szId) {
		if (m_treeModel == null) {
			return;
		}
		javax.swing.tree.TreeNode node = MxTreeUtil.getNodeFromId(m_treeModel, szId);
		if (node != null) {
			int n = m_treeModel.getChildCount(node);
			for (int i = 0; i < n; ++i) {
				m_treeModel.getChild(node, i);
			}
		}
	}
}
