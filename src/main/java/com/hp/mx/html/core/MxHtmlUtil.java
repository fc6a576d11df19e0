package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.swing.event.TableModelEvent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Static helpers for writing page markup, escaping values for HTML and JavaScript, and issuing and
 * checking the per-session MxToken.
 */
public class MxHtmlUtil
{
  // Base URL and the javascript includes, both legacy and component related.
  public static String URL_BASE = "/mxhtml";

  /**
   * These paths are built from URL_BASE once, when the class loads. Reassigning URL_BASE later
   * does not change them.
   */
  public static String JS_MxBrowser = URL_BASE + "/js/MxBrowser.js";
  public static String JS_MxIframes = URL_BASE + "/js/MxIframes.jsp";
  public static String JS_MxFragments = URL_BASE + "/js/MxFragments.jsp";
  public static String JS_MxTable = URL_BASE + "/js/MxTable.jsp";
  public static String JS_MxTable2 = URL_BASE + "/js/MxTable2.jsp";
  public static String JS_MxTree = URL_BASE + "/js/MxTree.jsp";
  public static String JS_MxTreeTable = URL_BASE + "/js/MxTreeTable.jsp";
  public static String JS_MxDebug = URL_BASE + "/js/MxDebug.jsp";
  public static String JS_MxExpand = URL_BASE + "/js/MxExpand.jsp";

  public static String JS_buttonManager = URL_BASE + "/js/buttonManager.js";
  public static String JS_dropdownMenuManager = URL_BASE + "/js/dropdownMenuManager.js";
  public static String JS_navigationControlManager = URL_BASE + "/js/navigationControlManager.js";
  public static String JS_tableManager = URL_BASE + "/js/tableManager.js";
  public static String JS_tabManager = URL_BASE + "/js/tabManager.js";
  public static String JS_transferBoxManager = URL_BASE + "/js/transferBoxManager.js";
  public static String JS_treeManager = URL_BASE + "/js/treeManager.js";
  public static String JS_treeTableManager = URL_BASE + "/js/treeTableManager.js";
  public static String JS_global = URL_BASE + "/js/global.js";
  
  public static final String JSESSIONID = "JSESSIONID"; 


  public static boolean INCLUDE_TAGS = true; // tags wrap includes
  public static boolean CONVERT_NEWLINES = true; /* convert to <br> */
  public static boolean INCLUDE_IFRAMES = true; // include iframe support

  public static String MXTOKEN = "MxToken";

  private MxHtmlUtil() { }
  /**
   * Used only to build names for generated markup. Session tokens use m_tokenRandom instead.
   */
  protected static Random m_random = new Random();
  private static final SecureRandom m_tokenRandom = new SecureRandom();

  static public String getRandom()
  {
    return ("" + Math.abs(m_random.nextInt()));
  }

  static public String encodeHtmlEntities(String s)
  {
    return (encodeHtmlEntities(s, MxHtmlUtil.CONVERT_NEWLINES));
  }

  // See if a character needs to be encoded, encode if it does.
  static public String encodeHtmlEntities(String s, boolean bConvertNewLine)
  {
    // Add single quote to the list of entities to escape, for attribute values.
    String needToEncode = "\\&\"'<>";
    // A null string gives an empty result rather than an exception.
    if (s == null) {
      return ("");
    }
    // Each run of two spaces becomes " &nbsp;" so the browser keeps both spaces. For example "a
    // b" gives "a &nbsp;b", and three spaces give " &nbsp; ". Listed characters become numeric
    // entities, so a double quote becomes "&#34;" and '<' becomes "&#60;".
    StringBuffer buff = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      // Both spaces are consumed here, so the second one is never checked against the encode list.
      if (ch == ' ' && i+1 < s.length() && s.charAt(i+1) == ' ') {
        buff.append(" &nbsp;");
        i++;
      }
      else {
        if (needToEncode.indexOf(ch) >= 0) {
          buff.append("&#");
          buff.append((int)ch);
          buff.append(";");
        }
        else if (bConvertNewLine && ch == '\n') {
          buff.append("<br>");
        }
        else {
          buff.append(ch);
        }
      }
    }
    return (buff.toString());
  }

  // Convert control, high-bit and quoting chars to JS hex escapes.
  static public String encodeJScriptEntities(String s, String szDefault)
  {
    // Single and double quotes are both escaped, so the result can sit inside either kind of JS
    // string literal.
    String needToEncode = "\\\"'<>";
    if (s == null) {
      return (szDefault);
    }
    StringBuffer buff = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      // Control characters below 0x10.
      if (ch < 0x10) {
        // A low control char always gives a single hex digit, so "\x0" pads it to two. For example
        // '\n' (10) gives "\x0a".
        buff.append("\\x0");
        buff.append(Integer.toHexString(ch));
      }
      // Latin-1 range, or a char that could break the JS string.
      else if ((ch >= 128 && ch <= 255) || needToEncode.indexOf(ch) >= 0) {
        // These values already have two hex digits. For example 0xE9 gives "\xe9" and '"' gives
        // "\x22". Characters outside the listed ranges are copied unchanged.
        buff.append("\\x");
        buff.append(Integer.toHexString(ch));
      }
      else {
        buff.append(ch);
      }
    }
    return (buff.toString());
  }

  static public String encodeJScriptEntities(String s)
  {
    return (encodeJScriptEntities(s, ""));
  }

  static public String encodeJScriptSafeEntities(String s)
  {
    return (encodeJScriptEntities(s));
  }

  // Convert % chars to JS unicode escapes, for URLs.
  static public String encodeUrlEscapes(String s)
  {
    if (s == null) {
      return ("");
    }
    StringBuffer buff = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if (ch == '%') {
        buff.append("\\u0025");
      }
      else {
        buff.append(ch);
      }
    }
    return (buff.toString());
  }

  // Add a parameter string to a URL, accounting for any existing parameters.
  static public String addUrlParam(String szUrl, String param)
  {
    if (param == null) {
      return (szUrl);
    }
    String ch = "?";
    // A '?' counts as existing parameters only past the first character. Then "&" is used instead
    // of "?".
    if (szUrl.indexOf('?') > 0) {
      ch = "&";
    }
    return (szUrl + ch + param);
  }

  // Map an integer to a zero-based index, or -1 if not found.
  static public int mapInteger(int i, Integer map[])
  {
    // Returns the first matching index if the value appears more than once.
    for (int idx = 0; idx < map.length; idx++) {
      if (map[idx].intValue() == i) {
        return (idx);
      }
    }
    return (-1);
  }

  // Take an array of ints, generate a comma-separated string of int values, for serialization.
  static public String generateStringList(int rows[])
  {
    // For {3,4,5} this gives "3,4,5". An empty array gives "".
    StringBuffer sb = new StringBuffer();
    boolean bSep = false;
    for (int i = 0; i < rows.length; i++) {
      if (bSep) {
        sb.append(",");
      }
      else {
        bSep = true;
      }
      sb.append(rows[i]);
    }
    return (sb.toString());
  }

  // Take a TableModelEvent event and return an array of integers indicating the affected rows.
  static public int[] getRows(TableModelEvent e)
  {
    // The range is inclusive. First row 3 and last row 5 give {3,4,5}.
    int n = e.getLastRow() - e.getFirstRow() + 1;
    int rows[] = new int[n];
    for (int i = 0; i < n; i++) {
      rows[i] = e.getFirstRow() + i;
    }
    return (rows);
  }

  // Take a TableModelEvent event and return true if the whole table is invalidated, not just specific cells.
  static public boolean isWholeTableInvalid(TableModelEvent e)
  {
    // Swing TableModelEvent uses Integer.MAX_VALUE as the last row when all rows may have changed.
    return (e.getLastRow() == Integer.MAX_VALUE);
  }

  // Take an MxTag and an attribute string, return true if the tag has the string set to the value 'true'.
  static public boolean isTagFlagSet(MxTag tag, String szAttr)
  {
    return (tag.getAttr(szAttr) != null && tag.getAttr(szAttr).equals("true"));
  }

  // Take a HttpServletRequest, return true if the browser is Internet Explorer.
  static public boolean isBrowserIe(HttpServletRequest request)
  {
    String szAgent = request.getHeader("user-agent");
    return (szAgent != null && szAgent.indexOf("MSIE") >= 0);
  }

  // Generate an appropriate blank src string based on the browser, to force onload events.
  static public String getBlankSrc(HttpServletRequest request)
  {
    String szSwapSrc;
    if (MxHtmlUtil.isBrowserIe(request)) {
      // Rewrite the frame document so IE fires onload.
      szSwapSrc = "javascript:document.writeln();document.close()";
    }
    else {
      // Other browsers need a change to the frame src.
      szSwapSrc = "about:blank";
    }
    return (szSwapSrc);
  }

  // Take a HttpServletRequest, return true if the browser handles body.onresize events for mechanical frames.
  static public boolean isResizeOnBody(HttpServletRequest request)
  {
    // Every browser except IE 6.x is assumed to handle it.
    String szAgent = request.getHeader("user-agent");
    // A missing user-agent header counts as a browser that handles the resize event.
    return (szAgent == null || szAgent.indexOf("MSIE 6.") < 0);
  }

  // Is it a link to get out of frame set context, "_blank", etc?
  static public boolean isSpecialTarget(String szTarget)
  {
    // Exact, case-sensitive match against the four reserved frame target names.
    if (szTarget.equals("_blank")) {
      return (true);
    }

    if (szTarget.equals("_self")) {
      return (true);
    }

    if (szTarget.equals("_parent")) {
      return (true);
    }

    if (szTarget.equals("_top")) {
      return (true);
    }

    return (false);
  }

  // Dumpout the code to call into the iframe dispose logic. If it is needed, include the referened javascript.
  static public void dumpIframeDispose(Writer out, boolean bIncludeIframes) throws IOException
  {
    // The include is written before the call, so MxIframeDispose is defined when the call runs.
    if (bIncludeIframes) {
      dumpLinkToScript(JS_MxIframes, MxHtmlUtil.INCLUDE_TAGS, out);
    }
    out.write("<script type='text/javascript' language='JavaScript'>\n");
    out.write("  MxIframeDispose();\n");
    out.write("</script>\n");
  }

  static public void dumpIframeDispose(Writer out) throws IOException
  {
    dumpIframeDispose(out, MxHtmlUtil.INCLUDE_IFRAMES);
  }

  /**
   * Get a string out of the correct resource bundle.
   */
  static public String getResourceString(Locale locale, String szKey, String szDefault)
  {
    String szResult = szDefault;

    // A null locale returns the default without looking up a bundle.
    if (null == locale)
    {
      return (szResult);
    }

    try
    {
      // The bundle name comes from this package, giving "com.hp.mx.html.core.MxHtmlRes".
      String szRb = MxHtmlUtil.class.getPackage().getName() + ".MxHtmlRes";
      ResourceBundle rb = ResourceBundle.getBundle(szRb, locale);
      szResult = rb.getString(szKey);
    } catch (Throwable e)
    {
      // A missing bundle or key is only logged, and the caller gets the default.
      System.out.println("MxHtmlUtil.getResourceString : " + e);
    }

    return (szResult);
  }

  // Maps each javascript include to a symbol it defines, used to check whether it is already loaded.
  static protected Map m_includes = new Hashtable();

  static {
    // Keys are the JS_* values captured at class load. If a JS_* field is reassigned, the lookup
    // in dumpLinkToScript no longer finds it.
    m_includes.put(JS_MxBrowser, "MxBrowserIsGecko");
    m_includes.put(JS_MxIframes, "MxIframeLoad");
    m_includes.put(JS_MxFragments, "MxFragmentLoad");
    m_includes.put(JS_MxTable, "MxTableGetWidth");
    // Both table scripts check the same symbol. Once either one defines it, the other is not
    // loaded.
    m_includes.put(JS_MxTable2, "MxTableGetWidth");
    m_includes.put(JS_MxTree, "MxTreeGetWidth");
    m_includes.put(JS_MxTreeTable, "MxTreeTableGetWidth");
    m_includes.put(JS_MxDebug, "MxHtmlDebug");
    m_includes.put(JS_MxExpand, "MxExpandCreatePanel");

    m_includes.put(JS_buttonManager, "ButtonManager");
    m_includes.put(JS_dropdownMenuManager, "DropdownMenuManager");
    m_includes.put(JS_navigationControlManager, "NavigationControlManager");
    m_includes.put(JS_tableManager, "TableManager");
    m_includes.put(JS_tabManager, "TabManager");
    m_includes.put(JS_transferBoxManager, "TransferBoxManager");
    m_includes.put(JS_treeManager, "TreeManager");
    m_includes.put(JS_treeTableManager, "TreeTableManager");
    m_includes.put(JS_global, "globalComponentInit");
  }

  /**
   * Dump out a script tag to load javascript from another file,
   * only if the checked symbol is not yet defined.
   */
  static public void dumpLinkToScript(String szCheck,
                                      String szFile,
                                      boolean bIncludeTags,
                                      Writer out) throws IOException
  {
    if (bIncludeTags) {
      out.write("<script>\n");
    }
    // The script is loaded only if the check symbol is still undefined, so repeating the link on
    // one page loads the file once.
    out.write("if (typeof(" + szCheck + ") == 'undefined') {\n");
    // The tag name is split as '<' + 'script' so the HTML parser does not read it, and the closing
    // tag, as markup inside the outer script block.
    out.write("document.writeln('<' + 'script src=\"" +
              szFile + "\" language=\"JavaScript\" type=\"text/javascript\">');\n");
    out.write("document.writeln('<' + '/script>');\n");
    out.write("}\n");
    if (bIncludeTags) {
      out.write("</script>\n");
    }
  }

  // Convienience method.
  static public void dumpLinkToScript(String szFile,
                                      boolean bIncludeTags,
                                      Writer out) throws IOException
  {
    // Files with no entry in m_includes produce no output at all.
    String szCheck = (String)m_includes.get(szFile);

    if (szCheck != null) {
      dumpLinkToScript(szCheck, szFile, bIncludeTags, out);
    }
  }

  static public void dumpLinkToStyle(String szFile,
                                     String szMedia,
                                     Writer out) throws IOException
  {
    // A null media is written as the JS literal null. Any other value becomes a quoted string.
    if (szMedia == null) {
      szMedia = "null";
    }
    else {
      szMedia = "'" + szMedia + "'";
    }

    out.write("<script>MxBrowserCssAdd('" + szFile + "', " + szMedia + ")</script>\n");
  }

  static public void dumpLinkToStyle(String szFile, Writer out) throws IOException
  {
    dumpLinkToStyle(szFile, null, out);
  }

  static public void dumpHeadBegin(Writer out) throws IOException
  {
    // The browser script is linked ahead of the style calls that this method writes.
    dumpLinkToScript(JS_MxBrowser, MxHtmlUtil.INCLUDE_TAGS, out);
    dumpLinkToStyle(URL_BASE + "/css/default.css", out);
    dumpLinkToStyle(URL_BASE + "/css/blue_theme.css", out);
    dumpLinkToStyle(URL_BASE + "/css/print.css", "print", out);
    dumpLinkToStyle(URL_BASE + "/css/aural.css", "aural", out);
  }

  static public void dumpHeadEnd(Writer out) throws IOException
  {
    // global.js is linked before the globalManagerCreate() call that follows.
    dumpLinkToScript(JS_global, MxHtmlUtil.INCLUDE_TAGS, out);

    out.write("<script language='JavaScript' type='text/javascript'>\n");
    out.write("globalManagerCreate();\n");
    out.write("</script>\n");
  }
  static public void dumpBodyEnd(Writer out) throws IOException
  {
    // reconcile event handlers after write parse of body is done
    out.write("<script language='JavaScript' type='text/javascript'>\n");
    out.write("reconcileEventHandlers();\n");
    out.write("</script>\n");
  }

  // True if the string consists of four numeric dot-separated parts.
  static public boolean isIpAddr(String s)
  {
    StringTokenizer st = new StringTokenizer(s, ".");
    if (st.countTokens() != 4) {
      return (false);
    }
    for (int i = 0; i < 4; i++) {
      try {
        Integer.valueOf(st.nextToken());
      } catch (NumberFormatException e) {
        return (false);
      }
    }
    return (true);
  }

  static public void jspInit(HttpServletRequest request, HttpServletResponse response)
  { jspInit("text/html", request, response);
  }
  /**
   * Any failure while setting the request encoding is ignored, so the response headers are still
   * set.
   */
  static public void jspInit(String contentType, HttpServletRequest request, HttpServletResponse response)
  { // Set the request encoding first, as it may change the content-type.
    try { request.setCharacterEncoding("utf-8"); } catch (Throwable e) { }
    // Content-Type header with UTF-8 charset
    response.setHeader("content-type", contentType + "; charset=utf-8");
    // Don't let the browser store the page.
    response.setHeader("cache-control", "no-store");
  }

  static public void dumpDocType(Writer out) throws IOException
  {
    out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">\n");
  }

  static public void dumpDocTypeFrames(Writer out) throws IOException
  {
    out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\" \"http://www.w3.org/TR/html4/frameset.dtd\">\n");
  }

  static public void unfixSessionId(HttpServletRequest request, 
                                    HttpServletResponse response,
                                    int unfixRootCookieCount,
                                    String unfixCookiePaths)
  {
    String szHost = request.getServerName();
    // Domain cookies do not apply to a dotted IPv4 address, so it is skipped.
    if (MxHtmlUtil.isIpAddr(szHost)) {
      // Nothing to do for a plain IP address.
    }
    else {
      while (szHost.indexOf(".") >= 0) {
        // Strip the leading label.
        szHost = szHost.substring(szHost.indexOf(".") + 1);
        if (szHost.indexOf(".") < 0) {
          // Single label left, no cookie for it.
        }
        else {
          // delete our maybe path sessionid cookie to root.
          for (int n = unfixRootCookieCount; n > 0; n--) {
            addUnfixCookie(response, szHost, "/");
          }
          // delete our default unfix session id cookie.
          addUnfixCookie(response, szHost, "");
          if (unfixCookiePaths != null && unfixCookiePaths.length() > 0) {
            String unfixPaths[] = unfixCookiePaths.split(",");
            int numPaths = unfixPaths.length;
            while (numPaths > 0) {
              // delete our unfix session id cookie path cookies.
              addUnfixCookie(response, szHost, unfixPaths[numPaths - 1]);
              numPaths--;
            }
          }
        }
      }
    }
  }

  private static void addUnfixCookie(HttpServletResponse response, String szHost, String path)
  {
    // The value does not matter. Max age 0 tells the browser to delete the matching cookie.
    Cookie cookie = new Cookie(JSESSIONID, "nothing");
    // Logically delete our cookie.
    cookie.setPath(path);
    cookie.setMaxAge(0);
    // The leading dot makes the cookie cover the domain and its subdomains.
    cookie.setDomain("." + szHost);
    response.addCookie(cookie);
  }

  /**
   * Returns null when there is no session and never creates one. Otherwise it reuses the stored
   * token, or creates and stores a new one.
   */
  public static String getUrlToken(HttpServletRequest request)
  {
    HttpSession session;
    session = request.getSession(false);
    if (session == null) {
      return (null);
    }
    // Locking the session means concurrent requests cannot each store a different new token.
    synchronized (session) {
      Object existing = session.getAttribute(MxHtmlUtil.MXTOKEN);
      if (existing instanceof String) {
        return ((String)existing);
      }
      // 128 random bits as hex. That is at most 32 digits, fewer when the leading digits are zero.
      String token = new BigInteger(128, m_tokenRandom).toString(16);
      session.setAttribute(MxHtmlUtil.MXTOKEN, token);
      return (token);
    }
  }


  /**
   * Returns false when the parameter, the session or the stored string is missing, when the values
   * differ, or when anything throws.
   */
  public static boolean checkUrlToken(HttpServletRequest request)
  {
    String token = request.getParameter(MxHtmlUtil.MXTOKEN);

    // Fail if no token.
    if (token == null) {
      return (false);
    }

    HttpSession session = request.getSession(false);
    // Fail if no request session
    if (session == null) {
      return (false);
    }

    // Assume token mismatch.
    boolean bResult = false;
    try {
      Object expected = session.getAttribute(MxHtmlUtil.MXTOKEN);
      if (expected instanceof String) {
        // MessageDigest.isEqual compares the whole arrays without stopping at the first differing
        // byte.
        bResult = MessageDigest.isEqual(((String)expected).getBytes("UTF-8"), token.getBytes("UTF-8"));
      }
    } catch (Throwable e) { // Malformed token or session state.
    }
    return (bResult);
  }

  public static String getFullUrlToken(HttpServletRequest request)
  {
    return (MxHtmlUtil.MXTOKEN + "=" + MxHtmlUtil.getUrlToken(request));
  }

  static public String addUrlToken(String szUrl, HttpServletRequest request)
  {
    String ch = "?";
    // Uses the same '?' rule as addUrlParam.
    if (szUrl.indexOf('?') > 0) {
      ch = "&";
    }
    return (szUrl + ch + MxHtmlUtil.MXTOKEN + "=" + MxHtmlUtil.getUrlToken(request));
  }

  static public void addFormToken(java.io.Writer out, HttpServletRequest request) throws IOException
  {
    out.write("<input type='hidden' name='" + MXTOKEN + "' value='" + getUrlToken(request) + "'>\n");
  }

  static public void addFormTokenScript(String szForm, java.io.Writer out, HttpServletRequest request) throws IOException
  {
    // The random suffix keeps the variable name distinct when this script is written more than
    // once on a page.
    String var = "X" + MxHtmlUtil.getRandom();

    // szForm is a JS expression that is inserted twice, here and in appendChild.
    out.write("var " + var + " = " + szForm + ".ownerDocument.createElement('input');\n");
    out.write(var + ".type = 'hidden';\n");
    out.write(var + ".name = '" + MXTOKEN + "';\n");
    out.write(var + ".value = '" + getUrlToken(request) + "';\n");

    out.write(szForm + ".appendChild(" + var + ");\n");
  }

  /**
   * Convert a tree node into an MxTag tree.
   * See MxTreeUtil.convertTreeNode()
   */
  static public MxTag convertTreeNode(javax.swing.tree.TreeNode node)
  {
    return (MxTreeUtil.convertTreeNode(node));
  }

  /**
   * Traverse a tree, for a given tree path id, return you the node at that path.
   * See MxTreeUtil.getNodeFromId()
   */
  static public javax.swing.tree.TreeNode getNodeFromId(javax.swing.tree.TreeModel treeModel, String szId)
  { 
    return (MxTreeUtil.getNodeFromId(treeModel, szId));
  }

  /**
   * For a given tree node, get the path.
   * See MxTreeUtil.getPathFromNode()
   */
  static public javax.swing.tree.TreePath getPathFromNode(javax.swing.tree.TreeNode node)
  { 
    return (MxTreeUtil.getPathFromNode(node));
  }

  /**
   * Traverse a tree, for a given tree path id, return you the path at that path.
   * See MxTreeUtil.getPathFromId()
   */
  static public javax.swing.tree.TreePath getPathFromId(javax.swing.tree.TreeModel treeModel, String szId)
  { 
    return (MxTreeUtil.getPathFromId(treeModel, szId));
  }

  /**
   * Compute a hash string for the tree path of a given node.
   * See MxTreeUtil.getTreePathHash()
   */
  static public String getTreePathHash(javax.swing.tree.TreeNode node)
  { 
    return (MxTreeUtil.getTreePathHash(node));
  }

  /**
   * Given a TreeNode, figure out if it is selected within a tree.
   * See MxTreeUtil.isNodeSelected()
   */
  static public boolean isNodeSelected(TreeNode node, TreeSelectionModel selectionModel)
  {
    return (MxTreeUtil.isNodeSelected(node, selectionModel));
  }
  /**
   * Propagate bold menu markers up the tree.
   * See MxTreeUtil.propagateBoldMenus()
   */
  static public void propagateBoldMenus(javax.swing.tree.TreeModel treeModel)
  {
    MxTreeUtil.propagateBoldMenus(treeModel);
  }
}
