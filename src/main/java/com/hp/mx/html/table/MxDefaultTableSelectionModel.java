package com.hp.mx.html.table;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Table selection model: keeps the selected rows of the base model.
 * The ...Shim methods take and give view rows, mapped through the
 * sorting model when the table model is one. The selected rows follow the
 * inserts and deletes of the base model.
 */
public class MxDefaultTableSelectionModel implements MxTableSelectionModel, TableModelListener, Serializable
{
	protected TableModel m_tableModel = null;
	protected TableModel m_baseModel = null;
	protected int m_nSelectionMode = MULTIPLE_INTERVAL_SELECTION;
	protected Set m_selected = new TreeSet();
	protected List m_listeners = new Vector();

	/**
	 * Sets the table model, and listens to its base model (the model itself
	 * when it is not a sorting model) instead of the one before.
	 */
	public void setTableModel(TableModel model)
	{
		if (m_baseModel != null)
		{
			m_baseModel.removeTableModelListener(this);
		}
		m_tableModel = model;
		m_baseModel = (model instanceof MxTableSortingModel) ? ((MxTableSortingModel) model).getTableModel() : model;
		if (m_baseModel != null)
		{
			m_baseModel.addTableModelListener(this);
		}
	}

	/**
	 * Base rows inserted from first to last move the selected rows at or after first
	 * down; base rows deleted leave the selection, and the selected rows after them move up.
	 */
	public void tableChanged(TableModelEvent e)
	{
		int nFirst = e.getFirstRow();
		int nLast = e.getLastRow();
		int nCount = nLast - nFirst + 1;
		boolean bInsert = (e.getType() == TableModelEvent.INSERT);
		if (!bInsert && e.getType() != TableModelEvent.DELETE)
		{
			return;
		}
		Set selected = new TreeSet();
		for (Iterator it = m_selected.iterator(); it.hasNext();)
		{
			int row = ((Integer) it.next()).intValue();
			if (row < nFirst)
			{
				selected.add(new Integer(row));
			}
			else if (bInsert)
			{
				selected.add(new Integer(row + nCount));
			}
			else if (row > nLast)
			{
				selected.add(new Integer(row - nCount));
			}
		}
		m_selected = selected;
	}

	public int getSelectionMode()
	{
		return m_nSelectionMode;
	}

	public void setSelectionMode(int selectionMode)
	{
		m_nSelectionMode = selectionMode;
	}

	protected int toBaseRow(int row)
	{
		if (m_tableModel instanceof MxTableSortingModel)
		{
			return ((MxTableSortingModel) m_tableModel).mapToBaseRow(row);
		}
		return row;
	}

	protected int fromBaseRow(int row)
	{
		if (m_tableModel instanceof MxTableSortingModel)
		{
			return ((MxTableSortingModel) m_tableModel).mapFromBaseRow(row);
		}
		return row;
	}

	public boolean isSelectedIndex(int index)
	{
		return (m_nSelectionMode != NO_SELECTION) && m_selected.contains(new Integer(index));
	}

	public boolean isSelectedIndexShim(int row)
	{
		return isSelectedIndex(toBaseRow(row));
	}

	public int[] getSelectedIndices()
	{
		if (m_nSelectionMode == NO_SELECTION)
		{
			return new int[0];
		}
		int[] rows = new int[m_selected.size()];
		int i = 0;
		for (Iterator it = m_selected.iterator(); it.hasNext();)
		{
			rows[i++] = ((Integer) it.next()).intValue();
		}
		return rows;
	}

	public int[] getSelectedIndicesShim()
	{
		int[] rows = getSelectedIndices();
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = fromBaseRow(rows[i]);
		}
		Arrays.sort(rows);
		return rows;
	}

	public void setSelectedIndex(int index, boolean bSelected)
	{
		changeSelection(new int[] { index }, bSelected);
	}

	public void setSelectedIndexShim(int row, boolean bSelected)
	{
		setSelectedIndex(toBaseRow(row), bSelected);
	}

	/**
	 * Selects or deselects the view rows from start to end, inclusive.
	 */
	public void setSelectedRange(int start, int end, boolean bSelected)
	{
		int rFirst = Math.min(start, end);
		int[] rows = new int[Math.abs(end - start) + 1];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = toBaseRow(rFirst + i);
		}
		changeSelection(rows, bSelected);
	}

	public void setAllIndicesSelected(boolean bSelected)
	{
		int[] rows = new int[(m_tableModel == null) ? 0 : m_tableModel.getRowCount()];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = i;
		}
		changeSelection(rows, bSelected);
	}

	/**
	 * Changes the state of base rows; in single selection, selecting a row clears the
	 * others. Fires one event over the changed rows, if any.
	 */
	protected void changeSelection(int[] rows, boolean bSelected)
	{
		if (m_nSelectionMode == NO_SELECTION || rows.length == 0)
		{
			return;
		}
		TreeSet changed = new TreeSet();
		if (bSelected && m_nSelectionMode == SINGLE_SELECTION)
		{
			Integer keep = new Integer(rows[rows.length - 1]);
			for (Iterator it = m_selected.iterator(); it.hasNext();)
			{
				Object row = it.next();
				if (!row.equals(keep))
				{
					it.remove();
					changed.add(row);
				}
			}
			rows = new int[] { keep.intValue() };
		}
		for (int i = 0; i < rows.length; i++)
		{
			Integer row = new Integer(rows[i]);
			if (bSelected ? m_selected.add(row) : m_selected.remove(row))
			{
				changed.add(row);
			}
		}
		if (!changed.isEmpty())
		{
			ListSelectionEvent e = new ListSelectionEvent(this, ((Integer) changed.first()).intValue(), ((Integer) changed.last()).intValue(), false);
			for (int i = 0; i < m_listeners.size(); i++)
			{
				((ListSelectionListener) m_listeners.get(i)).valueChanged(e);
			}
		}
	}

	public void addSelectionModelListener(ListSelectionListener listener)
	{
		m_listeners.add(listener);
	}

	public void removeSelectionModelListener(ListSelectionListener listener)
	{
		m_listeners.remove(listener);
	}
}
