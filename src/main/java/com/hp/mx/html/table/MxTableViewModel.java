package com.hp.mx.html.table;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import javax.swing.table.TableModel;

/**
* view model of an HTML table.
*
*   rowset management:
*       DATA   matches to the rows of the underlying tableModel
*       VIEW   is usually equal to DATA, but in grid view several DATA rows
*              are shown in one VIEW row
*
*              Conversion functions are xlatRow & xlatRowCount
*
*   whenever confusion is possible, all methods take special parameters
*       layout as one of DATA or VIEW
*/
public interface MxTableViewModel
{
    ////////////////////////////////////////////////
    //PUBLIC CONSTANTS

    final static int ROW_HEADER = -1;
    /**
     * ROW_HEADER and COLUMN_NONE share the value -1, outside every valid index.
     */
    final static int COLUMN_NONE = -1;
    final static int DATA = 1;     //means layout of the underlying table model
    final static int VIEW = 2;     //means layout as displayed, e.g. in grid view

    ////////////////////////////////////////////////
    //PUBLIC PROPERTIES

    public Locale getLocale();

    public void setLocale(Locale locale);

    public TableModel getTableModel();

    public void setTableModel(TableModel tableModel);

    /**
     * null if the actual context can't handle sorting
     */
    public MxTableSortingModel getSortingModel();

    public MxTableSelectionModel getSelectionModel();

    public void setSelectionModel(MxTableSelectionModel selectionModel);

    public boolean isSelectionDisabled();

    public void setSelectionDisabled(boolean bSelectionDisabled);

    public MxTablePagingModel getPagingModel();

    public void setPagingModel(MxTablePagingModel pagingModel);    //might change multiplier

    public boolean isPagingPossible(); //tells whether paging component to be desplayed on top or not

    public boolean isPaging(); //uses isPagingPossible and threshold

    /**
    * @return a triplet [ firstRow,   //inclusive
    *                     afterLast,  //exclusive (LastRow+1)
    *                     lastRow ]   //inclusive
    * of the page which is paged by paging model (or all of the table if not paging).
    */
    public int[] getRowRange(int nVantage);

    /**
     * Never less than 1; an unpaged or empty table has one page.
     */
    public int getPageCount();

    ////////////////////////////////////////////////
    //HTML://////////////////////////////////////////

    public String getUrlBase();

    public void setUrlBase(String urlBase);

    public String getId();

    public void setId(String id);

    public String getWidth();

    public void setWidth(String width);

    public String getHeight();

    public void setHeight(String height);

    public String getOnSelectionChange();

    public void setOnSelectionChange(String sz);

    public boolean hasOnSelectionChange();

    public String getUrlHandler();

    public void setUrlHandler(String urlHandler);

    public boolean isAutoUpdating();

    public void setAutoUpdating(boolean b);

    public int getAutoUpdatePeriodMs();

    /**
     * Period in milliseconds.
     */
    public void setAutoUpdatePeriodMs(int p);

    public String getOnAutoUpdate();

    public void setOnAutoUpdate(String sz);

    public boolean hasOnAutoUpdate();

    //////////////////////////////////////////////////////////////////////////////////////

    public boolean isInactiveContent();

    public void setInactiveContent(boolean bInactiveContent);

    public boolean isInactiveSorting();

    public void setInactiveSorting(boolean bInactiveSorting);

    ///////////////////////////////////////////////////////////////////////////////////////

    /**
    * dumps the content needed in the page head.
    *
    * @param out the place to where to dump text content
    */
    public void dumpHeadContent(Writer out) throws IOException;

    /**
    * called to populate the onLoad attribute of <body> tag with methods to
    * be invoked once whole page has finished loading -- tables should provide
    * code needed to keep themselves correctly positioned or proportioned
    * after page load.
    */
    public void dumpOnLoadContent(Writer out) throws IOException;

    /**
     * dumps useful information about the table which is needed in order
     * for table to fully support sorting and some more, but is
     * not actually part of the table interface, i.e. the contents
     * of this call should not be visible to the interface user.
     */
    public void dumpTableHiddenPart(Writer out) throws IOException;

    /**
    * dumps the potentially scrollable portion of the table
    */
    public void dumpTableVisiblePart(Writer out) throws IOException;


    /**
     * dumps whole table
     */
    public void dumpWholeTable(Writer out) throws IOException;

    /**
     * dumps whole table again (i.e. same content as with dumpWholeTable), but
     * with HTML marked-up content instead of JavaScript generated. Required to
     * be suitable for getting copied into clipboard by javascript -- all text that
     * is not contained in a table cell is ignored!
     */
    public void dumpTableForCopying(Writer out) throws IOException;

    /**
    * dumps part of table -- used when paging
    * @param rows are the row nos (DATA) to be paged, applicable range is getRowCount(DATA)
    */
    public void dumpPartialTable(int[] rows, Writer out) throws IOException;

    /**
     * Like the other dump methods, expects a table model to be set.
     */
    public void dumpPagingInfo(Writer out) throws IOException;

    //////////////////////////////////////////////////////////////////////////////////

    //configuration

    //grid view: multiple rows from table model are merged into one view row

    public int getGridWidth();

    /**
     * Width -1 switches grid view off; a changed width resets the paging model's current page to
     * 0.
     */
    public void setGridWidth(int nWidth);

    public boolean isGridView();

    /**
     * nVantage names the layout r is given in: DATA rows are divided by the grid width, VIEW rows
     * multiplied to their first DATA row; unchanged outside grid view.
     */
    public int xlatRow(int nVantage, int r);

    public int getRowCount(int nVantage);

    /**
     * For VIEW in grid view the column count is the grid width.
     */
    public int getColumnCount(int nVantage);

    /**
     * For VIEW in grid view, r and c name a grid cell, and the value comes from the current sort
     * column or from none.
     */
    public Object getValueAt(int nVantage, int r, int c);

    public String getColumnName(int nVantage, int c);
}
