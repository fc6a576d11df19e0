package com.hp.mx.html.table;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;

import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.table.TableModel;

/**
 * HTML Low-level, UI-specific table view implementation.
 * This class knows how a table is organized in HTML terms 
 * and how to output it with its CSS styles and JavaScript routines.
 * @see com.hp.mx.html.table.MxTableViewModel
 */
public class MxTableView extends MxTableViewBase {

    // builtin CSS names
    public static final String CSS_SELECTED_0 = "mxtable-sel-0"; // when not selected
    public static final String CSS_SELECTED_1 = "mxtable-sel-1"; // when selected
    public static final String CSS_HEADER = "mxtable-header";
    public static final String CSS_HEADER_LAST = "mxtable-header-last";
    public static final String CSS_CONTENT = "mxtable-content";
    public static final String CSS_CONTENT_LAST = "mxtable-content"; // same as CSS_CONTENT
    public static final String CSS_ANCHOR = "mxtable-anchor";

    // builtin image names
    public static final String IMG_SORT_UP = "table_up.gif";
    public static final String IMG_SORT_DOWN = "table_down.gif";
    public static final String IMG_SORT_BY_SEL = "table_sortbysel.gif";
    //
    public static final String IMG_CHECK_0 = "check_0.gif";
    public static final String IMG_CHECK_1 = "check_1.gif";
    public static final String IMG_RADIO_0 = "radio_0.gif";
    public static final String IMG_RADIO_1 = "radio_1.gif";
    //
    public static final String IMG_PAGE_FIRST = "page_first.gif";
    public static final String IMG_PAGE_PREV = "page_prev.gif";
    public static final String IMG_PAGE_NEXT = "page_next.gif";
    public static final String IMG_PAGE_LAST = "page_last.gif";

    /**
     * Cached sorting model
     */
    protected MxTableSortingModel m_sortingModel = null;

    /**
     * Changes the new table model and caches some view-specific data into it
     */
    public void setTableModel(TableModel tmodel) {
        // m_sortingModel is refreshed only here, after the new model is in place; it stays null
        // until a model has been set.
        super.setTableModel(tmodel);
        // pre-cache some data
        m_sortingModel = getSortingModel();
    }

    // HTML PART 1 - one-time static HEAD content

    /**
     * Dumps whatever output needs to be done in HEAD element.
     * @throws IOException on stream error
     */
    public void dumpHeadContent(java.io.Writer out) throws IOException {
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxTable, MxHtmlUtil.INCLUDE_TAGS, out);
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxIframes, MxHtmlUtil.INCLUDE_TAGS, out);
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxBrowser, MxHtmlUtil.INCLUDE_TAGS, out);
        MxHtmlUtil.dumpLinkToStyle(getUrlBase() + "/css/MxTable.css", out);
    }

    // HTML PART 2 - dynamic content; update only on table reload

    /**
     * Dumps whatever output needs to be done in body (invisible part).
     * @throws IOException on stream error
     */
    public void dumpTableHiddenPart(java.io.Writer out) throws IOException {
        super.dumpTableHiddenPart(out);
        // dump page-specific info (only when a url handler is set)
        if (getUrlHandler() != null) {
            // dumpHiddenContent writes getUrlHandler() into a script string. Without a handler,
            // Java concatenation would write the text "null", so that block is skipped.
            dumpHiddenContent(out);
        }
        // The shims are emitted even for tables that cannot be selected or paged. Row onclick
        // handlers and the page input call them by name.
        dumpSelectionShims(out);
    }

    // HTML PART 3 - truly dynamic content

    /**
     * Dumps visible part of whole table
     * @param out Stream
     * @throws IOException on stream error
     */
    public void dumpTableVisiblePart(java.io.Writer out) throws IOException {
        super.dumpTableVisiblePart(out);
        // One-cell wrapper table around the paging div and the scrolling div.
        println(out, "<table border=0 cellpadding=0 cellspacing=0><tr><td>");
        dumpInnerTable(out);
        println(out, "</td></tr></table>");
    }

    /**
     * Core part of the table, without anything else (headers, paging, etc).
     */
    protected void dumpInnerTable(java.io.Writer out) throws IOException {
        // Paging summary
        dumpPagingDiv(out);
        // Table div to set the width/height and enable scrolling
        println(out, "<div class='mxtable-outer' " + buildTableDivStyle() + ">");
        // Real Table
        println(out, "<table id='" + getId() + "' border=0 cellpadding=0 cellspacing=0>");
        // The header row comes first; dumpRow tells it apart from data rows by ROW_HEADER.
        dumpRow(ROW_HEADER, out);
        dumpContentRows(out);
        println(out, "</table>");
        println(out, "</div>");
    }

    /**
     * Core part of the table, without anything else (headers, scripts, paging, etc),
     * as a copyable HTML block.
     */
    public void dumpTableForCopying(java.io.Writer out) throws IOException {
        // Meant to run inside a child frame. The script below pushes this output into the parent
        // document that owns the live table.
        dumpInnerTable(out);
        // copy the block and the paging tags over to where they belong
        println(out, "<script language='JavaScript' type='text/javascript'>");
        // The parent document must already contain an element with this table id; unlike the
        // summary lookup, this one is not null-checked.
        println(out, "  var o1 = parent.document.getElementById('" + getId() + "');");
        println(out, "  var o2 = document.getElementById('" + getId() + "');");
        // Replacing the parent node's innerHTML swaps the whole scrolling div around the table,
        // not just the table.
        println(out, "  o1.parentNode.innerHTML = o2.parentNode.innerHTML");
        println(out, "  o1 = parent.document.getElementById('ID_SUMMARY_" + getId() + "');");
        println(out, "  o2 = document.getElementById('ID_SUMMARY_" + getId() + "');");
        // The summary div exists only when paging is on, so either side may be missing.
        println(out, "  if (o1 != null && o2 != null)");
        println(out, "    o1.innerHTML = o2.innerHTML");
        println(out, "</script>");
    }

    /**
     * Dumps the specified rows of the table
     * @param iRows indices of rows
     * @param out Stream
     * @throws IOException on stream error
     */
    public void dumpPartialTable(int[] iRows, java.io.Writer out)
        throws IOException
    {
        super.dumpPartialTable(iRows, out);
        
        for (int i = 0; i < iRows.length; i++) {
            // Indices at or past the data row count are reported on standard output and skipped.
            // The other indices are dumped in the caller's order, duplicates included.
            if (iRows[i] < getRowCount(DATA)) {
                dumpRow(iRows[i], out);
            } else {
                System.out.println("MxTableView : row " + iRows[i] + " out of bounds");
            }
        }
    }
    
    /** 
    * Outputs per-table JS data
    */
   protected void dumpHiddenContent(java.io.Writer out) throws IOException {
       println(out, "<script>");
       println(out, "var FORM_URL_"+getId()+" = \'"+getUrlHandler()+"\';");
       println(out, "</script>");
   }
    
    /**
     * Generates a JavaScript shims to trap selection event 
     * (switches selection state)
     */
    protected void dumpSelectionShims(java.io.Writer out) 
       throws IOException
    {
        // selection onclick shim:
        // obj is table row for index > -1, checkbox otherwise
        String szFn;
        println(out, "<script language='JavaScript' type='text/javascript'>");
        // Function names use m_szIntId while element ids use getId(). Either way, each table on a
        // page gets its own shims.
        println(out, "    function selectionShim"+m_szIntId+"(obj) {");
        szFn = (isMultiSelectable() ? "p_MxTableOnClickMulti" : "p_MxTableOnClickSingle");            
        // The last argument is a literal true or false telling the script whether a selection
        // model exists.
        println(out, "        "+szFn+"(obj, " +
               "'"+m_szOnSelectionChange+"'," +
               "'"+getId()+"'," +
               (getSelectionModel()!=null) + ");");
        println(out, "    }");
        // check-all-shims
        println(out, "    function selectAllShim"+m_szIntId+"() {");
        println(out, "        p_MxTableClickAll(\'"+m_szOnSelectionChange+"\',"+            
                "\'"+getId()+"\',"+
                (getSelectionModel()!=null)+");");
        println(out, "    }");
        // paging shim
        String szUrl = getPagingUrl("true");    
        // The parameter is left open as "page=" so goToPage can append the typed value; typing 3
        // ends the URL with "page=3".
        szUrl = MxHtmlUtil.addUrlParam(szUrl, "page=");
        println(out, "    function goToPage"+m_szIntId+"() {");
        // ID_PAGE_<id> is the input written by dumpPagingDiv, so this shim only works when paging
        // is on.
        println(out, "        var szPage = document.getElementById('ID_PAGE_"+getId()+"').value;");
        println(out, "        var szUrl = '"+szUrl+"' + szPage;");
        println(out, "        MxIframeLoad(szUrl);");
        println(out, "    }");
        println(out, "</script>");
    }

    // Dump subparts

    /**
     * Dumps width/height styling for generic DIV 
     */
    protected String buildTableDivStyle() {
        // Returns "" when neither width nor height is set, so the div gets no style and does not
        // scroll. Width "300px" with height "200px" gives "
        // style='overflow:auto;width:300px;height:200px'".
        String szDiv = "";
        if (getWidth() != null) {
            szDiv = "width:" + getWidth();
        }
        if (getHeight() != null) {
            if (!szDiv.equals(""))
                szDiv += ";";
            szDiv += "height:" + getHeight();
        }
        if (!szDiv.equals("")) {
            szDiv = " style='overflow:auto;" + szDiv + "'";
        }
        return szDiv;        
    }

    /**
     * Dumps sorting anchor for Java-handled table header
     */
    protected String getSortAnchor(int iCol, boolean bNeedCss) {
        String szAnchor = "<a";
        if (bNeedCss) {
            szAnchor += " class=\'" + CSS_ANCHOR + "\'";
        }
        // The sort URL goes unencoded inside double quotes within a single-quoted href, so it must
        // contain neither quote character.
        szAnchor += " href='javascript:MxIframeLoad(\"" + getSortUrl(iCol) + "\")'>";
        return szAnchor;
    }

    /**
     * Retrieves a string with sorting icon, if applicable
     */
    protected String getSortIndicator(int iCol) {
        String szImgSort = "";
        boolean bSortUp = true;
        boolean bUseHref = false;

        // A column that is not sorted gets no icon, except the selector column of a
        // multi-selectable table.
        if (isSortedBy(iCol)) {
            // - the primary sorting column is marked
            bSortUp = getCurrentSortUp(iCol);
            if (bSortUp) {
                szImgSort = "<img border=\'0\' src=\'" + getUrlBase() + "/images/" +
                    IMG_SORT_UP + "\'>";
            } else {
                szImgSort = "<img border=\'0\' src=\'" + getUrlBase() + "/images/" +
                    IMG_SORT_DOWN + "\'>";
            }
            // if sorted by the selection column (ID_SELECTOR), 
            // then we nest icon into anchor, otherwise simply output it
            if (isSortedBy(MxTableSortingModel.ID_SELECTOR)) {
                // While the table is sorted by the selector column, the icon is wrapped in this
                // column's sort anchor. Otherwise it follows the header text after a non-breaking
                // space.
                bUseHref = true;
            } else if (isSortedBy(iCol)) {
                szImgSort = "&nbsp;" + szImgSort;
            }
        } else if (isMultiSelectable() && iCol == MxTableSortingModel.ID_SELECTOR) {
            // - selection column is always marked by selection icon and act as link
            szImgSort = "<img border='0' src='" + getUrlBase() + "/images/" +
                    IMG_SORT_BY_SEL + "'>";
            bUseHref = true;
        }
        if (bUseHref) {
            // include sorting icon into anchor
            szImgSort = "<span style=\'width:2\'></span>" + getSortAnchor(iCol, false) + szImgSort + "</a>";
        }
        return szImgSort;
    }

    /**
     * Dumps the select-one or select-multi image for the selection column.
     */
    protected void dumpSelectionBoxIfNeeded(int iRow, String szClass, java.io.Writer out) 
       throws IOException 
    {
        // Non-selectable tables get no selector cell at all, so each row is one cell shorter.
        if (!isSelectable()) {
            return;
        }
        // images
        String szImg0 = (isMultiSelectable() ? IMG_CHECK_0 : IMG_RADIO_0);
        String szImg1 = (isMultiSelectable() ? IMG_CHECK_1 : IMG_RADIO_1);
        String szImg = "<img border='0' src='" + getUrlBase() + "/images/" + szImg0 + "'>";

        // The header box shows as checked only for multi-selection when all rows are preselected.
        if (isRowSelected(iRow) ||
            (isMultiSelectable() && iRow == ROW_HEADER && areAllRowsPreselected()))       
        {
            szImg = "<img border='0' src='" + getUrlBase() + "/images/" + szImg1 + "'>";            
        }
        
        // where to dump
        String szCell = szImg;        
        // A single-select header gets empty content, which dumpCell renders as &nbsp;.
        if (iRow == ROW_HEADER) {
            szCell = "";
            if (isMultiSelectable()) {
                String szClick = "selectAllShim" + m_szIntId + "()";
                szCell = "<a href=\'javascript:" + szClick + "\'>" + szImg + "</a>";
            }
        }
        // The selector cell is dumped under column ID_SELECTOR, which dumpCell and
        // getCellAlignment treat specially.
        dumpCell(iRow, MxTableSortingModel.ID_SELECTOR, szClass, szCell, out);
    }

    /**
     * Dumps rows of the table according to the page
     */
    protected void dumpContentRows(java.io.Writer out) throws IOException {
        // The range is half-open: {20, 30} dumps rows 20 to 29.
        int i[] = getRowRange(DATA);
        for (int iRow = i[0]; iRow < i[1]; iRow++) {
            dumpRow(iRow, out);
        }
    }

    /**
     * Dumps selection box (if any) and contents of the cells 
     * inside of the row specified.
     */
    protected void dumpRow(int iRow, java.io.Writer out) throws IOException {
        String szClass = ((iRow == ROW_HEADER) ? CSS_HEADER : CSS_CONTENT);
        String szClassLast = ((iRow == ROW_HEADER) ? CSS_HEADER_LAST : CSS_CONTENT_LAST);

        dumpRowBegin(iRow, out);

        int m = getColumnCount(DATA);

        // The selector cell takes the "last" class only when there are no data columns.
        dumpSelectionBoxIfNeeded(iRow, (m > 0 ? szClass : szClassLast), out);
        
        for (int iCol = 0; iCol < m; iCol++) {
            String szContent = encodeCell(iRow, iCol);
            // Only the last data column takes the "last" class. For content rows that class is the
            // same string as CSS_CONTENT, so only header rows differ.
            dumpCell(iRow, iCol, 
                ((iCol < m-1) ? szClass : szClassLast), szContent, out);
        }
        dumpRowEnd(out);
    }

    /**
     * Dumps row begin tag (<tr>), with onclick event for a selectable row
     * if not header row.
     */
    protected void dumpRowBegin(int iRow, java.io.Writer out) throws IOException {

        String szClick = "";
        // Header rows never get a selection onclick.
        if (iRow != ROW_HEADER && isSelectable()) {
            szClick = " onclick=\'selectionShim" + m_szIntId + "(this)'";
        }

        // The header row also passes through isRowSelected with ROW_HEADER.
        String szClass = (isRowSelected(iRow) ? CSS_SELECTED_1 : CSS_SELECTED_0); 
        String szClassAttr = " class=\'" + szClass + '\'';

        String szRow = "<tr" + szClassAttr + szClick +">";
        println(out, szRow);
    }

    /**
     * Dumps row end tag (</tr>)
     */
    protected void dumpRowEnd(java.io.Writer out) throws IOException {
        println(out, "</tr>");
    }

    /**
     * Dumps an entire cell, including starting and ending <td> tag
     * The cell can be empty, or contain some text. Additionally the 
     * cell can be a clickable sorting anchor if it is first row and the
     * table is sortable.  
     */
    protected void dumpCell(
           int iRow, int iCol, 
           String szClass, String szData,
           java.io.Writer out) 
     throws IOException 
    {
        // dump starting HTML slice of the cell
        String szSlice = "<td class=\'" + szClass + "\' " + getCellAlignment(iRow, iCol) + ">";
        out.write(szSlice);

        // Null or empty data is written as &nbsp; so the cell keeps its shape. Such a cell gets no
        // sort anchor and no icon, even in the header.
        if (szData != null && szData.length() > 0) {
            
            // dump cell
            boolean bSortingHeader = (iRow == ROW_HEADER && isSortable());
            // The selector header gets no text anchor; any link it has comes from
            // getSortIndicator.
            boolean bUseSortAnchor = bSortingHeader && (iCol != MxTableSortingModel.ID_SELECTOR);

            if (bUseSortAnchor) {
                out.write(getSortAnchor(iCol, true));
            }

            out.write(szData);
            
            // The icon goes after the closing </a>, outside the text anchor.
            if (bSortingHeader) {
                if (bUseSortAnchor) {
                    out.write("</a>");
                }
                // sort icons
                out.write(getSortIndicator(iCol));
            }
        } else {
            // empty cell - need something
            out.write("&nbsp;");
        }
        // anyway, finish the cell
        println(out, "</td>");
    }

    /**
     * Cell alignment function. 
     * Is used by various dump functions to left/right/center the cell.
     */
    protected String getCellAlignment(int r, int c) {
        String szResult = "";
        // Header and selector cells never get an alignment style.
        if (r == ROW_HEADER || c == MxTableSortingModel.ID_SELECTOR) {
            return szResult;
        }

        // Only MxTag values carry align or valign attributes. Integer values are right-aligned,
        // but other numeric types such as Long or Double are not.
        Object o = getValueAt(DATA, r, c);
        if (o instanceof MxTag) {
            // configure alignment          
            MxTag tag = (MxTag) o;
            String szAlign = tag.getAttr("align");
            if (szAlign != null) {
                szResult = " style='text-align:" + MxHtmlUtil.encodeHtmlEntities(szAlign) + "'";
            }
            // vertical too
            szAlign = tag.getAttr("valign");
            if (szAlign != null) {
                // The closing quote is stripped so both rules share one attribute: align "left"
                // with valign "top" gives " style='text-align:left;vertical-align:top'".
                if (szResult.length() > 0) {
                    // keep the horizontal alignment in the same style attribute
                    szResult = szResult.substring(0, szResult.length() - 1) + ";vertical-align:" + MxHtmlUtil.encodeHtmlEntities(szAlign) + "'";
                } else {
                    szResult = " style='vertical-align:" + MxHtmlUtil.encodeHtmlEntities(szAlign) + "'";
                }
            }
        } else if (o instanceof Integer) {
            // integer
            szResult = " style='text-align:right'";
        }
        return szResult;
    }


    /**
     * Renders an MxTag as an anchor (when it has a url) or as a span.
     */
    protected String getMxTag(MxTag tag) {

        // 0a. retrieve the id if any
        String szId = "";
        // Attribute values from the tag are entity-encoded before they are placed into quoted
        // attributes.
        if (tag.getAttr("id") != null ) {
            szId = " id=\'" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("id")) + '\'';
        }
        
        // 0b. retrieve the target frame
        String szTarget = "";
        // 1. determine whether we are using anchor or span
        String szUrl = tag.getAttr("url");
        String szTag = "a";
        String szHref = "";
        // Without a url the tag becomes a span, and it has no href and no target.
        if (szUrl == null) {
            // SPAN when it is not clickable (no url)
            szUrl = "";
            szTag = "span";
        } else {
            // ANCHOR when it is clickable
            // the href value is entity-encoded and enclosed in double quotes
            szHref = " href=\"" + MxHtmlUtil.encodeHtmlEntities(szUrl) + '"';
            
            String szFrame = tag.getAttr("target");    
            if (szFrame != null) {
                szTarget = "target=\'" + MxHtmlUtil.encodeHtmlEntities(szFrame) + "\'";
            }
        }

        // 2. use the appropriate tag
        String szTitle = tag.getAttr("title");
        if (szTitle != null) {
            szTitle = " title=\'" + MxHtmlUtil.encodeHtmlEntities(szTitle) + '\'';
        } else {
            szTitle = "";
        }
        // Attribute order: id, href, title, target.
        StringBuffer sb = new StringBuffer("<" + szTag + szId + szHref + szTitle + szTarget + ">");

        // image
        String szImgLabel = tag.getAttr("img");
        if (szImgLabel != null) {
            sb.append("<img align=\'absbottom\' border=\'0\' src=\'" + MxHtmlUtil.encodeHtmlEntities(szImgLabel) + "\'>&nbsp;");
        }
         
        // 3. use label as raw HTML if flagged, otherwise encode it
        if (MxHtmlUtil.isTagFlagSet(tag, "html")) {
            // With the "html" flag the label is written raw. A null label appends the text "null".
            sb.append(tag.getAttr("label"));
        } else {
             sb.append(MxHtmlUtil.encodeHtmlEntities(tag.getAttr("label")));
        }
        // 4. end of tag
        sb.append("</" + szTag + ">");
        return sb.toString();
    }

    /**
     * Retrieves a cell value for the specified row and column
     * as follows:
     * 1. header row represents column names
     * 2. MxTag is rendered to an anchor
     * 3. other Object is rendered by its toString
     */
    protected String encodeCell(int r, int c) {
        // 1. HEADER
        String szData = "";
        if (r == ROW_HEADER) {
            szData = getColumnName(DATA, c);
        } else {
            // A null value leaves szData as "", which dumpCell renders as &nbsp;.
            Object o = getValueAt(DATA, r, c);
            // 2. MxTag
            if (o instanceof MxTag) {
                // MxTag output returns here, so it skips the <html> unwrapping and the final
                // encoding.
                return getMxTag((MxTag) o);
            }
            // 3. Anything else
            if (o != null)
                szData = o.toString();
        }
        // check unencoded HTML
        if (szData.startsWith("<html>") &&
                szData.endsWith("</html>")) {
            // Only text that both starts with <html> and ends with </html> is unwrapped and left
            // unencoded: "<html><b>x</b></html>" becomes "<b>x</b>".
            szData = szData.replaceFirst("<html>", "");
            szData = szData.replaceFirst("</html>", "");
            return szData;
        }
        // add due escaping
        return MxHtmlUtil.encodeHtmlEntities(szData);
    }

    /**
     * Dumps an anchor for paging command
     */
    protected void dumpPagingAnchor(String szCmd, java.io.Writer out) throws IOException {
        String szNav = "text-decoration: none";
        out.write("<a style=\'" + szNav + "\' href=\'javascript:MxIframeLoad(\"" + getPagingUrl(szCmd) + "\")\'>");
    }

    /**
     * Inserts an image (pictogram) for paging
     */
    protected void dumpImgTag(String szName, String szTitle, java.io.Writer out) throws IOException {
        // tooltips
        out.write("<img align=\'absbottom\' border=\'0\' " +
            "src=\'" + getUrlBase() + "/images/" + szName + "\' " +
            "title=\'"+ MxHtmlUtil.encodeHtmlEntities(szTitle) + "\'>");
    }


    /**
     * Dumps the div with paging and page-range info (if required)
     */
    protected void dumpPagingDiv(java.io.Writer out) throws IOException {
        // nothing to do without paging
        if (!isPaging()) {
            // Without paging, neither ID_SUMMARY_<id> nor ID_PAGE_<id> is written.
            return;
        }
        println(out, "<div class=\'mxtable-paging-form\' id=\'ID_SUMMARY_"+getId()+"\'>");
        // pictograms and text (inserted in summary line)
        String szPageCurrent =
            "<input " +
            "onkeypress=\'if (event.keyCode == 13) goToPage"+m_szIntId+"()\' " +
            "id=\'ID_PAGE_"+getId()+"\' " +
            "type=\'text\' " +
            "style=\'width: 3em\' " +
            "value=\'" + (getPagingModel().getCurrentPage() + 1) + "\'" +
            ">";
        // The input shows getCurrentPage() + 1, so page index 0 displays as 1.
        String szPageCount = "" + getPageCount();

        // Pattern arguments: {0} is the go-to-page link, {1} the page input, {2} the page count.
        Object[] args = { 
            "javascript:goToPage"+m_szIntId+"()",
            szPageCurrent,
            szPageCount 
        };
        // localized text
        MessageFormat f;
        // If the "page-nav" resource is missing, the pattern is "" and nothing is printed.
        f = new MessageFormat(
            MxHtmlUtil.getResourceString(getLocale(), "page-nav", ""));
        println(out, f.format(args));
        
        // pictograms and navigation
        out.write("&nbsp;");
        // Each navigation icon sits inside its own paging anchor, which is closed right after the
        // image.
        dumpPagingAnchor("first", out);
        dumpImgTag(IMG_PAGE_FIRST, MxHtmlUtil.getResourceString(getLocale(), "page-first", "Go To First Page"), out);
        out.write("</a>");        
        dumpPagingAnchor("prev", out);
        dumpImgTag(IMG_PAGE_PREV, MxHtmlUtil.getResourceString(getLocale(), "page-prev", "Go To Previous Page"), out);
        out.write("</a>");        
        dumpPagingAnchor("next", out);
        dumpImgTag(IMG_PAGE_NEXT, MxHtmlUtil.getResourceString(getLocale(), "page-next", "Go To Next Page"), out);
        out.write("</a>");        
        dumpPagingAnchor("last", out);
        dumpImgTag(IMG_PAGE_LAST, MxHtmlUtil.getResourceString(getLocale(), "page-last", "Go To Last Page"), out);
        out.write("</a>");        

        println(out, "&nbsp;");
        
        // displayed row range
        int i[] = getRowRange(DATA);
        // The arguments are passed as strings so MessageFormat applies no number grouping. Range
        // {20, 30} of 45 rows shows 21, 30 and 45.
        args = new Object [] {
            "" + (i[0] + 1),
            "" + i[1],
            "" + getRowCount(DATA)
        };
        f = new MessageFormat(
            MxHtmlUtil.getResourceString(getLocale(), "page-range", ""));
        println(out, f.format(args));
        println(out, "</div>");
    }

}
