/*
 * Tests MxTreeView as wired by MxTreeController with MxDefaultTreeExpansionModel, rendering trees
 * as HTML and script into a StringWriter that written() reads and clears. control() sets the view
 * id "TR" and hands the tree, the expansion model and an optional selection model to the
 * controller, and every test that uses the shared view calls it before dumping. The cases cover an
 * example tree opened to a node, leaves with status and drill-down handlers and URL-handler hidden
 * inputs, and container and complex selection images. They also cover paging of a branch's
 * children, an empty tree, the missing-model error and a load-on-demand branch filled by a lazy
 * model.
 */
package com.hp.mx.html.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.core.MxTreeUtil;

import java.io.IOException;
import java.io.StringWriter;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.junit.Test;

/** The tree view with its expansion and selection models and its controller. */
public class MxTreeViewTest
{
	private StringWriter m_sw = new StringWriter();
	private MxTreeView m_view = new MxTreeView();
	private MxTreeController m_controller = new MxTreeController();
	private MxDefaultTreeExpansionModel m_expansion = new MxDefaultTreeExpansionModel();

	private String written()
	{
		String sz = m_sw.toString();
		m_sw.getBuffer().setLength(0);
		return sz;
	}

	private static DefaultMutableTreeNode add(DefaultMutableTreeNode parent, String szId, String szLabel)
	{
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(new MxDefaultTag(szId, szLabel, null));
		parent.add(child);
		return child;
	}

	/**
	 * Reads a node's user object as an MxTag for attribute lookups.
	 */
	private static MxTag tag(TreeNode node)
	{
		return MxTreeUtil.convertTreeNode(node);
	}

	/**
	 * A null selection skips setSelectionModel, leaving the controller's own.
	 */
	private void control(TreeModel tree, TreeSelectionModel selection)
	{
		m_view.setId("TR");
		m_controller.setTreeView(m_view);
		m_controller.setTreeModel(tree);
		m_controller.setExpansionModel(m_expansion);
		if (selection != null)
		{
			m_controller.setSelectionModel(selection);
		}
	}

	@Test
	public void exampleTreeOpensAndSelectsThePathToANode() throws IOException
	{
		// The asserts below show the path to ID_PREOPEN opened and that node drawn as
		// cascade-selected.
		TreeModel tree = new MxHtmlTest().getTreeModelWithLinks();
		MxTreeSelectionModel selection = new MxTreeSelectionModel();
		control(tree, selection);
		MxHtmlTest.exampleTreeManipulation(m_controller, selection, tree);
		m_view.dumpHeadContent(m_sw);
		String sz = written();
		assertTrue(sz.contains("/mxhtml/js/MxTree.jsp"));
		assertTrue(sz.contains("MxBrowserCssAdd('/mxhtml/css/MxTree.css', null)"));

		m_view.dumpTree(m_sw);
		sz = written();
		TreeNode preopen = MxTreeUtil.getNodeFromId(tree, "ID_PREOPEN");
		// Ancestor ids are read from the model so the expected markup follows whatever ids the
		// example tree gives them.
		String szInner = tag(preopen.getParent()).getAttr("id");
		String szOuter = tag(preopen.getParent().getParent()).getAttr("id");
		assertTrue(sz.contains("<div style='white-space:nowrap' class='mxtree-show' id='MXTREE_" + szOuter + "'>"));
		assertTrue(sz.contains("<div style='white-space:nowrap' class='mxtree-show' id='MXTREE_" + szInner + "'>"));
		// An open branch shows the contract button, whose click toggles it with a final 0.
		assertTrue(sz.contains("<img style='cursor:pointer' id='IMXTREE_" + szInner + "' src='/mxhtml/images/button_tree_contract.gif' onClick=\"MxTreeToggle('TR', '" + szInner + "', 0)\">"));
		assertTrue(sz.contains("<span id='ALL_LBL_ID_PREOPEN' class='mxtree-cascade-selected'>"));
		// "Power" is closed
		String szPower = tag((TreeNode) tree.getChild(tree.getRoot(), 3)).getAttr("id");
		assertTrue(sz.contains("<div style='white-space:nowrap' class='mxtree-hide' id='MXTREE_" + szPower + "'>"));
		assertTrue(sz.contains("<div class='mxtree-separator'></div>"));
		// The empty-tree span is always written but stays hidden while the tree has items.
		assertTrue(sz.contains("<span id='emptySpan_TR' name='emptySpan_TR' style='display:none'>There are no items to display.</span>"));
		// The last argument is false here and true in multi-container mode, as in
		// containerAndComplexSelectionTrees.
		assertTrue(sz.contains("p_MxTreeOnClickMulti('', szId, 'TR', false);"));
	}

	@Test
	public void leavesSelectionModesAndHandlers() throws IOException
	{
		// The root's user object is a plain String, not an MxTag.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		MxTag leaf = (MxTag) add(root, "L", "Server <1>").getUserObject();
		// Status value 5 yields the status_critical_13 image.
		leaf.setAttr("mx_status_value", "5");
		leaf.setAttr("mx_name", "srv1");
		leaf.setAttr("mx_type", "server");
		leaf.setAttr("mx_model_name", "DL380");
		leaf.setAttr("mx_system_drilldown", "true");
		MxTag link = (MxTag) add(root, "K", "Link").getUserObject();
		link.setAttr("url", "javascript:go('%20')");
		link.setAttr("target", "main");
		// A plain Swing selection model in single mode gives a single-select click handler that
		// tracks the current id.
		DefaultTreeSelectionModel selection = new DefaultTreeSelectionModel();
		selection.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		control(new DefaultTreeModel(root), selection);
		m_view.setStatusDrillDownHandler("statusDrill");
		m_view.setSystemDrillDownHandler("sysDrill");
		// Each query parameter of the URL handler becomes a hidden input, and "x" with no value
		// gets value ''.
		m_view.setUrlHandler("/tree.jsp?view=a&x");
		selection.addSelectionPath(MxTreeUtil.getPathFromId(new DefaultTreeModel(root), "L"));
		m_view.dumpTree(m_sw);
		String sz = written();
		assertTrue(sz.contains("var FORM_URL_TR = '/tree.jsp?view=a&x';"));
		assertTrue(sz.contains("<input type='hidden'\n  name='view'\n  value='a'\n>\n<input type='hidden'\n  name='x'\n  value=''\n>"));
		// The regex captures the numeric suffix of selCurrent and requires the same suffix,
		// through \1, in the click handler call.
		assertTrue(sz.matches("(?s).*var selCurrent(\\d+) = 'L';.*p_MxTreeOnClickSingle\\('', szId, 'TR', 'selCurrent\\1'\\);.*"));
		assertTrue(sz.contains("<div style='white-space:nowrap' id='OUTER_DIV_L'>"));
		// The status drill-down call receives mx_name, the escaped label and the status value read
		// back from the MXSTATUSVALUE attribute.
		assertTrue(sz.contains("<a href=\"javascript:void 0;\" onclick=\"statusDrill('srv1', 'Server &#60;1&#62;', this.getAttribute('MXSTATUSVALUE'));\" MXSTATUSVALUE='5'>"
			+ "<img id='Device_Status_L' MXSTATUSVALUE='5' border='0' src='/mxhtml/images/status_critical_13.gif'></a>"));
		assertTrue(sz.contains("<span id='L' class='mxtree-link-selected'"));
		// The system drill-down link is followed by the model name in parentheses.
		assertTrue(sz.contains("<a class='mxtree-anchor' href='javascript:sysDrill(\"srv1\", \"Server &#60;1&#62;\", \"\");'>Server &#60;1&#62;</a> (DL380)</span>"));
		assertTrue(sz.contains("<a href='javascript:go(&#39;\\u002520&#39;)'target='main'>Link</a>"));

		// Switching the same model to discontiguous mode draws checkbox images: check_1 for the
		// selected L and check_0 for K.
		selection.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		m_view.dumpTree(m_sw);
		sz = written();
		assertTrue(sz.contains("<img id='CheckImg_L' border='0' src='/mxhtml/images/check_1.gif'>"));
		assertTrue(sz.contains("<img id='CheckImg_K' border='0' src='/mxhtml/images/check_0.gif'>"));
	}

	@Test
	public void containerAndComplexSelectionTrees() throws IOException
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode branch = add(root, "B", "Branch");
		DefaultMutableTreeNode leaf = add(branch, "L", "Leaf");
		add(branch, "M", "Other");
		MxTreeSelectionModel selection = new MxTreeSelectionModel();
		selection.setSelectionMode(MxTreeSelectionModel.MULTI_CONTAINER_SELECTION);
		control(new DefaultTreeModel(root), selection);
		// B must be expanded for its children to be rendered.
		m_expansion.setExpanded("B", true);
		// Only one of B's two children is selected, so B shows check_contents and L shows check_1.
		selection.addSelectionPath(MxTreeUtil.getPathFromNode(leaf));
		m_view.dumpTree(m_sw);
		String sz = written();
		assertTrue(sz.contains("p_MxTreeOnClickMulti('', szId, 'TR', true);"));
		assertTrue(sz.contains("<span id='BRANCH_LBL_B' style='cursor:pointer' onClick=\"selectionShim"));
		assertTrue(sz.contains("<img id='CheckImg_B' border='0' src='/mxhtml/images/check_contents.gif'>"));
		assertTrue(sz.contains("<img id='CheckImg_L' border='0' src='/mxhtml/images/check_1.gif'>"));

		// A complex-mode model is swapped in through the controller; selecting the branch then
		// shows check_both.
		selection = new MxTreeSelectionModel();
		selection.setSelectionMode(MxTreeSelectionModel.COMPLEX_MULTI_SELECTION);
		m_controller.setSelectionModel(selection);
		selection.addSelectionPath(MxTreeUtil.getPathFromNode(branch));
		m_view.dumpTree(m_sw);
		sz = written();
		assertTrue(sz.contains("p_MxTreeOnClickComplexMulti('', szId, 'TR');"));
		assertTrue(sz.contains("<img id='CheckImg_B' border='0' src='/mxhtml/images/check_both.gif'>"));
	}

	@Test
	public void branchPagingAndEmptyTree() throws IOException
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode branch = add(root, "B", "Branch");
		for (int i = 0; i < 5; i++)
		{
			add(branch, "C" + i, "Child " + i);
		}
		control(new DefaultTreeModel(root), null);
		// With page size 2 only C0 and C1 render, followed by a Next link starting at C2 that
		// reads "2 of 5".
		m_view.setPageSize(2);
		m_expansion.setExpanded("B", true);
		m_view.dumpTree(m_sw);
		String sz = written();
		assertTrue(sz.contains("id='OUTER_DIV_C1'"));
		assertFalse(sz.contains("id='OUTER_DIV_C2'"));
		assertTrue(sz.contains("<div id='NEXT_C2'>"));
		assertTrue(sz.contains("<a class='mxtree-anchor' href='javascript:MxGetNextBranchPage(\"TR\", \"0\", \"C2\");'>Next 2 of 5&nbsp;&raquo;</a></div>"));

		// the next page: C2, C3, and the last one with it
		m_view.dumpPageHtmlForBranchNode("0", "C2", m_sw);
		sz = written();
		// The page from C2 holds C2 and C3 and also C4, since only one child would remain after
		// it.
		assertTrue(sz.contains("id='OUTER_DIV_C2'") && sz.contains("id='OUTER_DIV_C4'"));
		assertFalse(sz.contains("id='OUTER_DIV_C1'"));
		// Loading the page records it in the expansion model as one open page for B.
		assertEquals(1, m_expansion.getNoOfPagesOpenForNode("B"));
		m_view.dumpTree(m_sw);
		// Because the open page is kept, a full redraw now reaches C4.
		assertTrue(written().contains("id='OUTER_DIV_C4'"));

		m_view.dumpExpansionButtons(m_sw);
		assertTrue(written().contains("onClick=\"javascript:MxTreeExpandAll('TR')\">+&nbsp;+</button>"));

		// Auto-refresh adds a 33000 ms timer to the copy script.
		m_view.setAutoRefresh(true);
		m_view.dumpTreeForCopying(m_sw);
		sz = written();
		assertTrue(sz.contains("var o1 = parent.document.getElementById('TR');"));
		assertTrue(sz.contains("parent.setTimeout(\"MxTreeRefreshInPlace('TR')\", 33000);"));

		// A separate view with its model set directly and a root with no children shows the empty
		// span visibly, with the custom text.
		MxTreeView empty = new MxTreeView();
		empty.setId("E");
		empty.setEmptyString("Nothing here");
		empty.setTreeModel(new DefaultTreeModel(new DefaultMutableTreeNode("root")));
		empty.dumpTree(m_sw);
		assertTrue(written().contains("<span id='emptySpan_E' name='emptySpan_E'>Nothing here</span>"));
		try
		{
			// A fresh view without a tree model fails with an IOException.
			new MxTreeView().dumpTree(m_sw);
			fail();
		} catch (IOException e)
		{
			assertEquals("MxTreeView treeModel not set", e.getMessage());
		}
	}

	/** A tree model that fills the children of "lazy" when they are first asked for. */
	private static class LazyTreeModel extends DefaultTreeModel
	{
		LazyTreeModel(TreeNode root)
		{
			super(root);
		}

		/**
		 * Adds a child to "lazy" the first time its children are counted; the zero-count check
		 * makes this happen once.
		 */
		public int getChildCount(Object parent)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent;
			if ("lazy".equals(tag(node).getAttr("id")) && node.getChildCount() == 0)
			{
				add(node, "loaded", "Loaded child");
			}
			return super.getChildCount(parent);
		}
	}

	@Test
	public void controllerLoadsOpenLoadOnDemandBranches() throws IOException
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode outer = add(root, "O", "Outer");
		MxTag lazy = (MxTag) add(outer, "lazy", "Lazy").getUserObject();
		lazy.setAttr("load_on_demand", "true");
		control(new LazyTreeModel(root), null);

		// While "lazy" is closed its children are never counted, so the loaded child is absent.
		m_view.dumpTree(m_sw);
		String sz = written();
		assertFalse(sz.contains("Loaded child"));

		// expandPathToId opens the ancestor O, and the next dump counts and draws lazy's new child
		// with the load-on-demand markup.
		m_controller.expandPathToId("lazy");
		assertTrue(m_expansion.isExpanded("O"));
		m_view.dumpTree(m_sw);
		sz = written();
		assertTrue(sz.contains("<div class='mxtree-cascade' MXLOADONDEMAND='true' id='lazy'>"));
		assertTrue(sz.contains("onClick=\"MxTreeLoadOnDemand('TR', 'lazy', '1')\""));
		assertTrue(sz.contains("<div style='white-space:nowrap' class='mxtree-show' id='MXTREE_lazy'>\n<div style='white-space:nowrap' id='OUTER_DIV_loaded'>"));

		// Asking for lazy's branch HTML directly also yields the loaded child.
		m_view.dumpHtmlForBranchNode("1", "lazy", m_sw, true);
		assertTrue(written().contains("Loaded child"));
	}
}
