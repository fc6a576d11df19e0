package com.hp.mx.html.treetable;

import com.hp.mx.html.core.MxTreeUtil;
import com.hp.mx.html.tree.MxTreeExpansionModel;

/**
 * Holds the tree, selection and expansion models plus the locale, and pushes each of them into the
 * controlled view whenever a setter runs. It also decodes URL-encoded selection, expansion and
 * refresh messages addressed to that view's id.
 */
public class MxTreeTableController implements java.io.Serializable {

	//========================================================================
	// $PUBLIC_CONSTANTS
	//========================================================================

	// These are only of interest if you use URL-based selection and 
	// expansion tracking, which is not simple.  Generally it's better 
	// to use whole-form submission.

	public static final String URL_PARAM_TREETABLE = "treetable";
	public static final String URL_PARAM_EXPANSION = "MxTreeTableExpansion";
	public static final String URL_PARAM_SELECTION = "MxTreeTableSelection";
	public static final String URL_PARAM_REFRESH = "MxTreeTableRefresh";
	public static final String URL_PARAM_ID = "id";
	public static final String URL_PARAM_EXPANDED = "expanded";
	public static final String URL_PARAM_ID_ALL = "(-all-)";
	public static final String URL_PARAM_SELECTED = "selected";


	//========================================================================
	// $PROTECTED_VARIABLES
	//========================================================================

	protected boolean m_bFirstTime = true;
	protected java.util.Locale m_locale = java.util.Locale.getDefault();
	protected javax.swing.tree.TreeModel m_treeModel = null;
	protected MxTreeExpansionModel m_expansionModel = null;
	protected javax.swing.tree.TreeSelectionModel m_selectionModel = null;
	protected MxTreeTableView m_treeTableView = null;


	//========================================================================
	// $PUBLIC_METHODS
	//========================================================================

	/**
	 * Tells whether this is the first time we've invoked this method
	 * (and sets a value for the next invocation so that the answer
	 * will then be false).
	 * This is useful when expanding nodes based on last selection
	 * once per "page view".  Here's an example, using INC_EXPAND_LAST_SELECTION
	 * as a valid form() tag instruction:
	 *
	 * if (treeTableController.isFirstTime()) {
	 *   expandTreePathById(c, VS.INC_EXPAND_LAST_SELECTION);
	 *   refreshTreeTable();
	 *   treeTableController.dumpWholeTreeTable(out.getWriter());
	 * }
	 * 
	 * @return true or false depending on whether this is the first time we've called 
	 * this method (and sets a value for the next time).
	 */
	public boolean isFirstTime() {
		// Reports true once per controller instance. Nothing shown here resets the flag, so every
		// later call returns false.
		boolean b = m_bFirstTime;
		m_bFirstTime = false;
		return b;
	}

	/**
	 * Propagate our models to the treetable, once the treetable 
	 * has been set.
	 */
	protected void propagateModels() {
		// Only non-null values are pushed. Setting a model to null leaves the view holding its
		// previous model. Because every setter calls this, the view and the models may be set in
		// either order.
		if (m_treeTableView != null) {
			if (m_locale != null) {
				m_treeTableView.setLocale(m_locale);
			}
			if (m_treeModel != null) {
				m_treeTableView.setTreeModel(m_treeModel);
			}
			if (m_selectionModel != null) {
				m_treeTableView.setSelectionModel(m_selectionModel);
			}
			if (m_expansionModel != null) {
				m_treeTableView.setExpansionModel(m_expansionModel);
			}
		}
	}

	/**
	 * Get the model behind the hierarchical tree table.
	 * @return the tree model
	 */
	public synchronized javax.swing.tree.TreeModel getTreeModel() {
		return m_treeModel;
	}

	/**
	 * Set the model behind the hierarchical tree table.
	 * @param newModel The new tree model
	 */
	public synchronized void setTreeModel(javax.swing.tree.TreeModel newModel) {
		// Identity comparison, but propagation still runs when the model is unchanged.
		if (m_treeModel != newModel) {
			m_treeModel = newModel;
		}
		propagateModels();
	}

	/**
	 * Set the selection model for the tree table.
	 * Otherwise, selection starts out nonfunctional.
	 * @param newModel the tree selection model.
	 */
	public synchronized void setSelectionModel(javax.swing.tree.TreeSelectionModel newModel) {
		m_selectionModel = newModel;
		propagateModels();
	}
	
	/**
	 * Set the expansion model for the tree table.
	 * Otherwise, expansion starts out nonfunctional.
	 * @param newModel the tree expansion model.
	 */
	public synchronized void setExpansionModel(MxTreeExpansionModel newModel) {
		m_expansionModel = newModel;
		propagateModels();
	}

	/**
	 * Get the treetable we're controlling.
	 * @return the MxTreeTableView we're controlling.
	 */
	public MxTreeTableView getTreeTableView() {
		return m_treeTableView;
	}
	
	/**
	 * Tell this controller which treetable to control.
	 * An id must be set before constructing the table.
	 * @param newView the MxTreeTableView
	 */
	public synchronized void setTreeTableView(MxTreeTableView newView) {
		m_treeTableView = newView;
		propagateModels();
	}
	
	/**
	 * Set the locale to be used for resources (not for data).
	 * Else the default locale is used.
	 * @param newLocale the locale to use.
	 */
	public synchronized void setLocale(java.util.Locale newLocale) {
		m_locale = newLocale;
		propagateModels();
	}

	/**
	 * Dump the treetable in its entirety, onto the given Writer.
	 * @param out the Writer
	 * @throws java.io.IOException if the Writer barfs
	 */
	public synchronized void dumpWholeTreeTable(java.io.Writer out) throws java.io.IOException {
		// Requires a view to have been set; with none this throws NullPointerException.
		m_treeTableView.dumpWholeTreeTable(out);
	}

	/**
	 * Dump expansion buttons for this treetable.
	 * This is only done if user expansion is allowed on the tree table.
	 * @param out the Writer to dump to.
	 * @throws java.io.IOException if the Writer barfs
	 */
	synchronized void dumpExpansionButtons(java.io.Writer out) throws java.io.IOException {
		m_treeTableView.dumpExpansionButtons(out);
	}

	/**
	 * Get the id of our treetable.
	 * @return the id of our treetable.
	 */
	public String getId() {
		// With no view there is no id, so checkUrlForControllerMessages rejects every request.
		if (m_treeTableView != null) {
			return m_treeTableView.getId();
		}
		return null;
	}

	/**
	 * Expand the path to the node identified by the given id.
	 * @param szId the node identifier.
	 */
	public void expandPathToId(String szId) {
		if ((m_expansionModel != null) && (m_treeModel != null)) {
			m_expansionModel.expandPathToId(m_treeModel, szId);
		}
	}

	/**
	 * Look for controller messages encoded in the URL (GET arguments).
	 * This API allows a treetable controller to distinguish between URLs 
	 * from itself (or its treetable) and other stray URLs.
	 * @param request the ServletRequest with query parameters
	 * @param out the JspWriter
	 * @return true or false depending on whether the URL is a tree table message.
	 * @throws java.io.IOException if the JspWriter barfs
	 */
	public synchronized boolean checkUrlForControllerMessages(javax.servlet.ServletRequest request, javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		String szIdTreeTable = request.getParameter(URL_PARAM_TREETABLE);
		// Only requests whose treetable parameter equals this view's id are handled. Without that
		// match, or without an id, the request is left to others.
		if ((szIdTreeTable == null) || (getId() == null) || !szIdTreeTable.equals(getId())) {
			return false;
		}
		// Handlers are tried in order: selection, then expansion, then refresh. The first one that
		// claims the request wins. A handler missing its required parameters or model falls
		// through to the next.
		if (mxTreeTableHandleSelection(request, out)) {
			return true;
		}
		if (mxTreeTableHandleExpansion(request, out)) {
			return true;
		}
		if (mxTreeTableHandleRefresh(request, out)) {
			return true;
		}
		return false;
	}

	/**
	 * Handle our control messages encoded into the URL.
	 * @param request the request
	 * @param out the JspWriter
	 * @return true or false depending on whether it was such a message.
	 * @throws java.io.IOException if the JspWriter barfs
	 */
	protected boolean mxTreeTableHandleSelection(javax.servlet.ServletRequest request, javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		if (request.getParameter(URL_PARAM_SELECTION) != null) {
			String szIdTree = request.getParameter(URL_PARAM_TREETABLE);
			String szId = request.getParameter(URL_PARAM_ID);
			String szSelected = request.getParameter(URL_PARAM_SELECTED);
			if ((szId != null) && (szSelected != null) && (m_selectionModel != null)) {

				// clear out other selections if we're single-selection
				if (m_selectionModel.getSelectionMode() == javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION) {
					m_selectionModel.clearSelection();
				}
	
				// Only the exact, case-sensitive string "true" selects; any other value deselects.
				boolean bSelected = szSelected.equals("true");
				// The "(-all-)" id applies the change to every selectable node through the view
				// rather than to one path.
				if (szId.equals(URL_PARAM_ID_ALL)) {
					m_treeTableView.selectAllSelectable(bSelected);
				}
				else {
					javax.swing.tree.TreePath path = MxTreeUtil.getPathFromId(m_treeModel, szId);
					if (bSelected) {
						m_selectionModel.addSelectionPath(path);
					}
					else {
						m_selectionModel.removeSelectionPath(path);
					}
				}

				// Execute any selection change function
				if (m_treeTableView.hasOnSelectionChange()) {  
					// Calls the page's configured selection-change function with the table id, the
					// node id and the new state. The node id is escaped for a single-quoted
					// JavaScript string.
					out.println("<script>");
					out.println(m_treeTableView.getOnSelectionChange() + "(" + 
						"'" + szIdTree + "'," + 
						"'" + escapeJsString(szId) + "'," + 
						bSelected + ")");
					out.println("</script>");
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * Handle our control messages encoded into the URL.
	 * @param request the request
	 * @param out the JspWriter
	 * @return true or false depending on whether it was such a message.
	 * @throws java.io.IOException if the JspWriter barfs
	 */
	protected boolean mxTreeTableHandleExpansion(javax.servlet.ServletRequest request, javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		if (request.getParameter(URL_PARAM_EXPANSION) != null) {
			String szId = request.getParameter(URL_PARAM_ID);
			String szExpanded = request.getParameter(URL_PARAM_EXPANDED);
			if ((szId != null) && (szExpanded != null) && (m_expansionModel != null)) {
				boolean bExpanded = szExpanded.equals("true");
				if (szId.equals(URL_PARAM_ID_ALL)) {
					// Expand or collapse all re-renders the whole table with a copy script so the
					// page reflects every node. A single-node toggle only updates the model and
					// writes nothing.
					m_expansionModel.setAllExpanded(m_treeModel, bExpanded);
					m_treeTableView.dumpTreeTableForCopying(out);
				}
				else {
					m_expansionModel.setExpanded(szId, bExpanded);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Handle our control messages encoded into the URL.
	 * @param request the request
	 * @param out the JspWriter
	 * @return true or false depending on whether it was such a message.
	 * @throws java.io.IOException if the JspWriter barfs
	 */
	protected boolean mxTreeTableHandleRefresh(javax.servlet.ServletRequest request, javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		if (request.getParameter(URL_PARAM_REFRESH) != null) {
			// Refresh re-renders the table whenever the parameter is present, whatever its value.
			m_treeTableView.dumpTreeTableForCopying(out);
			return true;
		}
		return false;
	}

	/**
	 * Escape a value for use inside a single-quoted JavaScript string
	 * within a script block.
	 */
	private static String escapeJsString(String s) {
		// Produces text safe inside a single-quoted string in a script block. For example a'b<c
		// becomes a\'b\x3cc. Angle brackets become \x3c and \x3e so the value cannot close the
		// enclosing script tag. A null argument throws.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); ++i) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
