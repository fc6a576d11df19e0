package com.hp.mx.html.treetable;

import com.hp.mx.html.core.MxTag;

/**
 * Renders a tree table and its supporting scripts, buttons and cell conversions.
 */
public class MxTreeTableView extends MxTreeTableViewBase {

	//========================================================================
	// $PUBLIC_METHODS
	//========================================================================

	/**
	 * Dump the treetable's head content -- generally in
	 * its container's head node.
	 * If you need to output extra JavaScript globals, consider 
	 * overriding this routine.
	 * @param out the Writer to dump to
	 * @throws java.io.IOException if the Writer barfs
	 */
	public void dumpHeadContent(java.io.Writer out) throws java.io.IOException {
		com.hp.mx.html.core.MxHtmlUtil.dumpLinkToScript(com.hp.mx.html.core.MxHtmlUtil.JS_MxFragments, com.hp.mx.html.core.MxHtmlUtil.INCLUDE_TAGS, out);
		com.hp.mx.html.core.MxHtmlUtil.dumpLinkToScript(com.hp.mx.html.core.MxHtmlUtil.JS_treeTableManager, com.hp.mx.html.core.MxHtmlUtil.INCLUDE_TAGS, out);
		com.hp.mx.html.core.MxHtmlUtil.dumpLinkToScript(com.hp.mx.html.core.MxHtmlUtil.JS_tableManager, com.hp.mx.html.core.MxHtmlUtil.INCLUDE_TAGS, out);
		com.hp.mx.html.core.MxHtmlUtil.dumpLinkToScript(com.hp.mx.html.core.MxHtmlUtil.JS_MxTreeTable, com.hp.mx.html.core.MxHtmlUtil.INCLUDE_TAGS, out);

		// Button head content is only needed when the expand and collapse buttons can appear.
		if (isExpandable()) {
			com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
		}
	}

	/**
	 * Dump the treetable in its entirety.
	 * It's recommended to place this inside a proper &lt;FORM&gt;.
	 * @param out the Writer to dump to.
	 * @throws java.io.IOException if the Writer barfs
	 */
	@Override
	public void dumpWholeTreeTable(java.io.Writer out) throws java.io.IOException {

		super.dumpWholeTreeTable(out);

		// Declares FORM_URL_<id> before the table so client script can find the URL handler for
		// this table.
		if ((getUrlHandler() != null)) {
			org.apache.ecs.html.Script script = com.hp.mx.html.core.MxEcsUtil.getScriptBlock();
			script.addElement("var FORM_URL_" + getId() + " = '" + getUrlHandler() + "';");
			script.output(out);
		}

		org.apache.ecs.StringElement treeTable = new org.apache.ecs.StringElement();

		// Build base table content
		MxTreeTableFeature fct = new MxTreeTableFeatureCore();
		// Core must run first, because the selection feature locates the table that core built.
		fct.applyToWhole(this, treeTable);

		// Add JavaScript selection capabilities
		if (isSelectable()) {
			fct = new MxTreeTableFeatureSelection();
			fct.applyToWhole(this, treeTable);
		}

		// Dump the table
		treeTable.output(out);
	}

	/**
	 * Dump the treetable in its entirety, followed by a script block
	 * that copies it from ourFragment over the treetable on the page
	 * and re-initializes the table managers.
	 * @param out the Writer to dump to.
	 * @throws java.io.IOException if the Writer barfs
	 */
	public void dumpTreeTableForCopying(java.io.Writer out) throws java.io.IOException {

		// Relies on ourFragment and MxFragmentGetById being available on the page.
		dumpWholeTreeTable(out);

		// Generate a small script to copy the treetable
		org.apache.ecs.html.Script script = com.hp.mx.html.core.MxEcsUtil.getScriptBlock();

		// The root of the base table is obtained via parentNode
		// to fetch parentNode.innerHTML.
		script.addElement("  var o1 = document.getElementById('" + getId() + "');\n");
		script.addElement("  var o2 = MxFragmentGetById(ourFragment, '" + getId() + "');\n");
		// parentNode is the outer div, so the div is kept and only its contents are replaced. The
		// managers are then re-initialized so they work on the new elements.
		script.addElement("  o1.parentNode.innerHTML = o2.parentNode.innerHTML;\n");
		script.addElement("  if (ourTreeTableManager) ourTreeTableManager.init();\n");
		script.addElement("  if (ourTableManager) ourTableManager.init();\n");
		script.output(out);
	}

	/**
	 * Dump expansion buttons for this treetable.
	 * This is only done if user expansion is allowed on the tree table.
	 * @param out the Writer to dump to.
	 * @throws java.io.IOException if the Writer barfs
	 */
	public void dumpExpansionButtons(java.io.Writer out) throws java.io.IOException {

		// Nothing is written when the table is not expandable.
		if (!isExpandable()) {
			return;
		}

		com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();

		// Labels are HTML entities, so the html attribute marks them as markup rather than text.
		com.hp.mx.html.core.MxTag tag = buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("ID_EXPAND_" + getId(), "+&nbsp;+", "javascript:MxTreeTableExpandAll('" + getId() + "')"));
		tag.setAttr("title", com.hp.mx.html.core.MxHtmlUtil.getResourceString(getLocale(), "expand-all", "Expand All"));
		tag.setAttr("html", "true");

		tag = buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("ID_COLLAPSE_" + getId(), "&ndash;&nbsp;&ndash;", "javascript:MxTreeTableCollapseAll('" + getId() + "')"));
		tag.setAttr("title", com.hp.mx.html.core.MxHtmlUtil.getResourceString(getLocale(), "collapse-all", "Collapse All"));
		tag.setAttr("html", "true");

		buttons.setTertiary();
		buttons.dumpButtons(out);
	}

	//========================================================================
	// $PROTECTED_METHODS
	//========================================================================

	protected org.apache.ecs.StringElement convertCell(Object o) {

		// Create a table cell in ECS format based on the contents of the cell
		if (o instanceof MxTag) {
			return com.hp.mx.html.table.MxTableUtil.convertMxTag((MxTag) o, false);
		}

		// Values other than tags render through toString; null gives an empty cell.
		org.apache.ecs.StringElement cell = new org.apache.ecs.StringElement();
		if (o != null) {
			cell.setTagText(o.toString());
		}
		com.hp.mx.html.core.MxEcsUtil.applyHtmlSpecialCase(cell);
		return cell;
	}

	protected void setCellAlignment(org.apache.ecs.ElementAttributes cell, Object o) {

		// Detect alignments and apply them
		// non-Ints or MxTags default to left
		if (o instanceof MxTag) {
			MxTag tag = (MxTag) o;
			if (tag.getAttr("align") != null) {
				com.hp.mx.html.core.MxEcsUtil.addStyle(cell, "text-align:" + tag.getAttr("align"));
			}
			if (tag.getAttr("valign") != null) {
				com.hp.mx.html.core.MxEcsUtil.addStyle(cell, "vertical-align:" + tag.getAttr("valign"));
			}
		}
		else if (o instanceof Integer) {
			com.hp.mx.html.core.MxEcsUtil.addStyle(cell, "text-align:right");
		}
	}

	//
	// Get the tag for column i of a node: column 0 is the node itself,
	// later columns come from the node's table data list.
	//
	protected static MxTag getCell(javax.swing.tree.TreeNode node, int i) {

		// Column 0 is the node's own tag, and column i uses entry i-1 of tree_table_data, so
		// column 2 reads list index 1. A missing or short list, or an entry that is not a tag,
		// gives an empty default tag. That keeps short rows full width.
		MxTag tag = com.hp.mx.html.core.MxTreeUtil.convertTreeNode(node);

		// Pick out the table columns
		if (i > 0) {
			java.util.List list = (java.util.List) tag.getAttrObject("tree_table_data");
			if (list == null || list.size() < i || !(list.get(i - 1) instanceof MxTag)) {
				tag = new com.hp.mx.html.core.MxDefaultTag();
			}
			else {
				tag = (MxTag) list.get(i - 1);
			}
		}

		return tag;
	}

}
