package com.hp.mx.html.table;

import com.hp.mx.html.core.MxHtmlUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * In an automatically updating table, if any cell data changes, it would be much more efficient
 * simply to call the client-side JavaScript to update the changed elements in the table rather than
 * to transmit the entire table. MxTableUpdates collects changes to the underlying data model and,
 * if necessary, sends a block of JavaScript to update the elements that need it.
 * <br> 
 * It is important to note that this class does not "deregister" itself from its corresponding table
 * model once its event queue overflows. It keeps collecting events until instructed to stop. This
 * leads to some subtle details regarding client-side table cell synchronization.
 */
public class MxTableUpdates implements TableModelListener, Serializable {

  /**
   * Once this many events are buffered, the next event switches to ignore mode, and the next dump
   * redraws the whole table in place instead of replaying events.
   */
  protected static final int THRESHOLD_FOR_INPLACE_REFRESH = 100;

  protected MxTableController           m_controller = null;
  protected List                        m_events = new Vector();
  /**
   * Counter that gives each relayed event its own suffix for the fragment ids 'ID_<i>',
   * 'ID_INSERT_<i>' and 'ID_DELETE_<i>'. A body fragment and its script find each other through
   * this suffix. clear() does not reset it, so ids stay distinct across dumps.
   */
  protected int                         m_index = 0;
  /**
   * While true, incoming events are dropped and dumpTableUpdates takes the refresh-in-place path.
   */
  protected boolean                     m_bIgnoreEvents = false;
  protected boolean                     m_bRefreshSelections = false;

  public MxTableUpdates(MxTableController controller) {
    m_controller = controller;
  }

  public MxTableViewModel getTableView() {
    return m_controller.getTableView();
  }

  public synchronized void clear() {
    m_events.clear();
  }

  //
  // These two methods deal only with refreshing selections on the client.
  //
  public boolean getRefreshSelections() {
    return m_bRefreshSelections;
  }

  public void setRefreshSelections(boolean refresh) {
    m_bRefreshSelections = refresh;
  }

  //
  // This pair of methods give the caller an API for controlling whether this class should
  // ignore events or not. Setting the flag to true clears out the list of collected events too.
  //
  public boolean shouldIgnoreEvents() {
    return m_bIgnoreEvents;
  }

  public synchronized void setIgnoreEvents(boolean bIgnore) {
    m_bIgnoreEvents = bIgnore;
    if (bIgnore) m_events.clear();
  }

  //
  // When caught needing to do a full-blown refresh, call this method to dump the fragment and
  // send down some JavaScript to refresh the page. Also takes care of calling
  // declareViewUpToDate().
  //
  public synchronized void doRefreshInPlace(JspWriter out) throws IOException {
    // The full table is written before the view is declared up to date. declareViewUpToDate() also
    // leaves ignore mode, so events that arrive afterwards are collected again.
    getTableView().dumpTableForCopying(out);
    declareViewUpToDate();
    // The refresh may have moved the row count across the paging threshold, so the paging div is
    // shown or hidden to match the current state.
    if (isPagingPossible()) {
      String id = MxTableFeaturePaging.getDivId(getTableView());
      String display = isPaging() ? "block" : "none";
      out.println("<script>");
      out.println("var o = document.getElementById('" + id + "');");
      out.println("if (o != null) o.style.display = '" + display + "';");
      out.println("</script>");
    }
  }

  /* 
   * Event handler from the underlying model. Insert, delete, and update events that touch
   * specific rows are relayed as incremental updates; events that invalidate the whole table
   * make this class ignore events until the view is refreshed in place.
   */
  public void tableChanged(TableModelEvent e) {
    // Locks the model first and this object second. Any other path that holds both must take them
    // in the same order.
    synchronized(e.getSource()) {
      synchronized(this) {
        // Besides answering, this call may switch to ignore mode or change the current page.
        if (checkIgnoreCase(e)) return;
        // Each row is judged on its own against the current page, and each one takes its own
        // m_index. For example, an insert of rows 3..5 becomes three single-row inserts for rows
        // 3, 4 and 5.
        if (isPaging()) {
          // For each row, relay a separate event describing only that row.
          for (int r = e.getFirstRow(); r <= e.getLastRow(); r++) {
            TableModelEvent eNew = new TableModelEvent((TableModel)e.getSource(), r, r, e.getColumn(),
                                                        e.getType());
            relayEvent(eNew);
          }
        } else {
          relayEvent(e);
        }
      }
    }
  }

  /* 
   * When particular situations arise, we completely ignore the event for the purpose of
   * incremental DHTML table updates and take other action which we may discuss below.
   *  
   * Return true when:
   * 1) We're supposed to ignore events for a while
   * 2) There are way too many event pending
   * 3) An event invalidates the whole table, or crosses the paging threshold
   *    (when paging, this brings you back to the first page)
   * 4) We have a grid and an insert or delete occurs
   *    (when paging and the current page is empty, this moves to the previous page)
   */
  protected boolean checkIgnoreCase(TableModelEvent e) {
    // If we're already ignoring events, then do it for this case too.
    if (shouldIgnoreEvents()) return true;

    // There are just too many buffered events to continue
    if (m_events.size() >= THRESHOLD_FOR_INPLACE_REFRESH) {
      // setIgnoreEvents(true) also empties the buffer. From here on, only a full refresh brings
      // the client back in sync.
      setIgnoreEvents(true);
      return true;
    }

    // If there's an update for which no row is specified OR if we're crossing the paging
    // boundary, then get out
    if (MxHtmlUtil.isWholeTableInvalid(e) || crossingPagingThreshold(e)) {
      // A full refresh after an invalidating event always restarts at the first page.
      if (isPaging()) getTableView().getPagingModel().setCurrentPage(0);
      setIgnoreEvents(true);
      return true;
    }

    // Inserts and deletes in a grid can't be applied incrementally
    boolean bGrid = getTableView().isGridView();
    if (bGrid && ((e.getType() == TableModelEvent.DELETE) || (e.getType() == TableModelEvent.INSERT))) {
      // The insert or delete left this page with no rows, so move back one page. Page 0 is the
      // lowest page it can move to.
      if (isPaging() && isCurrentPageEmpty()) {
        int iPage = getTableView().getPagingModel().getCurrentPage();
        getTableView().getPagingModel().setCurrentPage(Math.max(0, iPage-1));
      }
      setIgnoreEvents(true);
      return true;
    }

    return false;
  }

  /* 
   * Take down the event and save a block of HTML and JavaScript that will be plopped down
   * on the client later to update on the client what's changed on the server
   */
  protected void relayEvent(TableModelEvent e) {
    HtmlTableModelEvent eHtml = new HtmlTableModelEvent();
    eHtml.setType(e.getType());
    // Without auto-updating, the event is still recorded by type only. isViewOutOfDate and
    // isRowOutOfDate still see it, but no markup is built and m_index does not advance.
    if (getTableView().isAutoUpdating()) {
      int i = m_index++;
      eHtml.setBody(getBodyBlock(e, i));
      eHtml.setScript(getScriptBlock(e, i));
    }
    // If building the markup switched to ignore mode, the buffer was just emptied and now holds
    // only this entry. The dump still refreshes in place, because it checks the flag first.
    m_events.add(eHtml);
  }

  //----------------------------------------------------------------------------------------------
  /* 
   * Method: isViewOutOfDate
   * Determines if changes in the underlying model have occurred that require the 
   * client to do anything to maintain coherence.
   *
   * returns true if changes have occurred, false otherwise
   */
  protected boolean isViewOutOfDate() {
    // Ignore mode counts as out of date on its own, because entering it emptied the buffer.
    if (shouldIgnoreEvents()) return true;
    return (m_events.size() > 0);
  }
  //----------------------------------------------------------------------------------------------



  //----------------------------------------------------------------------------------------------
  /**
   * Method: isRowOutOfDate
   * 
   * Determines if an underlying model change has shifted rows so that the entire viewable
   * table is out of date. Any pending insert or delete event makes this method return true;
   * otherwise it returns false.
   *
   * If the passed row is the whole-table sentinel (MxTableSortingModel.ID_SELECTOR), this method returns false.
   * 
   * @param r The row to be checked for invalidity.
   * @returns true if changes have occurred that invalidate the entire table, false otherwise
   */
  public synchronized boolean isRowOutOfDate(int r) {
    // The row value is never compared with the events. Any pending insert or delete marks every
    // row other than the sentinel as out of date.
    if (r != MxTableSortingModel.ID_SELECTOR) {
      for (int i = 0; i < m_events.size(); i++) {
        HtmlTableModelEvent e = (HtmlTableModelEvent)m_events.get(i);
        if (e.getType() == TableModelEvent.INSERT) {
          // Insert event: rows below the insert have shifted down
          return true;

        } else if (e.getType() == TableModelEvent.DELETE) {
          // Delete event: rows below the delete have shifted up
          return true;
        }
      }
    }
    return false;
  }
  //----------------------------------------------------------------------------------------------



  //----------------------------------------------------------------------------------------------
  /* 
   * Called to tell us that the client has been advised of the most recent changes to the
   * underlying model, so the list of updates that need to be advertised is reset.
   */
  public synchronized void declareViewUpToDate() {
    clear();
    setIgnoreEvents(false);
    setRefreshSelections(false);
  }

  /* 
   * Method: dumpTableUpdates
   * If the underlying model has indeed been changed outside of the client table, then a
   * block of DHTML is output that will update the client's model. Additionally this 
   * method refreshes the paging info and formatting of the table.
   */
  public synchronized void dumpTableUpdates(JspWriter out) throws IOException {
    // No changes to the table = no need to dump update data
    if (!isViewOutOfDate()) return;

    // We either are ignoring events internally or we've accumulated so many events that
    // a refresh-in-place is needed.
    if (shouldIgnoreEvents()) {
      // doRefreshInPlace declares the view up to date itself.
      doRefreshInPlace(out);
    } else {
      // We are able to selectively update the cells that actually changed
      dumpBodyBlock(out);
      // The body must come first, because the script block copies ID_UPDATE_DIV and the 'ID_<i>'
      // fragments out of it. Both read m_events, so the buffer is cleared only after both are
      // written.
      dumpScriptBlock(out);
      declareViewUpToDate();
    }

    // In either case, here are some updates we're required to send over.
    out.println("<script>");
    // Sent after either path so that row striping and the toggle-all state match the rows now on
    // the client.
    out.println("p_MxTableRestripe('" + getTableView().getId() + "');");
    out.println("MxTableUpdateToggleAll('" + getTableView().getId() + "');");
    out.println("</script>");

    if (getTableView().hasOnAutoUpdate()) {
      out.println("<script>");
      // The configured value is written as a JavaScript function name and called with the table
      // id.
      out.println(getTableView().getOnAutoUpdate() + "('" + getTableView().getId() + "');");
      out.println("</script>");
    }
  }
  //----------------------------------------------------------------------------------------------



  //----------------------------------------------------------------------------------------------
  /* 
   * Method:isPagingPossible
   * 
   * Returns true if server side paging is supported by the viewable table.
   * If you instead want to know if paging is actively taking place, call isPaging().
   */
  protected boolean isPagingPossible() {
    if (getTableView() == null) return false;
    return getTableView().isPagingPossible();
  }

  /* 
   * Method: isPaging
   * Returns true if server side paging is actively taking place.
   */
  protected boolean isPaging() {
    if (getTableView() == null) return false;
    return getTableView().isPaging();
  }

  /* 
   * Method:getPageRelativity
   * Returns an integer indicating if a row index r is before the current page 
   * (-1), within the page (0), or after the page (1).
   */
  protected int getPageRelativity(int r, TableModelEvent e) {
    // range[0] is the first row of the page and range[1] is one past its last row. With 10 rows
    // per page on page 2, range starts [20, 30]: row 15 gives -1, row 25 gives 0 and row 30 gives
    // 1.
    if (!isPaging()) return 0;
    // An empty page reports every row as lying before it.
    if (isCurrentPageEmpty()) return -1;
    int[] range = getTableView().getRowRange(MxTableViewModel.DATA);
    if (r < range[0]) return -1;
    if (r >= range[1]) return 1;
    // Special case for the end of the paging set
    if ((e != null) && (e.getType() == TableModelEvent.INSERT)) {
      if (r > range[2]) return 1;
    }
    return 0;
  }

  protected int getLastFromPreviousPage() {
    // Zero-based pages: on page 2 with 10 rows per page this gives row 19.
    if (getTableView().getPagingModel().getCurrentPage() == 0) return -1;
    // Get the last index before the beginning of the current page
    return getTableView().getPagingModel().getCurrentPage() * getTableView().getPagingModel().getItemsPerPage() - 1;
  }

  protected int getFirstFromNextPage() {
    int[] range = getTableView().getRowRange(MxTableViewModel.DATA);
    // For example, range[0]=20 with 10 rows per page gives 30. Only a value greater than the row
    // count gives -1; a value equal to the count is returned.
    int r = range[0] + getTableView().getPagingModel().getItemsPerPage();
    int n = getTableView().getRowCount(MxTableViewModel.DATA);
    if (r > n) return -1;
    return r;
  }

  protected boolean isCurrentPageFull() {
    if (!isPaging()) return false;
    int[] range = getTableView().getRowRange(MxTableViewModel.DATA);
    // A page is full when it holds exactly itemsPerPage rows.
    return ((range[1] - range[0]) == getTableView().getPagingModel().getItemsPerPage());
  }

  protected boolean isCurrentPageEmpty() {
    int[] range = getTableView().getRowRange(MxTableViewModel.DATA);
    return ((range[0] == 0) && (range[1] == 0));
  }

  /* 
   * This method translates an on-screen row into a row in the underlying table model, taking
   * whatever action is neccesary if we are paging.
   */
  protected int translateIfPagingOrGrid(int r) {
    // Off-page rows become -1 and are never passed to xlatRow.
    if (isPaging()) {
      if (getPageRelativity(r, null) == 0) {
        // We're within the current page of view
        r = r % getTableView().getPagingModel().getItemsPerPage();
      } else {
        r = -1;
      }
    } 
    if (r >= 0) {
      r = getTableView().xlatRow(MxTableViewModel.DATA, r);
    }
    return r;
  }

  /**
   * Two passes: the first counts the rows that translate, the second fills an exactly sized array.
   * Input order is kept, and rows that translate to -1 are dropped.
   */
  public int[] xlatRows(int[] rows) {
    int n = 0;
    for (int i = 0; i < rows.length; i++) {
      if (translateIfPagingOrGrid(rows[i]) >= 0) n++;
    }
    int[] newRows = new int[n];
    n = 0;
    for (int i = 0; i < rows.length; i++) {
      if (translateIfPagingOrGrid(rows[i]) >= 0) newRows[n++] = translateIfPagingOrGrid(rows[i]);
    }
    return newRows;
  }

  public int getRowFromEvent(TableModelEvent e) {
    // Only the first row is used. While paging, tableChanged has already split events so that the
    // first and last rows match.
    return translateIfPagingOrGrid(e.getFirstRow());
  }

  protected boolean crossingPagingThreshold(TableModelEvent e) {
    if (!isPagingPossible()) return false;
    // An update doesn't change the total number of items
    if (e.getType() == TableModelEvent.UPDATE) return false;
    // The count taken here already includes the event. The original count is rebuilt from it
    // below. With a threshold of 50, an insert of 3 rows giving 51 rows means 48 before; the
    // results differ, so the threshold is crossed.
    int nTotal = getTableView().getRowCount(MxTableViewModel.DATA);
    int nDiff = ((e.getLastRow() - e.getFirstRow()) + 1);
    boolean bAfter = (nTotal >= getTableView().getPagingModel().getThreshold());
    // Reconstruct the row count from before the event
    if (e.getType() == TableModelEvent.INSERT) {
      nTotal = nTotal - nDiff;
    } else if (e.getType() == TableModelEvent.DELETE) {
      nTotal = nTotal + nDiff;
    }
    boolean bBefore = (nTotal >= getTableView().getPagingModel().getThreshold());
    return (bBefore != bAfter);
  }

  //----------------------------------------------------------------------------------------------
  // These internal methods build fragments of HTML and the JavaScript needed to update existing 
  // items on the client.
  //----------------------------------------------------------------------------------------------
  protected void bodyUpdate(StringBuffer sb, int i, TableModelEvent e) {
    // We only need to store the table with the data changed in it. The JavaScript call
    // when dumping will determine which cells to actually update...
  }

  protected void bodyInsert(StringBuffer sb, int i, TableModelEvent e) {
    // Dump a fragment of HTML that MxTable can process to turn into JavaScript literals on
    // the client. If the insert takes place on the previous page, then get the last row of
    // that page.
    if (getPageRelativity(e.getFirstRow(), e) == -1) {
      // Every row on this page shifted down by one. Adding 1 to the previous page's last index
      // gives the row now in the first slot; on page 2 with 10 rows per page, 19 becomes 20.
      int r = getLastFromPreviousPage();
      if (r >= 0) {
        // A table tag needs to be here in order for the table to recognize this piece of HTML
        // and convert it to JavaScript on the client
        r = r + 1;
        sb.append("<table id='ID_INSERT_" + i + "'>\n");
        StringWriter writer = new StringWriter();
        try {
          getTableView().dumpPartialTable(new int[] { r }, writer);
        } catch (Throwable t) {
          // The table tags are still written around an empty fragment. Ignore mode makes the next
          // dump refresh in place anyway.
          setIgnoreEvents(true); // no fragment: refresh in place instead
        }
        sb.append(writer.getBuffer());
        sb.append("</table>\n");
      }
    }
  }

  protected void bodyDelete(StringBuffer sb, int i, TableModelEvent e) {
    if (getPageRelativity(e.getFirstRow(), e) <= 0) {
      // Dump the row that moves up into the last slot of *this* page
      int r = getFirstFromNextPage();
      if (r > 0) {
        r = r - 1;
        // A table tag needs to be here in order for the table to recognize this piece of HTML
        // and convert it to JavaScript on the client
        sb.append("<table id='ID_DELETE_" + i + "'>\n");
        StringWriter writer = new StringWriter();
        try {
          getTableView().dumpPartialTable(new int[] { r }, writer);
        } catch (Throwable t) {
          setIgnoreEvents(true); // no fragment: refresh in place instead
        }
        sb.append(writer.getBuffer());
        sb.append("</table>\n");
      } 
    }
  }

  protected void scriptUpdate(StringBuffer sb, int i, TableModelEvent e) {
    // Updates to rows off the current page produce no script.
    if (getPageRelativity(e.getFirstRow(), e) == 0) {
      int r = getRowFromEvent(e);
      sb.append("oRows = p_MxTableGetAllRows('ID_" + i + "');\n");
      sb.append("p_MxTableUpdateRows('" + getTableView().getId() + "', oRows, " + r + ");\n");
    }
  }

  protected void scriptInsert(StringBuffer sb, int i, TableModelEvent e) {
    // First do the insert if the index is in range
    int relativity = getPageRelativity(e.getFirstRow(), e);
    // An insert before the page pushes a row in at the top. Its markup comes from the ID_INSERT_
    // fragment and goes in at slot 0.
    if (relativity == -1) {
      sb.append("oRows = p_MxTableGetAllRows('ID_INSERT_" + i + "');\n");
      sb.append("p_MxTableInsertRows('" + getTableView().getId() + "', oRows, 0);\n");
    } else if (relativity == 0) {
      int r = getRowFromEvent(e);
      sb.append("oRows = p_MxTableGetAllRows('ID_" + i + "');\n");
      sb.append("p_MxTableInsertRows('" + getTableView().getId() + "', oRows, " + r + ");\n");
    }
    // If we're at the bottom of the page, delete the lowest index row since we made the page "too full"
    if (isPaging() && (relativity <= 0) && isCurrentPageFull()) {
      int r = getTableView().getPagingModel().getItemsPerPage();
      sb.append("aRows = [" + r + "];\n");
      sb.append("p_MxTableDeleteRows('" + getTableView().getId() + "', aRows);\n");
    }
  }

  protected void scriptDelete(StringBuffer sb, int i, TableModelEvent e) {
    // First do the deletion if the index is in range
    int relativity = getPageRelativity(e.getFirstRow(), e);
    // Special case: We deleted the last row on this page, so go to the previous page
    if (isPaging() && relativity <= 0 && isCurrentPageEmpty()) {
      int iPage = getTableView().getPagingModel().getCurrentPage();
      getTableView().getPagingModel().setCurrentPage(Math.max(0, iPage-1));
      tableChanged(new TableModelEvent(getTableView().getTableModel()));
    } else {
      if (relativity == -1) {
        // A delete before the page shifts the top row out.
        sb.append("aRows = [0];\n");
        sb.append("p_MxTableDeleteRows('" + getTableView().getId() + "', aRows);\n");
      } else if (relativity == 0) {
        int r = getRowFromEvent(e);
        sb.append("aRows = [" + r + "];\n");
        sb.append("p_MxTableDeleteRows('" + getTableView().getId() + "', aRows);\n");
      }
      // If we're at the bottom of the page, insert a row at the bottom
      if (isPaging() && relativity <= 0 && getFirstFromNextPage() >= 0) {
        // The row pulled up from the next page, taken from the ID_DELETE_ fragment, fills the last
        // slot.
        int r = getTableView().getPagingModel().getItemsPerPage() - 1;
        sb.append("oRows = p_MxTableGetAllRows('ID_DELETE_" + i + "');\n");
        sb.append("p_MxTableInsertRows('" + getTableView().getId() + "', oRows, " + r + ");\n");
      }
    }
  }

  protected StringBuffer getBodyBlock(TableModelEvent e, int i) {
    StringBuffer sb = new StringBuffer();
    // Deleted rows have nothing to render, so a delete gets no 'ID_<i>' fragment.
    if (e.getType() != TableModelEvent.DELETE) {
      sb.append("<table id='ID_" + i + "'>\n");
      StringWriter writer = new StringWriter();
      try {
        getTableView().dumpPartialTable(MxHtmlUtil.getRows(e), writer);
      } catch (Throwable t) {
        setIgnoreEvents(true); // no fragment: refresh in place instead
      }
      sb.append(writer.getBuffer());
      sb.append("</table>\n");
    }
    // Extra fragments are needed only when rows move across page boundaries.
    if (isPaging()) {
      switch(e.getType()) {
      case TableModelEvent.UPDATE:
        bodyUpdate(sb, i ,e);
        break;
      case TableModelEvent.INSERT:
        bodyInsert(sb, i, e);
        break;
      case TableModelEvent.DELETE:
        bodyDelete(sb, i ,e);
        break;
      default:
        break;
      }
    }
    return sb;
  }

  protected StringBuffer getScriptBlock(TableModelEvent e, int i) {
    StringBuffer sb = new StringBuffer();
    switch(e.getType()) {
    case TableModelEvent.UPDATE:
      scriptUpdate(sb, i ,e);
      break;
    case TableModelEvent.INSERT:
      scriptInsert(sb, i, e);
      break;
    case TableModelEvent.DELETE:
      scriptDelete(sb, i ,e);
      break;
    default:
      break;
    }
    return sb;
  }
  //----------------------------------------------------------------------------------------------



  //----------------------------------------------------------------------------------------------
  // HTML/JS dumping functions for the collected updates.
  //----------------------------------------------------------------------------------------------
  /**
   * Retrieve or fabricate the actual body markup containing everything needed to refresh the table
   * to its current state.
   * 
   * @param out - The page body's output stream.
   * @exception IOExceptions should be relayed to the calling page.
   */
  protected void dumpBodyBlock(JspWriter out) throws IOException {
    out.println("<body>");
    // All fragments sit in one div, which the script block copies by id.
    out.println("<div id='ID_UPDATE_DIV'>");
    for (int i = 0; i < m_events.size(); i++) {
      HtmlTableModelEvent e = (HtmlTableModelEvent)m_events.get(i);
      out.println(e.getBody());
    }
    out.println("</div>");
    if (isPaging()) {
      getTableView().dumpPagingInfo(out);
    }
    out.println("</body>");
  }

  /**
   * Retrieve or fabricate the scriplet containing all set functions and JavaScript neccesary to
   * refresh the table to its current state.
   * 
   * @param out - The page body's output stream.
   * @exception IOExceptions should be relayed to the calling page.
   */
  protected void dumpScriptBlock(JspWriter out) throws IOException {
    out.println("<script>");
    out.println("document.getElementById('UPDATE_DIV_" + getTableView().getId() + "').innerHTML = MxFragmentGetById(ourFragment, 'ID_UPDATE_DIV').innerHTML;");
    // Declared once so that every event script below shares them. Each event script runs in its
    // own script element.
    out.println("var oRows, aRows;");
    out.println("</script>");

    for (int i = 0; i < m_events.size(); i++) {
      out.println("<script>");
      HtmlTableModelEvent e = (HtmlTableModelEvent)m_events.get(i);
      out.println(e.getScript());
      out.println("</script>");
    }
    // Selections are restored after the row scripts so that their indices refer to the final rows.
    // Rows off the current page are dropped.
    if (getRefreshSelections() && (getTableView().getSelectionModel() != null)) {
      int[] rows = xlatRows(getTableView().getSelectionModel().getSelectedIndicesShim());
      if (rows.length > 0) {
        out.println("<script>");
        out.println("aRows = [" + MxHtmlUtil.generateStringList(rows) + "];");
        out.println("MxTableSetSelections('" + getTableView().getId() + "', aRows);");
        out.println("</script>");
      }
    }
    if (isPaging()) {
      String id = MxTableFeaturePaging.getDivId(getTableView());
      out.println("<script>");
      out.println("document.getElementById('" + id + "').innerHTML = MxFragmentGetById(ourFragment, '" + id + "').innerHTML;");
      out.println("</script>");
    }
    out.println("<script>");
    // Runs last, after every row change has been applied.
    out.println("ourTableManager.init();");
    out.println("</script>");
  }
  //----------------------------------------------------------------------------------------------

}
