/*
 * Defines selection state over a Swing TableModel. It has a mode, per-index and range setters, a
 * select-all setter and ListSelectionListener registration. Shim and plain variants exist for
 * reading and setting single indices and for listing selected ones.
 */
package com.hp.mx.html.table;

import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public interface MxTableSelectionModel
{
	/**
	 * SINGLE_SELECTION and MULTIPLE_INTERVAL_SELECTION use the same values as the matching
	 * javax.swing.ListSelectionModel constants. NO_SELECTION is a separate value outside that
	 * pair.
	 */
	public static final int NO_SELECTION = 101010;
	public static final int SINGLE_SELECTION = 0;
	public static final int MULTIPLE_INTERVAL_SELECTION = 2;

	public void setTableModel(TableModel model);
	public int getSelectionMode();
    public void setSelectionMode(int selectionMode);
	public boolean isSelectedIndexShim(int row);

	public boolean isSelectedIndex(int index);
    public int[] getSelectedIndicesShim();

    public int[] getSelectedIndices();
	public void setSelectedIndexShim(int row, boolean bSelected);
	public void setSelectedIndex(int index, boolean bSelected);
	public void setAllIndicesSelected(boolean bSelected);
	public void setSelectedRange(int start, int end, boolean bSelected);
    public void addSelectionModelListener(ListSelectionListener listener);
    public void removeSelectionModelListener(ListSelectionListener listener);

}
