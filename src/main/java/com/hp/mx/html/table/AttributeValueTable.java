package com.hp.mx.html.table;

import com.hp.util.html.Tag;
import com.hp.util.html.TagContents;
import com.hp.util.html.taglib.Table;
import com.hp.util.html.taglib.TableBody;
import com.hp.util.html.taglib.TableCell;
import com.hp.util.html.taglib.TableRow;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * A table oriented for display of pairs of values. The first column is the attribute name column; the second column is the value column.
 * E.g.
 * <table>
 * <tr><td class="embeddedVariable">First Name</td><td class="embeddedValue">Homer</td></tr>
 * <tr><td class="embeddedVariable">Last Name</td><td class="embeddedValue">Simpson</td></tr>
 * <tr><td class="embeddedVariable">Gender</td><td class="embeddedValue">Male</td></tr>
 * </table>
 *
 */
public class AttributeValueTable extends HTMLTable {

	private final String VARIABLE_CLASS = "embeddedVariable";
	private final String VALUE_CLASS = "embeddedValue";
	private final String VALIGN = "valign";
	private final String ALIGN = "align";
	private final String NOWRAP = "nowrap";
	private final String TOP = "top";
	private final String RIGHT = "right";
	private final String TWO_NON_BREAKING_SPACES = "&nbsp;&nbsp;";

    public static final int STYLE_NO_BORDER = 0;
    public static final int STYLE_GUIDO = 1;

	private int style = STYLE_NO_BORDER;

	public AttributeValueTable() {
		super();
	}

	/**
	 * @param locale
	 */
	public AttributeValueTable(Locale locale) {
		super(locale);
	}

	/**
	 * @param style one of STYLE_NO_BORDER or STYLE_GUIDO
	 */
	public AttributeValueTable(int style) {
		// The implicit super() call sets the default locale and resource bundle before the style
		// is stored.
		this.style = style;
	}

	/**
	 * @param locale
	 * @param style one of STYLE_NO_BORDER or STYLE_GUIDO
	 */
	public AttributeValueTable(Locale locale, int style) {
		super(locale);
        this.style = style;
	}

	/**
	 * Sets the attribute / value pairs to display.
	 * @param map A map containing the attribute names (keys) and the values
	 * (values) to display in the table.
	 */
	public void setItems(Map map) {
		// One row per map entry, in the map's key iteration order. Keys and values must be
		// Strings; any other type fails the cast with ClassCastException.
		String[][] pairs = new String[map.size()][2];
		String key = null;
		String value = null;
		int t = 0;
		for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
			key = (String) i.next();
			value = (String) map.get(key);

			// check to see if the value is null, and represent that as a
			// blank string (because it gets cut off in HTML otherwise).
			if (key == null) {
				key = "";
			}
			if (value == null) {
				value = "";
			}
			// Both parts are trimmed, so a value of only spaces renders as an empty cell.
			pairs[t][0] = key.trim();
			pairs[t++][1] = value.trim();
		}
		super.setRows(pairs);
	}

	/**
	 * @see com.hp.mx.html.table.HTMLTable#getTableRow(java.lang.String[], java.lang.String[], java.util.Map)
	 */
	protected Tag getTableRow(String[] items, String[] links, Map attributes) {
		TableRow tr = (TableRow) super.getTableRow(items, links, attributes);
		addAttributeValueClasses(tr);
		return tr;
	}

	private void addAttributeValueClasses(TableRow tr) {
		// Only rows with exactly two cells are styled; any other row is left as the superclass
		// built it.
		if (tr.getContents() == null || tr.getContents().size() != 2) {
			return;
		}
        if (style == STYLE_NO_BORDER) {
            TableCell attribute = (TableCell) tr.getContents().getFirst();
            attribute.setClass(VARIABLE_CLASS);
            attribute.addAttribute(VALIGN, TOP);
            attribute.addAttribute(ALIGN, RIGHT);
            attribute.addAttribute(NOWRAP);
            // Appended after the name so there is a visible gap before the value cell.
            attribute.appendContent(TWO_NON_BREAKING_SPACES);
    		TableCell value = (TableCell) tr.getContents().getLast();
    		value.setClass(VALUE_CLASS);
    		value.addAttribute(VALIGN, TOP);
        } else if (style == STYLE_GUIDO) {
            Tag t = (Tag) tr.getContents().getFirst();
            t.setClass("propertyName");
            t = (Tag) tr.getContents().getLast();
		    t.setClass("propertyValue");
        }
	}

    protected Tag getTableCell(Tag item) {
		// HTMLTable.getTableRow sets currentColumn before each cell is built, so column 0 is the
		// attribute name. In GUIDO style that cell becomes a th header cell.
		if (currentColumn == 0 && style == STYLE_GUIDO)
			return Tag.getTag("th", item);
        else
		    return Tag.getTag("td", item);
	}

    protected Tag getTableCell(String item) {
		if (currentColumn == 0 && style == STYLE_GUIDO)
			return Tag.getTag("th", item);
        else
    		return Tag.getTag("td", item);
	}

	/**
	 * @see com.hp.mx.html.table.HTMLTable#getHTML()
	 */
	public Tag getHTML() {

		Table t = (Table) super.getHTML();

        // A style other than the two constants gets neither the border attribute nor the classes.
        if (style == STYLE_NO_BORDER)
		    t.addAttribute("border", "0");

        else if (style == STYLE_GUIDO) {
            t.appendClass("dataTable");
            t.appendClass("attributeValueTable");
        }

		return t;
	}

    protected TableBody getTableBody() {

     	TagContents tableBody = new TagContents();
		// A null rows field already gives a count of 0. An empty body is returned, with no "no
		// data" row.
		if (getRowCount() == 0 || rows == null) {
			return new TableBody(tableBody);
		}

        if (style == STYLE_GUIDO) {

            for (int i = 0; i < getRowCount(); i++) {
                // Even indexes (0, 2, 4, ...) get altRowColor; odd rows pass a null class.
                if (i % 2 == 0) {
                    tableBody.add(
                        getTableRow(getRowAt(i),
                            (links != null && i < getLinkCount() ? getLinksForRow(i) : null),
                            "altRowColor"));
                } else {
                    tableBody.add(
                        getTableRow(getRowAt(i),
                            (links != null && i < getLinkCount() ? getLinksForRow(i) : null),
                            (String) null));
                }
            }
            return new TableBody(tableBody);

        } else
            return super.getTableBody();
    }
}
