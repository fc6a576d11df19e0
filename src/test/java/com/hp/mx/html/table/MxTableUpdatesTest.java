/*
 * Tests auto-updating tables, where base-model changes made after the table was written are
 * answered on an MxTableUpdate message. The answer is either per-row insert, update and delete
 * scripts or a whole-table refresh in place. The fixture is ten one-column rows paged five at a
 * time, with auto-updating on and the table written once. The send helper adds rowBegin and
 * selected to every message and requires it to be handled. The tests cover random changes, many
 * events, crossing the paging threshold, grid inserts, inserts and deletes near page edges, new
 * data, and selections that follow moved rows.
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
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockJspWriter;

/** Auto-updating tables: model events collected by MxTableUpdates, written by MxTableUpdate. */
public class MxTableUpdatesTest
{
	private MxTableController m_controller = new MxTableController();
	private MxTableView2 m_view = new MxTableView2();
	private MxDefaultTablePagingModel m_paging = new MxDefaultTablePagingModel();
	private DefaultTableModel m_model = new DefaultTableModel(new Object[] { "Name" }, 0);
	private StringWriter m_sw = new StringWriter();
	private MockJspWriter m_out = new MockJspWriter(m_sw);

	@Before
	public void setUp() throws IOException
	{
		for (int i = 0; i < 10; i++)
		{
			m_model.addRow(new Object[] { "r" + i });
		}
		m_view.setId("T");
		m_view.setUrlHandler("/p");
		m_paging.setThreshold(8);
		m_paging.setItemsPerPage(5);
		m_controller.setTableView(m_view);
		m_controller.setTableModelWithSorting(m_model);
		m_controller.setPagingModel(m_paging);
		// Auto-updating is turned on, and the table is written once to a discarded writer before
		// any change; tests that replace the model or its rows write it again.
		m_controller.setAutoUpdating(true);
		m_controller.dumpWholeTable(new StringWriter());
	}

	private String send(String szMessage) throws IOException
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("table", "T");
		request.setParameter(szMessage, "true");
		// These parameters matter only to MxTableSelect; other messages receive them unchanged.
		request.setParameter("rowBegin", "1");
		request.setParameter("selected", "true");
		assertTrue(m_controller.checkUrlForControllerMessages(request, m_out));
		m_out.flush();
		String sz = m_sw.toString();
		m_sw.getBuffer().setLength(0);
		return sz;
	}

	private static boolean isRefreshInPlace(String sz)
	{
		// The copy of innerHTML from o2's parent to o1's parent marks a refresh of the whole table
		// rather than per-row scripts.
		return sz.contains("o1.parentNode.innerHTML = o2.parentNode.innerHTML;");
	}

	@Test
	public void randomChangesOfMxHtmlTest() throws IOException
	{
		MxHtmlTest test = new MxHtmlTest();
		// Paging is removed from both the controller and the view, so the random changes apply to
		// one unpaged table.
		m_controller.setPagingModel(null);
		m_view.setPagingModel(null);
		m_controller.setTableModelWithSorting(test);
		m_controller.dumpWholeTable(new StringWriter());
		// With no changes since the table was written, an update writes nothing.
		assertEquals("", send("MxTableUpdate"));

		test.makeRandomChange(0);
		test.makeRandomChange(2);
		test.makeRandomChange(1);
		// The collected changes come back as row fragments, then scripts that update, insert and
		// delete rows, and finally a restripe and toggle-all.
		String sz = send("MxTableUpdate");
		assertTrue(sz.startsWith("<body>\n<div id='ID_UPDATE_DIV'>\n<table id='ID_0'>\n<tr"));
		assertTrue(sz.contains("<table id='ID_1'>\n<tr"));
		assertTrue(sz.contains("document.getElementById('UPDATE_DIV_T').innerHTML = MxFragmentGetById(ourFragment, 'ID_UPDATE_DIV').innerHTML;"));
		assertTrue(sz.matches("(?s).*oRows = p_MxTableGetAllRows\\('ID_0'\\);\np_MxTableUpdateRows\\('T', oRows, \\d\\);.*"));
		assertTrue(sz.matches("(?s).*oRows = p_MxTableGetAllRows\\('ID_1'\\);\np_MxTableInsertRows\\('T', oRows, \\d+\\);.*"));
		assertTrue(sz.matches("(?s).*aRows = \\[\\d+\\];\np_MxTableDeleteRows\\('T', aRows\\);.*"));
		assertTrue(sz.endsWith("<script>\np_MxTableRestripe('T');\nMxTableUpdateToggleAll('T');\n</script>\n"));
		assertFalse(isRefreshInPlace(sz));
		// The changes were used up by the last message, so a second update writes nothing.
		assertEquals("", send("MxTableUpdate"));

		test.makeRandomChange(3);
		assertTrue(isRefreshInPlace(send("MxTableUpdate")));
	}

	@Test
	public void manyEventsRefreshInPlace() throws IOException
	{
		m_view.setOnAutoUpdate("updated");
		// 101 changes to row 0 lead to a refresh in place instead of 101 row updates, followed by
		// the onAutoUpdate callback.
		for (int i = 0; i <= 100; i++)
		{
			m_model.setValueAt("v" + i, 0, 0);
		}
		String sz = send("MxTableUpdate");
		assertTrue(isRefreshInPlace(sz));
		assertFalse(sz.contains("p_MxTableUpdateRows"));
		assertTrue(sz.contains("var o = document.getElementById('ID_PAGING_T');\nif (o != null) o.style.display = 'block';"));
		assertTrue(sz.endsWith("<script>\nupdated('T');\n</script>\n"));
	}

	@Test
	public void crossingThePagingThresholdOrInsertingInAGridRefreshes() throws IOException
	{
		// With threshold 11, the eleventh row crosses the threshold, which resets the page to 0
		// and refreshes the table.
		m_paging.setThreshold(11);
		m_paging.setCurrentPage(1);
		m_model.addRow(new Object[] { "r10" });
		assertEquals(0, m_paging.getCurrentPage());
		assertTrue(isRefreshInPlace(send("MxTableUpdate")));

		// In a grid layout, an insert also refreshes the whole table.
		m_view.setGridWidth(2);
		m_model.addRow(new Object[] { "r11" });
		assertTrue(isRefreshInPlace(send("MxTableUpdate")));
	}

	@Test
	public void insertBeforeTheCurrentPage() throws IOException
	{
		// Page 2 shows rows 5 to 9. An insert at 0 shifts r4 into the first slot of this page and
		// r9 off it, so row 5 is deleted and the count becomes 11.
		m_paging.setCurrentPage(1);
		m_model.insertRow(0, new Object[] { "new" });
		String sz = send("MxTableUpdate");
		// the last row of the previous page moves into this page, and the last row of this page out
		assertTrue(sz.contains("<table id='ID_INSERT_0'>\n<tr><td>r4</td></tr></table>"));
		assertTrue(sz.contains("oRows = p_MxTableGetAllRows('ID_INSERT_0');\np_MxTableInsertRows('T', oRows, 0);\naRows = [5];\np_MxTableDeleteRows('T', aRows);"));
		assertTrue(sz.contains("<div class='pagingInfo'>Page 2: items 6 - 10 of 11</div>"));
		assertTrue(sz.contains("document.getElementById('ID_PAGING_T').innerHTML = MxFragmentGetById(ourFragment, 'ID_PAGING_T').innerHTML;"));
	}

	@Test
	public void deleteOnTheCurrentPage() throws IOException
	{
		// Deleting r0 on page 1 removes slot 0 and pulls r5 in from page 2 as slot 4.
		m_model.removeRow(0);
		String sz = send("MxTableUpdate");
		// the first row of the next page moves up into the last slot
		assertTrue(sz.contains("<table id='ID_DELETE_0'>\n<tr class='altRowColor'><td>r5</td></tr></table>"));
		assertTrue(sz.contains("aRows = [0];\np_MxTableDeleteRows('T', aRows);\noRows = p_MxTableGetAllRows('ID_DELETE_0');\np_MxTableInsertRows('T', oRows, 4);"));
	}

	@Test
	public void deletingTheLastRowOfAPageGoesBackAPage() throws IOException
	{
		// Six rows at five per page leave base row 5 alone on page 2, so removing it sends paging
		// back to page 0 and refreshes.
		m_paging.setThreshold(2);
		m_model.setRowCount(6);
		m_controller.dumpWholeTable(new StringWriter());
		m_paging.setCurrentPage(1);
		m_model.removeRow(5);
		assertEquals(0, m_paging.getCurrentPage());
		assertTrue(isRefreshInPlace(send("MxTableUpdate")));
	}

	@Test
	public void newDataIsWrittenAsTheWholeTable() throws IOException
	{
		// New data and a new header replace the whole table.
		m_model.setDataVector(new Object[][] { { "fresh" } }, new Object[] { "Label" });
		String sz = send("MxTableUpdate");
		assertTrue(isRefreshInPlace(sz));
		assertTrue(sz.contains(">fresh</td>"));
		assertTrue(sz.contains(">Label</th>"));
	}

	@Test
	public void staleSelectionsFollowInsertsAndDeletes() throws IOException
	{
		MxDefaultTableSelectionModel selection = new MxDefaultTableSelectionModel();
		m_controller.setSelectionModel(selection);
		// the models are propagated again: the base model is still listened to once
		m_controller.setPagingModel(m_paging);
		// Threshold 100 leaves the ten rows unpaged.
		m_paging.setThreshold(100);
		// Base row 2 (r2) moves to 1 after the removal, then to 2 and 3 after the two inserts.
		selection.setSelectedIndex(2, true);
		m_model.removeRow(0);
		m_model.insertRow(0, new Object[] { "new" });
		m_model.insertRow(1, new Object[] { "new" });
		// The select message refers to a view made stale by the changes, so it is ignored and
		// writes nothing.
		assertEquals("", send("MxTableSelect"));
		assertArrayEquals(new int[] { 3 }, selection.getSelectedIndices());
		String sz = send("MxTableUpdate");
		// The update sends the selection again at its new row 3.
		assertTrue(sz.contains("<script>\naRows = [3];\nMxTableSetSelections('T', aRows);\n</script>"));
		// Removing the selected row also removes it from the selection.
		m_model.removeRow(3);
		assertArrayEquals(new int[0], selection.getSelectedIndices());
	}
}
