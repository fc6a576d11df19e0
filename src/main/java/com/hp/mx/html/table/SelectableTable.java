/*
 * Adds a per-row selection control to the rows and header that GUIDOTable builds. The type field
 * picks one of four modes: a checkbox column, a radio column, a hidden row-selector input wrapped
 * around the first cell, or no control. Each row's control is named from
 * inputNames[getCurrentRow()], and it is marked checked or given value "1" when that name is in
 * checkedNames. Both must therefore be set, with one name per row, before rendering. getHTML
 * stamps the table with nextId, which the header checkbox's tableid attribute and the default
 * radio group name reuse.
 */
package com.hp.mx.html.table;

import com.hp.util.html.Tag;
import com.hp.util.html.TagContents;
import com.hp.util.html.taglib.Checkbox;
import com.hp.util.html.taglib.Input;
import com.hp.util.html.taglib.Table;
import com.hp.util.html.taglib.TableCell;
import com.hp.util.html.taglib.TableHeaderCell;
import com.hp.util.html.taglib.TableRow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SelectableTable extends GUIDOTable {
	
	private String[] inputNames;
	private Set checkedNames;
	public static final int TYPE_NONE = 3;
	public static final int TYPE_EXPLICIT = 0;
	public static final int TYPE_EXPLICIT_RADIO = 1;
	public static final int TYPE_NON_EXPLICIT = 2;
	/**
	 * Each row gets a checkbox column unless setType or the constructor changes this.
	 */
	private int type = TYPE_EXPLICIT;
	private String radioGroupName = null;

	public SelectableTable() {
		super();
	}

	public SelectableTable(Locale locale) {
		super(locale);
	}

    public SelectableTable(Locale locale, boolean selectionEnabled) {
        super(locale);
        // Disabling selection switches to TYPE_NONE, so rows and header pass through unchanged.
        if (!selectionEnabled)
        	setType(TYPE_NONE);
    }

	protected Tag getTableRow(String[] items, String[] links, Map attributes)
    {
		TableRow tr = (TableRow) super.getTableRow(items, links, attributes);
		
		if (type == TYPE_NONE)
			return tr;
		
		Input control = null;
		if (type == TYPE_EXPLICIT) {
			control = new Checkbox();
		} else if (type == TYPE_EXPLICIT_RADIO) {
			control = new Input();
			control.addAttribute("type", "radio");
		} else if (type == TYPE_NON_EXPLICIT) {
			// In this mode no column is added: the first cell's content is moved inside a hidden
			// input, which becomes that cell's only content. inputNames and checkedNames are not
			// tested for null here.
			Tag t = (Tag) tr.getContents().getFirst();
			Input input = new Input();
			input.addAttribute("type", "hidden");
			input.addAttribute("rowselector", "yes");
			input.addAttribute("name", inputNames[getCurrentRow()]);
			input.setContent(t.getContents());
			t.setContent(input);
			// The hidden input's value is "1" for a checked row and "0" otherwise.
			if (checkedNames.contains(inputNames[getCurrentRow()])) {
				input.addAttribute("value", "1");
			} else {
				input.addAttribute("value", "0");
			}
			return tr;
		} else {
			throw new IllegalStateException("SelectableTable: Unknown type: "+type);
		}

		if (control != null) {
			control.addAttribute("rowselector", "yes");
	 		// Without input names the control is still added, but it has no name and is never
	 		// checked.
	 		if (inputNames != null) {
				try {
					if (type == TYPE_EXPLICIT)
						control.addAttribute("name", inputNames[getCurrentRow()]);
					else {
						// All radios in one table share a group, either radioGroupName or "_" plus
						// the table id, and each radio's value identifies its row.
						control.addAttribute("name", radioGroupName == null ? "_" + nextId : radioGroupName);
						control.addAttribute("value", inputNames[getCurrentRow()]);
					}
					// The lookup uses the URL-encoded name, so checkedNames must hold names in
					// encoded form.
					if (checkedNames.contains(inputNames[getCurrentRow()])) {
						control.addAttribute("checked");
			 		} 
				} catch (IndexOutOfBoundsException ioobe) {
					// Having fewer names than rows surfaces as this exception.
					throw new IllegalArgumentException(
						"Number of input names != number of table rows");
				}
			}
			TableCell checkBoxCell = new TableCell(control);
	        checkBoxCell.setClass("checkboxCell");
	        // Prepending makes the selector the row's first column, which matches the header cell
	        // added below.
	        tr.getContents().prepend(checkBoxCell);
		}
		
        return tr;
    }
	protected TagContents getTableHeaderContents(String[] headers)
	{
		TagContents headerContents = super.getTableHeaderContents(headers);
		
		if (type == TYPE_NONE)
			return headerContents;
		
		Input control = null;
			
		if (type == TYPE_EXPLICIT) {
			control = new Checkbox();
		} else if (type == TYPE_EXPLICIT_RADIO) {
			control = null;
		} else if (type == TYPE_NON_EXPLICIT) {
			return headerContents;
		} else {
			throw new IllegalStateException("SelectableTable: Unknown type: "+type);
		}

		if (control != null) {
			// tableid equals the id that getHTML puts on the table element.
			control.addAttribute("tableid", ""+nextId);
			TableHeaderCell checkBoxCell = new TableHeaderCell(control);
			checkBoxCell.setClass("checkboxCell");
			headerContents.prepend(checkBoxCell);
        } else {
    		// Radio mode has no select-all control, but an empty header cell keeps the header
    		// aligned with the extra row column.
    		TableHeaderCell checkBoxCell = new TableHeaderCell();
			headerContents.prepend(checkBoxCell);
        }
		
		return headerContents;
	}

	public void setInputNames(String[] names) {
		inputNames = new String[names.length];
		System.arraycopy(names, 0, inputNames, 0, names.length);
		for (int i = 0; i < names.length; i++) {
			try {
				// Each name is URL-encoded with UTF-8, so "a b" is stored as "a+b".
				inputNames[i] = URLEncoder.encode(inputNames[i], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public void setCheckedNames(Set checkedNames) {
		this.checkedNames = checkedNames;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRadioGroupName(String name) {
		this.radioGroupName = name;
	}

    public Tag getHTML()
    {
	    Table table = (Table) super.getHTML();
	    if (type == TYPE_NON_EXPLICIT) {
	        table.appendClass("propertyViewTable");
	    } else {
	        table.appendClass("dataTable");
	    }
	    table.appendClass("tableHasCheckboxes");
	    // This is the same nextId used for the header checkbox's tableid and the default radio
	    // group.
	    table.addAttribute("id", ""+nextId);
	    return table;
    }

}
