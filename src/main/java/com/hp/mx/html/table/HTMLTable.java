package com.hp.mx.html.table;

import com.hp.util.html.Tag;
import com.hp.util.html.TagContents;
import com.hp.util.html.taglib.Caption;
import com.hp.util.html.taglib.Hyperlink;
import com.hp.util.html.taglib.Table;
import com.hp.util.html.taglib.TableBody;
import com.hp.util.html.taglib.TableHeader;
import com.hp.util.html.taglib.TableHeaderCell;
import com.hp.util.html.taglib.TableRow;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Builds HTML tables out of input such as String[] of table headers
 * and String[][] of any desired fields per row. If links are included for some or all of
 * the fields, then the links will be applied to the text on the same row/column indices.
 * Users may employ the methods to explicitly build Tags in pieces, or one object may
 * build the entire table in one call.<br><br>
 * The table has a default constructor which takes no arguments, so it can be used as a bean:
 * it can be populated with setters and output with getHTML() or toString().
 */
public class HTMLTable {
    
    protected static final String BORDER = "border";
    protected static final String CELLPADDING = "cellpadding";
    protected static final String CELLSPACING = "cellspacing";
    protected static final String COLSPAN = "colspan";
    protected static final String STYLE = "style";
    protected static final String CLASS = "class";
 
    
    /**
     * The contents of the table's headers.
     */
    protected String[] headers = null;

    /**
     * The contents of the table's caption.
     */
    protected String caption = null;

    /**
     * The contents of the table's rows.
     */
    protected Object rows = null;

    /**
     * The contents of the table's row/cell hyperlinks.
     */
    protected Object links = null;

    /**
     * Locale instance
     */
    protected Locale locale = null;

    /**
     * ResourceBundle for table.
     */
    protected ResourceBundle tableResources = null;
    
    protected int currentRow = -1;
    
    protected int currentColumn = -1;
    
    /**
     * Default constructor (for use as a bean).
     */
    public HTMLTable() {
    	// init() is called after the locale and bundle are set, so overrides may use
    	// tableResources. It runs before any subclass field initializers.
    	setLocale(Locale.getDefault());
        init();
    }
    
    /**
     * Constructor using the given locale.
     */
    public HTMLTable(Locale l) {
    	setLocale(l);
        init();
    }    

    /**
     * Do setup. Override to customize or amend the default values.
     */
    protected void init() {
    }

    /**
     * Set the locale and the resource bundle
     * @param locale the specific Locale
     */
    public void setLocale(Locale locale) {
    	this.locale = locale;
    	// Replaces any bundle given earlier through setResourceBundle. getBundle throws
    	// MissingResourceException if no bundle of that name is found.
    	this.tableResources =
    		ResourceBundle.getBundle("com.hp.mx.html.table.resource.TableResources", this.locale);
    }

    /**
     * Set the resource bundle
     */
    public void setResourceBundle(ResourceBundle bundle) {
    	this.tableResources = bundle;
    }

    /**
     * Returns the table body composed of the rows of this table.
     * @return The body of the table.
     */
    protected TableBody getTableBody() {
        TagContents tableBody = new TagContents();
        // A null rows field already yields a count of 0, and the body is then empty.
        if (getRowCount() == 0 || rows == null) {
            //do nothing
        } else {
            for (int i = 0; i < getRowCount(); i++) {
                // Links apply only to rows whose index is below the link count. With 5 rows and 3
                // link rows, rows 3 and 4 get none. The (Map) cast selects the overload that takes
                // an attribute map.
                tableBody.add(getTableRow(getRowAt(i), (links != null && i < getLinkCount() ? getLinksForRow(i) : null), (Map)null));
            }
        }
        return new TableBody(tableBody);
    }

    /**
     * Returns a table row composed of the given items.
     * @param items The cell values for the row.
     * @param attributes The attributes of the row.
     * @return The table row as a Tag from the DOM.
     */
    protected Tag getTableRow(String[] items, String[] links, Map attributes) {
    	// Counts rows built since the last getHTML(), which resets it to -1, so the first row is
    	// 0.
    	currentRow++;
        TagContents contents = new TagContents();
        // Subclass getTableCell overrides read currentColumn, so it must be set before each cell
        // is built. A null items array throws NullPointerException here.
        currentColumn = 0;
        while (currentColumn < items.length) {
            try {
                // A link row shorter than the item row throws ArrayIndexOutOfBoundsException, a
                // subclass of IndexOutOfBoundsException, and the cell is then built without a
                // link. E.g. with 3 items and 1 link, columns 1 and 2 are plain.
                if (links != null && links[currentColumn] != null) {
                    contents.append(getTableCell(items[currentColumn], links[currentColumn]));
                } else {
                    contents.append(getTableCell(items[currentColumn]));
                }
            } catch (IndexOutOfBoundsException ioobe) {
                contents.append(getTableCell(items[currentColumn]));
            }
            currentColumn++;
        }
        return Tag.getTag("tr", attributes, contents);
    }

    public int getCurrentRow() {
    	return currentRow;
    }
    
    /**
     * Returns a table row composed of the given items.
     * @param items The cell values for the row.
     * @param tableRowClass The class to use for formatting.
     * @return The table row as a Tag from the DOM.
     */
    protected final Tag getTableRow(String[] items, String[] links, String tableRowClass) {
    	HashMap attributes = new HashMap();
    	// A null class is stored as a null map value rather than left out.
    	attributes.put("class", tableRowClass);
		return getTableRow(items, links, attributes);
    }
    
    /**
     * Returns a single table cell with the given hyperlink.
     * @param item The contents of the cell.
     * @param link The referenced location (i.e. URL) if attaching a hyperlink to this cell.
     * @return The table cell contents as a Tag from the DOM.
     */
    protected final Tag getTableCell(String item, String link) {
        // Goes through getTableCell(Tag) so subclass overrides of that method also apply to linked
        // cells.
        return getTableCell(Hyperlink.getLink(item, link));
    }

    /**
     * Returns a single table cell with the given formatting and hyperlink attributes.
     * @param item The contents of the cell.
     * @param link The referenced location (i.e. URL) if attaching a hyperlink to this cell.
     * @return The table cell contents as a Tag from the DOM.
     */
    protected Tag getTableCell(String item, String link, String cellClass) {
		HashMap attributes = new HashMap();
		attributes.put("class", cellClass);
        return Tag.getTag("td", attributes, Hyperlink.getLink(item, link));
    }
    
    protected Tag getTableCell(String item, String link, HashMap attributes) {
        return Tag.getTag("td", attributes, Hyperlink.getLink(item, link));
    }

    /**
     * Returns a single table cell with the given contents.
     * @param item The contents of the cell.
     * @return The table cell contents as a Tag from the DOM.
     */
    protected Tag getTableCell(String item) {
        return Tag.getTag("td", item);
    }

    /**
     * Returns a single table cell with the given contents.
     * @param item The contents of the cell.
     * @return The table cell contents as a Tag from the DOM.
     */
    protected Tag getTableCell(Tag item) {
        return Tag.getTag("td", item);
    }
    
    /**
     * Sets the column headers for the table.
     * @param headers The headers of the columns. 
     */
    public void setHeaders(String[] headers) {
        this.headers = headers;
    }

    /**
     * Sets the column header for a single-column table.
     * @param header The header of a single column. 
     */
    public void setHeader(String header) {
        String[] h = null;
        // A null header leaves any earlier headers in place.
        if (header != null) {
            h = new String[1];
            h[0] = header;
            setHeaders(h);
        } 
    }

    /**
     * Sets the table cell contents for the body of the table.
     * @param rows An object with rows of cell values in the table:
     * either an instance of String[][] or an instance of List of
     * String[]. 
     * @throws IllegalArgumentException if <code>rows</code> is not an instance of
     * String[][] and <code>rows</code> is not an instance of List. 
     * 
     */
    public void setRows(Object rows) {
    	// Only the container type is checked. List elements that are not String[] fail later in
    	// getRowAt with ClassCastException. A null Object throws here, but setRows(null) without a
    	// cast resolves to the more specific String[] overload and returns silently.
    	if ((rows instanceof String[][]) || (rows instanceof List)) {
            this.rows = rows;
    	} else {
    		throw new IllegalArgumentException("rows object must be a String[][] or a List of String[] objects");
    	}
    }

    /**
     * Returns the String[] at the specified rowIndex of the contents
     * set in setRows(), which may be a String[][] or a List of String[].
     * Otherwise this method will return null.
     * 
     * @param rowIndex 
     * @return String[] the String[] at the row in the table specified
     * by rowIndex.
     */
    public String[] getRowAt(int rowIndex) {
    	String[] result = null;
    	if (rows instanceof String[][]) {
    		// An index outside the rows throws an index-out-of-bounds exception.
    		result = ((String[][]) rows)[rowIndex];
    	} else if (rows instanceof List) {
    		result = (String[]) ((List) rows).get(rowIndex);
    	} 
		return result;
    }

    /**
     * <p>Returns the String[] at the specified rowIndex of the links
     * set in setLinks(), which may be a String[][] or a List of String[].
     * Otherwise this method will return null.</p>
     * 
     * <p>For example, assume that strings[][] = { {"a"}, {"b"}, {"c"} }
     * and links[][] = { {"http://a.example"}, {"http://b.example"} },
     * getLinksForRow(1) would return String[] { "http://b.example" }.</p>
     * 
     * @param rowIndex 
     * @return String[] the String[] at the row in the table specified
     * by rowIndex.
     */
    public String[] getLinksForRow(int rowIndex) {
    	String[] result = null;
    	if (links instanceof String[][]) {
    		result = ((String[][]) links)[rowIndex];
    	} else if (links instanceof List) {
    		result = (String[]) ((List) links).get(rowIndex);
    	} 
		return result;
    }

    /**
     * Returns how many rows contained in the object set in setRows 
     */
    public int getRowCount() {
    	if (rows == null) {
    		return 0;
    	} else if (rows instanceof String[][]) {
    		return ((String[][]) rows).length;
    	} else if (rows instanceof List) {
			return ((List) rows).size();
    	} 
		return 0;
    }
    
    /**
     * Returns how many links contained in the object set in setLinks 
     */
    public int getLinkCount() {
    	if (links == null) {
    		return 0;
    	} else if (links instanceof String[][]) {
    		return ((String[][]) links).length;
    	} else if (links instanceof List) {
			return ((List) links).size();
    	} 
		return 0;
    }


    
    /**
     * Sets the rows of a single-column table.
     * @param rows The contents of every row in a single-column body.
     */
    public void setRows(String[] rows) {
    	if (rows == null) return;
        // Wraps each value in a one-cell row: {"a", "b"} becomes {{"a"}, {"b"}}.
        String[][] i = new String[rows.length][1];
        for (int j = 0; j < rows.length; j++)
            i[j][0] = rows[j];
        setRows(i);
    }

    /**
     * Sets the hyperlink locations/targets if any are present in the table's contents.
     * @param links An array of references (e.g. URLs) to attach to the fields of the
     * table. This should be able to be cross-indexed with rows[], i.e. links[2][3]
     * reflects the reference attached to rows[2][3] if the user wishes to add that
     * hyperlink. Links[i] may be null if no hyperlinks are to be added to that
     * <code>&lt;tr&gt;</code>, and Links[i][j] may be null if no hyperlinks are to be
     * added to that <code>&lt;td&gt;</code>.
     */
    public void setLinks(String[][] links) {
        // Unlike the String[] overload, null here clears the links.
        this.links = links;
    }

    /**
     * Sets the hyperlink locations/targets if any are present in the table's contents.
     * This is for single-column tables.
     * @param links The link of each row's cell.
     */
    public void setLinks(String[] links) {
    	// A null array leaves earlier links in place.
    	if (links == null) return;
        String[][] l = new String[links.length][1];
        for (int j = 0; j < links.length; j++)
            l[j][0] = links[j];
        setLinks(l);
    }

    /**
     * Sets the optional caption/title string for the table.
     * @param caption null signifies no caption; otherwise, this defines the table's name/title.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Gets the DOM representation of the fragment which should be within the <tr> tags.
     * This is intended to be a hook for HTMLTable subclasses.
     * @return Contents to be inserted inside the <tr></tr> tags in the table.
     */
    protected TagContents getTableHeaderContents(String[] headers) {
        TagContents header = new TagContents();
        for (int i = 0; i < headers.length; i++) {
            Tag th = new TableHeaderCell();
            th.appendContent(headers[i]);
            header.append(th);
        }
        return header;
    }

    /**
     * Gets the DOM representation of a table which should be filled in with the header, body,
     * caption, etc information.
     * @return Some form of a table which can be filled in and returned from getHTML().
     */
    protected Table getTable(String tableClass) {
        Table table = new Table();
        if (tableClass != null)
      	  table.addAttribute(CLASS, tableClass);
        if (caption != null) {
            table.appendContent(new Caption(caption));
        }

        if (headers != null) {
            TableHeader thead = new TableHeader();
            TableRow tr = new TableRow();
            tr.appendContent(getTableHeaderContents(headers));
            thead.appendContent(tr);
            table.appendContent(thead);
        }
        return table;
    }

    /**
     * Gets the DOM object corresponding to this table.
     * @return The complete table in HTML form.
     */
    public Tag getHTML() {
        // Reset so each call numbers its rows from 0 again; currentColumn is reset per row
        // instead.
        currentRow = -1;
        Table table = getTable(null);
        table.appendContent(getTableBody());
        return table;
    }

    /**
     * Returns a table as HTML code.
     * @return this object's table representation as a String containing markup.
     */
    public String toString() {
        // Builds the whole table again on every call.
        return getHTML().toString();
    }
}
