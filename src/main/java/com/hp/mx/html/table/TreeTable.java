/*
 * Builds an HTML tree table on top of SelectableTable: callers add rows with addRow and bracket
 * each row's children with beginChildren and endChildren. Each row is held back in a one-row queue
 * and is only rendered when the next call arrives, because only then is it known whether the row
 * has children. Rendered rows collect in tableBody with tc_ ids and a parentid that names their
 * ancestor chain. Meanwhile level, hiddenLevel and expanded track the nesting and any collapsed
 * branches. getHTML flushes the queue and wraps the table in a div, adding expand-all and
 * collapse-all buttons when disclosure controls are on and children exist.
 */
package com.hp.mx.html.table;

import com.hp.util.html.Tag;
import com.hp.util.html.TagContents;
import com.hp.util.html.TagFactory;
import com.hp.util.html.taglib.Div;
import com.hp.util.html.taglib.Table;
import com.hp.util.html.taglib.TableCell;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TreeTable extends SelectableTable {

    private static final String PARENTID = "parentid";

    private static final String NESTED = "nested";

    private static final String ID = "id";

    private static final String TREE_TABLE_CLASS = "treeTable";

    private static final String CONTENTS_ROW_CLASS = "contentsRow";

    private static final String TREE_TABLE_TOP_LEVEL_CLASS = "treeTableTopLevel";

    private static final String PARENT_OPEN_CLASS = "treeTableTitleRowOpen";

    private static final String PARENT_CLOSED_CLASS = "treeTableTitleRowClosed";

    private static final String TREE_TITLE_CLASS = "treeTitle";

    private static final String TREE_CONTROL_CLASS = "treeControl";

    private static final String HIDDEN_ELEMENT_STYLE = "display:none;";

    private static final String TREE_CONTROL_ID_PREFIX = "tc_";

    private static final String TREE_TABLE_ID_PREFIX = "tt_";

    /**
     * Rendered rows accumulate here; getHTML appends them to the table body only when at least one
     * row was added.
     */
    private TagContents tableBody;
    
    /**
     * Current nesting depth: 0 for top-level rows, raised by beginChildren and lowered by
     * endChildren, and capped at 5.
     */
    private int level;
    
    /**
     * The single pending row, with its links, its depth and whether beginChildren marked it as a
     * parent; a null queuedRow means nothing is pending.
     */
    private String [] queuedRow;
    private String [] queuedLinks;
    private int queuedLevel;
    private boolean queuedIsParent;

    /**
     * Stack of ancestor id numbers, one per open beginChildren; getParentId joins them into each
     * child's parentid.
     */
    private LinkedList currentIds;
    /**
     * Column count of a full row, taken from setHeaders or else from the first added row; shorter
     * rows get a colspan on their last cell, and -1 means not yet known.
     */
    private int topLevelColumns;
    private boolean expanded;

    private boolean isTopLevel;
    private final boolean useDisclosureControls;
    
    /**
     * Shallowest depth whose rows are hidden with display:none; Integer.MAX_VALUE means nothing is
     * hidden. It is set by a collapsed beginChildren and cleared when endChildren leaves that
     * depth.
     */
    private int hiddenLevel;
    private int rowCount = 0;
    private boolean hasChildren = false;

    public TreeTable() {
        super(Locale.getDefault(), false);
        init();
        useDisclosureControls = true; // tree behaviour default
    }

    public TreeTable(boolean useDisclosureControls) {
        super(Locale.getDefault(), false);
        init();
        this.useDisclosureControls = useDisclosureControls;
    }

    public TreeTable(Locale locale) {
        super(locale, false);
        init();
        useDisclosureControls = true; // tree behaviour default
    }

    public TreeTable(Locale locale, boolean useDisclosureControls) {
        super(locale, false);
        init();
        this.useDisclosureControls = useDisclosureControls;
    }

    /**
     * Resets every field of the tree state, so clearTable can reuse the same object for a new
     * tree.
     */
    protected void init() {
        super.init();

        isTopLevel = true;        
        currentIds = new LinkedList();
        topLevelColumns = -1;        
        expanded = true;
        tableBody = new TagContents();
        hiddenLevel = Integer.MAX_VALUE;
        rowCount = 0;
        hasChildren = false;

        // queue
        level = 0; 
        queuedIsParent = false;
        queuedRow = null;
        queuedLinks = null;
        queuedLevel = level;
    }
    
    /**
     * Header length overrides any column count taken earlier from the first row.
     */
    public void setHeaders(String [] headers) {
        super.setHeaders(headers);
        topLevelColumns = headers.length;
    }

    public void beginChildren() {
        beginChildren(false);
    }

    /**
     * Marks the pending row as a parent, renders it at its own depth, then opens one deeper level
     * for the rows that follow. Example: row A at level 0 with beginChildren(false) sets
     * hiddenLevel to 1, so A is drawn visible with the closed class while its children at level 1
     * get display:none.
     */
    public void beginChildren(boolean expanded) {

    	if (queuedRow == null) {
    		throw new IllegalStateException("Cannot add children if no rows have been added yet");
    	}

        hasChildren = true;
        queuedIsParent = true;
        this.expanded = expanded;
        
        
        
        
        if (!expanded) {
            // is this level lower than any current hidden level?
            if (hiddenLevel > level + 1) {
                hiddenLevel = level + 1;
            }
        }
        
        // Must run before level++ so the parent row is rendered at its own depth and outside any
        // newly hidden level.
        processQueuedRow();
        
        isTopLevel = false;
        // Read after processQueuedRow has advanced the id, so the pushed value joins the ancestor
        // chain used as the children's parentid.
        currentIds.addLast(new Long(previousId));
        level++;
        
        // A sixth nested call throws and leaves level at 5, with the parent already rendered and
        // pushed.
        if (level > 5) {
        	level = 5;
            throw new IllegalStateException("GUIDO CSS does not support more than 5 nested children");
        }
    }

    /**
     * Emits the pending row, if any, with class, parentid and id attributes; it does nothing when
     * no row is queued, so every caller may invoke it freely.
     */
    private void processQueuedRow() {
        if (queuedRow != null) {

            Map attributes = new HashMap();

            if (queuedIsParent) {
            	// The closed class is used only when the current branch was opened collapsed and
            	// controls are shown; otherwise parents are drawn open.
            	if (!expanded && useDisclosureControls) {
                    attributes.put("class", PARENT_CLOSED_CLASS);
            	}
            	else {
                    attributes.put("class", PARENT_OPEN_CLASS);
            	}
            }

            if (!isTopLevel) {
            	attributes.put(PARENTID, getParentId(currentIds));
            }

            // The row id is tc_ followed by nextId, which getNextId then advances so the next row
            // gets a fresh number.
            attributes.put(ID, getIdString(nextId));
            getNextId();

            tableBody.append(getTableRow(queuedRow, queuedLinks, attributes));

            queuedIsParent = false;
            queuedRow = null;
        }
    }

    /**
     * Example: with controls, level 0 gives nested1 and level 2 gives nested3; without controls,
     * level 0 gives null and level 2 gives nested2.
     */
    private String getFirstColumnNestingClass(int level) {
    	if (useDisclosureControls) {
            return NESTED + (level+1);
    	}   	
    	else {
            return (level==0) ? null : NESTED + level;
    	}
    }

    /**
     * Closes the innermost level opened by beginChildren; an unmatched call throws and leaves
     * level at 0.
     */
    public void endChildren() {
        // need to process the row here, rather than in addRow()
        // to know whether this row has children or not!
        processQueuedRow();

        // The last child was rendered just above while level was still the deeper one, so the
        // hidden state of that level applied to it.
        level--;
        if (level < 0) {
            level = 0;
            throw new IllegalStateException("TreeTable received more calls to endChildren() than beginChildren()");
        }

        // Once the collapsed level is left, later siblings of its parent are shown again.
        if (hiddenLevel == level + 1) {
            hiddenLevel = Integer.MAX_VALUE;
        }
        currentIds.removeLast();
        isTopLevel = (level == 0);
        if (isTopLevel) {
            expanded = true;
        }
    }
    
    public void setRows(Object rows) {
        clearTable();
        addRows(rows);
    }
    
    /**
     * Accepts a String[][] or a List whose elements are String[]; a List element of another type
     * fails with ClassCastException at the cast. All rows are added flat at the current level.
     */
    public void addRows(Object rows) {
    	if (!(rows instanceof String[][]) && !(rows instanceof List)) {
    		throw new IllegalArgumentException("rows object must be a String[][] or a List of String[] objects");
    	}
    	if (rows instanceof String[][]) {
    		String [][] s = (String [][])rows;
    		for (int i=0; i<s.length; i++) {
    			addRow(s[i]);
    		}
    	}
    	else if (rows instanceof List) {
    		Iterator it = ((List)rows).iterator();
    		while(it.hasNext()) {
    			String [] row = (String [])it.next();
    			addRow(row);
    		}
    	}
    }
    
    public void setLinks(String [][] links) {
    	throw new UnsupportedOperationException("setLinks(String[][]) not supported for TreeTable. Each row must be added individually, along with its links.");
    }
    
    public void setLinks(String [] links) {
    	throw new UnsupportedOperationException("setLinks(String[]) not supported for TreeTable. Each row must be added individually, along with its links.");
    }

    /**
     * Each string becomes a one-cell row; rows is a String[], so the single-column addRows
     * overload is chosen.
     */
    public void setRows(String [] rows) {
    	clearTable();
    	addRows(rows);
    }
    
    public void addRows(String [] rows) {
    	for (int i=0; i<rows.length; i++) {
    		String [] row = new String[1];
    		row[0] = rows[i];
			addRow(row);
    	}
    }
    
    public void addRow(String [] row) {
    	addRow(row, null);
    }
    
    /**
     * Counts the row, then renders the previous pending row before queuing this one, so a row
     * stays pending until it is known whether beginChildren follows it.
     */
    public void addRow(String [] row, String [] links) {
        rowCount++;
        if (topLevelColumns == -1) { // uninitialized
            topLevelColumns = row.length;
        }

        processQueuedRow();
        
        queuedRow = row;
        queuedLinks = links;
        queuedLevel = level;
    }

    private String getIdString(long id) {
        return TREE_CONTROL_ID_PREFIX + id;
    }

    /**
     * Decorates the superclass row with a top-level class by queuedLevel, a hidden style by the
     * current level, and a nesting class plus an optional tree control on the first cell. Example:
     * with 4 columns, a 2-item row gets colspan 3 on its last cell (4 - 2 + 1). Throws
     * IllegalArgumentException if the first content is absent or is not a TableCell.
     */
    protected Tag getTableRow(String[] items, String[] links, Map attributes) {
        Tag tableRow = super.getTableRow(items, links, attributes);

        if (queuedLevel == 0) {
            tableRow.appendClass(TREE_TABLE_TOP_LEVEL_CLASS);
        }
        
        // Uses level rather than queuedLevel; callers render the pending row before changing
        // level, so the two are equal here.
        if (useDisclosureControls && (level >= hiddenLevel)) {
            tableRow.addAttribute("style", HIDDEN_ELEMENT_STYLE);
        }

        TagContents rowContents = tableRow.getContents();
        if (rowContents.getFirst() != null && 
            rowContents.getFirst() instanceof TableCell) {

            Tag t = (Tag) rowContents.getFirst();

            t.appendClass(getFirstColumnNestingClass(queuedLevel));
            
            // Parents without disclosure controls are styled like ordinary content rows.
            if (queuedIsParent && useDisclosureControls) {
                // add tree control
                t.setContent(getTreeControl(t.getContents()));
            }
            else {
                tableRow.appendClass(CONTENTS_ROW_CLASS);
            }
            
            if (items.length < topLevelColumns) { // need to expand the last <TD>

                if (rowContents.getLast() != null &&
                   rowContents.getLast() instanceof TableCell) {
                    Tag t1 = (Tag) rowContents.getLast();
                    
                    // use colspan
                    t1.addAttribute("colspan", (topLevelColumns - items.length + 1) + "");
                }
                
            }

            return tableRow;

        }
        else {
            if (rowContents.getFirst() != null) {
                throw new IllegalArgumentException("Table row does not have a first element that is a TableCell! (type=<" + rowContents.getFirst().getClass().getName() + ">)");
            }
            else {
                throw new IllegalArgumentException("Table row has null content! ");
            }
        }
    }

    /**
     * Example: ids [3, 7] give tc_3_7; with no open parent it throws, since only children carry a
     * parentid.
     */
    private String getParentId(LinkedList ids) {
        if (ids.size() == 0) {
            throw new IllegalStateException("Need at least one parentId to be a child.");
        }

        String idString = getUnderscoreSeparatedList(ids);

        return TREE_CONTROL_ID_PREFIX + idString;
    }

    private String getUnderscoreSeparatedList(Collection ids) {
        String idString = "";
        Iterator it = ids.iterator();
        while(it.hasNext()) {
            String s = (it.next()).toString();
            idString += (idString.length() == 0) ? s : "_" + s;
        }
        return idString;
    }

	public int getRowCount() {
		return rowCount;
	}
    
    private Tag getTreeControl(Object contents) {
        Div treeTitle = new Div();
        treeTitle.setClass(TREE_TITLE_CLASS);
        
        Div treeControl = new Div();
        treeControl.setClass(TREE_CONTROL_CLASS);
        treeTitle.appendContent(treeControl);
        treeTitle.appendContent(contents);
        return treeTitle;
    }

    public void clearTable() {
        init();
    }
    
    /**
     * Flushes the last pending row and wraps the table in a div with id div_tt_N; the table itself
     * gets id tt_N, which the expand and collapse buttons pass to ourTreeTableManager.
     */
    public Tag getHTML() {
        
    	String id = TREE_TABLE_ID_PREFIX + getNextId();
        getNextId();

        Tag div = TagFactory.getTagFor("div");
        div.addAttribute("id", "div_" + id);

        if (queuedRow != null) {
        	processQueuedRow();
        }
        
        Table table = (Table) super.getHTML();
        table.appendClass(TREE_TABLE_CLASS);
        table.addAttribute(ID, id);

        if (rowCount > 0) {
            table.getTableBody().appendContent(tableBody);
        }

        if (hasChildren && useDisclosureControls) {
            div.appendContent(new StringBuilder("<div class='buttonSet buttonsAreLeftAligned' style='margin-top:3px;margin-right:0px;margin-bottom:2px;margin-left:-8px;float:left;'>")
            			.append("<div class='bWrapperUp'><div><div>")
            			.append("<button type=\"button\" class=\"hpButtonVerySmall\" onClick=\"javascript:ourTreeTableManager.expandAll('").append(id).append("');\">+&nbsp;+</button>")
            			.append("</div></div></div>")
            			.append("<div class='bWrapperUp'><div><div>")
            			.append("<button type=\"button\" class=\"hpButtonVerySmall\" ")
            			.append( "onClick=\"javascript:ourTreeTableManager.collapseAll('").append(id).append("');\">")
            			.append("&ndash;&nbsp;&ndash;</button>")
            			.append("</div></div></div>")
            			.append("</div><div style=\"clear:both;\">")
            			.toString()
            			);
        }
        div.appendContent(table);

        // Closes the clear:both div opened at the end of the button markup, so both parts must
        // stay under the same condition.
        if (hasChildren && useDisclosureControls) {
            div.appendContent("</div>");
        }

        return div;
    }

}
