/*
 * Defines a TableModel that presents a sorted, reordered view of a base model. It holds the sort
 * column and direction and maps rows and columns between view and base indices in both directions.
 * It also manages column order, hidden columns, the linked selection model and per-column
 * renderers.
 */
package com.hp.mx.html.table;

import java.util.Locale;

import javax.swing.table.TableModel;

public interface MxTableSortingModel extends TableModel
{
	/**
	 * These ids stand in for column numbers where no data column applies. The sorting feature
	 * compares getTableSortCol against ID_NONE for "nothing sorted" and uses ID_SELECTOR for the
	 * selector column.
	 */
	public static final int ID_SELECTOR = 91787367;
	public static final int ID_NONE = 91787368;
	public static final int ID_MULTIPLE = 91787369;

	public void setTableModel(TableModel model);

	public TableModel getTableModel();

	public void sortTable(int column, boolean descending);

	public int getTableSortCol();

	public boolean getTableSortUp();

	public void flipSortOrder(int column);

	public boolean getColumnSortUp(int column);

	public void sortTableAgain();

	/**
	 * mapToBaseRow and mapFromBaseRow convert between sorted-view row indices and base-model row
	 * indices.
	 */
	public int mapToBaseRow(int iRowSorted);

	public int mapFromBaseRow(int iRowBase);

	/**
	 * The column mapping pair does the same for column indices.
	 */
	public int mapToBaseColumn(int iColumnSorted);

	public int mapFromBaseColumn(int iColumnBase);

	public void setTableSelectionModel(MxTableSelectionModel selectionModel);

	public Locale getLocale();

	public void setLocale(Locale locale);

	public int[] getColumnOrder();

	public void setColumnOrder(int[] colViewToBase);

	public void setHiddenColumn(int colBase);

	public MxTableCellRenderer getColumnHeaderRenderer(int colView);

	public MxTableCellRenderer getColumnRenderer(
		  boolean whichRowHeaderVsBody,
		  int colView);

	public MxTableCellRenderer getGridRenderer();

	public void setColumnHeaderRenderer(int colView, MxTableCellRenderer renderer);

	public void setColumnRenderer(int colView, MxTableCellRenderer renderer);

	public void setGridRenderer(MxTableCellRenderer renderer);

	public void resetColumnRenderers();
}
