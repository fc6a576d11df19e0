/*
 * Adds a selection column to the table that MxTreeTableFeatureCore built, finding that table by
 * the view's id. If no such table is found, nothing is changed, so this must run after the core
 * feature. A header cell is inserted into the first head row, and a selection cell is inserted
 * into each body row. Each row's node is resolved from its mxid attribute.
 */
package com.hp.mx.html.treetable;

import com.hp.mx.html.core.MxEcsUtil;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.core.MxTreeUtil;

public class MxTreeTableFeatureSelection implements MxTreeTableFeature {

	public void applyToWhole(MxTreeTableView view, org.apache.ecs.StringElement whole) {

		org.apache.ecs.html.Table table = MxEcsUtil.findTableById(whole, view.getId());

		if (table != null) {
			modifyHead(view, MxEcsUtil.getTableHead(table));
			modifyBody(view, MxEcsUtil.getTableBody(table));
		}
	}

	protected static void modifyHead(MxTreeTableView view, org.apache.ecs.html.THead head) {

		if (head == null) {
			return;
		}

		// Build the selection header cell.
		// The 'select all' checkbox only appears for a multi-selection treetable.

		org.apache.ecs.html.TH th = new org.apache.ecs.html.TH();
		th.setClass("checkboxCell");

		// Only multi-select tables get a select-all checkbox, checked when every node is
		// preselected. Otherwise the header cell stays empty.
		if (view.isMultiSelectable()) {
			org.apache.ecs.html.Input input = new org.apache.ecs.html.Input();
			th.addElement(input);
			input.setType("CHECKBOX");
			input.addAttribute("tableid", view.getId());
			input.setChecked(view.areAllNodesPreselected());
		}

		MxEcsUtil.insertElement(MxEcsUtil.getTableRow(head, 0), th);
	}

	protected static void modifyBody(MxTreeTableView view, org.apache.ecs.html.TBody body) {
		if (body == null) {
			return;
		}

		java.util.Enumeration e = body.keys();
		// Only TR elements in the body are changed; any other body element is passed over.
		while (e.hasMoreElements()) {
			org.apache.ecs.ConcreteElement o = body.getElement((String) e.nextElement());
			if (o instanceof org.apache.ecs.html.TR) {
				javax.swing.tree.TreeNode node = null;
				String id = o.getAttribute(MxTreeTableFeatureCore.DOM_MXID);
				if (id != null) {
					node = MxTreeUtil.getNodeFromId(view.getTreeModel(), id);
				}

				MxEcsUtil.insertElement(o, getSelectionCell(view, node));
			}
		}
	}

	protected static org.apache.ecs.html.TD getSelectionCell(MxTreeTableView view, javax.swing.tree.TreeNode node) {

		org.apache.ecs.html.TD td = new org.apache.ecs.html.TD();
		td.setClass("checkboxCell");

		MxTag tag = MxTreeTableView.getCell(node, 0);
		// Rows flagged no_selection still get an empty checkboxCell, so their columns stay aligned
		// with the header.
		if (!MxHtmlUtil.isTagFlagSet(tag, "no_selection")) {
			org.apache.ecs.html.Input input = new org.apache.ecs.html.Input();
			td.addElement(input);
			input.addAttribute("rowselector", "yes");
			if (view.isMultiSelectable()) {
				input.setType("CHECKBOX");
			}
			else {
				// Note that there's no way in HTML to choose not to have a radio 
				// button selected.  Silly, eh?
				input.setType("RADIO");
				// All radio inputs share the name view id + "_selector", so the browser allows
				// only one checked row per table.
				input.setName(view.getId() + "_selector");
			}
			boolean bSelected = MxTreeUtil.isNodeSelected(node, view.getSelectionModel());
			input.setChecked(bSelected);
		}
		return td;
	}

}
