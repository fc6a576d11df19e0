/*
 * Tests MxTableView2 as driven by MxTableController over a Swing table model of three rows and two
 * columns (Name, Size), sorted descending on Name. The setup also adds a selection model, paging
 * of two items a page, and a renderer on base column 1. Every test writes HTML and script into one
 * StringWriter and reads it back through written(), which also empties the writer so each
 * assertion sees only the latest dump. The cases cover auto-update scripts, a whole paged and
 * selectable table, partial rows, the empty-table row, page and grid row arithmetic, grid layout
 * and the printable copy.
 */
package com.hp.mx.html.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.html.core.MxHtmlTest;

import java.io.IOException;
import java.io.StringWriter;

import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

/** The second table view and its features, run by a controller. */
public class MxTableView2Test
{
	/**
	 * JUnit 4 makes a new instance for each test method, so these objects start fresh every time
	 * and setUp wires them together.
	 */
	private MxTableController m_controller = new MxTableController();
	private MxTableView2 m_view = new MxTableView2();
	private MxDefaultTablePagingModel m_paging = new MxDefaultTablePagingModel();
	private MxDefaultTableSelectionModel m_selection = new MxDefaultTableSelectionModel();
	private StringWriter m_sw = new StringWriter();

	@Before
	public void setUp()
	{
		// Rows are given out of order (b, a, c), so the descending sort in setUp shows up as view
		// order c, b, a, which are base rows 2, 0 and 1.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ "b", new Integer(2) }, { "a", new Integer(1) }, { "c", new Integer(3) } },
			new Object[] { "Name", "Size" });
		m_view.setId("T");
		m_view.setUrlHandler("/p");
		m_controller.setTableView(m_view);
		m_controller.setTableModelWithSorting(model);
		m_controller.setSelectionModel(m_selection);
		// With three rows and a threshold of 3 paging is in effect, as wholeTableFeatures shows,
		// giving pages {c, b} and {a}.
		m_paging.setThreshold(3);
		m_paging.setItemsPerPage(2);
		m_controller.setPagingModel(m_paging);
		// the renderer works on base rows and columns
		m_controller.getSortingModelOrNull().setColumnRenderer(1, new MxHtmlTest());
		// Descending on Name, so the Name header later carries class sortedDescending and its link
		// asks for sortUp=true.
		m_controller.getSortingModelOrNull().sortTable(0, false);
	}

	/**
	 * Returns everything written so far and clears the buffer with setLength(0), so the next dump
	 * starts from an empty writer.
	 */
	private String written()
	{
		String sz = m_sw.toString();
		m_sw.getBuffer().setLength(0);
		return sz;
	}

	@Test
	public void autoUpdateScripts() throws IOException
	{
		// Before auto-updating is switched on, the head content holds no update function.
		m_view.dumpHeadContent(m_sw);
		assertFalse(written().contains("MxTableUpdate_T"));
		m_controller.setAutoUpdating(true);
		m_controller.setAutoUpdatePeriodMs(1000);
		m_view.dumpHeadContent(m_sw);
		String sz = written();
		assertTrue(sz.contains("/mxhtml/js/MxFragments.jsp"));
		assertTrue(sz.contains("/mxhtml/js/MxTable2.jsp"));
		assertTrue(sz.contains("var MxTableTimer_T = null;function MxTableUpdate_T() {"));
		// The period of 1000 ms appears here, where the update function restarts its own timer
		// after each fragment load, and again in the onload script below.
		assertTrue(sz.contains("MxFragmentLoad('/p?MxTableUpdate=true&table=T');  MxTableTimer_T = setTimeout('MxTableUpdate_T()', 1000);}"));
		m_view.dumpOnLoadContent(m_sw);
		// The onload script starts the first timer, and each run of MxTableUpdate_T then schedules
		// the next one.
		assertEquals("MxTableTimer_T = setTimeout('MxTableUpdate_T()', 1000);\n", written());
		m_view.dumpTableHiddenPart(m_sw);
		assertTrue(written().contains("<div id='UPDATE_DIV_T' style='display:none'></div>"));
	}

	@Test
	public void wholeTableFeatures() throws IOException
	{
		// Base row 1 is "a", which the descending sort puts on page two, so the first-page rows
		// below render unchecked and only dumpPartialTable shows it checked.
		m_selection.setSelectedIndex(1, true);
		m_view.setCaption("Things");
		m_controller.dumpWholeTable(m_sw);
		String sz = written();
		assertTrue(sz.contains("var FORM_URL_T = '/p';"));
		assertTrue(sz.contains("window.SELECTABLE_T = true;window.PRESELECTED_T = true;window.PRESELECTION_DEFAULT_T = false;"));
		// paging
		assertTrue(sz.contains("<div id='ID_PAGING_T' class='pagingBlock'><div class='pagingInfo'>Page 1: items 1 - 2 of 3</div>"));
		// The current page is bold text and page 2 is a fragment-load link carrying page=2.
		assertTrue(sz.contains("<b>1</b>&#160;|&#160;<a href='javascript:MxFragmentLoad(\"/p?MxTablePage=true&table=T&page=2\")'>2</a>"));
		assertTrue(sz.contains(">Next&#160;&#187;</a>"));
		// The first page gets a Next link but no Previous link.
		assertFalse(sz.contains("Previous"));
		// scrolling header and sorting
		assertTrue(sz.contains("<div onClick='MxFragmentLoad(\"/p?MxTableSort=true&table=T&sortCol=91787367&sortUp=true\")' class='visualColumnHeader sortable'><div class='pad0x5'><input type='CHECKBOX' tableid='T' title='Select All'></div></div>"));
		// Name is sorted descending, so clicking its header asks for ascending.
		assertTrue(sz.contains("<th onClick='MxFragmentLoad(\"/p?MxTableSort=true&table=T&sortCol=0&sortUp=true\")' class='sortedDescending'>Name</th>"));
		assertTrue(sz.contains("<table id='T' cellspacing='0' cellpadding='0' class='scrollingTable' border='0'><caption>Things</caption>"));
		// no-data row hidden, then the first page: c, b in descending order, cells rendered
		assertTrue(sz.contains("<tr style='display:none' class='noDataRow'><td colspan='3'>There are no items to display.</td></tr>"));
		// View row 0 gets altRowColor and view row 1 does not; "a" is on page two, so it is absent
		// from this dump.
		assertTrue(sz.contains("<tr class='altRowColor'><td class='checkboxCell'><input type='CHECKBOX' rowselector='yes'></td><td class='sorted'>c</td><td><li>3</li></td></tr>"
			+ "<tr><td class='checkboxCell'><input type='CHECKBOX' rowselector='yes'></td><td class='sorted'>b</td><td><li>2</li></td></tr></tbody>"));
		assertFalse(sz.contains(">a</td>"));

		// Index 2 is the third row in sorted order, "a", which is rendered even though it lies on
		// page two. It is checked because base row 1 was selected, and it gets altRowColor as an
		// even index.
		m_view.dumpPartialTable(new int[] { 2 }, m_sw);
		assertEquals("<tr class='altRowColor'><td class='checkboxCell'><input checked type='CHECKBOX' rowselector='yes'></td><td class='sorted'>a</td><td><li>1</li></td></tr>", written());

		// dumpPagingInfo alone yields the same block that dumpWholeTable embeds.
		m_view.dumpPagingInfo(m_sw);
		assertTrue(written().startsWith("<div id='ID_PAGING_T' class='pagingBlock'><div class='pagingInfo'>Page 1: items 1 - 2 of 3</div>"));

		// The copy script takes the table out of the loaded fragment by id and moves the paging
		// block and header div into the page; in this non-grid layout the header div is shown.
		m_view.dumpTableForCopying(m_sw);
		sz = written();
		assertTrue(sz.contains("var o2 = MxFragmentGetById(ourFragment, 'T');"));
		assertTrue(sz.contains("o1 = document.getElementById('ID_PAGING_T');"));
		assertTrue(sz.contains("o1 = document.getElementById('T_headerDiv');"));
		assertTrue(sz.contains("o1.style.display = 'block';"));
	}

	@Test
	public void emptyTableShowsItsNoDataRow() throws IOException
	{
		// Replaces the model with one column and zero rows; the view picks up the new model
		// through the controller.
		m_controller.setTableModelWithSorting(new DefaultTableModel(new Object[] { "Name" }, 0));
		m_view.setEmptyString("Nothing");
		m_view.dumpTableVisiblePart(m_sw);
		// colspan 2 counts the checkbox column plus the one data column, and unlike the hidden
		// no-data row in a filled table this one has no display:none.
		assertTrue(written().contains("<tr class='noDataRow'><td colspan='2'>Nothing</td></tr>"));
	}

	@Test
	public void pageRangesCountsAndGridRows()
	{
		// With threshold 2 and two items a page, three rows make two pages.
		m_paging.setThreshold(2);
		m_paging.setItemsPerPage(2);
		assertEquals(2, m_view.getPageCount());
		m_paging.setCurrentPage(1);
		// Current page 1 is the second page, counting from zero. The range {2, 3, 2} starts at row
		// 2, ends before row 3 and has 2 as its last row, so it holds just "a".
		assertArrayEquals(new int[] { 2, 3, 2 }, m_view.getRowRange(MxTableViewModel.DATA));
		m_paging.setCurrentPage(5);
		// Page 5 lies past the two pages and gives all zeros rather than an error.
		assertArrayEquals(new int[] { 0, 0, 0 }, m_view.getRowRange(MxTableViewModel.DATA));

		// a grid two wide: two items a row, four a page
		m_view.setGridWidth(2);
		// Setting the grid width sends the current page back to 0, from the 5 set above.
		assertEquals(0, m_paging.getCurrentPage());
		// Four items a page (two grid rows of two) hold all three rows, so one page.
		assertEquals(1, m_view.getPageCount());
		// Three items two wide need two grid rows: first 0, end 2, last 1.
		assertArrayEquals(new int[] { 0, 2, 1 }, m_view.getRowRange(MxTableViewModel.VIEW));
		// Data row 2 sits in grid row 2 / 2 = 1, and grid row 1 starts at data row 1 * 2 = 2.
		assertEquals(1, m_view.xlatRow(MxTableViewModel.DATA, 2));
		assertEquals(2, m_view.xlatRow(MxTableViewModel.VIEW, 1));
		// Data rows 0 and 1 share grid row 0 and row 2 is in grid row 1, so the three rows map to
		// the two grid rows {0, 1}.
		assertArrayEquals(new int[] { 0, 1 }, m_view.xlatRows(new int[] { 0, 1, 2 }));
		// In grid layout view column 0 is named "-grid-".
		assertEquals("-grid-", m_view.getColumnName(MxTableViewModel.VIEW, 0));
		// three items in a grid three wide: one row, the last is row 0
		m_view.setGridWidth(3);
		// Three items fit in one row three wide, giving first 0, end 1 and last 0.
		assertArrayEquals(new int[] { 0, 1, 0 }, m_view.getRowRange(MxTableViewModel.VIEW));
	}

	@Test
	public void gridView() throws IOException
	{
		// Threshold 2 keeps paging on for the three rows.
		m_paging.setThreshold(2);
		m_view.setGridWidth(2);
		// paging counts grid rows: 2 x 2 items a page
		assertEquals(4, m_view.getPagingModel().getItemsPerPage());
		// Three items two wide take two view rows.
		assertEquals(2, m_view.getRowCount(MxTableViewModel.VIEW));
		m_view.dumpTableVisiblePart(m_sw);
		String sz = written();
		// In grid layout the header div is written but hidden, and no thead follows.
		assertTrue(sz.contains("<div id='T_headerDiv' style='display:none' class='headerDivOuter'>"));
		assertTrue(sz.contains("<table id='T' cellspacing='0' gridWidth='2' cellpadding='0' class='dataTable' border='0'><tbody>"));
		// Grid row 0 holds c and b in sort order and grid row 1 holds a plus an empty filler cell
		// at 50% width, one cell of the two. Each cell has a cellselector box instead of a row
		// selector.
		assertTrue(sz.contains("<tr class='altRowColor'><td><input type='CHECKBOX' cellselector='yes'>c</td><td><input type='CHECKBOX' cellselector='yes'>b</td></tr>"
			+ "<tr><td><input type='CHECKBOX' cellselector='yes'>a</td><td style='width:50%'></td></tr>"));
		assertFalse(sz.contains("<thead>"));

		// The grid renderer is set after the first dump, so only the partial dump below uses it.
		m_controller.getSortingModelOrNull().setGridRenderer(new MxHtmlTest());
		m_view.dumpPartialTable(new int[] { 2 }, m_sw);
		// grid cell of base row 1, rendered with its status icon
		assertTrue(written().matches("<tr><td><input type='CHECKBOX' cellselector='yes'><(a|span) .*<img .*>&#160;Cell 1</.*"));
		m_view.dumpTableForCopying(m_sw);
		// In grid layout the copy script hides the header div, where the plain layout shows it.
		assertTrue(written().contains("o1.style.display = 'none';"));
	}

	@Test
	public void printingUsesAnInactiveCopy() throws IOException
	{
		// The printing copy turns selection off, removes sort and paging links, and renders all
		// rows at once.
		m_view.dumpForPrinting(m_sw);
		String sz = written();
		assertTrue(sz.contains("window.SELECTABLE_T = false;"));
		assertTrue(sz.contains("<th style='cursor:default' class='sortedDescending'>Name</th>"));
		// All three rows appear although paging is set to two a page. The renderer's output
		// carries a [P] prefix here, and view row 2 has altRowColor.
		assertTrue(sz.contains("<td class='sorted'>c</td><td><li>[P]3</li></td></tr><tr><td class='sorted'>b</td><td><li>[P]2</li></td></tr><tr class='altRowColor'><td class='sorted'>a</td>"));
		assertFalse(sz.contains("onClick"));
		assertFalse(sz.contains("ID_PAGING_T"));
	}
}
