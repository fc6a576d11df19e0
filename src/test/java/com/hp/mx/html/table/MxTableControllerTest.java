/*
 * Tests how MxTableController answers URL messages for the table with id "T". Each test builds a
 * mock request, passes it to checkUrlForControllerMessages, then checks the models' state and the
 * HTML and JavaScript written to a mock JSP writer. The shared fixture is a ten-row, two-column
 * model paged five rows at a time, so there are two pages, 0 and 1. The send helper empties the
 * buffer after each call, so each assertion sees only one message's output. The messages covered
 * are sort, page, select, grid, refresh and disable-selections, plus requests that are ignored and
 * views that answer through their parent frame.
 */
package com.hp.mx.html.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.html.core.MxHtmlTest;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockJspWriter;

/** The table controller's URL messages. */
public class MxTableControllerTest
{
	/**
	 * JUnit creates a new instance for each test method, so every test starts from fresh models
	 * and an empty buffer.
	 */
	private MxTableController m_controller = new MxTableController();
	private MxTableView2 m_view = new MxTableView2();
	private MxDefaultTableSelectionModel m_selection = new MxDefaultTableSelectionModel();
	private MxDefaultTablePagingModel m_paging = new MxDefaultTablePagingModel();
	private DefaultTableModel m_model = new DefaultTableModel(new Object[] { "Name", "Size" }, 0);
	private StringWriter m_sw = new StringWriter();
	/**
	 * The JSP writer writes into m_sw, so the text it has been flushed to can be read and cleared
	 * through the StringWriter.
	 */
	private MockJspWriter m_out = new MockJspWriter(m_sw);

	@Before
	public void setUp()
	{
		for (int i = 0; i < 10; i++)
		{
			// Sizes cycle 0, 1, 2, 0, …, so the Size column holds repeated values.
			m_model.addRow(new Object[] { "r" + i, new Integer(i % 3) });
		}
		m_view.setId("T");
		m_view.setUrlHandler("/p");
		// With ten rows, threshold 8 and five items per page, the tests see two pages: "Page 2:
		// items 6 - 10 of 10".
		m_paging.setThreshold(8);
		m_paging.setItemsPerPage(5);
		m_controller.setTableView(m_view);
		m_controller.setLocale(Locale.ENGLISH);
		// The model is wrapped for sorting: a later test casts the view's table model to
		// MxTableSortingModel.
		m_controller.setTableModelWithSorting(m_model);
		m_controller.setSelectionModel(m_selection);
		m_controller.setPagingModel(m_paging);
	}

	/** Sends the message for table T with the given name, value pairs; returns what was written, or null if not handled. */
	private String send(String[] params) throws IOException
	{
		// A new request for each call keeps parameters from earlier messages out of this one.
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The controller ignores a message whose table parameter does not match the view id; a
		// later pair can overwrite this value, because setParameter replaces it.
		request.setParameter("table", "T");
		// Parameters come as flat name, value pairs; an odd-length array would index past its end
		// at params[i + 1].
		for (int i = 0; i < params.length; i += 2)
		{
			request.setParameter(params[i], params[i + 1]);
		}
		boolean bHandled = m_controller.checkUrlForControllerMessages(request, m_out);
		// Flushing is needed before reading m_sw, or buffered output would be missed.
		m_out.flush();
		String sz = m_sw.toString();
		// Clearing the buffer keeps one message's output out of the next assertion.
		m_sw.getBuffer().setLength(0);
		// Null marks a message that was not handled, which is distinct from a handled message that
		// wrote an empty string.
		return bHandled ? sz : null;
	}

	@Test
	public void sortPageAndSelectMxHtmlTest() throws IOException
	{
		// MxHtmlTest serves both as a selection listener and as the table model, and replaces the
		// ten-row model for this test.
		MxHtmlTest test = new MxHtmlTest();
		m_selection.addSelectionModelListener(test);
		m_controller.setTableModelWithSorting(test);
		// Sorting column 0 with sortUp false makes it descending, so Syzygy 9 comes before Syzygy
		// 8.
		String sz = send(new String[] { "MxTableSort", "true", "sortCol", "0", "sortUp", "false" });
		assertTrue(sz.contains("class='sortedDescending'>Column 0</th>"));
		assertTrue(sz.indexOf(">Syzygy 9</td>") < sz.indexOf(">Syzygy 8</td>"));
		assertTrue(sz.contains("  var o1 = document.getElementById('T');"));
		assertTrue(sz.endsWith("<script type='text/javascript' language='JavaScript'>window.anchor_T = null;</script>\n"));

		// In descending order, page 2 holds view rows 5 to 9, which are Syzygy 4 down to Syzygy 0.
		sz = send(new String[] { "MxTablePage", "next" });
		assertEquals(1, m_paging.getCurrentPage());
		assertTrue(sz.contains("Page 2: items 6 - 10 of 10"));
		assertTrue(sz.contains(">Syzygy 4</td>"));

		// the second row of page 2 is Syzygy 3, base row 3
		send(new String[] { "MxTableSelect", "true", "rowBegin", "1", "selected", "true" });
		// rowBegin 1 on page 2 is view row 5 + 1 = 6; descending order maps view row 6 to base row
		// 3. The plain indices are base rows, and the Shim indices are view rows.
		assertArrayEquals(new int[] { 3 }, m_selection.getSelectedIndices());
		assertArrayEquals(new int[] { 6 }, m_selection.getSelectedIndicesShim());

		// The grid message sets the grid width, returns paging to the first page and writes the
		// callback inside a script tag.
		sz = send(new String[] { "MxTableGrid", "true", "gridWidth", "3", "callback", "done()" });
		assertEquals(3, m_view.getGridWidth());
		assertEquals(0, m_paging.getCurrentPage());
		assertTrue(sz.contains("gridWidth='3'"));
		assertTrue(sz.contains("<script>done()</script>"));
	}

	@Test
	public void pagingCommandsAndClampedPages() throws IOException
	{
		assertTrue(send(new String[] { "MxTablePage", "last" }).contains("Page 2: items 6 - 10 of 10"));
		assertEquals(1, m_paging.getCurrentPage());
		// A next on the last page is clamped at page 1.
		send(new String[] { "MxTablePage", "next" });
		assertEquals(1, m_paging.getCurrentPage());
		send(new String[] { "MxTablePage", "prev" });
		// Two prev messages from page 1 stop at page 0.
		send(new String[] { "MxTablePage", "prev" });
		assertEquals(0, m_paging.getCurrentPage());
		// A page number beyond the end is clamped to the last page; a non-numeric one leaves the
		// page as it was.
		send(new String[] { "MxTablePage", "true", "page", "99" });
		assertEquals(1, m_paging.getCurrentPage());
		send(new String[] { "MxTablePage", "true", "page", "abc" });
		assertEquals(1, m_paging.getCurrentPage());
		send(new String[] { "MxTablePage", "true", "page", "0" });
		assertEquals(0, m_paging.getCurrentPage());
		send(new String[] { "MxTablePage", "last" });
		send(new String[] { "MxTablePage", "first" });
		assertEquals(0, m_paging.getCurrentPage());

		// a sort from another page goes back to the first page, ascending
		send(new String[] { "MxTablePage", "last" });
		String sz = send(new String[] { "MxTableSort", "true", "sortCol", "1", "sortUp", "false" });
		assertEquals(0, m_paging.getCurrentPage());
		assertTrue(m_controller.getSortingModelOrNull().getTableSortUp());
		assertTrue(sz.contains("class='sortedAscending'>Size</th>"));
	}

	@Test
	public void selectionMessages() throws IOException
	{
		m_view.setOnSelectionChange("changed");
		// Page 2 starts at view row 5, so rowBegin 2 is row 7. The table is unsorted, so it is
		// base row 7 as well, and the changed callback receives 7.
		send(new String[] { "MxTablePage", "last" });
		String sz = send(new String[] { "MxTableSelect", "true", "rowBegin", "2", "selected", "true" });
		assertArrayEquals(new int[] { 7 }, m_selection.getSelectedIndices());
		assertEquals("<script>\nchanged('T',7,true)\n</script>\n", sz);

		// Rows 0 to 1 of page 2 are view rows 5 and 6, added to the 7 already selected. MxFn
		// replaces the callback name with "mine".
		sz = send(new String[] { "MxTableSelect", "true", "rowBegin", "0", "rowEnd", "1", "selected", "true", "MxFn", "mine" });
		assertArrayEquals(new int[] { 5, 6, 7 }, m_selection.getSelectedIndices());
		assertEquals("<script>\nmine('T',91787369,true)\n</script>\n", sz);

		// The test expects this rowBegin value to select all ten rows, and then to deselect them
		// all.
		send(new String[] { "MxTableSelect", "true", "rowBegin", "91787367", "selected", "true" });
		assertEquals(10, m_selection.getSelectedIndices().length);
		send(new String[] { "MxTableSelect", "true", "rowBegin", "91787367", "selected", "false" });
		assertEquals(0, m_selection.getSelectedIndices().length);

		// the table id is written as a JavaScript string
		m_view.setId("T's");
		// The table parameter is overwritten so that it matches the changed id; rowBegin 0 on page
		// 2 reports row 5.
		sz = send(new String[] { "table", "T's", "MxTableSelect", "true", "rowBegin", "0", "selected", "false", "MxFn", "mine" });
		assertEquals("<script>\nmine('T\\x27s',5,false)\n</script>\n", sz);
		m_view.setId("T");

		// a row from a view that an insert made stale is not selected; selections are sent again
		m_model.insertRow(0, new Object[] { "new", new Integer(7) });
		// The message is still handled, so the result is an empty string rather than null.
		assertEquals("", send(new String[] { "MxTableSelect", "true", "rowBegin", "1", "selected", "true" }));
		assertEquals(0, m_selection.getSelectedIndices().length);
	}

	@Test
	public void messagesForAnotherTableOrWithoutModelsAreIgnored() throws IOException
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("table", "OTHER");
		request.setParameter("MxTablePage", "next");
		// The table parameter is "OTHER", so the message is not handled.
		assertFalse(m_controller.checkUrlForControllerMessages(request, m_out));
		// With no table parameter, the message is not handled either.
		request.setParameter("table", (String) null);
		assertFalse(m_controller.checkUrlForControllerMessages(request, m_out));
		assertEquals(0, m_paging.getCurrentPage());
		// A known table with an unknown message name is not handled, so send returns null.
		assertEquals(null, send(new String[] { "Unknown", "true" }));

		// This controller has a view but no models, so it refuses the message even though the
		// table id matches.
		MxTableController bare = new MxTableController();
		bare.setTableView(new MxTableView2());
		request.setParameter("table", bare.getId());
		assertFalse(bare.checkUrlForControllerMessages(request, m_out));
	}

	@Test
	public void refreshDisableSelectionsAndResetLink() throws IOException
	{
		// Base row 1 is selected, so the refreshed table writes its row checkbox as checked.
		m_selection.setSelectedIndex(1, true);
		assertTrue(send(new String[] { "MxTableRefresh", "true" }).contains("<input checked type='CHECKBOX' rowselector='yes'>"));

		// selected=true disables selection, and clearSelections empties the selection model at the
		// same time.
		String sz = send(new String[] { "MxTableDisableSelections", "true", "clearSelections", "true", "selected", "true" });
		assertTrue(m_view.isSelectionDisabled());
		assertEquals(0, m_selection.getSelectedIndices().length);
		assertTrue(sz.contains("<input checked type='CHECKBOX' disabled>"));
		// the clear flag is optional
		send(new String[] { "MxTableDisableSelections", "true", "selected", "false" });
		assertFalse(m_view.isSelectionDisabled());

		// dumpWholeTable writes the complete table to any Writer, starting with a table element
		// carrying the view id.
		m_controller.dumpWholeTable(m_sw);
		assertTrue(m_sw.toString().contains("<table id='T'"));
		m_sw.getBuffer().setLength(0);

		MockHttpServletRequest request = new MockHttpServletRequest();
		// Without an MxTableUpdate parameter the plain session-reset script is written; with the
		// parameter, the auto-refreshing one is written.
		m_controller.dumpSessionResetLink(request, m_out);
		request.setParameter("MxTableUpdate", "true");
		m_controller.dumpSessionResetLink(request, m_out);
		m_out.flush();
		assertEquals("<script src='/SessionReset.js' language='JavaScript' type='text/javascript'></script>\n"
			+ "<script src='/AutoRefreshingSessionReset.js' language='JavaScript' type='text/javascript'></script>\n", m_sw.toString());
	}

	@Test
	public void iframeViewsAnswerThroughTheParent() throws IOException
	{
		// An MxTableView view answers through its parent frame: callbacks, anchors and element
		// lookups are prefixed with parent., and the iframe is disposed of.
		MxTableView view = new MxTableView();
		view.setId("T");
		view.setUrlHandler("/p");
		view.setOnSelectionChange("changed");
		m_controller.setTableView(view);
		String sz = send(new String[] { "MxTableSelect", "true", "rowBegin", "0", "selected", "true" });
		assertTrue(sz.startsWith("<script>\nparent.changed('T',0,true)\n</script>\n"));
		assertTrue(sz.contains("MxIframeDispose();"));
		sz = send(new String[] { "MxTableRefresh", "true" });
		assertTrue(sz.contains("parent.anchor_T = null;"));
		assertTrue(sz.contains("var o1 = parent.document.getElementById('T');"));
	}
}
