package com.hp.mx.html.tree;

import javax.swing.tree.TreeModel;

/**
 * Which branches of a tree are expanded, and how many pages of a branch are open.
 */
public interface MxTreeExpansionModel {

	public boolean isExpanded(String szId);

	public void setExpanded(String szId, boolean bExpanded);

	public void setAllExpanded(TreeModel treeModel, boolean bExpanded);

	public void expandPathToId(TreeModel treeModel, String szId);

	public void addNodeToPagingList(String szNodeId);

	public int getNoOfPagesOpenForNode(String szNodeId);
}
