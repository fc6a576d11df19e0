/*
 * Keeps tree UI state: the set of node ids that are expanded and, for each node, a count of open
 * pages stored as a decimal string. Collapsing a node through setExpanded also drops its page
 * count, while clearExpansion leaves page counts untouched. Path and bulk methods resolve Swing
 * tree nodes to ids through MxTreeUtil and feed them into setExpanded.
 */
package com.hp.mx.html.tree;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.core.MxTreeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MxDefaultTreeExpansionModel implements MxTreeExpansionModel, Serializable{

	/**
	 * Ids of expanded nodes; a node is expanded exactly when its id is present.
	 */
	protected Set m_selections = new HashSet();
	/**
	 * Maps a node id to its number of open pages as a String; an absent id means zero.
	 */
	protected HashMap m_pagingMap = new HashMap();
	
	public boolean isExpanded(String szId) {
		return m_selections.contains(szId);
	}
	
	public void setExpanded(String szId, boolean bExpanded) {
		if (szId != null) {
			if (bExpanded) {
				m_selections.add(szId);
			}
			else {
				m_selections.remove(szId);
				//also remove from paging map if collapse
				if (m_pagingMap.get(szId) != null) {
					m_pagingMap.remove(szId);
				}
			}
		}
	}
	
	public void setAllExpanded(final TreeModel treeModel,
		final boolean bExpanded) {
		expandRecursively((TreeNode)treeModel.getRoot(), bExpanded);
	}
	
	/**
	 * The first call for a node stores "1"; later calls parse the stored value and add one, so "2"
	 * becomes "3".
	 */
	public void addNodeToPagingList(String szNodeId) {
		Object oNoOfPagesOpen = m_pagingMap.get(szNodeId);
		int iNoOfPagesOpen = 1;
		if (oNoOfPagesOpen != null) {
			iNoOfPagesOpen = Integer.parseInt(oNoOfPagesOpen.toString()) + 1;
			m_pagingMap.put(szNodeId, String.valueOf(iNoOfPagesOpen));
		}
		m_pagingMap.put(szNodeId, String.valueOf(iNoOfPagesOpen));
	}
	
	public int getNoOfPagesOpenForNode(String szNodeId) {
		Object oNoOfPagesOpen = m_pagingMap.get(szNodeId);
		int iNoOfPagesOpen = 0;
		if (oNoOfPagesOpen != null) {
			iNoOfPagesOpen = Integer.parseInt(oNoOfPagesOpen.toString());
		}
		return iNoOfPagesOpen;
	}
	
	public void expandPathToId(TreeModel treeModel, String szId) {
		TreePath path = MxTreeUtil.getPathFromId(treeModel, szId);
		if (path != null){ 
			for(int i = 0; i < path.getPathCount(); i++) {
				TreeNode node = (TreeNode)path.getPathComponent(i);
				MxTag tag = MxTreeUtil.convertTreeNode(node);			
				setExpanded(tag.getAttr("id"), true);
			}
		}
	}
	
	/**
	 * Stops before the last path element, so the ancestors open while the target keeps its state;
	 * a null path does nothing.
	 */
	public void expandPathUpToId(TreeModel treeModel, String szId) {
		TreePath path = MxTreeUtil.getPathFromId(treeModel, szId);
		if (path != null){ 
			for(int i = 0; i < path.getPathCount()-1; i++) {
				TreeNode node = (TreeNode)path.getPathComponent(i);
				MxTag tag = MxTreeUtil.convertTreeNode(node);			
				setExpanded(tag.getAttr("id"), true);
			}
		}
	}
	
	public void clearExpansion() {
		m_selections.clear();
	}
	
	public void clearPagingList() {
		m_pagingMap = new HashMap();
	}
	
	/**
	 * Visits children only, so the node passed in is never changed itself. A child counts as a
	 * branch if it is flagged load_on_demand or is_branch or has children. Only branches are set,
	 * and recursion goes only into children that have children.
	 */
	protected void expandRecursively(final TreeNode node,
		final boolean bExpanded) {
		for(int i = 0; i < node.getChildCount(); i++) {
			final TreeNode child = node.getChildAt(i);
			final MxTag tag = MxTreeUtil.convertTreeNode(child);
			
			if (MxHtmlUtil.isTagFlagSet(tag, "load_on_demand") || 
					MxHtmlUtil.isTagFlagSet(tag, "is_branch") || 
					child.getChildCount() > 0) {
				setExpanded(tag.getAttr("id"), bExpanded);
				
				if(child.getChildCount() > 0)
					expandRecursively(child, bExpanded);
			}
	
		}
	}
	
}
