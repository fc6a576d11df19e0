/*
 * Tests MxDefaultTableSortingModel and MxDefaultTableSelectionModel over a four-row base table
 * whose columns hold strings, Integers with a repeat and a null, notes with an empty string, and
 * tags with sort keys. The test class registers itself as a table-model and selection listener,
 * and records each event in order so the tests can inspect them by index. viewToBase expresses a
 * sort order as the base row shown at each view row. The tests check stable sorting, handling of
 * null and empty cells, sorting by the selector column, column reordering and hiding, renderers,
 * forwarding of base-model events, view-to-base selection mapping, and the selection modes.
 */
package com.hp.mx.html.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** The sorting, selection and paging models. */
public class MxTableModelsTest implements TableModelListener, ListSelectionListener
{
	/**
	 * Raw lists that gather events in the order the models send them; each test gets new lists
	 * with its new instance.
	 */
	private List m_tableEvents = new ArrayList();
	private List m_selectionEvents = new ArrayList();

	public void tableChanged(TableModelEvent e)
	{
		m_tableEvents.add(e);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		m_selectionEvents.add(e);
	}

	/**
	 * Builds a tag whose sort-key attribute decides its place when its column is sorted; the keys
	 * in base() are 5, 1, 9 and 3.
	 */
	private static MxTag status(int nKey)
	{
		MxTag tag = new MxDefaultTag("s" + nKey);
		tag.setAttr("sort-key", new Integer(nKey));
		return tag;
	}

	/**
	 * A new model on each call, so changes made by one test never reach another.
	 */
	private static DefaultTableModel base()
	{
		return new DefaultTableModel(new Object[][] {
			{ "beta", new Integer(2), "b", status(5) },
			{ "alpha", new Integer(10), "", status(1) },
			{ "delta", null, "a", status(9) },
			{ "gamma", new Integer(2), "c", status(3) } },
			new Object[] { "Name", "Size", "Note", "Status" });
	}

	/**
	 * Entry r is the base row shown at view row r; for example, [1, 0, 2, 3] means alpha (base 1)
	 * is shown first.
	 */
	private static int[] viewToBase(MxTableSortingModel sorter)
	{
		int[] rows = new int[sorter.getRowCount()];
		for (int r = 0; r < rows.length; r++)
		{
			rows[r] = sorter.mapToBaseRow(r);
		}
		return rows;
	}

	@Test
	public void sortingByColumnsAndSelection()
	{
		MxDefaultTableSortingModel sorter = new MxDefaultTableSortingModel();
		sorter.setLocale(Locale.ENGLISH);
		sorter.setTableModel(base());
		assertEquals(MxTableSortingModel.ID_NONE, sorter.getTableSortCol());
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, viewToBase(sorter));

		// Sorting Name ascending gives alpha (1), beta (0), delta (2), gamma (3), and beta's base
		// row 0 is view row 1.
		sorter.sortTable(0, true);
		assertArrayEquals(new int[] { 1, 0, 2, 3 }, viewToBase(sorter));
		assertEquals("alpha", sorter.getValueAt(0, 0));
		assertEquals(1, sorter.mapFromBaseRow(0));
		assertEquals(0, sorter.getTableSortCol());
		assertTrue(sorter.getTableSortUp());

		// natives compare natively, equal rows keep their order; null last up, first down
		sorter.sortTable(1, true);
		// Sizes 2, 10, null, 2 ascending give 2 (0), 2 (3), 10 (1), null (2); base rows 0 and 3
		// keep their base order.
		assertArrayEquals(new int[] { 0, 3, 1, 2 }, viewToBase(sorter));
		sorter.sortTable(1, false);
		// Descending puts null (2) first, then 10 (1), then the equal 2s still as 0 then 3.
		assertArrayEquals(new int[] { 2, 1, 0, 3 }, viewToBase(sorter));
		assertFalse(sorter.getTableSortUp());
		// Each column remembers its own direction: Size is now down, while Name stays up.
		assertFalse(sorter.getColumnSortUp(1));
		assertTrue(sorter.getColumnSortUp(0));
		sorter.flipSortOrder(1);
		assertTrue(sorter.getColumnSortUp(1));

		// empty cells sort last both ways
		sorter.sortTable(2, true);
		// Notes b, "", a, c ascending give a (2), b (0), c (3), then the empty cell (1) last;
		// descending gives c, b, a, then the empty cell last again.
		assertArrayEquals(new int[] { 2, 0, 3, 1 }, viewToBase(sorter));
		sorter.sortTable(2, false);
		assertArrayEquals(new int[] { 3, 0, 2, 1 }, viewToBase(sorter));

		// MxTags by their sort-key
		sorter.sortTable(3, true);
		// Sort keys 5, 1, 9, 3 ascending give base rows 1 (key 1), 3 (key 3), 0 (key 5), 2 (key
		// 9).
		assertArrayEquals(new int[] { 1, 3, 0, 2 }, viewToBase(sorter));

		// by selection: selected rows first when up
		MxDefaultTableSelectionModel selection = new MxDefaultTableSelectionModel();
		selection.setTableModel(sorter);
		// setSelectedIndex takes base rows, so base rows 2 and 3 are selected.
		selection.setSelectedIndex(2, true);
		selection.setSelectedIndex(3, true);
		sorter.setTableSelectionModel(selection);
		assertTrue(sorter.getColumnSortUp(MxTableSortingModel.ID_SELECTOR));
		sorter.sortTable(MxTableSortingModel.ID_SELECTOR, true);
		// Ascending by selection puts selected rows 2 and 3 first, each group in base order and
		// not in the earlier status order.
		assertArrayEquals(new int[] { 2, 3, 0, 1 }, viewToBase(sorter));
		sorter.sortTable(MxTableSortingModel.ID_SELECTOR, false);
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, viewToBase(sorter));
		// Selecting base row 0 does not reorder the view by itself; sortTableAgain repeats the
		// last sort (selector, down), which puts unselected row 1 first.
		selection.setSelectedIndex(0, true);
		sorter.sortTableAgain();
		assertArrayEquals(new int[] { 1, 0, 2, 3 }, viewToBase(sorter));
	}

	@Test
	public void columnsAndRenderers()
	{
		MxDefaultTableSortingModel sorter = new MxDefaultTableSortingModel();
		sorter.setTableModel(base());
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, sorter.getColumnOrder());
		// View column 0 now shows base column 2 (Note), and base column 0 (Name) is shown at view
		// column 1.
		sorter.setColumnOrder(new int[] { 2, 0, 1, 3 });
		assertEquals("Note", sorter.getColumnName(0));
		assertEquals("b", sorter.getValueAt(0, 0));
		assertEquals(1, sorter.mapFromBaseColumn(0));
		assertEquals(2, sorter.mapToBaseColumn(0));

		// The argument is a base column: Name is removed from the order, leaving [2, 1, 3], and it
		// maps to -1 from the base.
		sorter.setHiddenColumn(0);
		assertEquals(3, sorter.getColumnCount());
		assertArrayEquals(new int[] { 2, 1, 3 }, sorter.getColumnOrder());
		assertEquals(-1, sorter.mapFromBaseColumn(0));
		// View column 1 is now Size, so the order matches the earlier ascending Size sort.
		sorter.sortTable(1, true);
		assertArrayEquals(new int[] { 0, 3, 1, 2 }, viewToBase(sorter));

		MxHtmlTest renderer = new MxHtmlTest();
		MxHtmlTest header = new MxHtmlTest();
		sorter.setColumnRenderer(0, renderer);
		sorter.setColumnHeaderRenderer(0, header);
		sorter.setGridRenderer(renderer);
		// The boolean chooses between the cell renderer (true) and the header renderer (false) of
		// the view column.
		assertSame(renderer, sorter.getColumnRenderer(true, 0));
		assertSame(header, sorter.getColumnRenderer(false, 0));
		assertSame(header, sorter.getColumnHeaderRenderer(0));
		assertNull(sorter.getColumnRenderer(true, 1));
		// Resetting clears every per-column renderer, but keeps the grid renderer.
		sorter.resetColumnRenderers();
		assertNull(sorter.getColumnRenderer(true, 0));
		assertNull(sorter.getColumnHeaderRenderer(0));
		assertSame(renderer, sorter.getGridRenderer());
	}

	@Test
	public void sortFollowsHiddenAndMovedColumns() throws IOException
	{
		DefaultTableModel model = base();
		MxTableController controller = new MxTableController();
		MxTableView2 view = new MxTableView2();
		view.setUrlHandler("/p");
		controller.setTableView(view);
		controller.setTableModelWithSorting(model);
		// The sorter the controller built is read back from the view, so the hiding below also
		// reaches the HTML the view writes.
		MxTableSortingModel sorter = (MxTableSortingModel) view.getTableModel();
		sorter.sortTable(1, false);
		sorter.setHiddenColumn(0);
		// Hiding Name shifts Size from view column 1 to 0, and the sort column follows it.
		assertEquals(0, sorter.getTableSortCol());
		// Changing a base value re-sorts: sizes 2, 10, null, 20 descending give null (2), 20 (3),
		// 10 (1), 2 (0).
		model.setValueAt(new Integer(20), 3, 1);
		assertArrayEquals(new int[] { 2, 3, 1, 0 }, viewToBase(sorter));
		StringWriter sw = new StringWriter();
		view.dumpWholeTable(sw);
		assertTrue(sw.toString().contains("class='sortedDescending'>Size</th>"));

		// Size moves to view column 2, and hiding it ends the sort, restoring base order.
		sorter.setColumnOrder(new int[] { 3, 2, 1 });
		assertEquals(2, sorter.getTableSortCol());
		sorter.setHiddenColumn(1);
		assertEquals(MxTableSortingModel.ID_NONE, sorter.getTableSortCol());
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, viewToBase(sorter));
	}

	@Test
	public void baseModelEventsArePassedOn()
	{
		DefaultTableModel model = base();
		MxDefaultTableSortingModel sorter = new MxDefaultTableSortingModel();
		sorter.setTableModel(model);
		sorter.addTableModelListener(this);

		// The sorter sends the insert on with itself as source; unsorted, base row 4 is view row
		// 4.
		model.addRow(new Object[] { "eta", new Integer(1), "e", status(0) });
		TableModelEvent e = (TableModelEvent) m_tableEvents.get(0);
		assertSame(sorter, e.getSource());
		assertEquals(TableModelEvent.INSERT, e.getType());
		assertEquals(4, e.getFirstRow());
		assertEquals(4, e.getLastRow());
		assertEquals(5, sorter.getRowCount());
		assertEquals("eta", sorter.getValueAt(4, 0));

		sorter.sortTable(0, true);
		m_tableEvents.clear();
		// After a sort, a value change is sent on with lastRow Integer.MAX_VALUE, and "aaa" moves
		// to view row 0.
		model.setValueAt("aaa", 4, 0);
		e = (TableModelEvent) m_tableEvents.get(0);
		assertEquals(Integer.MAX_VALUE, e.getLastRow());
		assertEquals("aaa", sorter.getValueAt(0, 0));

		m_tableEvents.clear();
		// a structure change is passed on as a change of the whole table
		model.addColumn("More");
		e = (TableModelEvent) m_tableEvents.get(0);
		assertTrue(MxHtmlUtil.isWholeTableInvalid(e));
		// Five columns remain visible after the structure change.
		assertEquals(5, sorter.getColumnCount());
		// fewer columns: a sort on a column that is gone ends
		sorter.sortTable(3, true);
		model.setColumnCount(2);
		assertEquals(MxTableSortingModel.ID_NONE, sorter.getTableSortCol());
		assertEquals(2, sorter.getColumnCount());

		// a new base model: the old one is no longer listened to
		sorter.setTableModel(new DefaultTableModel(1, 1));
		m_tableEvents.clear();
		model.setValueAt("zzz", 0, 0);
		assertTrue(m_tableEvents.isEmpty());
		assertEquals(MxTableSortingModel.ID_NONE, sorter.getTableSortCol());
	}

	@Test
	public void selectionOfViewAndBaseRows()
	{
		MxDefaultTableSortingModel sorter = new MxDefaultTableSortingModel();
		sorter.setTableModel(base());
		sorter.sortTable(0, true); // view to base: 1, 0, 2, 3
		MxDefaultTableSelectionModel selection = new MxDefaultTableSelectionModel();
		selection.setTableModel(sorter);
		selection.addSelectionModelListener(this);
		assertEquals(MxTableSelectionModel.MULTIPLE_INTERVAL_SELECTION, selection.getSelectionMode());

		// The Shim call takes view rows: view row 0 is base row 1, and the event reports base
		// index 1.
		selection.setSelectedIndexShim(0, true);
		assertTrue(selection.isSelectedIndex(1));
		assertTrue(selection.isSelectedIndexShim(0));
		assertFalse(selection.isSelectedIndexShim(1));
		ListSelectionEvent e = (ListSelectionEvent) m_selectionEvents.get(0);
		assertSame(selection, e.getSource());
		assertEquals(1, e.getFirstIndex());
		assertEquals(1, e.getLastIndex());
		assertFalse(e.getValueIsAdjusting());

		// The ends may come in either order: view rows 1 to 2 are base rows 0 and 2, which join
		// base row 1, and the event spans base rows 0 to 2.
		selection.setSelectedRange(2, 1, true);
		assertArrayEquals(new int[] { 0, 1, 2 }, selection.getSelectedIndices());
		assertArrayEquals(new int[] { 0, 1, 2 }, selection.getSelectedIndicesShim());
		e = (ListSelectionEvent) m_selectionEvents.get(1);
		assertEquals(0, e.getFirstIndex());
		assertEquals(2, e.getLastIndex());

		// no change, no event
		selection.setSelectedIndex(2, true);
		assertEquals(2, m_selectionEvents.size());

		// Removing base row 1 leaves base rows 0 and 2, which are shown at view rows 1 and 2.
		selection.setSelectedIndex(1, false);
		assertArrayEquals(new int[] { 0, 2 }, selection.getSelectedIndices());
		assertArrayEquals(new int[] { 1, 2 }, selection.getSelectedIndicesShim());

		selection.setAllIndicesSelected(true);
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, selection.getSelectedIndices());
		selection.setAllIndicesSelected(false);
		assertArrayEquals(new int[0], selection.getSelectedIndices());

		selection.removeSelectionModelListener(this);
		selection.setSelectedIndex(0, true);
		// Five events were recorded before removal: two earlier ones, the deselection, and the two
		// select-all calls; the last selection adds none.
		assertEquals(5, m_selectionEvents.size());
	}

	@Test
	public void singleAndNoSelectionModes()
	{
		MxDefaultTableSelectionModel selection = new MxDefaultTableSelectionModel();
		// The selection works over the base model directly, so view and base rows are the same.
		selection.setTableModel(base());
		selection.addSelectionModelListener(this);
		selection.setSelectedIndex(0, true);
		selection.setSelectedIndex(1, true);
		selection.setSelectionMode(MxTableSelectionModel.SINGLE_SELECTION);
		selection.setSelectedIndex(3, true);
		assertArrayEquals(new int[] { 3 }, selection.getSelectedIndices());
		// The third event recorded runs from 0 to 3, covering rows 0 and 1, which were dropped,
		// and row 3, which was selected.
		ListSelectionEvent e = (ListSelectionEvent) m_selectionEvents.get(2);
		assertEquals(0, e.getFirstIndex());
		assertEquals(3, e.getLastIndex());

		// In NO_SELECTION mode nothing reads as selected, and a select call fires no event, so the
		// count stays at 3.
		selection.setSelectionMode(MxTableSelectionModel.NO_SELECTION);
		assertFalse(selection.isSelectedIndex(3));
		assertArrayEquals(new int[0], selection.getSelectedIndicesShim());
		selection.setSelectedIndex(2, true);
		assertEquals(3, m_selectionEvents.size());
	}
}
