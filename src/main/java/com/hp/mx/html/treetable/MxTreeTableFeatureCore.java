/*
 * Builds the base HTML for a tree table into an ECS element: an outer div sized from the view's
 * width and height, a table with an optional caption, one header row taken from the column model,
 * and body rows from a depth-first walk of the tree model. The root itself gets no row; its
 * children are nesting level 0. Each row carries an mxid attribute holding the column-0 tag's
 * "id", and MxTreeTableFeatureSelection later uses it to find the row's node. In expandable mode,
 * each row's class, tc_ id, parentid and hidden state come from the view's expansion model.
 */
package com.hp.mx.html.treetable;

import com.hp.mx.html.core.MxEcsUtil;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;

public class MxTreeTableFeatureCore implements MxTreeTableFeature {

	public static final String CSS_TABLE = "treeTable";
	public static final String CSS_HEAD = "captionRow";
	public static final String CSS_TOP_LEVEL = "treeTableTopLevel";
	public static final String CSS_NESTING = "nested";

	// Note that if a open row is a leaf (no children) without DISABLED_BRANCH
	// it just gets a mxid attribute and a CONTENTS_ROW css style
	public static final String CSS_OPEN = "treeTableTitleRowOpen";
	public static final String CSS_CLOSED = "treeTableTitleRowClosed";
	public static final String CSS_DISABLED = "treeTableTitleRowDisabled";
	public static final String CSS_TREE_EXPANDER = "treeControl";
	public static final String CSS_TREE_NODE = "contentsRow";
	public static final String CSS_TITLE = "treeTitle";

	public static final String DOM_MXID = "mxid";

	public static final String DOM_SCROLLER_ID = "_scrollingTreeTableDiv";

	/**
	 * The div is attached to the whole before the table is filled, and the caption is added before
	 * the head and body are built so that it comes first inside the table.
	 */
	public void applyToWhole(MxTreeTableView view, org.apache.ecs.StringElement whole) {

		org.apache.ecs.html.Table table = new org.apache.ecs.html.Table();
		table.setID(view.getId());
		table.setClass(CSS_TABLE);
		table.setBorder(0);
		table.setCellPadding(0);
		table.setCellSpacing(0);

		org.apache.ecs.html.Div div = buildOuterDiv(view, table);
		div.addElement(table);
		whole.addElement(div);

		// Build the caption if there is one, it must be the first element
		// A null value will not be used to build the caption
		if (view.getCaption() != null) {
			org.apache.ecs.html.Caption caption = new org.apache.ecs.html.Caption();
			caption.setTagText(view.getCaption());
			MxEcsUtil.applyHtmlSpecialCase(caption);
			MxEcsUtil.addElement(table, caption);
		}

		buildHead(view, table);

		buildBody(view, table);
	}

	/**
	 * Build header of table.
	 */
	protected static void buildHead(MxTreeTableView view, org.apache.ecs.html.Table table) {

		org.apache.ecs.html.THead thead = new org.apache.ecs.html.THead();
		table.addElement(thead);

		org.apache.ecs.html.TR tr = new org.apache.ecs.html.TR();
		thead.addElement(tr);
		tr.setClass(CSS_HEAD);
		// Header cells come straight from the column model entries, each passed through
		// view.convertCell, so their count sets the column count for every body row.
		int nCols = view.getColumnModel().size();
		for (int i = 0; i < nCols; ++i) {
			org.apache.ecs.html.TH th = new org.apache.ecs.html.TH();
			tr.addElement(th);
			MxEcsUtil.addElement(th, view.convertCell(view.getColumnModel().get(i)));
		}
	}

	protected static void buildBody(MxTreeTableView view, org.apache.ecs.html.Table table) {
		// Build the body of the tree table
		org.apache.ecs.html.TBody tbody = new org.apache.ecs.html.TBody();
		table.addElement(tbody);

		javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) view.getTreeModel().getRoot();

		// Nesting starts at 0 for the root's children, not for the root.
		dumpSubtree(view, tbody, root, 0);
	}
	/**
	 * Pre-order walk: each node's row is added before its descendants' rows. For root→(A→A1, B)
	 * the rows are A(0), A1(1), B(0).
	 */
	protected static void dumpSubtree(MxTreeTableView view, org.apache.ecs.html.TBody tbody, javax.swing.tree.TreeNode node, int iNesting) {

		for (int i = 0; i < node.getChildCount(); ++i) {
			javax.swing.tree.TreeNode subnode = node.getChildAt(i);
			tbody.addElement(generateRow(view, subnode, iNesting));
			dumpSubtree(view, tbody, subnode, iNesting + 1);
		}
	}
	protected static org.apache.ecs.html.TR generateRow(MxTreeTableView view, javax.swing.tree.TreeNode node, int iNesting) {

		org.apache.ecs.html.TR tr = new org.apache.ecs.html.TR();
		setRowAttrs(view, node, tr, iNesting);

		int nCols = view.getColumnModel().size();
		for (int i = 0; i < nCols; ++i) {

			org.apache.ecs.html.TD td = new org.apache.ecs.html.TD();
			tr.addElement(td);
			MxTag tag = MxTreeTableView.getCell(node, i);

			// Only column 0 gets the nesting class and the DOM attributes copied from the node's
			// own tag; the other columns hold tags from the node's table data.
			if (i == 0) {
				setCellClass(view, node, td, iNesting);
				MxEcsUtil.copyDomAttrs(td, tag);
			}
			setCell(view, node, td, tag, i);

			view.setCellAlignment(td, tag);
		}
		return tr;
	}
	protected static void setRowAttrs(MxTreeTableView view, javax.swing.tree.TreeNode node, org.apache.ecs.html.TR tr, int iNesting) {

		String id = MxTreeTableView.getCell(node, 0).getAttr("id");
		tr.addAttribute(DOM_MXID, id);
		if (view.isExpandable()) {
			// Hidden when any ancestor below the root is not expanded, so top-level rows are never
			// hidden.
			if (isAncestorCollapsed(view, node)) {
				tr.setStyle("display:none");
			}
			if (showAsBranch(view, node)) {
				// The disabled_branch flag takes precedence over the expansion state.
				if (MxHtmlUtil.isTagFlagSet(MxTreeTableView.getCell(node, 0), "disabled_branch")) {
					tr.setClass(CSS_DISABLED);
				}
				else if (view.getExpansionModel().isExpanded(id)) {
					tr.setClass(CSS_OPEN);
				}
				else {
					tr.setClass(CSS_CLOSED);
				}
				if (iNesting == 0) {
					// It could be "treeTableTopLevel treeTableTitleRowDisabled" or "treeTableTopLevel treeTableTitleRowOpen" (same for closed)
					MxEcsUtil.appendClass(tr, CSS_TOP_LEVEL);
				}
				// buildParentId uses the same "tc_" prefix, so a nesting-1 row's parentid equals
				// its parent's row id.
				tr.setID("tc_" + id);
			}
			else { //nonbranches, standard vanilla rows
				tr.setClass(CSS_TREE_NODE);
			}

			if (iNesting > 0) {
				tr.addAttribute("parentid", buildParentId(view, node));
			}
		}
		else if (node.getChildCount() > 0) {
			//for non-expanding mode just indicate its a TTR
			tr.setClass(CSS_TOP_LEVEL);
		}
	}
	/**
	 * A leaf flagged disabled_branch still counts as a branch, so it gets the expander and the
	 * disabled class.
	 */
	protected static boolean showAsBranch(MxTreeTableView view, javax.swing.tree.TreeNode node) {

		if (node.getChildCount() > 0) {
			return true;
		}
		else if (MxHtmlUtil.isTagFlagSet(MxTreeTableView.getCell(node, 0), "disabled_branch")) {
			return true;
		}
		return false;
	}
	protected static void setCellClass(MxTreeTableView view, javax.swing.tree.TreeNode node, org.apache.ecs.html.TD td, int iNesting) {

		// A top-level node with children gets no nesting class. Expandable mode shifts the number
		// by one: a nesting-0 leaf becomes "nested1" (or "nested0" when not expandable), and a
		// nesting-2 node becomes "nested3".
		if ((iNesting > 0) || (node.getChildCount() == 0)) {
			// css:   nested0,  nested1,  nested2 etc.
			if (view.isExpandable()) {
				td.setClass(CSS_NESTING + (iNesting + 1));
			}
			else {
				td.setClass(CSS_NESTING + iNesting);
			}
		}

	}
	protected static void setCell(MxTreeTableView view, javax.swing.tree.TreeNode node, org.apache.ecs.html.TD td, MxTag tag, int i) {

		// The expander div goes inside the title div, ahead of the cell content.
		if (view.isExpandable() && (i == 0) && showAsBranch(view, node)) {
			org.apache.ecs.html.Div divTitle = new org.apache.ecs.html.Div();
			divTitle.setClass(CSS_TITLE);
			MxEcsUtil.addElement(td, divTitle);

			org.apache.ecs.html.Div img = new org.apache.ecs.html.Div();
			img.setClass(CSS_TREE_EXPANDER);
			MxEcsUtil.addElement(divTitle, img);
			MxEcsUtil.addElement(divTitle, view.convertCell(tag));
		}
		else {
			MxEcsUtil.addElement(td, view.convertCell(tag));
		}
	}
	/**
	 * Joins ancestor ids from the top level down with "_", leaving out the root. For C under B
	 * under A under root, the result is "tc_A_B", which matches a row id only at nesting 1.
	 */
	protected static String buildParentId(MxTreeTableView view, javax.swing.tree.TreeNode node) {

		String id = "";
		while (true) { //stop before tree root 
			node = node.getParent();
			if ((node == null) || (node.getParent() == null)) {
				break;
			}
			if (id.length() > 0) {
				id = "_" + id;
			}
			id = MxTreeTableView.getCell(node, 0).getAttr("id") + id;
		}
		return "tc_" + id;
	}

	/**
	 * The root's own expansion state is never checked.
	 */
	protected static boolean isAncestorCollapsed(MxTreeTableView view, javax.swing.tree.TreeNode node) {

		while (true) { //stop before tree root 
			node = node.getParent();
			if ((node == null) || (node.getParent() == null)) {
				break;
			}
			String id = MxTreeTableView.getCell(node, 0).getAttr("id");
			if (!view.getExpansionModel().isExpanded(id)) {
				return true;
			}
		}
		return false;
	}

	protected static org.apache.ecs.html.Div buildOuterDiv(MxTreeTableView view, org.apache.ecs.html.Table table) {

		org.apache.ecs.html.Div div = new org.apache.ecs.html.Div();

		div.setID(getOuterDivId(view));

		// size undefined
		if (view.getWidth() == null && view.getHeight() == null) {
			MxEcsUtil.addStyle(div, "overflow:visible");
		}
		// size 'auto'
		else if (view.getWidth() != null && "auto".equals(view.getWidth())) {
			MxEcsUtil.addStyle(div, "overflow:visible");
			MxEcsUtil.addStyle(table, "width:auto");
		}
		// size specified
		else {
			MxEcsUtil.addStyle(div, "overflow:auto");
			if (view.getWidth() != null) {
				MxEcsUtil.addStyle(div, "width:" + view.getWidth() + "px");
			}

			if (view.getHeight() != null) {
				MxEcsUtil.addStyle(div, "height:" + view.getHeight() + "px");
			}
		}

		return div;
	}

	public static String getOuterDivId(MxTreeTableView view) {
		// The view id plus "_scrollingTreeTableDiv" is the id given to the outer div.
		return view.getId() + DOM_SCROLLER_ID;
	}
}
