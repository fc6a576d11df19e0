/*
 * Tests a tree-table view and its controller with JUnit, checking the HTML they write and how
 * request parameters change the shared selection and expansion models. JUnit makes a new instance
 * for each test, so every test starts from fresh fields. setUp gives the controller the same view,
 * tree, expansion and selection objects that the assertions later query. All output goes through
 * one mock JSP writer into one StringWriter, and written() drains it between checks.
 */
package com.hp.mx.html.treetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxTreeUtil;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeSelectionModel;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockJspWriter;

/** The tree table view and its controller. */
public class MxTreeTableTest
{
	/**
	 * The tree's nodes must be DefaultMutableTreeNode instances, because id() and
	 * selectionMessages cast the root to that class to walk it in preorder.
	 */
	private TreeModel m_tree = MxHtmlTest.getTreeTable();
	private MxTreeTableView m_view = new MxTreeTableView();
	private MxTreeTableController m_controller = new MxTreeTableController();
	private MxDefaultTreeExpansionModel m_expansion = new MxDefaultTreeExpansionModel();
	private MxTreeSelectionModel m_selection = new MxTreeSelectionModel();
	private StringWriter m_sw = new StringWriter();
	/**
	 * Writes to m_out can stay in the JSP writer until it is flushed, which is why written()
	 * flushes before it reads m_sw.
	 */
	private MockJspWriter m_out = new MockJspWriter(m_sw);

	@Before
	public void setUp()
	{
		m_view.setId("TT");
		m_view.setUrlHandler("/tt");
		// The column model mixes plain strings with a tag. The tag's angle brackets reach the
		// header escaped as numeric entities, as wholeTreeTable asserts.
		m_view.setColumnModel(Arrays.asList(new Object[] { "Name", new MxDefaultTag("Col <1>"), "Col 2" }));
		m_controller.setTreeTableView(m_view);
		m_controller.setTreeModel(m_tree);
		m_controller.setExpansionModel(m_expansion);
		m_controller.setSelectionModel(m_selection);
	}

	private String written() throws IOException
	{
		m_out.flush();
		String sz = m_sw.toString();
		// Clearing the buffer makes the next call return only what was written after this one, so
		// output from one step never leaks into the next check.
		m_sw.getBuffer().setLength(0);
		return sz;
	}

	/**
	 * Walks the tree in preorder, skipping the root, and returns the id of the match counted from
	 * zero among nodes with that label. Because of short-circuit evaluation, iOccurrence only goes
	 * down on a label match. So id("Grid", 1) passes the first Grid node (1 becomes 0) and returns
	 * the second. It returns null when there are too few matches.
	 */
	private String id(String szLabel, int iOccurrence)
	{
		TreeNode root = (TreeNode) m_tree.getRoot();
		java.util.Enumeration e = ((javax.swing.tree.DefaultMutableTreeNode) root).preorderEnumeration();
		while (e.hasMoreElements())
		{
			TreeNode node = (TreeNode) e.nextElement();
			if (node != root && szLabel.equals(MxTreeUtil.convertTreeNode(node).getAttr("label")) && iOccurrence-- == 0)
			{
				return MxTreeUtil.convertTreeNode(node).getAttr("id");
			}
		}
		return null;
	}

	/**
	 * params holds name/value pairs, so its length must be even or params[i + 1] runs past the
	 * end. The "treetable" parameter names the view id set in setUp. The result is null when the
	 * controller reports the request as not handled, and otherwise the text it wrote, which can be
	 * empty.
	 */
	private String send(String[] params) throws IOException
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("treetable", "TT");
		for (int i = 0; i < params.length; i += 2)
		{
			request.setParameter(params[i], params[i + 1]);
		}
		return m_controller.checkUrlForControllerMessages(request, m_out) ? written() : null;
	}

	@Test
	public void wholeTreeTable() throws IOException
	{
		m_view.dumpHeadContent(m_sw);
		String sz = written();
		assertTrue(sz.contains("/mxhtml/js/MxTreeTable.jsp"));
		assertTrue(sz.contains("/mxhtml/js/buttonManager.js"));

		// Expanding the path to "poison" opens its ancestor branches. The Grid branches therefore
		// render with treeTableTitleRowOpen, while the View branch stays closed and its rows get
		// display:none.
		m_controller.expandPathToId("poison");
		m_controller.dumpWholeTreeTable(m_sw);
		sz = written();
		String szView = id("View (gpq testing testing)", 0);
		String szGrid = id("Grid", 0);
		String szInner = id("Grid", 1);
		assertTrue(sz.contains("var FORM_URL_TT = '/tt';"));
		assertTrue(sz.contains("<table id='TT' cellspacing='0' cellpadding='0' class='treeTable' border='0'><thead><tr class='captionRow'>"
			+ "<th class='checkboxCell'><input type='CHECKBOX' tableid='TT'></th><th>Name</th><th>Col &#60;1&#62;</th><th>Col 2</th></tr></thead>"));
		// closed branch with its rows hidden; open branches; a disabled branch
		assertTrue(sz.contains("<tr id='tc_" + szView + "' mxid='" + szView + "' class='treeTableTitleRowClosed treeTableTopLevel'><td class='checkboxCell'><input type='CHECKBOX' rowselector='yes'></td>"
			+ "<td Jack='Sprat' id='" + szView + "' value='Acme &#39;Home&#39; \"Page\"'><div class='treeTitle'><div class='treeControl'></div><a href='http://www.vendor.example/' target='BLAH_BLAH'>"));
		// The (?s) flag lets .* cross newlines, so the row can be found anywhere in the multi-line
		// output. The digit groups allow any numbers in those cells.
		assertTrue(sz.matches("(?s).*<tr parentid='tc_" + szView + "' class='contentsRow' style='display:none' mxid='[^']+'><td class='checkboxCell'><input type='CHECKBOX' rowselector='yes'></td><td id='[^']+' class='nested2'><a href='http://www.vendor.example/'>View Properties</a></td><td>Phlebology \\d+</td><td>arugula \\d+</td></tr>.*"));
		assertTrue(sz.contains("<tr id='tc_" + szGrid + "' mxid='" + szGrid + "' class='treeTableTitleRowOpen treeTableTopLevel'><td class='checkboxCell'></td>"));
		assertTrue(sz.contains("<tr id='tc_" + szInner + "' parentid='tc_" + szGrid + "' class='treeTableTitleRowOpen' mxid='" + szInner + "'>"));
		// Here the parentid joins both ancestor ids with an underscore after the tc_ prefix, while
		// the nested3 class marks the third level.
		assertTrue(sz.contains("<tr mxid='poison' parentid='tc_" + szGrid + "_" + szInner + "' class='contentsRow'><td class='checkboxCell'><input type='CHECKBOX' rowselector='yes'></td><td id='poison' class='nested3'><a href='http://www.google.com/'><strong>Power On</strong></a></td>"));
		assertTrue(sz.matches("(?s).*<tr id='tc_[^']+' parentid='tc_" + szGrid + "' class='treeTableTitleRowDisabled' mxid='[^']+'>.*You must be gridding.*"));

		m_view.dumpExpansionButtons(m_sw);
		sz = written();
		assertTrue(sz.contains("<div class='buttonSet buttonsAreLeftAligned'>"));
		assertTrue(sz.contains("onclick='javascript:MxTreeTableExpandAll(&#39;TT&#39;)' id='ID_EXPAND_TT' tabindex='100'>+&nbsp;+</button>"));
		assertTrue(sz.contains("title='Collapse All'"));
	}

	@Test
	public void withoutExpansionNothingIsHidden() throws IOException
	{
		// The view is used alone, with no controller, expansion model or selection model. The
		// assertions show no hidden rows and no checkbox cells in that case.
		MxTreeTableView view = new MxTreeTableView();
		view.setTreeModel(m_tree);
		view.setColumnModel(Arrays.asList(new Object[] { "Name" }));
		view.setCaption("Tree");
		view.setWidth("auto");
		view.dumpWholeTreeTable(m_sw);
		String sz = written();
		assertTrue(sz.contains("style='width:auto'"));
		assertTrue(sz.contains("<caption>Tree</caption>"));
		assertFalse(sz.contains("display:none"));
		assertFalse(sz.contains("checkboxCell"));
		assertTrue(sz.contains("<td id='poison' class='nested2'>"));
		view.dumpExpansionButtons(m_sw);
		assertEquals("", written());
		try
		{
			// Dumping with no tree model fails with an IOException that carries this exact
			// message, rather than writing partial output.
			new MxTreeTableView().dumpWholeTreeTable(m_sw);
			fail();
		} catch (IOException e)
		{
			assertEquals("MxTreeTableView treeModel not set", e.getMessage());
		}
	}

	@Test
	public void selectionMessages() throws IOException
	{
		m_view.setOnSelectionChange("changed");
		// The onSelectionChange name becomes a script call with the table id, node id and new
		// state, and the model is updated as well.
		assertEquals("<script>\nchanged('TT','poison',true)\n</script>\n", send(new String[] { "MxTreeTableSelection", "true", "id", "poison", "selected", "true" }));
		assertTrue(m_selection.isPathSelected(MxTreeUtil.getPathFromId(m_tree, "poison")));
		send(new String[] { "MxTreeTableSelection", "true", "id", "poison", "selected", "false" });
		assertEquals(0, m_selection.getSelectionCount());

		// The id "(-all-)" selects in bulk. Afterwards ID_PREOPEN is selected but the first Grid
		// node is not, and the header checkbox renders checked.
		send(new String[] { "MxTreeTableSelection", "true", "id", "(-all-)", "selected", "true" });
		assertTrue(m_view.areAllNodesPreselected());
		assertTrue(m_selection.isPathSelected(MxTreeUtil.getPathFromId(m_tree, "ID_PREOPEN")));
		assertFalse(m_selection.isPathSelected(MxTreeUtil.getPathFromId(m_tree, id("Grid", 0))));
		m_controller.dumpWholeTreeTable(m_sw);
		assertTrue(written().contains("<th class='checkboxCell'><input checked type='CHECKBOX' tableid='TT'></th>"));
		send(new String[] { "MxTreeTableSelection", "true", "id", "(-all-)", "selected", "false" });
		assertEquals(0, m_selection.getSelectionCount());

		// every row selected one by one checks the header box; one row less unchecks it
		java.util.Enumeration e = ((javax.swing.tree.DefaultMutableTreeNode) m_tree.getRoot()).preorderEnumeration();
		// The loop's first clause consumes the root, so only real rows are sent.
		for (e.nextElement(); e.hasMoreElements();)
		{
			TreeNode node = (TreeNode) e.nextElement();
			// Grid nodes are left out, as in the bulk selection above. The header box still comes
			// out checked, so those nodes are not needed for the all-selected state.
			if (!"Grid".equals(MxTreeUtil.convertTreeNode(node).getAttr("label")))
			{
				send(new String[] { "MxTreeTableSelection", "true", "id", MxTreeUtil.convertTreeNode(node).getAttr("id"), "selected", "true" });
			}
		}
		m_controller.dumpWholeTreeTable(m_sw);
		assertTrue(written().contains("<th class='checkboxCell'><input checked type='CHECKBOX' tableid='TT'></th>"));
		send(new String[] { "MxTreeTableSelection", "true", "id", "poison", "selected", "false" });
		assertFalse(m_view.areAllNodesPreselected());

		// single selection clears the others, and is written with radio buttons
		m_selection.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		send(new String[] { "MxTreeTableSelection", "true", "id", "poison", "selected", "true" });
		send(new String[] { "MxTreeTableSelection", "true", "id", "ID_PREOPEN", "selected", "true" });
		assertEquals(1, m_selection.getSelectionCount());
		m_controller.dumpWholeTreeTable(m_sw);
		String sz = written();
		assertTrue(sz.contains("<input checked rowselector='yes' name='TT_selector' type='RADIO'>"));
		assertTrue(sz.contains("<th class='checkboxCell'></th>"));
	}

	@Test
	public void expansionRefreshAndOtherTables() throws IOException
	{
		String szGrid = id("Grid", 0);
		// Expanding one branch counts as handled but writes nothing, so the result is an empty
		// string, not null.
		assertEquals("", send(new String[] { "MxTreeTableExpansion", "true", "id", szGrid, "expanded", "true" }));
		assertTrue(m_expansion.isExpanded(szGrid));
		// Expanding everything writes the table again with no hidden rows, plus the script that
		// re-initialises the page's tree-table manager.
		String sz = send(new String[] { "MxTreeTableExpansion", "true", "id", "(-all-)", "expanded", "true" });
		assertTrue(m_expansion.isExpanded(id("Grid", 1)));
		assertFalse(sz.contains("display:none"));
		assertTrue(sz.contains("if (ourTreeTableManager) ourTreeTableManager.init();"));
		send(new String[] { "MxTreeTableExpansion", "true", "id", "(-all-)", "expanded", "false" });
		assertFalse(m_expansion.isExpanded(szGrid));

		// A refresh writes the table again, including rows hidden by the collapse above.
		sz = send(new String[] { "MxTreeTableRefresh", "true" });
		assertTrue(sz.contains("var o2 = MxFragmentGetById(ourFragment, 'TT');"));
		assertTrue(sz.contains("style='display:none'"));

		assertEquals(null, send(new String[] { "Unknown", "true" }));
		// A known message addressed to another table id is not handled by this controller.
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("treetable", "OTHER");
		request.setParameter("MxTreeTableRefresh", "true");
		assertFalse(m_controller.checkUrlForControllerMessages(request, m_out));
	}
}
