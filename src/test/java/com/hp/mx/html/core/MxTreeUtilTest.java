/*
 * Builds a small Swing tree whose nodes hold MxDefaultTag objects and checks MxTreeUtil against
 * it. The checks cover turning nodes into tags, finding nodes and paths by id, selection helpers
 * that skip nodes flagged no_selection, bold propagation, cloning, sorting lists and whole trees,
 * and four node comparators. Several tests add or remove nodes; those changes stay local because
 * JUnit builds a new instance, and so a new tree, for each test.
 */
package com.hp.mx.html.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** Tree utilities and the tree-node comparators. */
public class MxTreeUtilTest
{
	/**
	 * MxDefaultTag takes the id before the label, so node("Beta", "b") has id b and label Beta.
	 */
	private static DefaultMutableTreeNode node(String szLabel, String szId)
	{
		return new DefaultMutableTreeNode(new MxDefaultTag(szId, szLabel, null));
	}

	/**
	 * Reads the label through convertTreeNode, so it works for tag nodes and plain-string nodes
	 * alike.
	 */
	private static String label(Object node)
	{
		return MxTreeUtil.convertTreeNode((DefaultMutableTreeNode) node).getAttr("label");
	}

	/** root: Beta(b) > Gamma(g) > Alpha(x, bold); alpha(a, no_selection) > "plain" */
	private DefaultMutableTreeNode m_root = new DefaultMutableTreeNode("root");
	private DefaultMutableTreeNode m_beta = node("Beta", "b");
	private DefaultMutableTreeNode m_gamma = node("Gamma", "g");
	private DefaultMutableTreeNode m_leaf = node("Alpha", "x");
	private DefaultMutableTreeNode m_alpha = node("alpha", "a");
	private DefaultMutableTreeNode m_plain = new DefaultMutableTreeNode("plain");
	private TreeModel m_model = new DefaultTreeModel(m_root);

	/**
	 * The field initializers run before this body, so every node already exists when it is linked
	 * into the tree and flagged.
	 */
	public MxTreeUtilTest()
	{
		m_root.add(m_beta);
		m_beta.add(m_gamma);
		m_gamma.add(m_leaf);
		m_root.add(m_alpha);
		m_alpha.add(m_plain);
		((MxTag) m_leaf.getUserObject()).setAttr("bold", "true");
		((MxTag) m_alpha.getUserObject()).setAttr("no_selection", "true");
	}

	@Test
	public void nodesIdsAndPaths()
	{
		// A node whose user object is not a tag gets its string as the label and an id built from
		// its path hash. plain is child 0 of the root's child 1, giving _1_0 and the id A_1_0.
		MxTag tag = MxTreeUtil.convertTreeNode(m_plain);
		assertEquals("plain", tag.getAttr("label"));
		assertEquals("A_1_0", tag.getAttr("id"));
		assertEquals("_1_0", MxTreeUtil.getTreePathHash(m_plain));
		DefaultMutableTreeNode empty = new DefaultMutableTreeNode();
		assertEquals("null", MxTreeUtil.convertTreeNode(empty).getAttr("label"));
		// The tag made for a node is stored back as its user object, so a second call returns the
		// same tag.
		assertSame(MxTreeUtil.convertTreeNode(empty), empty.getUserObject());

		// Lookup searches the whole model and reaches the leaf three levels down;
		// MxHtmlUtil.getNodeFromId returns the same node.
		assertSame(m_leaf, MxTreeUtil.getNodeFromId(m_model, "x"));
		assertSame(m_leaf, MxHtmlUtil.getNodeFromId(m_model, "x"));
		assertNull(MxTreeUtil.getNodeFromId(m_model, "missing"));
		TreePath path = MxTreeUtil.getPathFromId(m_model, "x");
		assertEquals(Arrays.asList(new Object[] { m_root, m_beta, m_gamma, m_leaf }), Arrays.asList(path.getPath()));
		assertEquals("x", MxTreeUtil.getNodeIdFromPath(path));
		// A null path and the root, whose user object is a plain String, both give an empty id.
		assertEquals("", MxTreeUtil.getNodeIdFromPath(null));
		assertEquals("g", MxTreeUtil.getNodeIdForNode(m_gamma));
		assertEquals("", MxTreeUtil.getNodeIdForNode(m_root));
	}

	@Test
	public void selectionChecksAndSelectAll()
	{
		DefaultTreeSelectionModel selection = new DefaultTreeSelectionModel();
		assertFalse(MxTreeUtil.isNodeSelected(m_gamma, selection));
		// A null selection model counts as nothing selected.
		assertFalse(MxTreeUtil.isNodeSelected(m_gamma, null));
		// Selecting all skips alpha, which carries no_selection, but still selects its child
		// plain. areAllNodesSelected then reports true, so flagged nodes do not need to be
		// selected.
		MxTreeUtil.selectAllSelectable(m_root, selection);
		assertTrue(MxTreeUtil.isNodeSelected(m_gamma, selection));
		assertTrue(MxHtmlUtil.isNodeSelected(m_plain, selection));
		assertFalse(MxTreeUtil.isNodeSelected(m_alpha, selection));
		assertTrue(MxTreeUtil.areAllNodesSelected(m_root, selection));

		selection.removeSelectionPath(MxTreeUtil.getPathFromNode(m_plain));
		assertFalse(MxTreeUtil.areAllNodesSelected(m_root, selection));
		assertFalse(MxTreeUtil.areAllNodesSelected(m_leaf, selection));
	}

	@Test
	public void boldPropagatesUpToNestedBranches()
	{
		// The bold flag on the leaf makes its parent gamma bold, but not beta, the top-level node
		// above it. alpha, which has no bold descendant, stays plain.
		MxTreeUtil.propagateBoldMenus(m_model);
		assertTrue(MxHtmlUtil.isTagFlagSet(MxTreeUtil.convertTreeNode(m_gamma), "bold"));
		assertFalse(MxHtmlUtil.isTagFlagSet(MxTreeUtil.convertTreeNode(m_beta), "bold"));
		assertFalse(MxHtmlUtil.isTagFlagSet(MxTreeUtil.convertTreeNode(m_alpha), "bold"));
	}

	@Test
	public void cloneAndSort()
	{
		// The node structure is copied under the given root, while both trees share the same tag
		// objects.
		DefaultMutableTreeNode copy = MxTreeUtil.cloneTree(m_root, new DefaultMutableTreeNode("copy"));
		assertEquals(2, copy.getChildCount());
		DefaultMutableTreeNode copyLeaf = (DefaultMutableTreeNode) copy.getChildAt(0).getChildAt(0).getChildAt(0);
		assertNotSame(m_leaf, copyLeaf);
		assertSame(m_leaf.getUserObject(), copyLeaf.getUserObject());

		List list = new ArrayList(Arrays.asList(new Object[] { m_leaf, m_beta, m_gamma }));
		// Depth order puts beta at depth 1, gamma at 2 and the leaf at 3, whatever the input
		// order.
		MxTreeUtil.sortNodeListByDepth(list, Locale.ENGLISH);
		assertEquals(Arrays.asList(new Object[] { m_beta, m_gamma, m_leaf }), list);

		DefaultMutableTreeNode delta = node("delta", "d");
		m_beta.add(delta);
		list = new ArrayList(Arrays.asList(new Object[] { m_gamma, delta }));
		// Names compare by their letters rather than by raw character codes, so delta comes before
		// Gamma; a plain String order would put Gamma first. A null locale gives the same result.
		MxTreeUtil.sortNodeListByName(list, Locale.ENGLISH);
		assertEquals(Arrays.asList(new Object[] { delta, m_gamma }), list);
		MxTreeUtil.sortNodeListByName(list, null);
		assertEquals(Arrays.asList(new Object[] { delta, m_gamma }), list);

		// same level: ordered by the parents' labels
		DefaultMutableTreeNode under = node("under alpha", "u");
		m_alpha.add(under);
		list = new ArrayList(Arrays.asList(new Object[] { m_gamma, under }));
		// The parents are alpha and Beta, and alpha sorts first, so under comes before gamma.
		MxTreeUtil.sortNodeListByParentName(list, Locale.ENGLISH);
		assertEquals(Arrays.asList(new Object[] { under, m_gamma }), list);

		// sortTree orders every level: the root's three children become aardvark, alpha, Beta, and
		// beta's new child delta moves ahead of Gamma.
		m_root.add(node("aardvark", "v"));
		m_alpha.remove(m_plain);
		MxTreeUtil.sortTree(m_root, Locale.ENGLISH);
		assertEquals("aardvark", label(m_root.getChildAt(0)));
		assertEquals("alpha", label(m_root.getChildAt(1)));
		assertEquals("Beta", label(m_root.getChildAt(2)));
		assertEquals("delta", label(m_beta.getChildAt(0)));
	}

	@Test
	public void comparatorsRules()
	{
		MxTreeNodeComparator byName = new MxTreeNodeComparator();
		// Siblings compare by label, so Beta follows alpha.
		assertTrue(byName.compare(m_beta, m_alpha) > 0);
		// under different parents: ordered by the parents' ids, so the order stays transitive
		assertTrue(byName.compare(m_gamma, m_alpha) > 0);
		DefaultMutableTreeNode noLabel = new DefaultMutableTreeNode(new MxDefaultTag());
		m_root.add(noLabel);
		// A tag with no label sorts ahead of a labelled sibling.
		assertTrue(byName.compare(noLabel, m_alpha) < 0);

		MxTreeNodeDepthComparator byDepth = new MxTreeNodeDepthComparator();
		assertTrue(byDepth.compare(m_beta, m_leaf) < 0);
		// Nodes at the same depth compare as equal, whatever their labels.
		assertEquals(0, byDepth.compare(m_beta, m_alpha));

		MxTreeNodeParentComparator byParent = new MxTreeNodeParentComparator();
		// different levels: by level, as sortNodeListByDepth orders them
		assertTrue(byParent.compare(m_gamma, m_alpha) > 0);

		MxTreeViewNodeComparator byLabel = new MxTreeViewNodeComparator();
		// A node whose user object is a plain String compares equal to a tag node. A tag without a
		// label sorts before one with a label.
		assertTrue(byLabel.compare(m_alpha, m_beta) < 0);
		assertEquals(0, byLabel.compare(m_plain, m_beta));
		assertTrue(byLabel.compare(noLabel, m_beta) < 0);
		// equals holds only for the same instance, not for another comparator of the same class
		// and not for null.
		assertFalse(byLabel.equals(new MxTreeViewNodeComparator()));
		assertFalse(byLabel.equals(null));
	}
}
