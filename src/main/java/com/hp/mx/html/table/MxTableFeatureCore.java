/*
 * Builds the core markup of an MxTableView2. A whole render makes a table element carrying the
 * view's id and wraps it in a div that scrolls when a width or height is set. It then adds an
 * optional caption, a header row for list views, and a body covering the view's row range. A
 * partial render instead translates the requested rows through the view and appends each row on
 * its own. Because both paths build rows with getSingleRow, a row gets the same class and cell
 * styles either way.
 */
package com.hp.mx.html.table;

import com.hp.mx.html.core.MxEcsUtil;

import org.apache.ecs.StringElement;
import org.apache.ecs.html.Caption;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.TBody;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TH;
import org.apache.ecs.html.THead;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class MxTableFeatureCore implements MxTableFeature {
    public static final String CSS_TABLE      = "dataTable";
    public static final String CSS_HEAD       = "captionRow";
    public static final String CSS_ROW_ALT    = "altRowColor";
    public static final String CSS_ICON_CELL  = "iconCell";
    public static final String DOM_GRID_WIDTH = "gridWidth";
    public static final String DOM_SCROLLER_ID= "_scrollingTableDiv";

    public void applyToWhole(MxTableView2 tv, StringElement table) {
        Table e = new Table();
        e.setID(tv.getId());
        e.setClass(CSS_TABLE);
        e.setBorder(0);
        e.setCellPadding(0);
        e.setCellSpacing(0);

        // Grid views carry their width as an attribute on the table element, and they get no
        // header row below.
        if (tv.isGridView()) {
            e.addAttribute(DOM_GRID_WIDTH, tv.getGridWidth());
        }

        // Build outer scrolling div
        Div   outer = buildOuterDiv(tv);
        outer.addElement(e);
        table.addElement(outer);

        // Build caption
        if (tv.getCaption() != null) {
            Caption caption = new Caption();
            caption.setTagText(tv.getCaption());
            MxEcsUtil.applyHtmlSpecialCase(caption);
            MxEcsUtil.addElement(e, caption);
        }

        // For grid, don't build heading.  For list, do.
        if (!tv.isGridView()) {
            buildHead(tv, e);
        }
        buildBody(tv, e);
    }


    public void applyToPartial(MxTableView2 tv, int[] aRows,
                               StringElement table) {

        // Requested rows are translated by the view before use, so the indices below are view rows
        // rather than the caller's values.
        aRows = tv.xlatRows(aRows);

        for (int i = 0 ; i < aRows.length ; i++) {
            // A translated row at or past the data row count is skipped rather than rendered.
            if (aRows[i] >= tv.getRowCount(MxTableViewModel.DATA)) {
                continue;
            }
            table.addElement(getSingleRow(tv, aRows[i]));
        }
    }


    /**
     * Builds one header row with a cell per view column, filled from the ROW_HEADER pseudo-row.
     */
    protected static void buildHead(MxTableView2 tv, Table e) {
        THead head = new THead();
        e.addElement(head);
        TR row = new TR();
        head.addElement(row);
        row.setClass(CSS_HEAD);

        int nCols = tv.getColumnCount(MxTableViewModel.VIEW);
        for (int i = 0 ; i < nCols ; i++) {
            TH th = new TH();
            row.addElement(th);
            MxEcsUtil.addElement(th, MxTableUtil.convertCell(tv, 
                                                             MxTableViewModel.VIEW, 
                                                             MxTableViewModel.ROW_HEADER, 
                                                             i));
        }
    }


    protected static void buildBody(MxTableView2 tv, Table e) {
        TBody b = new TBody();
        e.addElement(b);
        int[] aRange = tv.getRowRange(MxTableViewModel.VIEW);
        // Rows run from aRange[0] inclusive to aRange[1] exclusive; for example, a range of {20,
        // 30} builds ten rows.
        for (int r = aRange[0] ; r < aRange[1] ; r++) {
            b.addElement(getSingleRow(tv, r));
        }
    }


    public static TR getSingleRow(MxTableView2 tv, int r) {
        TR row = new TR();
        // Apply an alt row color to every other row
        if (r%2 == 0) {
            row.setClass(CSS_ROW_ALT);
        }
        int nCols = tv.getColumnCount(MxTableViewModel.VIEW);
        for (int c = 0 ; c < nCols ; c++) {
            TD td = new TD();
            row.addElement(td);
            MxEcsUtil.addElement(td, MxTableUtil.convertCell(tv, 
                                                             MxTableViewModel.VIEW, 
                                                             r, 
                                                             c));
            // Cell style is applied after the content is added, and it is applied per view row and
            // column.
            MxTableUtil.setCellStyle(tv, MxTableViewModel.VIEW, td, r, c);
        }
        return row;
    }


    public static Div buildOuterDiv(MxTableView2 tv) {
        Div div = new Div();
        div.setID(getOuterDivId(tv));
        // Make space for scrolling
        if (tv.getWidth() != null || tv.getHeight() != null) {
            MxEcsUtil.addStyle(div, "overflow:auto");
            if (tv.getWidth() != null) {
                MxEcsUtil.addStyle(div, "width:" + tv.getWidth() + "px");
            }
            if (tv.getHeight() != null) {
                MxEcsUtil.addStyle(div, "height:" + tv.getHeight() + "px");
            }
        } else { 
            MxEcsUtil.addStyle(div, "overflow:visible");
        }
        return div;
    }    

    public static String getOuterDivId(MxTableView2 tv) {
        // The div id is the table id plus a fixed suffix, so it can be rebuilt from the view
        // alone.
        return tv.getId() + DOM_SCROLLER_ID;
    }
}
