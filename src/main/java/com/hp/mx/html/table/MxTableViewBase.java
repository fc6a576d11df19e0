/*
 * Holds the configuration of an HTML table view and derives from it the row ranges, page counts,
 * URLs and cell values that concrete table renderers need. Grid view is the one extra layout: when
 * the grid width is not -1, consecutive DATA rows of the table model are folded into VIEW rows of
 * that many cells, and xlatRow, xlatRowCount and xlatRows convert between the two numberings.
 * setGridWidth and setPagingModel keep the paging model's multiplier in step with the grid width.
 * The dump methods here only check preconditions and write nothing. Concrete subclasses must
 * supply dumpHeadContent and dumpTableForCopying, which this abstract class leaves unimplemented.
 */
package com.hp.mx.html.table;

import com.hp.mx.html.core.MxHtmlUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
* implements two additional characteristics: grid view, and alternative content
*/
public abstract class MxTableViewBase implements MxTableViewModel, Serializable
{
    protected Locale                 m_locale = Locale.getDefault();
    protected TableModel             m_tableModel = null;
    protected MxTableSelectionModel  m_selectionModel = null;
    protected MxTablePagingModel     m_pagingModel = null;
    protected boolean                m_bSelectionDisabled = false;
    protected String                 m_szUrlBase = MxHtmlUtil.URL_BASE;
    /**
     * The default id is a fixed prefix plus MxHtmlUtil.getRandom(). setId replaces it, and the id
     * goes into every sort, update and paging URL built below.
     */
    protected String                 m_szIdTable = "ID_MXTABLE_" + MxHtmlUtil.getRandom();
    protected String                 m_szWidth = null;
    protected String                 m_szHeight = null;
    protected String                 m_szOnSelectionChange = "";
    protected String                 m_szUrlHandler = null;
    protected boolean                m_bAutoUpdating = false;
    protected int                    m_autoUpdatePeriodMs = 5000;
    protected String                 m_szOnAutoUpdate = "";
    /**
     * Set once at construction. Unlike m_szIdTable it has no setter.
     */
    protected final String           m_szIntId = MxHtmlUtil.getRandom();
    /**
     * Any other value is the number of cells per view row and also the paging multiplier. It must
     * be positive, because xlatRow divides by it.
     */
    protected int                    m_gridWidth = -1; //-1 means no grid view
    protected boolean                m_bInactiveContent = false;
    protected boolean                m_bInactiveSorting = false;

    public Locale getLocale()
    {
        return m_locale;
    }

    public synchronized void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    public TableModel getTableModel()
    {
        return m_tableModel;
    }

    public void setTableModel(TableModel tableModel)
    {
        m_tableModel = tableModel;
    }

    /**
     * Sorting exists only when the table model itself implements MxTableSortingModel. Otherwise
     * null is returned, and isSortable and isSortedBy report false.
     */
    public MxTableSortingModel getSortingModel()
    {
        MxTableSortingModel sorter = null;
        if ((getTableModel() != null) && (getTableModel() instanceof MxTableSortingModel))
        {
            sorter = (MxTableSortingModel) getTableModel();
        }
        return sorter;
    }

    public MxTableSelectionModel getSelectionModel()
    {
        return m_selectionModel;
    }

    public void setSelectionModel(MxTableSelectionModel selectionModel)
    {
        m_selectionModel = selectionModel;
    }

    public boolean isSelectionDisabled()
    {
        return m_bSelectionDisabled;
    }

    public void setSelectionDisabled(boolean bSelectionDisabled)
    {
        m_bSelectionDisabled = bSelectionDisabled;
    }

    public MxTablePagingModel getPagingModel()
    {
        return m_pagingModel;
    }

    public void setPagingModel(MxTablePagingModel pagingModel)
    {
        m_pagingModel = pagingModel;
        // The grid width is unchanged here, so setGridWidth only pushes the multiplier into the
        // new paging model and does not reset its current page.
        setGridWidth(getGridWidth()); //sync multiplier
    }

    public String getUrlBase()
    {
        return m_szUrlBase;
    }

    public void setUrlBase(String szUrlBase)
    {
        m_szUrlBase = szUrlBase;
    }

    public String getId()
    {
        return m_szIdTable;
    }

    public void setId(String szId)
    {
        m_szIdTable = szId;
    }

    public String getWidth()
    {
        return m_szWidth;
    }

    public void setWidth(String szWidth)
    {
        m_szWidth = szWidth;
    }

    public String getHeight()
    {
        return m_szHeight;
    }

    public void setHeight(String szHeight)
    {
        m_szHeight = szHeight;
    }

    public String getOnSelectionChange()
    {
        return m_szOnSelectionChange;
    }

    public void setOnSelectionChange(String sz)
    {
        m_szOnSelectionChange = sz;
    }

    public boolean hasOnSelectionChange()
    {
        // Both null and an empty string mean no handler is configured.
        return (getOnSelectionChange() != null) && (getOnSelectionChange().length() > 0);
    }

    public String getUrlHandler()
    {
        return m_szUrlHandler;
    }

    public void setUrlHandler(String sz)
    {
        m_szUrlHandler = sz;
    }

    public boolean isAutoUpdating()
    {
        return m_bAutoUpdating;
    }

    public void setAutoUpdating(boolean b)
    {
        m_bAutoUpdating = b;
    }

    public int getAutoUpdatePeriodMs()
    {
        return m_autoUpdatePeriodMs;
    }

    public void setAutoUpdatePeriodMs(int ms)
    {
        m_autoUpdatePeriodMs = ms;
    }

    public String getOnAutoUpdate()
    {
        return m_szOnAutoUpdate;
    }

    public void setOnAutoUpdate(String sz)
    {
        m_szOnAutoUpdate = sz;
    }

    public boolean hasOnAutoUpdate()
    {
        return (getOnAutoUpdate() != null) && (getOnAutoUpdate().length() > 0);
    }

    public boolean isInactiveContent()
    {
        return m_bInactiveContent;
    }

    public void setInactiveContent(boolean b)
    {
        m_bInactiveContent = b;
    }

    public boolean isInactiveSorting()
    {
        return m_bInactiveSorting;
    }

    public void setInactiveSorting(boolean b)
    {
        m_bInactiveSorting = b;
    }

    public boolean isSortable()
    {
        return getSortingModel() != null;
    }

    public boolean isSelectable()
    {
        boolean bResult = false;
        if (getSelectionModel() != null)
        {
            // Any mode other than NO_SELECTION, including single selection, makes the table
            // selectable.
            bResult = getSelectionModel().getSelectionMode() != MxTableSelectionModel.NO_SELECTION;
        }
        return bResult;
    }

    public boolean isMultiSelectable()
    {
        boolean bResult = false;
        if (getSelectionModel() != null)
        {
            // Only Swing's MULTIPLE_INTERVAL_SELECTION counts; SINGLE_INTERVAL_SELECTION yields
            // false.
            bResult = getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
        }
        return bResult;
    }

    public boolean isEmpty()
    {
        // A missing model counts as empty here, whereas getRowCount would dereference it.
        if (getTableModel() == null) return true;
        return getTableModel().getRowCount() == 0;
    }

    public boolean isPagingPossible()
    {
        return getPagingModel() != null;
    }

    public boolean isPaging()
    {
          boolean bResult = false;
          if (isPagingPossible())
          {
                 // Paging starts only once the data rows reach the threshold. With threshold 50, a
                 // 49-row table is shown whole even though a paging model is set.
                 bResult = getRowCount(DATA) >= getPagingModel().getThreshold();
          }
          return bResult;
    }

    /**
    * @return a triplet [ firstRow,   //inclusive
    *                     afterLast,  //exclusive (LastRow+1)
    *                     lastRow ]   //inclusive
    */
    public int[] getRowRange(int nVantage)
    {
        int rFrom = 0;    //inclusive
        int rTo = getRowCount(DATA); //exclusive

        if (isPaging())
        {
            // Page arithmetic is in DATA rows. For example, 45 rows, 20 per page and page 2 give
            // rFrom 40, and rTo 60 is clipped to 45 below.
            rFrom = getPagingModel().getCurrentPage() * getPagingModel().getItemsPerPage();
            if (rFrom < getRowCount(DATA))
            {
                rTo = rFrom + getPagingModel().getItemsPerPage();
                if (rTo > getRowCount(DATA))
                {
                    rTo = getRowCount(DATA);
                }
            }
            else
            {
                //invalid state
                rFrom = 0;
                rTo = 0;
            }
        }
        // An empty range still reports lastRow 0, the same as a one-row range, so callers must use
        // the first two entries to detect emptiness.
        if (nVantage == DATA) return new int[] { rFrom, rTo, Math.max(0, rTo-1)};
        else                  return new int[] { xlatRowCount(rFrom), xlatRowCount(rTo), xlatRow(DATA, Math.max(0, rTo-1))};
    }

    public int getPageCount()
    {
        // One page is reported when there is no paging model or items per page is 0, which also
        // avoids dividing by zero.
        int n = 1;
        if (isPagingPossible() && (getPagingModel().getItemsPerPage() != 0))
        {
            // This is a ceiling division: 45 rows at 20 per page gives 2, then 40 < 45 bumps it to
            // 3. An empty table gives 0. The threshold is not consulted, so this can exceed 1 even
            // while isPaging is false.
            n = getRowCount(DATA) / getPagingModel().getItemsPerPage();
            if ((n * getPagingModel().getItemsPerPage()) < getRowCount(DATA))
            {
                n++;
            }
        }
        return n;
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    protected static void println(Writer out, String sz) throws IOException
    {
         out.write(sz);
         // A bare "\n" is written whatever the platform's line separator.
         out.write("\n");
    }

    /**
    * called to populate the onLoad attribute of <body> tag with methods to
    * be invoked once whole page has finished loading -- tables should provide
    * code needed to keep themselves correctly positioned or proportioned
    * after page load.
    */
    public void dumpOnLoadContent(Writer out) throws IOException
    {
    }

    /**
     * dumps useful information about the table which is needed in order
     * for table to fully support selection and sorting and some more, but is
     * not actually part of the table interface, i.e. the contents
     * of this call should not be visible to the interface user.
     */
    public void dumpTableHiddenPart(Writer out) throws IOException
    {
        // Overrides that call this first fail before writing any output.
        if (getTableModel() == null) throw new IOException("MxTableView tableModel not set");
        // A selection model requires a URL handler to be set, even though no selection URL is
        // built here.
        if ((getSelectionModel() != null) && (getUrlHandler() == null)) throw new IOException("MxTableView urlHandler not set");
    }

    /**
    * dumps the potentially scrollable portion of the table
    */
    public void dumpTableVisiblePart(Writer out) throws IOException
    {
        if (getTableModel() == null) throw new IOException("MxTableView tableModel not set");
        if ((getSelectionModel() != null) && (getUrlHandler() == null)) throw new IOException("MxTableView urlHandler not set");
    }

    /**
     * dumps whole table
     */
    public void dumpWholeTable(Writer out) throws IOException
    {
        // The hidden part is always written before the visible part. Either dump's precondition
        // failure stops output before the table itself appears.
        dumpTableHiddenPart(out);
        dumpTableVisiblePart(out);
    }

    /**
    * dumps part of table -- used when paging
    */
    public void dumpPartialTable(int[] rows, Writer out) throws IOException
    {
        // Unlike the whole-table dumps, no URL handler is required here.
        if (getTableModel() == null) throw new IOException("MxTableView tableModel not set");
    }

    /**
    * dumps paging information of the table
    */
    public void dumpPagingInfo(Writer out) throws IOException
    {
        if (getTableModel() == null) throw new IOException("MxTableView tableModel not set");
    }

    /////////////////////////////////////////////////////////////////////////////////////

    protected boolean isRowSelected(int r)
    {
        boolean bResult = false;
        // The header row (ROW_HEADER, -1) is never treated as selected. Other indices are passed
        // to isSelectedIndexShim as they are.
        if ((r != MxTableViewModel.ROW_HEADER) && (getSelectionModel() != null))
        {
            bResult = getSelectionModel().isSelectedIndexShim(r);
        }
        return bResult;
    }

    protected boolean areAllRowsPreselected()
    {
          //return true only if all rows have been preselected
          int n = getRowCount(DATA);
          // With zero rows the loop is skipped, and this makes the result false rather than
          // vacuously true.
          boolean bResult = n > 0;
          for (int r=0; r<n; r++)
          {
                 if (!isRowSelected(r))
                 {
                        return false;
                 }
          }
          return bResult;
    }

    protected boolean areAllRowsPreselectedOutsideCurrentPage()
    {
          //return true only if all rows outside the current page have been preselected
          if (!isPaging()) return true;
          int[] range = getRowRange(DATA);
          int n = getRowCount(DATA);
          boolean bResult = n > 0;
          for (int r=0; r<n; r++)
          {
                 // Only rows outside [first, afterLast) are checked. With 45 rows and the range
                 // [20,40), rows 0 to 19 and 40 to 44 must all be selected.
                 if ((r < range[0]) || (r >= range[1]))
                 {
                     if (!isRowSelected(r))
                     {
                            return false;
                     }
                 }
          }
          return bResult;
    }

    protected boolean getPreselectionDefault()
    {
        if (!isPaging()) return true;
        // Rows default to preselected unless paging actually splits the table into more than one
        // page.
        return getPageCount() == 1;
    }

    protected boolean isSortedBy(int c)
    {
        boolean bSortedBy = false;
        if (isSortable())
        {
            bSortedBy = (c == getSortingModel().getTableSortCol());
        }
        return bSortedBy;
    }

    protected boolean getCurrentSortUp(int c)
    {
        //in case of multi column sort the current sort is up as
        //specified by first sort column, not the current column
        if (isSortedBy(c))
        {
            // For the sorted column the table-level direction is reported; every other column
            // reports its own default direction.
            return getSortingModel().getTableSortUp();
        }
        else
        {
            return getSortingModel().getColumnSortUp(c);
        }
    }

    protected boolean getShouldSortUp(int c)
    {
        //in case of multi column sort the ShouldSortUp is applied
        //to the first sort column
        if (isSortedBy(c))
        {
            // Clicking the sorted column reverses its direction, while other columns start at
            // their default.
            return !getSortingModel().getTableSortUp(); //!current
        }
        else
        {
            return getSortingModel().getColumnSortUp(c); //default for column
        }
    }

    public String getSortUrl(int c)
    {
        // The URL carries the direction for the next click as computed by getShouldSortUp, not the
        // current direction.
        String szParams = "MxTableSort=true" +
                          "&table=" + getId() +
                          "&" + MxTableController.URL_PARAM_SORT_COL + "=" + c +
                          "&" + MxTableController.URL_PARAM_SORT_UP + "=" + getShouldSortUp(c);
        return MxHtmlUtil.addUrlParam(getUrlHandler(), szParams);
    }

    protected String getUpdateUrl()
    {
        String szParams = "MxTableUpdate=true&table=" + getId();
        return MxHtmlUtil.addUrlParam(getUrlHandler(), szParams);
    }

    protected String getPagingUrl(String szCmd)
    {
        String szParams = MxTableController.URL_PARAM_PAGE + "=" + szCmd +
                          "&table=" + getId();
        return MxHtmlUtil.addUrlParam(getUrlHandler(), szParams);
    }

    protected String getPagingUrlForPage(int iPage)
    {
        String szUrl = getPagingUrl("true");
        // The page number is written 1-based, so iPage 0 produces "1".
        szUrl = MxHtmlUtil.addUrlParam(szUrl, MxTableController.URL_PARAM_PAGE_NUM + "=" + (iPage+1));
        // MxTableView2 instances load the page through MxFragmentLoad, and all others through
        // MxIframeLoad; both are page-side JavaScript functions.
        if (this instanceof MxTableView2)
        {
            return "javascript:MxFragmentLoad(\"" + szUrl + "\")";
        }
        else
        {
            return "javascript:MxIframeLoad(\"" + szUrl + "\")";
        }

    }

    /////////////////////////////////////////////////////////////////////
    // support for grid layout

    public int getGridWidth()
    {
        return m_gridWidth;
    }

    public void setGridWidth(int nWidth)
    {
        // The change is computed before the assignment so that the page reset below happens only
        // for a different width.
        boolean bChanged = (m_gridWidth != nWidth);
        m_gridWidth = nWidth;
        if (isPagingPossible())
        {
            if (isGridView())
            {
                // In grid view each paging step covers nWidth data rows per view row; otherwise
                // the multiplier is 1.
                m_pagingModel.setMultiplier(nWidth);
            }
            else
            {
                m_pagingModel.setMultiplier(1);
            }
            if (bChanged)
            {
                // A new width remaps data rows to view rows, so the old page number is discarded
                // and paging restarts at the first page.
                m_pagingModel.setCurrentPage(0);
            }
        }
    }

    public boolean isGridView()
    {
        return getGridWidth() != -1;
    }

    public int xlatRow(int nVantage, int r)
    {
        if (isGridView())
        {
            if (nVantage == DATA)
            {
                // DATA to VIEW uses integer division: with width 4, data row 9 is view row 2.
                r /= getGridWidth();
            }
            else if (nVantage == VIEW)
            {
                // VIEW to DATA gives the first data row of that view row: with width 4, view row 2
                // starts at data row 8.
                r *= getGridWidth();
            }
        }
        return r;
    }

    public int[] xlatRows(int[] rows)
    {
        // Without a grid, the same array instance is returned untranslated.
        if (!isGridView()) return rows;

        List list = new Vector();
        for (int i=0; i<rows.length; i++)
        {
            Integer R = new Integer(xlatRow(DATA, rows[i]));
            // Duplicates are dropped and first-seen order is kept. With width 3, {0,1,2,5,3}
            // becomes {0,1}.
            if (!list.contains(R))
            {
                list.add(R);
            }
        }

        int[] xrows = new int[list.size()];
        for (int i=0; i<list.size(); i++)
        {
            xrows[i] = ((Integer) list.get(i)).intValue();
        }

        return xrows;
    }

    public int xlatRowCount(int n)
    {
        // The n > 0 guard matters, because xlatRow(DATA,-1) truncates to 0 and would turn an empty
        // table into one view row.
        if (isGridView() && (n > 0))
        {
            // This is a ceiling division via the last row: 10 rows at width 4 gives
            // xlatRow(DATA,9)=2, plus 1, which is 3 view rows.
            n = xlatRow(DATA, n-1) + 1;
        }
        return n;
    }

    public int getRowCount(int nVantage)
    {
        // The table model must be set; there is no null check here, unlike isEmpty.
        int n = getTableModel().getRowCount();
        if (nVantage == VIEW)
        {
            n = xlatRowCount(n);
        }
        return n;
    }

    public int getColumnCount(int nVantage)
    {
        int n = getTableModel().getColumnCount();
        if ((nVantage == VIEW) && isGridView())
        {
            // In grid view the model's columns are not shown; each view column is one grid cell.
            n = getGridWidth();
        }
        return n;
    }

    /**
    * @param r is the row no (DATA), applicable range is getRowCount(DATA)
    * @param c is the col no (always DATA), applicable range is getColumnCount(DATA)
    */
    public Object getValueAt(int nVantage, int r, int c)
    {
        if ((nVantage == VIEW) && isGridView())
        {
            //grid view: map the view cell (r, c) to a data row; the value column is
            //the current sort column if no grid renderer is set, otherwise none

            if (r == MxTableViewModel.ROW_HEADER) return null;
            // With width 4, view cell (2,1) maps to data row 9.
            r = (r * getGridWidth()) + c;
            // With 10 data rows and width 4, view cell (2,3) maps to row 11, which is past the
            // end, so it yields null.
            if (r >= getRowCount(DATA)) return null; //non-existing cells are null
            c = MxTableViewModel.COLUMN_NONE;
            MxTableSortingModel sorter = getSortingModel();
            if ((sorter != null) && (sorter.getGridRenderer() == null))
            {
                c = sorter.getTableSortCol();
                // The ID_NONE and ID_SELECTOR sort ids are not real model columns, so no column is
                // passed on. The same applies when there is no sorter at all.
                if ((c == MxTableSortingModel.ID_NONE) || (c == MxTableSortingModel.ID_SELECTOR)) //layout columns
                {
                    c = MxTableViewModel.COLUMN_NONE;
                }
            }
        }

        // The final lookup goes through MxTableUtil, which receives the inactive-content flag
        // together with the possibly remapped row and column.
        return MxTableUtil.getValueAt(getTableModel(), r, c, isInactiveContent());
    }

    /**
    * @return the caption of column c, or "-grid-" if nVantage==VIEW in grid view
    */
    public String getColumnName(int nVantage, int c)
    {
        if ((nVantage == VIEW) && isGridView())
        {
            // Grid view has no per-column captions, so every column gets this fixed label.
            return "-grid-";
        }
        else
        {
            return getTableModel().getColumnName(c);
        }
    }
}
