package com.hp.mx.html.table;

import com.hp.mx.html.core.MxHtmlUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.swing.table.TableModel;

/** MxTableController is a server-side controller for a table.  It
 *  keeps the table, selection, paging and view models in step, and
 *  handles the selection, update, sort, refresh, paging, selection
 *  disabling and grid messages sent to the table through URL parameters.
 */
public class MxTableController implements Serializable {
    /** Url parameter - id of the table the message is for */
    public static final String URL_PARAM_TABLE         = "table";
    
    /** Url parameter - want to sort */
    public static final String URL_PARAM_SORT          = "MxTableSort";

    /** Url parameter - which column to sort by */
    public static final String URL_PARAM_SORT_COL      = "sortCol";

    /** Url parameter - true if sorting ascending */
    public static final String URL_PARAM_SORT_UP       = "sortUp";
    
    /** Url parameter - want to select */
    public static final String URL_PARAM_SELECT        = "MxTableSelect";

    /** Url parameter - want to change an MxTableView2's disabled selections. */
    public static final String URL_PARAM_DISABLE_SELECTIONS = "MxTableDisableSelections";

    /** Url parameter - the row to select */
    public static final String URL_PARAM_SELECT_ROW_BEGIN   = "rowBegin";
    /**
     * Url parameter - the last row of a range to select. When absent, only rowBegin is affected.
     */
    public static final String URL_PARAM_SELECT_ROW_END     = "rowEnd";

    /** Url parameter - the row select/deselect state */
    public static final String URL_PARAM_SELECT_STATE  = "selected";

    /** Url parameter - function to run upon selection. */
    public static final String URL_PARAM_SELECT_FN     = "MxFn";

    /** Url parameter - indicate if all existing selections should be
     *  cleared.
     */
    public static final String URL_PARAM_CLEAR_SELECTIONS      = "clearSelections";

    /** Url parameter - want to update */
    public static final String URL_PARAM_UPDATE    = "MxTableUpdate";

    /** Url parameter - want to refresh the table */
    public static final String URL_PARAM_REFRESH       = "MxTableRefresh";

    /** Url parameter - want to change pages */
    public static final String URL_PARAM_PAGE          = "MxTablePage";

    /** Url parameter - change to the first page */
    public static final String URL_PARAM_PAGE_FIRST    = "first";

    /** Url parameter - change to the previous page */
    public static final String URL_PARAM_PAGE_PREV     = "prev";
    /** Url parameter - change to the next page */
    public static final String URL_PARAM_PAGE_NEXT     = "next";

    /** Url parameter - change to the last page */
    public static final String URL_PARAM_PAGE_LAST     = "last";

    /** Url parameter - change to a specified page */
    public static final String URL_PARAM_PAGE_NUM      = "page";

    /** Url parameter - grid view size update */
    public static final String URL_PARAM_GRID      = "MxTableGrid";

    /** Url parameter - grid width */
    public static final String URL_PARAM_GRID_WIDTH   = "gridWidth";

    /** An optional URL pararmeter used to specify a callback function. */
    public static final String URL_PARAM_CALLBACK      = "callback";

// ---------------------------------------------------------------------------
//  Members
// ---------------------------------------------------------------------------

    /** True if this is the first time through the page */
    protected boolean    m_bFirstTime = true;

    /** The locale that this instantiation is running as */
    protected Locale     m_locale = Locale.getDefault();

    /** The current table model */
    protected TableModel m_tableModel = null;

    /** The current table selection model, null if table is not selectable */
    protected MxTableSelectionModel m_selectionModel = null;

    /** The current table paging model, null if table does not support paging */
    protected MxTablePagingModel m_pagingModel = null;

    /** The current table view being used to display the data. */
    protected MxTableViewModel m_tableView = null;

    /** The updates for the table, cached in a separate object */
    protected MxTableUpdates m_updates = new MxTableUpdates(this);

// ---------------------------------------------------------------------------
//  Methods
// ---------------------------------------------------------------------------

    /** Returns true if this is the first time this method has been called */
    public boolean isFirstTime() {
        // Returns true only on the first call; every call clears the flag. This method is not
        // synchronized.
        boolean bRet = m_bFirstTime;
        m_bFirstTime = false;
        return bRet;
    }

    /** Returns the auto update flag, or false if no auto updating */
    public boolean isAutoUpdating() {
        if (m_tableView != null) {
            return m_tableView.isAutoUpdating();
        }
        return false;
    }

    /** Sets the auto update flag */
    public void setAutoUpdating(boolean b) {
        if (m_tableView != null) {
            m_tableView.setAutoUpdating(b);
        }
    }

    /** Returns the auto update period, in milliseconds, or 0 if no auto update */
    public int getAutoUpdatePeriodMs() {
        if (m_tableView != null) {
            return m_tableView.getAutoUpdatePeriodMs();
        }
        return 0;
    }

    /** Sets the auto update period, in milliseconds, or 0 if no auto update */
    public void setAutoUpdatePeriodMs(int ms) {
        if (m_tableView != null) {
            m_tableView.setAutoUpdatePeriodMs(ms);
        }
    }

    /** Copies tableModel, selectionModel, and tableView to each
     *  of the other, just in case they are received out of order.
     *  Also copies locale.
     */
    protected void propagateModels() {
        // Copy some models to the table view.
        if (m_tableView != null) {

            // Null members are skipped, so setting a model back to null does not remove the
            // previous one from the view or the sorting model.
            if (m_locale != null) {
                m_tableView.setLocale(m_locale);
            }

            if (m_tableModel != null) {
                m_tableView.setTableModel(m_tableModel);
            }
            if (m_selectionModel != null) {
                m_tableView.setSelectionModel(m_selectionModel);
            }
            if (m_pagingModel != null) {
                m_tableView.setPagingModel(m_pagingModel);
            }
        }
        // The sorting model, when present, is the table model itself, so it gets the selection
        // model here rather than through the view.
        MxTableSortingModel sortingModel = getSortingModelOrNull();
        if (sortingModel != null) {
            if (m_locale != null) {
                sortingModel.setLocale(m_locale);
            }
            if (m_selectionModel != null) {
                sortingModel.setTableSelectionModel(m_selectionModel);
            }
        }
        if (m_selectionModel != null && m_tableModel != null) {
             m_selectionModel.setTableModel(m_tableModel);
        }
    }


    /** Sets the table model, listens to it for updates, and
     *  propagates it to the other models.
     */
    public synchronized void setTableModel(TableModel model) {
        // Setting the same model again skips re-registering the listener and clearing the pending
        // updates; only the models are propagated.
        if (m_tableModel != model) {
            // Stop listening to the previous model
            if (m_tableModel != null) {
                m_tableModel.removeTableModelListener(m_updates);
            }

            // Remember the model and the table and wait for updates
            m_tableModel = model;
            // Pending updates belong to the old model. The model must not be null, since a
            // listener is added to it.
            m_updates.clear();
            m_tableModel.addTableModelListener(m_updates);
        }

        propagateModels();
    }


    /** Wraps the specified table model in a sorting model (the current
     *  one, or a new MxDefaultTableSortingModel if there is none).
     *  The wrapper becomes the new table model to be used by the controller.
     */
    public synchronized void setTableModelWithSorting(TableModel model) {

        // The current wrapper is reused rather than replaced. It is already the table model, so
        // the setTableModel call below only propagates the models again.
        MxTableSortingModel sortingModel = getSortingModelOrNull();

         // If this model is already wrapped, nothing to do
        if (sortingModel != null &&
            sortingModel.getTableModel() == model) {
            return;
        }

        if (sortingModel == null) {
            // Not wrapped yet, so create the wrapper
            sortingModel = new MxDefaultTableSortingModel();
        }

        // Install the new source model into the wrapper
        sortingModel.setTableModel(model);

        // Install the wrapper as the new controller table model
        setTableModel(sortingModel);
    }


    /** Sets the table selection model.
     */
    public synchronized void setSelectionModel(MxTableSelectionModel model) {
        m_selectionModel = model;
        propagateModels();
    }


    /** Sets the table paging model.
     */
    public synchronized void setPagingModel(MxTablePagingModel model) {
        m_pagingModel = model;
        propagateModels();
    }


    /** Returns the current table view, or null if unset.
     */
    public MxTableViewModel getTableView() {
        return m_tableView;
    }


    /** Sets the table view to be used to display this table, and
     *  propagates the current models to it.
     */
    public synchronized void setTableView(MxTableViewModel view) {
        m_tableView = view;
        propagateModels();
    }

    /** Sets the table view to be used to display this table, and
     *  propagates the current models to it.
     */
    public synchronized void setTableView(MxTableView view) {
        // The cast selects the MxTableViewModel overload. Without it, this call would resolve to
        // itself and recurse.
        setTableView((MxTableViewModel) view);
    }


    /** Returns true unless the table view is an MxTableView2, which
     *  does not use iframes.
     */
    protected boolean usingIframes() {
        // With no view set, this returns true.
        return !(m_tableView instanceof MxTableView2);
    }

    /** Sets the current locale, so that dates and numbers will be
     *  formatted appropriately.
     */
    public synchronized void setLocale(Locale locale) {
        m_locale = locale;
        propagateModels();
    }

    /** Builds the hidden part of the table.
     */
    public synchronized void dumpTableHiddenPart(Writer out) throws IOException
    {
        // Requires a table view to be set.
        m_tableView.dumpTableHiddenPart(out);
    }


    /** Dumps the visible part of the table and marks the view
     *  as up to date.
     */
    public synchronized void dumpTableVisiblePart(Writer out) throws IOException {
        m_tableView.dumpTableVisiblePart(out);
        // Rows reported as changed before this point are now on the page.
        m_updates.declareViewUpToDate();
    }


    /** Dumps all of the table and marks the view as up to date.
     */
    public synchronized void dumpWholeTable(Writer out) throws IOException {
        m_tableView.dumpWholeTable(out);
        m_updates.declareViewUpToDate();
    }


    /** Returns the controller's id.
     */
    public String getId() {
        if (m_tableView != null) {
            return m_tableView.getId();
        }
        return null;
    }


    /** Returns a MxTableSortingModel instance if the controller's
     *  table model instance is an MxTableSortingModel instance,
     *  otherwise null.
     */
    public MxTableSortingModel getSortingModelOrNull() {
        if (m_tableModel != null && m_tableModel instanceof MxTableSortingModel) {
            return (MxTableSortingModel) m_tableModel;
        }
        return null;
    }


    /** Dumps a block of script that will reset the local
     *  selection anchor to null.
     */
    protected void dumpSelectionAnchorReset(Writer out) throws IOException {
        // With iframes, the script runs inside the iframe, so the anchor variable is set on the
        // parent page.
        String szLevel = "window.";
        if (usingIframes()) {
            szLevel = "parent.";
        }
        out.write("<script type='text/javascript' language='JavaScript'>");
        out.write(szLevel + "anchor_" + getId() + " = null;");
        out.write("</script>\n");
    }



    /** Writes a script include of the session reset script, using the
     *  auto-refreshing variant for update requests.
     */
    public void dumpSessionResetLink(ServletRequest request, JspWriter out)
        throws IOException
    {
        String szInclude = "/SessionReset.js";
        // Update requests get the auto-refreshing variant of the reset script.
        if (request.getParameter(URL_PARAM_UPDATE) != null) {
            szInclude = "/AutoRefreshingSessionReset.js";
        }
        out.write("<script src='" + szInclude +
                  "' language='JavaScript' type='text/javascript'></script>\n");
    }


    /** Checks the URL for controller messages that apply directly to this controller,
     *  handles them, and closes the page.  Returns true if the request was handled by
     *  the controller.
     */
    public boolean checkUrlForControllerMessages(ServletRequest request, JspWriter out)
        throws IOException
    {
        String szIdTable = request.getParameter(URL_PARAM_TABLE);
        // Only messages addressed to this table's id are handled. A null id on either side never
        // matches.
        if (szIdTable != null && getId() != null && szIdTable.equals(getId())) {

            if (m_tableModel == null) {
                return false;
            }
            // The lock is the table model, not this controller, so this is not excluded by the
            // synchronized setters.
            synchronized (m_tableModel) {
                return checkAllMessages(request, out);
            }
        }
        return false;
    }


    /** Checks the URL for all controller messages and handles them appropriately.
     *  Closes the page if a message was handled.  Returns true if the request was
     *  handled by the controller.
     */
    protected boolean checkAllMessages(ServletRequest request, JspWriter out)
        throws IOException
    {
        // The first handler that claims the request wins, so a request carrying several messages
        // is handled only once, in this order. Sort, refresh, paging, disable and grid requests
        // rebuild the rows, so they also reset the client selection anchor. Selection and update
        // requests keep it.
        if (mxTableHandleSelection(request, out)) {
            if (usingIframes()) {
                MxHtmlUtil.dumpIframeDispose(out, MxHtmlUtil.INCLUDE_IFRAMES);
            }
            return true;
        }

        if (mxTableHandleUpdates(request, out)) {
            if (usingIframes()) {
                MxHtmlUtil.dumpIframeDispose(out, MxHtmlUtil.INCLUDE_IFRAMES);
            }
            return true;
        }

        if (mxTableHandleSort(request, out)) {
            dumpSelectionAnchorReset(out);
            if (usingIframes()) {
                MxHtmlUtil.dumpIframeDispose(out, MxHtmlUtil.INCLUDE_IFRAMES);
            }
            return true;
        }

        if (mxTableHandleRefresh(request, out)) {
            dumpSelectionAnchorReset(out);
            if (usingIframes()) {
                MxHtmlUtil.dumpIframeDispose(out, MxHtmlUtil.INCLUDE_IFRAMES);
            }
            return true;
        }

        if (mxTableHandlePaging(request, out)) {
            dumpSelectionAnchorReset(out);
            if (usingIframes()) {
                MxHtmlUtil.dumpIframeDispose(out, MxHtmlUtil.INCLUDE_IFRAMES);
            }
            return true;
        }

        if (mxTableHandleDisableSelections(request, out)) {
            dumpSelectionAnchorReset(out);
            if (usingIframes()) {
                MxHtmlUtil.dumpIframeDispose(out, MxHtmlUtil.INCLUDE_IFRAMES);
            }
            return true;
        }

        if (mxTableHandleGrid(request, out)) {
            dumpSelectionAnchorReset(out);
            if (usingIframes()) {
                MxHtmlUtil.dumpIframeDispose(out, MxHtmlUtil.INCLUDE_IFRAMES);
            }
            return true;
        }

        return false;
    }


    /** Checks the URL for row selection, and if present, triggers specified callback.
     *  Returns true if the request was handled by the controller.
     */
    protected boolean mxTableHandleSelection(ServletRequest request, JspWriter out)
        throws IOException
    {
        // Without a selection model, selection messages fall through to the other handlers.
        if (m_selectionModel == null) {
            return false;
        }

        if (request.getParameter(URL_PARAM_SELECT) != null) {

            // Pull information about the event from the URL
            String szId        = request.getParameter(URL_PARAM_TABLE);
            String szRowBegin   = request.getParameter(URL_PARAM_SELECT_ROW_BEGIN);
            String szRowEnd     = request.getParameter(URL_PARAM_SELECT_ROW_END);
            String szState     = request.getParameter(URL_PARAM_SELECT_STATE);
            String szFn        = request.getParameter(URL_PARAM_SELECT_FN);

            // An empty function name means no callback, and so does anything but a function name
            if (szFn != null && !szFn.matches("[\\w$.]+")) {
                szFn = null;
            }

            // With no row or no state, nothing changes, but the request still counts as handled.
            if (szRowBegin != null && szState != null) {
                // Any state other than "true" deselects.
                boolean bState = szState.equals("true");

                // Translate page-relative rows into model rows; MxTableSortingModel.ID_SELECTOR marks "all rows"
                int rBegin = Integer.parseInt(szRowBegin);
                if (m_tableView.isPaging() && rBegin != MxTableSortingModel.ID_SELECTOR) {
                    // Example: page index 2 with 25 items per page turns row 3 into model row 53.
                    rBegin += m_pagingModel.getCurrentPage() * m_pagingModel.getItemsPerPage();
                }

                // -1 marks a single-row selection.
                int rEnd = -1;
                if (szRowEnd != null) {
                    rEnd = Integer.parseInt(szRowEnd);
                    if (m_tableView.isPaging()) {
                        rEnd += m_pagingModel.getCurrentPage() * m_pagingModel.getItemsPerPage();
                    }
                }

                if (m_updates.isRowOutOfDate(rBegin) || m_updates.isRowOutOfDate(rEnd)) {
                    // The selection came from a stale view; don't change
                    // selections, just ask for them to be refreshed.
                    m_updates.setRefreshSelections(true);
                }
                else {
                    if (rBegin == MxTableSortingModel.ID_SELECTOR) {
                        m_selectionModel.setAllIndicesSelected(bState);
                    }
                    else if (rEnd < 0) {
                        m_selectionModel.setSelectedIndexShim(rBegin, bState);
                    }
                    else {
                        m_selectionModel.setSelectedRange(rBegin, rEnd, bState);
                    }

                    // Give a default callback function, if one was not given to the link
                    if (szFn == null && m_tableView.hasOnSelectionChange()) {
                        szFn = m_tableView.getOnSelectionChange();
                    }

                    // Pass the selected row, or MxTableSortingModel.ID_MULTIPLE to indicate a range was selected
                    if (szFn != null) {
                        // The callback gets the table id, the row or ID_MULTIPLE, and the new
                        // state.
                        int rToSend = rBegin;
                        if (rEnd >= 0) {
                            rToSend = MxTableSortingModel.ID_MULTIPLE;
                        }

                        String szLevel = "";
                        if (usingIframes()) {
                            szLevel = "parent.";
                        }

                        out.println("<script>");
                        out.println(szLevel + szFn + "(" +
                                    "'" + MxHtmlUtil.encodeJScriptEntities(szId) + "'" + "," +
                                    rToSend + "," +
                                    bState + ")");
                        out.println("</script>");
                    }
                }
            }

            // Handled whenever the select parameter is present, even if nothing changed.
            return true;
        }
        return false;
    }


    /** Checks the URL for update pings to see if the javascript needs
     *  to be updated to reflect the controller's current state.
     */
    protected boolean mxTableHandleUpdates(ServletRequest request, JspWriter out)
        throws IOException
    {
        // If an update, dump the updates list
        if (request.getParameter(URL_PARAM_UPDATE) != null) {
            m_updates.dumpTableUpdates(out);
            return true;
        }
        return false;
    }


    /** Checks the URL for sort requests, sorts the table, and
     *  refreshes it in place.
     */
    protected boolean mxTableHandleSort(ServletRequest request, JspWriter out)
        throws IOException
    {
        MxTableSortingModel sortingModel = getSortingModelOrNull();

        if (sortingModel == null) {
            return false;
        }

        if (request.getParameter(URL_PARAM_SORT) != null) {

            // Pull information about the event from the URL
            String szId        = request.getParameter(URL_PARAM_SORT_COL);
            String szSortUp     = request.getParameter(URL_PARAM_SORT_UP);
            if (szId != null && szSortUp != null) {
                // A non-numeric column throws NumberFormatException.
                int iSortCol = Integer.parseInt(szId);
                boolean bSortUp = szSortUp.equals("true");


                // When paging, a sort always returns to the first page. A sort requested from any
                // later page is forced ascending, e.g. a descending request made on page 3 sorts
                // ascending.
                if (m_pagingModel != null) {

                    // Not on the first page?  Then sort ascending
                    if (m_pagingModel.getCurrentPage() > 0) {
                        bSortUp = true;
                    }

                    // Set to the first page
                    m_pagingModel.setCurrentPage(0);
                }

                sortingModel.sortTable(iSortCol, bSortUp);

                // Sends script that refreshes the table in place.
                m_updates.doRefreshInPlace(out);

                return true;
            }
        }

        return false;
    }


    /** Checks the URL for table refresh pings and issues the Javascript
     *  code necessary to refresh the table if one is received.
     */
    protected boolean mxTableHandleRefresh(ServletRequest request, JspWriter out)
        throws IOException
    {
        // If a refresh command, dump script that causes updates to be refreshed in place
        if (request.getParameter(URL_PARAM_REFRESH) != null) {
            m_updates.doRefreshInPlace(out);
            return true;
        }
        return false;
    }


    /** Checks the URL for page changes, changes the current page,
     *  and refreshes the table in place.
     */
    protected boolean mxTableHandlePaging(ServletRequest request, JspWriter out)
        throws IOException
    {
        if (m_pagingModel == null) {
            return false;
        }

        if (request.getParameter(URL_PARAM_PAGE) != null) {

            if (request.getParameter(URL_PARAM_PAGE_NUM) != null) {
                // Absolute page number was entered
                String szPage = request.getParameter(URL_PARAM_PAGE_NUM);
                try {
                    int iPage = Integer.parseInt(szPage);
                    // The user page is 1-based and is clamped to [1, pageCount], then stored
                    // 0-based. Example: "7" with 5 pages becomes index 4. With 0 pages, the index
                    // stays 0.
                    if (iPage < 1) {
                        iPage = 1;
                    }
                    else if (iPage > m_tableView.getPageCount()) {
                        iPage = m_tableView.getPageCount();
                    }
                    m_pagingModel.setCurrentPage(Math.max(0, iPage - 1));
                }
                catch (Throwable t) {
                    // Just ignore bad pages
                }
            }
            else {
                // Use special commands
                int iPage = m_pagingModel.getCurrentPage();
                int iPageCount = m_tableView.getPageCount();
                // With 0 pages, the last index is 0, not -1.
                int iPageLast = Math.max(0, iPageCount - 1);

                // An unknown command leaves the page unchanged, but the table is still refreshed.
                String szCmd = request.getParameter(URL_PARAM_PAGE);
                if (szCmd.equals(URL_PARAM_PAGE_FIRST)) {
                    m_pagingModel.setCurrentPage(0);
                }
                else if (szCmd.equals(URL_PARAM_PAGE_PREV)) {
                    m_pagingModel.setCurrentPage(Math.max(0, iPage-1));
                }
                else if (szCmd.equals(URL_PARAM_PAGE_NEXT)) {
                    m_pagingModel.setCurrentPage(Math.min(iPage+1, iPageLast));
                }
                else if (szCmd.equals(URL_PARAM_PAGE_LAST)) {
                    m_pagingModel.setCurrentPage(iPageLast);
                }
            }

            // Runs even when the page number could not be parsed.
            m_updates.doRefreshInPlace(out);
            return true;
        }

        return false;
    }


    /** Checks the URL for messages to (de)activate selections.
     */
    protected boolean mxTableHandleDisableSelections(ServletRequest request, JspWriter out)
        throws IOException
    {
        if (m_selectionModel == null) {
            return false;
        }

        if (request.getParameter(URL_PARAM_DISABLE_SELECTIONS) != null) {
            // May also need to clear all selections so that the rest of the rows appears unselected
            String szClear = request.getParameter(URL_PARAM_CLEAR_SELECTIONS);
            // Clearing happens before the disabled state changes, so the refresh shows both.
            if (szClear != null && szClear.equals("true")) {
                m_selectionModel.setAllIndicesSelected(false);
            }

            String szState = request.getParameter(URL_PARAM_SELECT_STATE);
            if (szState != null) {
                boolean bNewState = szState.equals("true");
                // The table is refreshed only when the state actually changes. Otherwise nothing
                // is written, but the request is still handled.
                if (m_tableView.isSelectionDisabled() != bNewState) {
                    m_tableView.setSelectionDisabled(bNewState);
                    m_updates.doRefreshInPlace(out);
                }
            }
            return true;
        }

        return false;
    }

    /** Checks the URL for grid width changes, applies them, and
     *  runs the optional callback.
     */
    protected boolean mxTableHandleGrid(ServletRequest request, JspWriter out)
        throws IOException
    {
        if (request.getParameter(URL_PARAM_GRID) != null) {
            String szGridWidth = request.getParameter(URL_PARAM_GRID_WIDTH);
            // With no width, nothing is changed or written, but the request is still handled.
            if (szGridWidth != null) {
                // An unparsable width is passed on as -1.
                int nGridWidth = -1;
                try {
                    nGridWidth = Integer.parseInt(szGridWidth);
                } catch (Throwable t) {
                    // Bad width: keep -1
                }
                m_tableView.setGridWidth(nGridWidth);
                m_updates.doRefreshInPlace(out);

                // Run the callback if there is one: a function name, or its call without arguments
                String szCallback = request.getParameter(URL_PARAM_CALLBACK);
                // Only a bare function name or a call with empty parentheses is written out;
                // anything else is dropped.
                if (szCallback != null && szCallback.matches("[\\w$.]+(\\(\\))?")) {
                    out.println("<script>" + szCallback + "</script>");
                }
            }

            return true;
        }

        return false;
    }
}
