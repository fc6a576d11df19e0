package com.hp.mx.html.table;

import com.hp.util.html.Tag;
import com.hp.util.html.TagContents;
import com.hp.util.html.taglib.Caption;
import com.hp.util.html.taglib.Table;
import com.hp.util.html.taglib.TableBody;
import com.hp.util.html.taglib.TableCell;
import com.hp.util.html.taglib.TableHeader;
import com.hp.util.html.taglib.TableHeaderCell;
import com.hp.util.html.taglib.TableRow;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Builds HTML tables with class attributes in order to show up the intended
 * GUIDO style.
 */
public class GUIDOTable extends HTMLTable {

    // constants for GUIDO styles
    protected static final String TABLE_HEADER_CLASS = "captionRow";
    protected static final String DATA_TABLE_CLASS = "dataTable";
    protected static final String ALTERNATE_ROW_COLOR_CLASS = "altRowColor";
    protected static final String SUMMARY_ROW_CLASS = "summaryRow";
    protected static final String SORTABLE_CLASS = "sortable"; 



    /**
     * Default constructor.
     */
    public GUIDOTable() {
        super();
    }

    public GUIDOTable(Locale l) {
        super(l);
    }

    /**
     * Do some setup before doing anything else.
     */
    protected void init() {
        super.init();
        // init() runs inside HTMLTable's constructor, before this class's field initializers.
        // previousId and nextId have no initializers, so the values set here survive; the fields
        // declared at the bottom would not.
        getNextId();   // just to init nextId before printing table  
    }

    /**
     * Static method for getting an HTML representation of a GUIDO table quickly.
     * @param caption The table's caption.
     * @param headers The column headers of the table.
     * @param items The cell values for the data rows.
     * @return A table representing this table appears as it would in HTML.
     */
    public static Tag getHTMLFor(String caption, String[] headers, String[][] items) {
        return getHTMLFor(caption, headers, items, null);
    }

    /**
     * Static method for getting an HTML representation of a GUIDO table quickly.
     * @param headers The column headers of the table.
     * @param items The cell values for the data rows.
     * @return A table representing this table appears as it would in HTML.
     */
    public static Tag getHTMLFor(String[] headers, String[][] items) {
        return getHTMLFor(null, headers, items, null);
    }

    /**
     * Static method for getting an HTML representation of a GUIDO table quickly.
     * @param caption The table's caption.
     * @param header The header of the single column of the table.
     * @param items The cell values for the data rows.
     * @return A table representing this table appears as it would in HTML.
     */
    public static Tag getHTMLFor(String caption, String header, String[] items) {
        return getHTMLFor(caption, header, items, null);
    }

    /**
     * Static method for getting an HTML representation of a GUIDO table quickly.
     * @param header The header of the single column of the table.
     * @param items The cell values for the data rows.
     * @return A table representing this table appears as it would in HTML.
     */
    public static Tag getHTMLFor(String header, String[] items) {
        return getHTMLFor(null, header, items, null);
    }


    /**
     * Static method for getting an HTML representation of a GUIDO table quickly.
     * @param header The header of the single column of the table.
     * @param items The cell values for the data rows.
     * @return A table representing this table appears as it would in HTML.
     */
    public static Tag getHTMLFor(String caption, String header, String[] items, String[] links) {
        // Each call builds a fresh table, so only the static id counter is shared between calls.
        // setHeader, setRows(String[]) and setLinks(String[]) ignore null, so a null argument
        // leaves that part out.
        GUIDOTable ft = new GUIDOTable();
        ft.setCaption(caption);
        ft.setHeader(header);
        ft.setRows(items);
        ft.setLinks(links);
        return ft.getHTML();
    }

    /**
     * Static method for getting an HTML representation of a GUIDO table quickly.
     * @param caption This table's caption.
     * @param headers This table's column headers.
     * @param items This table's rows of cell values in the cells.
     * @return A table representing this table appears as it would in HTML.
     */
    public static Tag getHTMLFor(String caption, String[] headers, String[][] items, String[][] links) {
        // A null headers or links array leaves the table without a header row or without links.
        GUIDOTable ft = new GUIDOTable();
        ft.setCaption(caption);
        ft.setHeaders(headers);
        ft.setRows(items);
        ft.setLinks(links);
        return ft.getHTML();

    }

	protected Tag getTableCell(String item, String link, String cellClass) {
        Tag t = super.getTableCell(item, link, cellClass);
        // sortColumn defaults to -1 and currentColumn starts at 0, so no cell is marked until a
        // sort column is set.
        if (isSortable() && currentColumn == sortColumn) {
            t.appendClass("sorted");
        }
        return t;
    }
    
    protected Tag getTableCell(String item, String link, HashMap attributes) {
        Tag t = super.getTableCell(item, link, attributes);
        if (isSortable() && currentColumn == sortColumn) {
            t.appendClass("sorted");
        }

        return t;
    }
    
    protected Tag getTableCell(String item) {
        Tag t = super.getTableCell(item);
        if (isSortable() && currentColumn == sortColumn) {
            t.appendClass("sorted");
        }
        return t;
    }

    protected Tag getTableCell(Tag item) {
        Tag t = super.getTableCell(item);
        if (isSortable() && currentColumn == sortColumn) {
            t.appendClass("sorted");
        }
        return t;
    }

    /**
     * Static method for getting a GUIDO table quickly.
     * @param caption The table's caption.
     * @param headers The column headers of the table.
     * @param items The cell values for the data rows.
     * @return An instance of a GUIDOTable representing this table appears as it would in HTML.
     */
    public static GUIDOTable getTableFor(String caption, String[] headers, String[][] items) {
        return getTableFor(caption, headers, items, null);
    }

    /**
     * Static method for getting a GUIDO table quickly.
     * @param headers The column headers of the table.
     * @param items The cell values for the data rows.
     * @return An instance of a GUIDOTable representing this table appears as it would in HTML.
     */
    public static GUIDOTable getTableFor(String[] headers, String[][] items) {
        return getTableFor(null, headers, items, null);
    }

    /**
     * Static method for getting a GUIDO table quickly.
     * @param caption The table's caption.
     * @param header The header of the single column of the table.
     * @param items The cell values for the data rows.
     * @return An instance of a GUIDOTable representing this table appears as it would in HTML.
     */
    public static GUIDOTable getTableFor(String caption, String header, String[] items) {
        return getTableFor(caption, header, items, null);
    }

    /**
     * Static method for getting a GUIDO table quickly.
     * @param header The header of the single column of the table.
     * @param items The cell values for the data rows.
     * @return An instance of a GUIDOTable representing this table appears as it would in HTML.
     */
    public static GUIDOTable getTableFor(String header, String[] items) {
        return getTableFor(null, header, items, null);
    }


    /**
     * Static method for getting a GUIDO table quickly.
     * @param header The header of the single column of the table.
     * @param items The cell values for the data rows.
     * @return An instance of a GUIDOTable representing this table appears as it would in HTML.
     */
    public static GUIDOTable getTableFor(String caption, String header, String[] items, String[] links) {
        GUIDOTable ft = new GUIDOTable();
        ft.setCaption(caption);
        ft.setHeader(header);
        ft.setRows(items);
        ft.setLinks(links);
        return ft;
    }

    /**
     * Static method for getting a GUIDO table quickly.
     * @param caption This table's caption.
     * @param headers This table's column headers.
     * @param items This table's rows of cell values in the cells.
     * @return An instance of a GUIDOTable representing this table appears as it would in HTML.
     */
    public static GUIDOTable getTableFor(String caption, String[] headers, String[][] items, String[][] links) {
        GUIDOTable ft = new GUIDOTable();
        ft.setCaption(caption);
        ft.setHeaders(headers);
        ft.setRows(items);
        ft.setLinks(links);
        return ft;
    }


    /**
     * Returns the table body with alternating row colors, an optional total items row,
     * or a "No Data Available" row when there are no rows.
     * @return The body of the table.
     */
    protected TableBody getTableBody() {
        TagContents tableBody = new TagContents();
        // getRowCount() is 0 whenever rows is null, so the "no data" row is shown in both cases.
        if (getRowCount() == 0 || rows == null) {
            if (getRowCount() == 0) {
                tableBody.add(getNoDataTableRow());
            }
        } else {
            for (int i = 0; i < getRowCount(); i++) {
                // Row 0 and every second row after it are shaded. With 5 rows, indexes 0, 2 and 4
                // get altRowColor.
                if (i % 2 == 0) {
                    tableBody.add(getTableRow(getRowAt(i), (links != null && i < getLinkCount() ? getLinksForRow(i) : null), ALTERNATE_ROW_COLOR_CLASS));
                } else {
                    tableBody.add(getTableRow(getRowAt(i), (links != null && i < getLinkCount() ? getLinksForRow(i) : null), (String) null));
                }
            }
            // The summary row comes after the data rows and never appears in an empty table.
            if(displayTotalItems) {
                tableBody.add(getTotalItemsRow(getRowCount()));
            }
        }
        return new TableBody(tableBody);
    }

    /**
     * Gets the DOM representation of a row containing a cell indicating 
     * "No Data Available"
     * @return  TableRow containing Data cell with "No Data Available" message
     */
    protected TableRow getNoDataTableRow() {
        TableRow tr = new TableRow();
        // The message comes from this table's resource bundle, so it follows the locale set on the
        // table.
        TableCell td = new TableCell(tableResources.getString("no_data_available_html"));
        td.addAttribute("colspan", "100%");
        td.addAttribute("style", "text-align: center;");
        tr.setContent(td);
        return tr;
    }

    /**
     * Gets the DOM representation of a row 
     * containing a cell indicating the total number of items
     * @return row containing Data cell with total number of items
     */
    protected TableRow getTotalItemsRow(int totalItems) {
        TableRow tableRow = new TableRow();
        tableRow.appendClass(SUMMARY_ROW_CLASS);
        // The count is passed as argument 0 of the bundle's pattern, e.g. 25 for a table of 25
        // rows.
        String totalItemsText = MessageFormat.format(tableResources.getString("total_items_messageformat_html"), new Integer(totalItems));
        TableCell tableCell = new TableCell(totalItemsText);
        tableCell.addAttribute("colspan", "100%");
        tableRow.appendContent(tableCell);
        return tableRow;
    }

    /**
     * Gets the DOM representation of a table which should be filled in with the header, body,
     * caption, etc information.
     * @return Some form of a table which can be filled in and returned from getHTML().
     */
    protected Table getTable(String tableClass) {
        Table table = new Table();
        // Borders and spacing are zeroed here; the look comes from the class names.
        table.addAttribute(BORDER, "0");
        table.addAttribute(CELLPADDING, "0");
        table.addAttribute(CELLSPACING, "0");
        if (tableClass != null)
            table.addAttribute(CLASS, tableClass);

        if (caption != null) {
            // Built through the getCaption and getTableHeader hooks so a subclass can replace
            // either part.
            Caption captionTag = getCaption(caption);
            table.appendContent(captionTag);
        }
        if (headers != null) {
            TableHeader thead = getTableHeader();
            table.appendContent(thead);
        }
        return table;
    }

    protected Caption getCaption(Object contents) {
        return new Caption(contents);
    }

    protected TableHeader getTableHeader() {
        TableHeader thead = new TableHeader();
        TableRow tr = new TableRow();
        tr.addAttribute(CLASS, TABLE_HEADER_CLASS);
        tr.appendContent(getTableHeaderContents(headers));
        thead.appendContent(tr);
        return thead;
    }

    /**
     * Gets the DOM representation of the fragment which should be within the <tr> tags,
     * marking the sorted or sortable columns.
     * @return Contents to be inserted inside the <tr></tr> tags in the table.
     */
    protected TagContents getTableHeaderContents(String[] headers) {
        TagContents header = new TagContents();
        // headers must be non-null. getTable only calls this when headers is set.
        for (int i = 0; i < headers.length; i++) {
            Tag th = new TableHeaderCell();
            if (isSortable()) {
                // A table that is not sortable gives header cells no class. A sortable one shows
                // the direction on the sort column and marks every other column sortable.
                if (i == sortColumn) {
                    th.appendClass(isSortAscending() ? "sortedAscending" : "sortedDescending");
                } else {
                    th.appendClass(SORTABLE_CLASS);
                }
            }
            
            th.appendContent(headers[i]);
            header.append(th);
        }
        return header;
    }

    /** 
     * set displayTotalItems 
     * @param displayTotalItems - set to true, if want to display totalItems
     */

    public void setDisplayTotalItems(boolean displayTotalItems) {
        this.displayTotalItems = displayTotalItems;
    }

    /**
     * Gets the DOM object corresponding to this table.
     * @return The complete table in HTML form.
     */
    public Tag getHTML() {
        // Classes are appended to whatever the superclass set, so dataTable and sortable are added
        // on top of any existing class.
        Table table = (Table) super.getHTML();
        table.appendClass(DATA_TABLE_CLASS);

        if (isSortable()) {

            table.appendClass(SORTABLE_CLASS);
        }
        return table;
    }
    /**
     * Counter shared by all tables; each table takes the next value.
     */
    private static long id = 0;
    protected long previousId;
    protected long nextId;

    protected long getNextId() {
        // Locks on the class because the counter is static and shared by all instances. Each call
        // advances it by one, and previousId keeps this instance's earlier nextId (0 on the first
        // call). E.g. the first two tables created get nextId 1 and 2.
        synchronized (GUIDOTable.class) {
            previousId = nextId;
            nextId = ++id;
            return id;
        }
    }

    public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}
    public void setSortColumn(int sortColumn) {
		// Zero-based column index, compared with both the header index and currentColumn.
		this.sortColumn = sortColumn;
	}

    public void setSortAscending(boolean sortAscending) {
		this.sortAscending = sortAscending;
	}

    public boolean isSortAscending() {
        return sortAscending;
    }
    
    public boolean isSortable() {
        return sortable;
    }
    
    
    /**
     * These initializers run after HTMLTable's constructor has called init(), so any value init()
     * put here would be overwritten.
     */
    private boolean displayTotalItems = false;
    private boolean sortable = false;
    /**
     * -1 matches no column.
     */
    private int sortColumn = -1;
    private boolean sortAscending = true;
}
