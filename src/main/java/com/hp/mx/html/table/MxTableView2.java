package com.hp.mx.html.table;

import com.hp.mx.html.core.MxEcsUtil;
import com.hp.mx.html.core.MxHtmlUtil;

import java.io.IOException;

import org.apache.ecs.StringElement;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Script;

/**
 * HTML Low-level, UI-specific table view implementation (second version).
 * This class knows how a table is organized in HTML terms 
 * and how to output it with its CSS styles and JavaScript routines.
 * The dynamic output is generated with ECS, by applying the table features
 * both to whole table reloads and to partial updates.
 */
public class MxTableView2 extends MxTableViewBase {

    //
    // CONSTANTS
    //

    // scrolling is always on
    public static final boolean SCROLLING_ON = true;

    //
    // ATTRIBUTES
    //

    // Caption string or null for none
    protected String m_szCaption = null;
    // Default "no content" message, or none if null
    protected String m_szEmptyString = null;

    //
    // METHODS
    //

    public MxTableView2() {
    }

    /**
     * Builds an inactive copy that carries only locale, id, table model and, in grid view, grid
     * width. Caption and empty string stay null, so they fall back to their defaults.
     */
    public MxTableView2(MxTableView2 tv) {
        // inactive copy of the given view
        setInactiveContent(true);
        setInactiveSorting(true);
        // adopted attributes
        this.setLocale(tv.getLocale());
        this.setId(tv.getId());
        this.setTableModel(tv.getTableModel());
        // Grid width is carried over only when the source view is in grid view.
        if (tv.isGridView()) {
            setGridWidth(tv.getGridWidth());
        }
    }

    // Accessors and Mutators

    /**
     * Retrieves the caption string or null for none (default)
     */
    public String getCaption() {
        return m_szCaption;
    }

    /**
     * Sets the caption string to "sz" or none (if null)
     */
    public void setCaption(String sz) {
        m_szCaption = sz;
    }

    /**
     * Sets the alternative string, which is displayed in empty table, if needed.
     * Null keeps the default message
     * @param sz String to display
     */
    public void setEmptyString(String sz) {
        m_szEmptyString = sz;
    }
    
    /**
     * Retrieves the alternative string which is displayed in empty table
     */
    public String getEmptyString() {
        // With no explicit string, the localized "defaultEmpty" resource is used, or "" if it is
        // missing.
        return (m_szEmptyString == null ? 
            MxHtmlUtil.getResourceString(getLocale(), "defaultEmpty", "") :
            m_szEmptyString);
    }

    // HTML PART 1 - one-time static HEAD content

    /**
     * Dumps external static references
     * @throws IOException on stream error
     */
    public static void dumpStaticHeadContent(java.io.Writer out) throws IOException {
        // dumpHeadContent calls this too, so each table's HEAD output repeats these links.
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxFragments, MxHtmlUtil.INCLUDE_TAGS, out);
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_tableManager, MxHtmlUtil.INCLUDE_TAGS, out);
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxTable2, MxHtmlUtil.INCLUDE_TAGS, out);
    }

    /** 
     * Dumps whatever output needs to be done in HEAD element.
     * @throws IOException on stream error
     */
    public void dumpHeadContent(java.io.Writer out) throws IOException {
        // calls static part as well
        dumpStaticHeadContent(out);
        // Timer and function names carry the table id, so each auto-updating table on a page needs
        // its own id.
        if (isAutoUpdating()) {
            // add per-table vars - Timer and Update function itself
            String szFn = "MxTableUpdate_" + getId();
            String szTimer = "MxTableTimer_" + getId();

            Script script = MxEcsUtil.getScriptBlock();
            script.addElement("var " + szTimer + " = null;");
            script.addElement("function " + szFn + "() {");
            // Any pending timer is cleared before the reload, so at most one timer per table is
            // active.
            script.addElement("  if (" + szTimer + " != null) {");
            script.addElement("    clearTimeout(" + szTimer + ");");
            script.addElement("    " + szTimer + " = null;");
            script.addElement("  }");
            script.addElement("  MxFragmentLoad('" + getUpdateUrl() + "');");
            // The function re-arms itself after each load; the period is in milliseconds.
            script.addElement("  " + szTimer + " = setTimeout('" + szFn + "()', " + getAutoUpdatePeriodMs() + ");");
            script.addElement("}");
            // output the script
            script.output(out);
        }
    }

    // HTML PART 2 - dynamic on-load content, in on-load statement of enclosing page

    /**
     * Dumps something that needs to go in on-load event
     * (just before the page is initially displayed)
     */
    public void dumpOnLoadContent(java.io.Writer out) throws IOException {
        if (isAutoUpdating()) {
            // These names must match those defined in dumpHeadContent. This only starts the first
            // timer, and the function keeps it going.
            String szFn = "MxTableUpdate_" + getId();
            String szTimer = "MxTableTimer_" + getId();
            // table update trigger
            println(out, szTimer + " = setTimeout('" + szFn + "()', " + getAutoUpdatePeriodMs() + ");");
        }
    }

    // HTML PART 3 - dynamic hidden content; update only on table reload

    /**
     * Dumps whatever output needs to be done in body (invisible part).
     * @throws IOException on stream error
     */
    public void dumpTableHiddenPart(java.io.Writer out) throws IOException {
        super.dumpTableHiddenPart(out);
        // table-specific JS persistent data
        if (getUrlHandler() != null) {
            Script script = MxEcsUtil.getScriptBlock();
            script.addElement("var FORM_URL_" + getId() + " = '" + getUrlHandler() + "';");
            script.output(out);
        }
        // autoupdate DIV
        if (isAutoUpdating()) {
            // The hidden UPDATE_DIV_<id> is written only for auto-updating tables.
            String szDivId = "UPDATE_DIV_" + getId();
            Div div = new Div();
            div.setID(szDivId);
            div.setStyle("display:none");
            div.output(out);
        }
    }

    // HTML PART 4 - truly dynamic visible content

    /**
     * For ECS-based output implementation; only performs the extra hook
     * to pump out extra JS per-table data
     * @param out Stream
     * @exception IOException on stream error
     */
    public void dumpTableVisiblePart(java.io.Writer out) throws IOException {
        super.dumpTableVisiblePart(out);

        // Javascript snippet with per-table data
        Script script = MxEcsUtil.getScriptBlock();
        // whether selection
        script.addElement("window.SELECTABLE_" + this.getId() + " = " + isSelectable() + ";");
        // The preselection flags are published only for selectable tables; SELECTABLE_<id> is
        // always set.
        if (isSelectable()) {
            // preselected and default
            script.addElement("window.PRESELECTED_" + this.getId() + " = " + areAllRowsPreselectedOutsideCurrentPage() + ";");
            script.addElement("window.PRESELECTION_DEFAULT_" + this.getId() + " = " + getPreselectionDefault() + ";");
        }
        script.output(out);
        // apply all the table features
        StringElement table = new StringElement();
        // Core runs first and NoData last, all writing into one element. Paging, selection and
        // sorting are applied only when enabled, in the same order as dumpPartialTable.
        new MxTableFeatureCore().applyToWhole(this, table);
        new MxTableFeatureScrolling().applyToWhole(this, table);
        if (isPagingPossible()) {
            new MxTableFeaturePaging().applyToWhole(this, table);
        }
        if (isSelectable()) {
            new MxTableFeatureSelection().applyToWhole(this, table);
        }
        if (isSortable()) {
            new MxTableFeatureSorting().applyToWhole(this, table);
        }
        new MxTableFeatureNoData().applyToWhole(this, table);
        table.output(out);
    }

    /**
     * Core part of the table, without anything else (headers, scripts, paging, etc),
     * as a copyable HTML block.
     */
    public void dumpTableForCopying(java.io.Writer out) throws IOException {
        // dump the fragment, then copy its contents
        // to the segment to be replaced
        dumpTableVisiblePart(out);

        //javascript
        Script script = MxEcsUtil.getScriptBlock();
         // validate selected rows
        if (isSelectable()) {
            script.addElement("window.PRESELECTED_" + this.getId() + " = " + areAllRowsPreselectedOutsideCurrentPage() + ";\n");
            // default
            script.addElement("window.PRESELECTION_DEFAULT_" + this.getId() + " = " + getPreselectionDefault() + ";\n");
        }
        // The script expects ourFragment to be in scope wherever it runs.
        script.addElement("  var o1 = document.getElementById('" + getId() + "');\n");
        script.addElement("  var o2 = MxFragmentGetById(ourFragment, '" + getId() + "');\n");
        // The table's parent node is replaced as a whole.
        script.addElement("  o1.parentNode.innerHTML = o2.parentNode.innerHTML;\n");
        // paging summary div
        script.addElement("  o1 = document.getElementById('" + MxTableFeaturePaging.getDivId(this) + "');\n");
        script.addElement("  o2 = MxFragmentGetById(ourFragment, '" + MxTableFeaturePaging.getDivId(this) + "');\n");
        // Paging and header divs may be absent on either side, so they are only copied when both
        // exist.
        script.addElement("  if (o1 != null && o2 != null)\n");
        script.addElement("    o1.innerHTML = o2.innerHTML;\n");
        // table header
        script.addElement("  o1 = document.getElementById('" + MxTableFeatureScrolling.getHeaderDivId(this) + "');\n");
        script.addElement("  o2 = MxFragmentGetById(ourFragment, '" + MxTableFeatureScrolling.getHeaderDivId(this) + "');\n");
        script.addElement("  if (o1 != null && o2 != null)\n");
        script.addElement("    o1.innerHTML = o2.innerHTML;\n");
        // header style
        script.addElement("  if (o1 != null)\n");
        // The header div is hidden in grid view and shown otherwise, whenever it exists.
        if (isGridView()) {
            script.addElement("    o1.style.display = 'none';\n");
        } else {
            script.addElement("    o1.style.display = 'block';\n");
        }
        // TableManager to fix everything
        script.addElement("  if (ourTableManager) ourTableManager.init();\n");
        // output it
        script.output(out);
    }

    /**
     * Dumps the specified rows of the table
     * @param iRows indices of rows
     * @param out Stream
     * @throws IOException on stream error
     */
    public void dumpPartialTable(int[] iRows, java.io.Writer out)
            throws IOException {
        super.dumpPartialTable(iRows, out);

        StringElement table = new StringElement();

        // Same feature order and conditions as dumpTableVisiblePart.
        new MxTableFeatureCore().applyToPartial(this, iRows, table);
        new MxTableFeatureScrolling().applyToPartial(this, iRows, table);
        if (isPagingPossible()) {
            new MxTableFeaturePaging().applyToPartial(this, iRows, table);
        }
        if (isSelectable()) {
            new MxTableFeatureSelection().applyToPartial(this, iRows, table);
        }
        if (isSortable()) {
            new MxTableFeatureSorting().applyToPartial(this, iRows, table);
        }
        new MxTableFeatureNoData().applyToPartial(this, iRows, table);

        table.output(out);
    }

    // Dump partial subparts

    /**
     * Outputs paging info for the paging possible table
     * @param out Stream
     * @exception IOException on stream error
     */
    public void dumpPagingInfo(java.io.Writer out) throws IOException {
        super.dumpPagingInfo(out);
        // Paging output is written after the base class output, and only when paging is possible.
        if (isPagingPossible()) {
            MxTableFeaturePaging pf = new MxTableFeaturePaging();
            StringElement table = new StringElement();
            pf.applyToWhole(this, table);
            table.output(out);
        }
    }

    /** 
     * Prints out the whole table as HTML, using an inactive copy of this view.
     */
    public void dumpForPrinting(java.io.Writer out) throws IOException {
        // Printing goes through an inactive copy that has content and sorting turned off.
        MxTableViewModel view = new MxTableView2(this);
        view.dumpWholeTable(out);
    }
}
