package com.hp.mx.html.menu;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.core.MxTreeUtil;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.jsp.JspWriter;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
  Builds a complex menu from a TreeModel.

  In order to avoid the extra "jsp" file, this menu is directly
  printed to the <code>JspWriter</code> output. The job is done by 
  the following functions:

    {@link #dumpHeadContent(javax.servlet.jsp.JspWriter)}<br>
    {@link #dumpMenu(javax.servlet.jsp.JspWriter)} 

  To use the menu you must do the following:<br>
   <ul>
     <li>Create the object
     <li>Call {@link #setTreeModel(javax.swing.tree.TreeModel)} to give
         it the model from which to build the menu (at this point the model
         is not copied so any modification after the fact will be carried
         out to the display)
     <li>Call {@link #setBrowserIsIe(boolean)} to tell the display of the 
         appropriate browser
     <li>Call {@link #dumpHeadContent(javax.servlet.jsp.JspWriter)} for 
         every page (before the <code>&lt;body&gt;</code> tag)
     <li>Call {@link #dumpMenu(javax.servlet.jsp.JspWriter)} where you 
         want the menu
   </ul>

  This menu is built using the tags found inside each node (well the User
  Object of the node if it's a tag). As such, the node hierarchy is based upon
  the tag hierarchy.

  The menu supports the following decoration, described by a tag
  {@link MxHtmlUtil#setTagFlag(com.hp.mx.html.core.MxTag, java.lang.String) flag}.

   <ul>
   <li>A '<b>separator</b>' is a horizontal bar
   </ul>

  The menu supports these kind of tag attributes. The rest are not used (not even the
  name).

   <ul>
   <li><code>label</code> : the text to show for the item
   <li><code>title</code> : the tool tip
   <li><code>bold</code> : if <code>&quot;true&quot;</code>, bolds
       the item text
   <li><code>url</code> : the url to go to when this item is selected
   <li><code>target</code> : if the url is not null, this is the frame
       where it goes
   </ul>
*/
public class MxMenuView implements Serializable {

  public boolean isFirstTime() {
    // Read-and-clear: true on the first call only, false afterwards. This is not synchronized.
    boolean b = m_bFirstTime;
    m_bFirstTime = false;
    return b;
  }

  /**
    Gets the id, which is a unique identifier. This
    is used if the view needs to register a name with the parent menu
    and such.
    The ID is of the form <code>ID_MXMENU_&lt;rand&gt;</code>.
  */ 
  public String getId() {
    // The id is placed into JavaScript variable names (menuBar_<id>), so it must contain only
    // identifier characters.
    return m_szId;
  }
  public void setId(String szId) {
    m_szId = szId;
  }

  public void dumpHeadContent(JspWriter out) throws IOException { 
    // setBrowserIsIe must be called before this, or the Mozilla output is chosen. The same flag
    // must hold for dumpMenu.
    if(m_isIE)
        dumpIEHeadContent(out);
    else 
        dumpMozillaHeadContent(out);
  }

  public void dumpMenu(JspWriter out) throws IOException {
	// The four divs opened here are closed after the menu. Both prints must stay matched.
	out.println("<div class='menuWrapper'><div class='menuDepthDiv'><div class='menuDepthDiv'><div class='menuDepthDiv'>");
    if(m_isIE)
        dumpIEMenu(out);
    else
        dumpMozillaMenu(out);
        
	out.println("</div></div></div></div>");

  }

  //----------------------------------------------------------------------------
  protected String m_szId;

  /**
   * Held by reference, not copied. Later changes to the model show up in the next dump.
   */
  protected TreeModel m_oTreeModel;

  protected boolean m_bFirstTime;

  protected String m_szUrlBase;
  
  protected boolean m_isIE;
  
  protected int m_nLeftMargin;

  public MxMenuView() {
    m_szUrlBase = MxHtmlUtil.URL_BASE;
    m_szId = "ID_MXMENU_" + MxHtmlUtil.getRandom();
    m_oTreeModel = null;
    m_bFirstTime = true;
    m_isIE = false;
    m_nLeftMargin = 0;
  }

  public void setTreeModel(TreeModel oTreeModel) {
    m_oTreeModel = oTreeModel;
    // Propagation writes "bold" into the model's tags and calls getRoot, so the model must not be
    // null.
    MxTreeUtil.propagateBoldMenus(m_oTreeModel);
  }

  public void setBrowserIsIe(boolean isIe) {
    m_isIE = isIe;
  }

  public void setLeftMargin(int nLeftMargin) {
    m_nLeftMargin = nLeftMargin;
  }

  //----------------------------------------------------------------------------
  /**
    Encodes the text for HTML and then for a JavaScript string literal
  */
  protected static String myEncode(String szLabel) {
    // HTML-encoding happens first, then JavaScript escaping, so the text fits inside a quoted JS
    // literal that is later shown as HTML.
    return MxHtmlUtil.encodeJScriptEntities(MxHtmlUtil.encodeHtmlEntities(szLabel));
  }

  protected static void dumpOneMozillaBarItem(MxTag oTag, JspWriter out) throws IOException {
    String szLabel = oTag.getAttr("label");
    String szTitle = oTag.getAttr("title");

    // Arguments are label, title, url, target, bold and type. Bar items always pass null for url
    // and target.
    out.print("new MxMenuItem('"); 
	out.print(myEncode(szLabel));
    out.print("',");
	if(szTitle!=null)
    {
      out.print("'");
      out.print(myEncode(szTitle));  
      out.print("',");    
    } else {
      out.print("null,");
    }
    out.print("null,null,");
	// Prints the literal true or false into the script.
	out.print(MxHtmlUtil.isTagFlagSet(oTag, "bold"));
    out.print(",MxMenuItem.MENUTYPE_ITEM)");
  }

  protected static void dumpOneMozillaMenuItem(MxTag oTag, JspWriter out) throws IOException {
    String szLabel = oTag.getAttr("label");
    String szUrl = oTag.getAttr("url");
    String szTarget = oTag.getAttr("target");
    String szTitle = oTag.getAttr("title");

	out.print("new MxMenuItem('"); 
	out.print(myEncode(szLabel));
    out.print("',");
    if(szTitle!=null)
    {
      out.print("'");
      out.print(myEncode(szTitle));      
      out.print("',");
    } else {
      out.print("null,");
    }
    // The URL goes in double quotes and the target in single quotes. Both are only JS-escaped, not
    // HTML-encoded.
    if (null != szUrl) {out.print("\""); out.print(MxHtmlUtil.encodeJScriptEntities(szUrl)); out.print("\","); } else { out.print("null,"); }
    if (null != szTarget) {out.print("'"); out.print(MxHtmlUtil.encodeJScriptEntities(szTarget)); out.print("',");  } else { out.print("null,"); }
    out.print(MxHtmlUtil.isTagFlagSet(oTag,"bold"));
    out.print(",MxMenuItem.MENUTYPE_ITEM)");
  }


  //----------------------------------------------------------------------------
  protected void dumpMozillaHeadContent(JspWriter out) throws IOException {
    out.println("<link type='text/css' rel='StyleSheet' href='" + m_szUrlBase + "/css/MxMenu.css'>");
    out.println("<script type='text/javascript' src='" + m_szUrlBase + "/js/MxMenu.js'></script>");
  }



  //---------------------------------------------------------------------------
  protected void dumpMozillaMenu(JspWriter out) throws IOException {
  if (null == m_oTreeModel) { 
    throw new IOException("MxTreeView treeModel not set"); }
  out.println("<script type='text/javascript' language='JavaScript'>");
  out.print("var menuBar_");
  out.print(m_szId);
  // The bar variable carries m_szId so each menu's bar variable has its own name.
  out.println(" = new MxMenuItem('menuRoot',null,null,null,true,MxMenuItem.MENUTYPE_ITEM);");
  
  out.print("MxMenuSetId('");
  out.print(m_szId);
  out.println("');");

  TreeNode oRoot = (TreeNode) m_oTreeModel.getRoot();
  // All bar items are declared before any submenu is written, because the second loop adds to
  // menuButton_<i+1> from this one. Button numbers start at 1; separators use a 0-based
  // vSeparator_<i> instead.
  for (int i=0; i<oRoot.getChildCount(); i++) {
    MxTag oTag = MxTreeUtil.convertTreeNode(oRoot.getChildAt(i));

    if (MxHtmlUtil.isTagFlagSet(oTag, "separator")) {
		out.print("var vSeparator_");
		out.print(i);
		out.println(" = new MxMenuItem('|',null,null,null,true,MxMenuItem.MENUTYPE_SEPARATOR)");		
		out.print("menuBar_");
		out.print(m_szId);
		out.print(".addNode(vSeparator_");
		out.print(i);
		out.println(");");
    } else {
		out.print("var menuButton_");
		out.print(i + 1);
		out.print(" = ");
		dumpOneMozillaBarItem(oTag, out);
		out.println(";");
		out.print("menuBar_");
		out.print(m_szId);
		out.print(".addNode(menuButton_");
		out.print(i + 1);
		out.println(");");
	}
  }

  for (int i=0; i<oRoot.getChildCount(); i++) {
    dumpMozillaSubMenuItem(oRoot.getChildAt(i), i+1, out);
  }
  out.print("MxMenuSetLeftMargin(");
  out.print(m_nLeftMargin);
  out.println(");");

  out.print("menuBar_");
  out.print(m_szId);
  // Display is requested only after every node has been added.
  out.println(".displayNode(false);");

  out.println("</script>");
}
 
  /**
    Prints the sub menu item
  */
  protected void dumpMozillaSubMenuItem(TreeNode oParent, int nIndex, JspWriter out) throws IOException {
    // All items of this level are declared before recursing, so menuButton_<n> exists when its own
    // children are added to it.
    for (int j=0; j<oParent.getChildCount(); j++) {
      TreeNode oChild = oParent.getChildAt(j);
      MxTag oTag = MxTreeUtil.convertTreeNode(oChild);
      if (!MxHtmlUtil.isTagFlagSet(oTag, "separator")) {
		// Each level multiplies by 100 plus the child index. The 4th child of bar item 2 is 203,
		// and that item's first child is 20300. Numbers stay distinct only while a parent has at
		// most 100 children, and the int grows a hundredfold per level.
		int nIndex2 = nIndex * 100 + j;
		out.print("var menuButton_");
		out.print(nIndex2);
		out.print(" = ");
		dumpOneMozillaMenuItem(oTag, out);
		out.println(";");
		out.print("menuButton_");
		out.print(nIndex);
		out.print(".addNode(menuButton_");
		out.print(nIndex2);
		out.println(");");
      } else {
		out.print("menuButton_");
		out.print(nIndex);
		// A submenu separator gets no variable, so it cannot take children.
		out.print(".addNode(new MxMenuItem('separator', null, null, null, false,MxMenuItem.MENUTYPE_SEPARATOR));");
      }
    }

    for (int j=0; j<oParent.getChildCount(); j++) {
      TreeNode oChild = oParent.getChildAt(j);
      if (oChild.getChildCount() > 0) {
        int nIndex2 = nIndex * 100 + j;
        dumpMozillaSubMenuItem(oChild, nIndex2, out);
      }
    }
  }

  //----------------------------------------------------------------------------
  protected void dumpIEHeadContent(JspWriter out) throws IOException {
    out.println("<link type='text/css' rel='StyleSheet' href='" + m_szUrlBase + "/css/winclassic.css'>");
    out.println("<script type='text/javascript' src='" + m_szUrlBase + "/js/scrollbutton.js'></script>");
    out.println("<script type='text/javascript' src='" + m_szUrlBase + "/js/poslib.js'></script>");
    out.println("<script type='text/javascript' src='" + m_szUrlBase + "/js/menu4.js'></script>");
    out.println("<script type='text/javascript' language='JavaScript'>");
    out.println("    function setFrameName(s) { }");
    out.println("</script>");
  }

  //----------------------------------------------------------------------------
  protected void dumpIEMenu(JspWriter out) throws IOException {
    if (null == m_oTreeModel) { 
      throw new IOException("MxTreeView treeModel not set"); }
    out.println("<script type='text/javascript' language='JavaScript'>");
    out.println("var tmp;");
    out.println("Menu.prototype.cssFile = '" + m_szUrlBase + "/css/winclassic.css';");
    // IE output uses two names per bar item: menuButton<n> for the Menu and menuButton_<n> for the
    // MenuButton. Submenus are added to the first.
    out.println("var menuBar_" + m_szId + " = new MenuBar();");
    TreeNode oRoot = (TreeNode) m_oTreeModel.getRoot();
    for (int i=0; i<oRoot.getChildCount(); i++) {
      MxTag oTag = MxTreeUtil.convertTreeNode(oRoot.getChildAt(i));
      if (MxHtmlUtil.isTagFlagSet(oTag, "separator")) {
		out.println("var septButton = new Menu();");
		out.println("var vSeperator = new MenuButton('|', septButton);");
		out.println("menuBar_" + m_szId + ".add(vSeperator);");
      } else {
		int nButton = i + 1;
		String szLabel = oTag.getAttr("label");
		out.println("var menuButton" + nButton + " = new Menu();");
		if (MxHtmlUtil.isTagFlagSet(oTag, "bold")) {
		  // The <b> tags are added after encoding so they remain markup.
		  out.println("var menuButton_" + nButton + " = new MenuButton('<b>" + myEncode(szLabel) + "</b>', menuButton" + nButton + ");");
		} else {
		  out.println("var menuButton_" + nButton + " = new MenuButton('" + myEncode(szLabel) + "', menuButton" + nButton + ");");
		}
		String szTitle = oTag.getAttr("title");
		if (null != szTitle) { out.println("menuButton_" + nButton + ".toolTip=\"" + myEncode(szTitle) + "\";"); }
		out.println("menuBar_" + m_szId + ".add( menuButton_" + nButton + ");");
      }
    }
    for (int i=0; i<oRoot.getChildCount(); i++) {
      dumpIESubMenuItem(oRoot.getChildAt(i), i+1, out);
    }
    out.println("menuBar_" + m_szId + ".write();");
	out.println("</script>");
  }

  protected void dumpIESubMenuItem(TreeNode oParent, int nIndex, JspWriter out) throws IOException {
    // Set inside the first loop and read only in the second. That loop runs only when there are
    // children, so the value is always nIndex*100 there.
    int nIndex2 = 0;
    for (int j=0; j<oParent.getChildCount(); j++) {
      TreeNode oChild = oParent.getChildAt(j);
      MxTag oTag = MxTreeUtil.convertTreeNode(oChild);
      String szLabel = oTag.getAttr("label");
      String szUrl = oTag.getAttr("url");
      String szTarget = oTag.getAttr("target");
      String szTitle = oTag.getAttr("title");

      // The label is HTML-encoded before <b> is added, and JS-escaped only when printed.
      szLabel = MxHtmlUtil.encodeHtmlEntities(szLabel);
      if (MxHtmlUtil.isTagFlagSet(oTag, "bold")) {
		szLabel = "<b>" + szLabel + "</b>";
      }

      nIndex2 = nIndex * 100;

	  // Children are checked before the separator flag, so a separator with children becomes a
	  // submenu. Branch items get no URL, target or tooltip.
	  if (oChild.getChildCount() > 0) {
		int nIndexChild = nIndex2 + j;
		// Declared here, then filled by the recursive call in the second loop.
		out.println("var menuButton" + nIndexChild + "=new Menu();");
		out.println("menuButton" + nIndex + ".add(tmp = new MenuItem(\"" + MxHtmlUtil.encodeJScriptEntities(szLabel) + "\", null, null," + "menuButton" + nIndexChild + ") );");
	  }
	  else if (MxHtmlUtil.isTagFlagSet(oTag,"separator"))
	  { 
		out.println("menuButton" + nIndex + ".add( new MenuSeparator() );"); 
	  }
	  else
	  {
		out.println("menuButton" + nIndex + ".add(tmp = new MenuItem(\"" + MxHtmlUtil.encodeJScriptEntities(szLabel) + "\",\"" + MxHtmlUtil.encodeJScriptEntities(szUrl) + "\") );");

		// tmp is the item just created above, so target and tooltip go on that item.
		if (null != szTarget) { out.println("tmp.target = '" + MxHtmlUtil.encodeJScriptEntities(szTarget) + "';"); }
		if (null != szTitle) { out.println("tmp.toolTip = \"" + myEncode(szTitle) + "\";"); }
      }
    }
    for (int j=0; j<oParent.getChildCount(); j++) {
      TreeNode oChild = oParent.getChildAt(j);
      if (oChild.getChildCount() > 0) {
		dumpIESubMenuItem(oChild, nIndex2 + j, out);
      }
    }
  }
}
