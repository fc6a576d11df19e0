package com.hp.mx.html.table;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table sorting model: wraps a base table model and shows its rows in sorted order
 * and its columns in view order.
 */
public class MxDefaultTableSortingModel extends AbstractTableModel implements MxTableSortingModel, TableModelListener, Serializable
{
	/**
	 * Null until setTableModel; the TableModel methods below read it without a null check, except
	 * getRowCount.
	 */
	protected TableModel m_tableModel = null;
	protected MxTableSelectionModel m_selectionModel = null;
	protected Locale m_locale = Locale.getDefault();

	/** View row to base row, and back */
	protected int[] m_rowViewToBase = new int[0];
	/**
	 * Inverse of m_rowViewToBase. After sortRows both have one entry per base row.
	 */
	protected int[] m_rowBaseToView = new int[0];

	/** View column to base column */
	protected int[] m_colViewToBase = new int[0];
	/**
	 * Base column indexes, boxed as Integer. They stay hidden across resetColumnOrder, so a
	 * structure change does not show them again.
	 */
	protected Set m_hiddenColumns = new HashSet();

	/**
	 * A view column index, or ID_NONE or ID_SELECTOR. setViewColumns moves it when the columns
	 * change.
	 */
	protected int m_iSortCol = ID_NONE;
	protected boolean m_bSortUp = true;
	/**
	 * Preferred direction per view column, keyed by Integer. A missing key reads as ascending.
	 */
	protected Map m_columnSortUp = new HashMap();

	/**
	 * Both renderer maps are keyed by view column index.
	 */
	protected Map m_columnRenderers = new HashMap();
	protected Map m_columnHeaderRenderers = new HashMap();
	protected MxTableCellRenderer m_gridRenderer = null;

	//
	// The wrapped model
	//

	public void setTableModel(TableModel model)
	{
		if (m_tableModel != null)
		{
			// Detached first, so events from the old model no longer re-sort this one.
			m_tableModel.removeTableModelListener(this);
		}
		m_tableModel = model;
		m_tableModel.addTableModelListener(this);
		// Cleared before resetColumnOrder, because the old sort column belongs to the old model
		// and setViewColumns would otherwise carry it over.
		m_iSortCol = ID_NONE;
		resetColumnOrder();
		// Runs after the column order is rebuilt; sorting is cleared, so this gives the identity
		// map for the new row count.
		sortRows();
		fireTableDataChanged();
	}

	public TableModel getTableModel()
	{
		return m_tableModel;
	}

	public void setTableSelectionModel(MxTableSelectionModel selectionModel)
	{
		m_selectionModel = selectionModel;
	}

	public Locale getLocale()
	{
		return m_locale;
	}

	public void setLocale(Locale locale)
	{
		m_locale = locale;
	}

	//
	// TableModel, in view order
	//

	public int getRowCount()
	{
		// Rows are only reordered, never filtered, so the count is the base count.
		return (m_tableModel == null) ? 0 : m_tableModel.getRowCount();
	}

	public int getColumnCount()
	{
		// The view count, which is smaller than the base count when columns are hidden.
		return m_colViewToBase.length;
	}

	public String getColumnName(int c)
	{
		return m_tableModel.getColumnName(mapToBaseColumn(c));
	}

	public Object getValueAt(int r, int c)
	{
		return m_tableModel.getValueAt(mapToBaseRow(r), mapToBaseColumn(c));
	}

	//
	// Sorting
	//

	/**
	 * Sorts by a view column, or by selection (ID_SELECTOR); bSortUp true is ascending.
	 */
	public void sortTable(int column, boolean bSortUp)
	{
		m_iSortCol = column;
		m_bSortUp = bSortUp;
		// Recorded per column so that getColumnSortUp and flipSortOrder see the last direction
		// used.
		m_columnSortUp.put(new Integer(column), Boolean.valueOf(bSortUp));
		sortTableAgain();
	}

	public int getTableSortCol()
	{
		return m_iSortCol;
	}

	public boolean getTableSortUp()
	{
		return m_bSortUp;
	}

	public void flipSortOrder(int column)
	{
		// Only records the preference. It neither re-sorts nor changes m_bSortUp.
		m_columnSortUp.put(new Integer(column), Boolean.valueOf(!getColumnSortUp(column)));
	}

	public boolean getColumnSortUp(int column)
	{
		Boolean b = (Boolean) m_columnSortUp.get(new Integer(column));
		return (b == null) || b.booleanValue();
	}

	public void sortTableAgain()
	{
		sortRows();
		fireTableDataChanged();
	}

	/**
	 * Rebuilds the row map for the current sort; equal rows keep their base order.
	 */
	protected void sortRows()
	{
		int n = getRowCount();
		// Boxed so that Arrays.sort takes a Comparator. The object sort is stable, which keeps
		// equal rows in base order.
		Integer[] rows = new Integer[n];
		for (int r = 0; r < n; r++)
		{
			rows[r] = new Integer(r);
		}
		// With ID_NONE the identity order is kept.
		if (m_iSortCol != ID_NONE)
		{
			Arrays.sort(rows, new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					int i = compareRows(((Integer) o1).intValue(), ((Integer) o2).intValue());
					// Descending negates every result, so ties still compare as 0 and stay in base
					// order.
					return m_bSortUp ? i : -i;
				}
			});
		}
		m_rowViewToBase = new int[n];
		m_rowBaseToView = new int[n];
		for (int r = 0; r < n; r++)
		{
			m_rowViewToBase[r] = rows[r].intValue();
			// For example, view-to-base [2,0,1] gives base-to-view [1,2,0].
			m_rowBaseToView[rows[r].intValue()] = r;
		}
	}

	/**
	 * Compares two base rows in ascending order of the sort column;
	 * by selection, selected rows come first.
	 */
	protected int compareRows(int r1, int r2)
	{
		if (m_iSortCol == ID_SELECTOR)
		{
			// Without a selection model no row counts as selected, so every pair ties.
			boolean b1 = (m_selectionModel != null) && m_selectionModel.isSelectedIndex(r1);
			boolean b2 = (m_selectionModel != null) && m_selectionModel.isSelectedIndex(r2);
			return (b1 == b2) ? 0 : (b1 ? -1 : 1);
		}
		// m_iSortCol is a view column, so it is mapped before the base model is read.
		int c = mapToBaseColumn(m_iSortCol);
		return MxTableUtil.compareAnyObjects(getLocale(), m_tableModel.getValueAt(r1, c), m_tableModel.getValueAt(r2, c), m_bSortUp);
	}

	//
	// Row and column mapping
	//

	public int mapToBaseRow(int iRowSorted)
	{
		// Indexes out of range pass through unchanged; for example -1 stays -1.
		return (iRowSorted >= 0 && iRowSorted < m_rowViewToBase.length) ? m_rowViewToBase[iRowSorted] : iRowSorted;
	}

	public int mapFromBaseRow(int iRowBase)
	{
		return (iRowBase >= 0 && iRowBase < m_rowBaseToView.length) ? m_rowBaseToView[iRowBase] : iRowBase;
	}

	public int mapToBaseColumn(int iColumnSorted)
	{
		// No range check: an index outside the view throws ArrayIndexOutOfBoundsException.
		return m_colViewToBase[iColumnSorted];
	}

	/**
	 * @return the view column of a base column, or -1 for a hidden column
	 */
	public int mapFromBaseColumn(int iColumnBase)
	{
		for (int c = 0; c < m_colViewToBase.length; c++)
		{
			if (m_colViewToBase[c] == iColumnBase)
			{
				return c;
			}
		}
		return -1;
	}

	public int[] getColumnOrder()
	{
		// A copy, so changing the returned array leaves the view unchanged.
		return m_colViewToBase.clone();
	}

	public void setColumnOrder(int[] colViewToBase)
	{
		// Cloned so that later changes to the caller's array do not alter the view.
		setViewColumns(colViewToBase.clone());
	}

	public void setHiddenColumn(int colBase)
	{
		// Recorded even when the column is not shown, so resetColumnOrder leaves it out too.
		m_hiddenColumns.add(new Integer(colBase));
		int iView = mapFromBaseColumn(colBase);
		if (iView >= 0)
		{
			// For example, view [0,1,2,3] with base column 2 hidden becomes [0,1,3].
			int[] cols = new int[m_colViewToBase.length - 1];
			System.arraycopy(m_colViewToBase, 0, cols, 0, iView);
			System.arraycopy(m_colViewToBase, iView + 1, cols, iView, cols.length - iView);
			setViewColumns(cols);
		}
	}

	/**
	 * Sets the view columns; the sort stays on the same base column, at its new view
	 * column, and when that column is no longer shown the table is no longer sorted.
	 */
	protected void setViewColumns(int[] cols)
	{
		boolean bByColumn = (m_iSortCol != ID_NONE) && (m_iSortCol != ID_SELECTOR);
		// Read through the old map, before m_colViewToBase is replaced.
		int iSortBase = bByColumn ? mapToBaseColumn(m_iSortCol) : -1;
		m_colViewToBase = cols;
		if (bByColumn)
		{
			m_iSortCol = mapFromBaseColumn(iSortBase);
			// The sort column is gone, so rows return to base order. No event is fired here.
			if (m_iSortCol < 0)
			{
				m_iSortCol = ID_NONE;
				sortRows();
			}
		}
	}

	/**
	 * All the base columns in order, less the hidden ones.
	 */
	protected void resetColumnOrder()
	{
		// A null model gives no columns.
		int n = (m_tableModel == null) ? 0 : m_tableModel.getColumnCount();
		int[] cols = new int[n];
		int iView = 0;
		for (int c = 0; c < n; c++)
		{
			if (!m_hiddenColumns.contains(new Integer(c)))
			{
				cols[iView++] = c;
			}
		}
		// Trimmed to the shown count; for example, 4 base columns with one hidden leave 3.
		setViewColumns(Arrays.copyOf(cols, iView));
	}

	//
	// Renderers, per view column
	//

	public MxTableCellRenderer getColumnHeaderRenderer(int colView)
	{
		// Null when no renderer was set for that view column.
		return (MxTableCellRenderer) m_columnHeaderRenderers.get(new Integer(colView));
	}

	/**
	 * @param whichRowHeaderVsBody true for the body cells, false for the column header
	 */
	public MxTableCellRenderer getColumnRenderer(boolean whichRowHeaderVsBody, int colView)
	{
		if (!whichRowHeaderVsBody)
		{
			return getColumnHeaderRenderer(colView);
		}
		return (MxTableCellRenderer) m_columnRenderers.get(new Integer(colView));
	}

	public MxTableCellRenderer getGridRenderer()
	{
		return m_gridRenderer;
	}

	public void setColumnHeaderRenderer(int colView, MxTableCellRenderer renderer)
	{
		m_columnHeaderRenderers.put(new Integer(colView), renderer);
	}

	public void setColumnRenderer(int colView, MxTableCellRenderer renderer)
	{
		m_columnRenderers.put(new Integer(colView), renderer);
	}

	public void setGridRenderer(MxTableCellRenderer renderer)
	{
		m_gridRenderer = renderer;
	}

	public void resetColumnRenderers()
	{
		// The grid renderer is kept.
		m_columnRenderers.clear();
		m_columnHeaderRenderers.clear();
	}

	//
	// Events of the base model
	//

	/**
	 * Unsorted, the event is passed on with this model as its source; sorted, the rows
	 * are sorted again and the whole table changes; a structure change rebuilds the columns
	 * and changes the whole table.
	 */
	public void tableChanged(TableModelEvent e)
	{
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
		{
			// A HEADER_ROW event means the structure changed, so the columns are rebuilt before
			// the rows.
			resetColumnOrder();
			sortRows();
			fireTableDataChanged();
		}
		else if (m_iSortCol == ID_NONE)
		{
			// Still rebuilt, because an insert or delete changes the row count.
			sortRows();
			int column = e.getColumn();
			if (column != TableModelEvent.ALL_COLUMNS)
			{
				// A hidden base column maps to -1. The rows pass unchanged, since unsorted view
				// rows equal base rows.
				column = mapFromBaseColumn(column);
			}
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), column, e.getType()));
		}
		else
		{
			// Any change may move rows, so the whole table is re-sorted and reported as changed.
			sortTableAgain();
		}
	}
}
