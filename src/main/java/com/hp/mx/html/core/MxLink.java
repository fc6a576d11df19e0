package com.hp.mx.html.core;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

/**
 * Utility class to generate an html link that looks like a link, or an html link that acts like a button.
 */
public class MxLink
{

  /**
   * The image file is this prefix plus a background code and ".gif". For example IMG_UL with
   * "ffffff" gives "/mxhtml/images/mxlink_UL_ffffff.gif".
   */
  protected static String IMG_UL = MxHtmlUtil.URL_BASE + "/images/mxlink_UL_";
  protected static String IMG_UR = MxHtmlUtil.URL_BASE + "/images/mxlink_UR_";
  protected static String IMG_LL = MxHtmlUtil.URL_BASE + "/images/mxlink_LL_";
  protected static String IMG_LR = MxHtmlUtil.URL_BASE + "/images/mxlink_LR_";

  static public void dumpHeadContent(JspWriter out) throws IOException
  {
    out.println("<link type='text/css' rel='stylesheet' href='" + MxHtmlUtil.URL_BASE + "/css/MxLink.css'>");
  }

  /**
   * Generate an html link with attributes taken from an MxLink tag.
   * A large arrow (looks like '>>') is prepended.  
   * @param out writer object for the html result. 
   * @param tag contains the attributes for the link. 
   *            Important attributes: label url target
   */
  public static void dumpLink(MxTag tag, JspWriter out) throws IOException
  {
    // Every value is HTML-encoded because it sits inside a single-quoted attribute, and the
    // encoder escapes single quotes.
    String szFrame = "";
    if (tag.getAttr("target") != null) {
      szFrame = " target='" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("target")) + "'";
    }

    String szLabel = tag.getAttr("label");
    if (szLabel == null) {
      szLabel = "";
    }
    else {
      szLabel = MxHtmlUtil.encodeHtmlEntities(szLabel);
    }

    String szUrl = tag.getAttr("url");

    // A missing url gives "#", which keeps the anchor clickable but goes nowhere.
    if (szUrl == null) {
      szUrl = "#";
    }
    else {
      szUrl = MxHtmlUtil.encodeHtmlEntities(szUrl);
    }

    String szTitle = "";
    if (tag.getAttr("title") != null)
    { 
      szTitle = " title='" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("title")) + "'";
    }

    // Optional attributes are empty strings when absent, so they add nothing to the tag.
    out.print("<a class='mxlink' href='" + szUrl + "'" + szFrame + szTitle + ">");
    out.println("&raquo;&nbsp;" + szLabel + "</a>");
  }

  /**
   * Generate an ugly html link that looks like a 3d button.
   * @param out writer object for the html result. 
   * @param tag contains the attributes for the link. 
   *            Important attributes: label url target
   * @param szBg background color hex code, used to pick the corner images.
   */
  protected static void dumpButton(MxTag tag, String szBg, JspWriter out) throws IOException
  {
    // szBg is inserted into image paths without encoding. The public wrappers pass only fixed hex
    // codes.
    String szFrame = "";
    if (tag.getAttr("target") != null) {
      szFrame = " target='" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("target")) + "'";
    }

    String szLabel = tag.getAttr("label");
    if (szLabel == null) {
      szLabel = "";
    }
    else {
      szLabel = MxHtmlUtil.encodeHtmlEntities(szLabel);
    }

    String szUrl = tag.getAttr("url");

    if (szUrl == null) {
      szUrl = "#";
    }
    else {
      szUrl = MxHtmlUtil.encodeHtmlEntities(szUrl);
    }

    String szTitle = "";
    if (tag.getAttr("title") != null)
    { 
      szTitle = " title='" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("title")) + "'";
    }

    // A 3x3 table with corner images in the four corners. The link cell spans all three rows of
    // the middle column.
    out.println("<table border='0' cellpadding='0' cellspacing='0'>"); 
    out.println("<tr>");
    out.println("<td class='mxlink-button-cell' valign='top'><img src='" + IMG_UL + szBg + ".gif'></td>"); 
    out.print("<td class='mxlink-button-cell' rowspan='3'>");
    out.print("<a class='mxlink-button-text' href='" + szUrl + "'" + szFrame + szTitle + ">" + szLabel + "</a>");  
    out.println("</td>");
    out.println("<td class='mxlink-button-cell' valign='top'><img src='" + IMG_UR + szBg + ".gif'></td>"); 

    out.println("</tr>");
    out.println("<tr>"); 
    // Only the left and right columns need cells here, because the middle column is covered by the
    // rowspan.
    out.println("<td class='mxlink-button-cell'></td>");
    out.println("<td class='mxlink-button-cell'></td>");
    out.println("</tr>");
    out.println("<tr>"); 
    out.println("<td class='mxlink-button-cell' valign='bottom'><img src='" + IMG_LL + szBg + ".gif'></td>"); 
    out.println("<td class='mxlink-button-cell' valign='bottom'><img src='" + IMG_LR + szBg + ".gif'></td>"); 
    out.println("</tr>");
    out.println("</table>");
  }

  /**
   * Generate an ugly html link that looks like a 3d button on a white background.
   * @param out writer object for the html result. 
   * @param tag contains the attributes for the link. 
   *            Important attributes: label url target
   */
  public static void dumpButtonOnWhite(MxTag tag, JspWriter out) throws IOException
  {
    dumpButton(tag, "ffffff", out);
  }

  /**
   * Generate an ugly html link that looks like a 3d button on a gray background.
   * @param out writer object for the html result. 
   * @param tag contains the attributes for the link. 
   *            Important attributes: label url target
   */
  public static void dumpButtonOnGray(MxTag tag, JspWriter out) throws IOException
  {
    dumpButton(tag, "cccccc", out);
  }

}
