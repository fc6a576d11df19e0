/*
 * Tests the first table view, MxTableView, under MxTableController with three rows of mixed cells:
 * text containing '<', an Integer, an MxTag link with alignment and target attributes, an
 * html-wrapped string and a null. setUp configures sorting, selection and paging of two rows a
 * page with a threshold of 3, and written() reads and clears the shared StringWriter after each
 * dump. The cases check the whole table with its paging summary, header sort links and cell
 * rendering, then partial rows and the copy script, single selection without paging, and the
 * errors for a missing model or URL handler.
 */
package com.hp.mx.html.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;

import java.io.IOException;
import java.io.StringWriter;

import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

/** The first table view, run by a controller with sorting, selection and paging. */
public class MxTableViewTest
{
	private MxTableController m_controller = new MxTableController();
	private MxTableView m_view = new MxTableView();
	private MxDefaultTableSelectionModel m_selection = new MxDefaultTableSelectionModel();
	private StringWriter m_sw = new StringWriter();

	@Before
	public void setUp()
	{
		// The label's angle brackets and the '&' in the URL are chosen so the asserts can see them
		// escaped as &#60;, &#62; and &#38;.
		MxTag link = new MxDefaultTag("L1", "Link <1>", "/one?a=1&b=2");
		link.setAttr("align", "center");
		link.setAttr("valign", "top");
		link.setAttr("target", "t");
		// Rows are given as b<, a, c so that a sort by Size (1, 2, 3) visibly reorders them.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ "b<", new Integer(2), link },
			{ "a", new Integer(1), "<html><i>x</i></html>" },
			{ "c", new Integer(3), null } },
			new Object[] { "Name", "Size", "Cell" });
		m_view.setId("T");
		m_view.setUrlHandler("/page.jsp");
		m_controller.setTableView(m_view);
		m_controller.setTableModelWithSorting(model);
		m_controller.setSelectionModel(m_selection);
		MxDefaultTablePagingModel paging = new MxDefaultTablePagingModel();
		paging.setThreshold(3);
		paging.setItemsPerPage(2);
		m_controller.setPagingModel(paging);
	}

	private String written()
	{
		String sz = m_sw.toString();
		m_sw.getBuffer().setLength(0);
		return sz;
	}

	@Test
	public void wholeTableWithPagingSelectionAndSorting() throws IOException
	{
		// Selects base row 0, "b<".
		m_selection.setSelectedIndex(0, true);
		// Ascending by Size gives a, b<, c, so the first page shows a and b<, and c falls on page
		// two.
		m_controller.getSortingModelOrNull().sortTable(1, true);
		m_view.dumpHeadContent(m_sw);
		String sz = written();
		assertTrue(sz.contains("/mxhtml/js/MxTable.jsp"));
		assertTrue(sz.contains("MxBrowserCssAdd('/mxhtml/css/MxTable.css', null)"));

		m_controller.dumpWholeTable(m_sw);
		sz = written();
		// Pulls the numeric suffix that the view appends to its script function names; (?s) lets
		// .* cross newlines, and later asserts match goToPage and selectAllShim with the same
		// suffix.
		String szIntId = sz.replaceFirst("(?s).*function selectionShim(\\d+).*", "$1");
		assertTrue(sz.contains("var FORM_URL_T = '/page.jsp';"));
		assertTrue(sz.contains("p_MxTableOnClickMulti(obj, '','T',true);"));
		assertTrue(sz.contains("var szUrl = '/page.jsp?MxTablePage=true&table=T&page=' + szPage;"));
		// paging summary
		assertTrue(sz.contains("<a href=\"javascript:goToPage" + szIntId + "()\">Page</a> <input onkeypress='if (event.keyCode == 13) goToPage" + szIntId + "()' id='ID_PAGE_T' type='text' style='width: 3em' value='1'> of 2"));
		// In this view the Next arrow loads through MxIframeLoad with page=next rather than a page
		// number.
		assertTrue(sz.contains("href='javascript:MxIframeLoad(\"/page.jsp?MxTablePage=next&table=T\")'><img align='absbottom' border='0' src='/mxhtml/images/page_next.gif' title='Go To Next Page'>"));
		// Two rows a page out of three gives rows 1 - 2 of 3.
		assertTrue(sz.contains("Rows 1 - 2 of 3"));
		// header: select-all box and sort-by-selection link, sort anchors, indicator on the sorted column
		assertTrue(sz.contains("<td class='mxtable-header' ><a href='javascript:selectAllShim" + szIntId + "()'><img border='0' src='/mxhtml/images/check_0.gif'></a>"
			+ "<span style='width:2'></span><a href='javascript:MxIframeLoad(\"/page.jsp?MxTableSort=true&table=T&sortCol=91787367&sortUp=true\")'><img border='0' src='/mxhtml/images/table_sortbysel.gif'></a></td>"));
		// An unsorted column's link asks for an ascending sort.
		assertTrue(sz.contains("<a class='mxtable-anchor' href='javascript:MxIframeLoad(\"/page.jsp?MxTableSort=true&table=T&sortCol=0&sortUp=true\")'>Name</a></td>"));
		// Size is sorted ascending, so its link asks for descending and it shows the up arrow.
		assertTrue(sz.contains("sortCol=1&sortUp=false\")'>Size</a>&nbsp;<img border='0' src='/mxhtml/images/table_up.gif'></td>"));
		assertTrue(sz.contains("<td class='mxtable-header-last' >"));
		// first page in the sorted order: a, then the selected b
		assertTrue(sz.indexOf(">a</td>") < sz.indexOf(">b&#60;</td>"));
		assertFalse(sz.contains(">c</td>"));
		// The selected row gets class mxtable-sel-1 and a check_1 image.
		assertTrue(sz.contains("<tr class='mxtable-sel-1' onclick='selectionShim" + szIntId + "(this)'>\n<td class='mxtable-content' ><img border='0' src='/mxhtml/images/check_1.gif'></td>\n<td class='mxtable-content' >b&#60;</td>"));
		// cells: integers right, MxTag alignment and anchor, raw html
		assertTrue(sz.contains("<td class='mxtable-content'  style='text-align:right'>2</td>"));
		// The tag's align and valign attributes become text-align and vertical-align on the cell,
		// and '&' in the href is written as &#38;.
		assertTrue(sz.contains("<td class='mxtable-content'  style='text-align:center;vertical-align:top'><a id='L1' href=\"/one?a=1&#38;b=2\"target='t'>Link &#60;1&#62;</a></td>"));
		// The html wrapper is stripped and the inner markup is written raw, not escaped.
		assertTrue(sz.contains("<td class='mxtable-content' ><i>x</i></td>"));

		// Resorting descending flips the arrow to table_down and the link to sortUp=true.
		m_controller.getSortingModelOrNull().sortTable(1, false);
		m_view.dumpTableVisiblePart(m_sw);
		assertTrue(written().contains("sortCol=1&sortUp=true\")'>Size</a>&nbsp;<img border='0' src='/mxhtml/images/table_down.gif'></td>"));
	}

	@Test
	public void partialTableAndCopying() throws IOException
	{
		// Without sorting, index 2 is "c" and index 5 lies past the three rows; only one row is
		// written, as checked below.
		m_view.dumpPartialTable(new int[] { 2, 5 }, m_sw);
		String sz = written();
		assertTrue(sz.startsWith("<tr class='mxtable-sel-0'"));
		// The null cell in column 2 renders as &nbsp;.
		assertTrue(sz.contains("<td class='mxtable-content' >c</td>\n<td class='mxtable-content'  style='text-align:right'>3</td>\n<td class='mxtable-content' >&nbsp;</td>\n</tr>\n"));
		assertEquals(1, sz.split("<tr").length - 1);

		m_view.dumpTableForCopying(m_sw);
		sz = written();
		assertTrue(sz.contains("<table id='T' border=0 cellpadding=0 cellspacing=0>"));
		// The copy script reaches the enclosing page through parent.document, matching the iframe
		// loading used by this view's links.
		assertTrue(sz.contains("var o1 = parent.document.getElementById('T');"));
		assertTrue(sz.contains("o1 = parent.document.getElementById('ID_SUMMARY_T');"));
	}

	@Test
	public void singleSelectionAndNoPaging() throws IOException
	{
		// In single selection mode, base row 2 is selected.
		m_selection.setSelectionMode(MxTableSelectionModel.SINGLE_SELECTION);
		m_selection.setSelectedIndex(2, true);
		// A threshold of 10 exceeds the three rows, so paging is off: there is no summary and all
		// three rows are shown, one radio_1 and two radio_0.
		m_controller.getTableView().getPagingModel().setThreshold(10);
		m_view.dumpTableVisiblePart(m_sw);
		String sz = written();
		assertFalse(sz.contains("ID_SUMMARY_T"));
		assertTrue(sz.contains("radio_1.gif"));
		assertEquals(2, sz.split("radio_0.gif").length - 1);
		// Single selection shows neither the select-all link nor sort-by-selection.
		assertFalse(sz.contains("selectAllShim"));
		assertFalse(sz.contains("table_sortbysel.gif"));
	}

	@Test
	public void missingModelOrUrlHandlerIsAnError()
	{
		try
		{
			// A fresh view has neither model nor URL handler, and the model message is the one
			// reported.
			new MxTableView().dumpWholeTable(m_sw);
			fail();
		} catch (IOException e)
		{
			assertEquals("MxTableView tableModel not set", e.getMessage());
		}
		// With the model in place, a null URL handler raises its own message.
		m_view.setUrlHandler(null);
		try
		{
			m_view.dumpWholeTable(m_sw);
			fail();
		} catch (IOException e)
		{
			assertEquals("MxTableView urlHandler not set", e.getMessage());
		}
	}
}
