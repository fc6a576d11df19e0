/*
 * Builds a small Swing tree of DefaultMutableTreeNodes carrying MxDefaultTag user objects, with
 * ids R, T, B, a, b, L, C and c, and tests MxTreeSelectionModel in its selection modes along with
 * MxDefaultTreeExpansionModel. Selection states are read back as strings: the asserts pair "0"
 * with unselected, "1" with selected, "2" with some contents selected, "3" with
 * MXTREE_BOTH_SELECTED and "-1" with MXTREE_DISABLED. The select helper turns nodes into TreePaths
 * through MxTreeUtil, so the tests work through the same add and remove calls a caller would make.
 * Each test builds its own selection model over the same tree fields.
 */
package com.hp.mx.html.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.core.MxTreeUtil;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.junit.Test;

/** MxTreeSelectionModel's modes and states, and MxDefaultTreeExpansionModel. */
public class MxTreeModelsTest
{
	/** root > top > (branch > (a, b), leaf, coll[collection] > c) */
	private DefaultMutableTreeNode m_root = new DefaultMutableTreeNode(new MxDefaultTag("R", "root", null));
	/**
	 * Field initializers run top to bottom, so each parent already exists when add attaches a
	 * child to it.
	 */
	private DefaultMutableTreeNode m_top = add(m_root, "T");
	private DefaultMutableTreeNode m_branch = add(m_top, "B");
	private DefaultMutableTreeNode m_a = add(m_branch, "a");
	private DefaultMutableTreeNode m_b = add(m_branch, "b");
	private DefaultMutableTreeNode m_leaf = add(m_top, "L");
	private DefaultMutableTreeNode m_coll = add(m_top, "C");
	private DefaultMutableTreeNode m_c = add(m_coll, "c");
	private DefaultTreeModel m_model = new DefaultTreeModel(m_root);

	/**
	 * The tag's id doubles as its label.
	 */
	private static DefaultMutableTreeNode add(DefaultMutableTreeNode parent, String szId)
	{
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(new MxDefaultTag(szId, szId, null));
		parent.add(child);
		return child;
	}

	/**
	 * Sets the mode through the model's String form of setSelectionMode, for example "1".
	 */
	private static MxTreeSelectionModel selection(String szMode)
	{
		MxTreeSelectionModel selection = new MxTreeSelectionModel();
		selection.setSelectionMode(szMode);
		return selection;
	}

	private static void select(MxTreeSelectionModel selection, TreeNode node, boolean bSelected)
	{
		if (bSelected)
		{
			selection.addSelectionPath(MxTreeUtil.getPathFromNode(node));
		}
		else
		{
			selection.removeSelectionPath(MxTreeUtil.getPathFromNode(node));
		}
	}

	@Test
	public void plainModes()
	{
		// Mode "1" maps onto Swing's single selection and leaves the extended mode as an empty
		// string.
		MxTreeSelectionModel selection = selection("1");
		assertEquals(TreeSelectionModel.SINGLE_TREE_SELECTION, selection.getSelectionMode());
		assertEquals("", selection.getExtendedSelectionMode());
		select(selection, m_a, true);
		// In single mode selecting b replaces a, so the count stays 1.
		select(selection, m_b, true);
		assertEquals(1, selection.getSelectionCount());
		assertEquals("1", selection.getSelectionState(m_b));
		assertEquals("0", selection.getSelectionState(m_a));

		// Mode "4" switches to discontiguous selection, so a is added alongside b, giving a count
		// of 2.
		selection.setExtendedSelectionMode("4");
		assertEquals(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION, selection.getSelectionMode());
		select(selection, m_a, true);
		assertEquals(2, selection.getSelectionCount());
		select(selection, m_b, false);
		assertEquals("0", selection.getSelectionState(m_b));

		// states set directly
		selection.addSelection(m_leaf, MxTreeSelectionModel.MXTREE_BOTH_SELECTED);
		// addSelection with MXTREE_BOTH_SELECTED puts the path in the selection as well as setting
		// state "3".
		assertTrue(selection.isPathSelected(MxTreeUtil.getPathFromNode(m_leaf)));
		assertEquals("3", selection.getSelectionState(m_leaf));
		// The disabled state is set without selecting the node.
		selection.setSelectionState(m_c, MxTreeSelectionModel.MXTREE_DISABLED);
		assertEquals("-1", selection.getSelectionState(m_c));
	}

	@Test
	public void multiContainerSelection()
	{
		// a mode string built at run time
		MxTreeSelectionModel selection = new MxTreeSelectionModel();
		// getExtendedSelectionMode still equals the constant when given a copy of it.
		selection.setExtendedSelectionMode(new String(MxTreeSelectionModel.MULTI_CONTAINER_SELECTION));
		assertEquals(MxTreeSelectionModel.MULTI_CONTAINER_SELECTION, selection.getExtendedSelectionMode());
		select(selection, m_branch, true);
		// Selecting the branch cascades "1" to its leaves and marks the ancestor T as "2".
		assertEquals("1", selection.getSelectionState(m_branch));
		assertEquals("1", selection.getSelectionState(m_a));
		assertEquals("2", selection.getSelectionState(m_top));
		// only leaves are in the underlying selection
		assertEquals(2, selection.getSelectionCount());
		assertTrue(selection.areAllChildrenSelected(m_branch));

		// With one of two leaves removed, the branch drops to partial "2"; once both are gone,
		// branch and top fall to "0".
		select(selection, m_a, false);
		assertEquals("2", selection.getSelectionState(m_branch));
		assertTrue(selection.areAnyChildrenSelected(m_branch));
		assertFalse(selection.areAllChildrenSelected(m_branch));
		select(selection, m_b, false);
		assertEquals("0", selection.getSelectionState(m_branch));
		assertEquals("0", selection.getSelectionState(m_top));

		select(selection, m_leaf, true);
		// clearSelection resets the cascaded states as well as the paths, so the ancestor T
		// returns to "0".
		selection.clearSelection();
		assertEquals("0", selection.getSelectionState(m_leaf));
		assertEquals("0", selection.getSelectionState(m_top));
		assertEquals(0, selection.getSelectionCount());
	}

	@Test
	public void complexMultiSelection()
	{
		((MxTag) m_coll.getUserObject()).setAttr("mx_type", "collection");
		// Complex mode, with C marked as a collection just above.
		MxTreeSelectionModel selection = selection(new String(MxTreeSelectionModel.COMPLEX_MULTI_SELECTION));
		select(selection, m_branch, true);
		// In complex mode the branch is "3", selected together with its contents.
		assertEquals("3", selection.getSelectionState(m_branch));
		assertEquals("1", selection.getSelectionState(m_a));
		assertEquals("2", selection.getSelectionState(m_top));

		// deselecting the branch keeps its contents
		select(selection, m_branch, false);
		assertEquals("2", selection.getSelectionState(m_branch));
		assertEquals("1", selection.getSelectionState(m_b));
		// a is deselected while b stays selected, so the branch holds part of its contents before
		// it is selected again.
		select(selection, m_a, false);
		// selected again with part of its contents selected, the branch is selected whole
		select(selection, m_branch, true);
		assertEquals("1", selection.getSelectionState(m_branch));
		// Reselecting the branch clears the part-selected b to "0".
		assertEquals("0", selection.getSelectionState(m_b));
		select(selection, m_branch, false);
		assertEquals("0", selection.getSelectionState(m_branch));

		// a collection is selected alone: its contents are disabled
		select(selection, m_coll, true);
		// Selecting the collection alone sets it to "1" and its child c to disabled "-1".
		assertEquals("1", selection.getSelectionState(m_coll));
		assertEquals("-1", selection.getSelectionState(m_c));
		// deselected, the collection keeps its contents selected
		select(selection, m_coll, false);
		assertEquals("2", selection.getSelectionState(m_coll));
		assertEquals("1", selection.getSelectionState(m_c));

		// With true, leaves under T end up disabled, as the asserts for L and a show.
		selection.clearAllSelections(m_top, true);
		assertEquals("-1", selection.getSelectionState(m_leaf));
		assertEquals("-1", selection.getSelectionState(m_a));
	}

	@Test
	public void expansionModel()
	{
		MxDefaultTreeExpansionModel expansion = new MxDefaultTreeExpansionModel();
		// expandPathToId opens every ancestor R, T, B and the target a itself.
		expansion.expandPathToId(m_model, "a");
		assertTrue(expansion.isExpanded("R") && expansion.isExpanded("T") && expansion.isExpanded("B"));
		assertTrue(expansion.isExpanded("a"));
		expansion.clearExpansion();
		// expandPathUpToId stops at the parent, so B opens and a stays closed.
		expansion.expandPathUpToId(m_model, "a");
		assertTrue(expansion.isExpanded("B"));
		assertFalse(expansion.isExpanded("a"));

		expansion.clearExpansion();
		((MxTag) m_leaf.getUserObject()).setAttr("is_branch", "true");
		// T, B and C have children and L is marked is_branch, so they open. Leaf a does not open,
		// and neither does the root R.
		expansion.setAllExpanded(m_model, true);
		assertTrue(expansion.isExpanded("T") && expansion.isExpanded("B") && expansion.isExpanded("L") && expansion.isExpanded("C"));
		assertFalse(expansion.isExpanded("a"));
		assertFalse(expansion.isExpanded("R"));

		expansion.addNodeToPagingList("B");
		// Each call counts one more open page, so B reaches 2 and a node never added reads 0.
		expansion.addNodeToPagingList("B");
		assertEquals(2, expansion.getNoOfPagesOpenForNode("B"));
		assertEquals(0, expansion.getNoOfPagesOpenForNode("T"));
		// collapsing closes its pages too
		expansion.setExpanded("B", false);
		assertEquals(0, expansion.getNoOfPagesOpenForNode("B"));
		// Collapsing all closes T again.
		expansion.setAllExpanded(m_model, false);
		assertFalse(expansion.isExpanded("T"));
		expansion.addNodeToPagingList("T");
		// clearPagingList resets every count to 0.
		expansion.clearPagingList();
		assertEquals(0, expansion.getNoOfPagesOpenForNode("T"));
	}
}
