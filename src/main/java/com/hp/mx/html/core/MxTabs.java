/*
 * Writes a row of navigation tabs as HTML tables to a JSP writer, one tab for each tag in an
 * MxTagModel, with the tab whose id matches the model's selection id drawn as selected. After the
 * model and optional URL base and style are set, dumpTabs stores the writer in a field that the
 * protected helpers share, then uses either an image-bordered layout or a simpler "snf2" layout.
 * The image layout picks a corner or separator image for each edge based on where the selected tab
 * sits, and a style of "SMC" switches image names and CSS class prefixes.
 */
package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.jsp.JspWriter;

public class MxTabs implements Serializable
{
    public MxTabs()
    {
    }

    public MxTabs(MxTagModel tagModel)
    {
        setTagModel(tagModel);
    }

    public MxTabs(MxTagModel tagModel, String szStyle)
    {
        setTagModel(tagModel);
        setStyle(szStyle);
    }

    public void setTagModel(MxTagModel tagModel)
    {
        m_tagModel = tagModel;
    }

    public void setUrlBase(String szUrlBase)
    {
        m_szUrlBase = szUrlBase;
    }

    /**
     * The value "boris" is stored as its alias "SMC"; any other value is stored unchanged and only
     * tested later against "SMC" and "snf2".
     */
    public void setStyle(String szStyle)
    {
        m_szStyle = szStyle;
        
        if(szStyle.equals("boris"))
            m_szStyle = "SMC";
    }

    /**
     * The writer must be stored before either layout runs, because every dump helper writes
     * through m_out. It throws IOException rather than writing anything when no model is set.
     */
    public void dumpTabs(JspWriter out)
        throws IOException
    {
        m_out = out;
        if(m_tagModel == null)
            throw new IOException("MxTagModel bean not set");
        
        if(m_szStyle.equals("snf2"))
            dumpTabs2();
        else
            dumpTabs1();
    }

    /**
     * The stylesheet path is built from the same m_szUrlBase as the images, so setUrlBase must be
     * called first for both to agree.
     */
    public void dumpHeadContent(JspWriter out)
        throws IOException
    {
        out.println("<link type='text/css' rel='stylesheet' href='" + m_szUrlBase + "/css/MxTabs.css'>");
    }

    /**
     * Returns the index of the first tag whose id equals the model's selection id, or -1 when none
     * matches, in which case every tab renders unselected.
     */
    protected int getSelectedIndex()
    {
        for(int i = 0; i < m_tagModel.getMxTagCount(); i++)
        {
            MxTag tag = m_tagModel.getMxTag(i);
            if(tag.getAttr("id").equals(m_tagModel.getMxTagSelectionId()))
                return i;
        }

        return -1;
    }

    /**
     * For example, with n = 3 only i = 2 is last. With n of zero or less, i = 0 counts as last.
     */
    protected static boolean isLast(int n, int i)
    {
        if(n > 0)
            return i == n - 1;
        else
            return i == 0;
    }

    /**
     * Chooses the separator between tab i and tab i+1: "M10" when the left tab is selected, "M01"
     * when the right one is, and "M00" otherwise. For example, with SMC, i = 1 and iSelected = 2
     * give "M01a.gif". Both cannot be true at once, since i never equals i+1.
     */
    protected String getMiddleImage(int i, int iSelected)
    {
        boolean bSelected = i == iSelected;
        boolean bNextSelected = i + 1 == iSelected;
        String szMod = m_szStyle.equals("SMC") ? "a" : "";
        if(bSelected && !bNextSelected)
            return "M10" + szMod + ".gif";
        if(!bSelected && bNextSelected)
            return "M01" + szMod + ".gif";
        else
            return "M00" + szMod + ".gif";
    }

    protected void dumpMiddleImage(int i, int iSelected)
        throws IOException
    {
        m_out.print("<td>");
        m_out.print("<img src='" + m_szUrlBase + "/images/" + getMiddleImage(i, iSelected) + "'>");
        m_out.println("</td>");
    }

    /**
     * The left edge uses "F1" only when the first tab is selected, so it joins up with the
     * highlighted tab.
     */
    protected void dumpFirstImage(int iSelected)
        throws IOException
    {
        String szMod = m_szStyle.equals("SMC") ? "a" : "";
        m_out.print("<td>");
        if(iSelected == 0)
            m_out.print("<img src='" + m_szUrlBase + "/images/F1" + szMod + ".gif'>");
        else
            m_out.print("<img src='" + m_szUrlBase + "/images/F0" + szMod + ".gif'>");
        m_out.println("</td>");
    }

    /**
     * The right edge uses "L1" only when the selected index is n-1, the last tab.
     */
    protected void dumpLastImage(int n, int iSelected)
        throws IOException
    {
        String szMod = m_szStyle.equals("SMC") ? "a" : "";
        m_out.print("<td>");
        if(iSelected == n - 1)
            m_out.print("<img src='" + m_szUrlBase + "/images/L1" + szMod + ".gif'>");
        else
            m_out.print("<img src='" + m_szUrlBase + "/images/L0" + szMod + ".gif'>");
        m_out.println("</td>");
    }

    /**
     * Cell background classes use the "smc-" prefix for SMC and "tab-" otherwise, with suffix 1
     * for the selected tab and 0 for the others.
     */
    protected String getClassBg(boolean bSelected)
    {
        if(m_szStyle.equals("SMC"))
            return bSelected ? "smc-cell-1" : "smc-cell-0";
        else
            return bSelected ? "tab-cell-1" : "tab-cell-0";
    }

    protected String getClassClass(boolean bSelected)
    {
        if(m_szStyle.equals("SMC"))
            return bSelected ? "smc-label-1" : "smc-label-0";
        else
            return bSelected ? "tab-label-1" : "tab-label-0";
    }

    /**
     * The filler cell takes the rest of the row's width after the tabs.
     */
    protected void dumpFiller()
        throws IOException
    {
        String szMod = m_szStyle.equals("SMC") ? "smc" : "tab";
        m_out.print("<td width=100% class='" + szMod + "-filler'>&nbsp;</td>");
    }

    /**
     * Writes a 4-pixel-high spacer row under the tab row.
     */
    protected void dumpBuffer()
        throws IOException
    {
        String szMod = m_szStyle.equals("SMC") ? "smc" : "tab";
        m_out.println("<tr class='" + szMod + "-buffer'><td height=4><img src='" + m_szUrlBase + "/images/spacer.gif'></td></tr>");
    }

    /**
     * Writes nothing when the model is empty. Otherwise it writes a full-width outer table around
     * an inner row made of the first edge image, each tab cell followed by a separator except
     * after the last, the last edge image and the filler, and then the buffer row.
     */
    protected void dumpTabs1()
        throws IOException
    {
        int iSelected = getSelectedIndex();
        int n = m_tagModel.getMxTagCount();
        if(n == 0)
            return;
        m_out.println("<table width=100% border=0 cellpadding=0 cellspacing=0>");
        m_out.println("<tr><td>");
        m_out.println("<table border=0 cellpadding=0 cellspacing=0>");
        m_out.println("<tr>");
        dumpFirstImage(iSelected);
        for(int i = 0; i < n; i++)
        {
            MxTag tag = m_tagModel.getMxTag(i);
            String szLabel = tag.getAttr("label");
            // Labels are entity-encoded unless the tag sets the "html" flag, in which case they
            // are written as raw markup.
            if(!MxHtmlUtil.isTagFlagSet(tag, "html"))
                szLabel = MxHtmlUtil.encodeHtmlEntities(szLabel);
            String szUrl = tag.getAttr("url");
            String szTarget = "";
            String szFrame = tag.getAttr("target");
            if(szFrame != null)
                szTarget = " target='" + MxHtmlUtil.encodeHtmlEntities(szFrame) + "'";
            String szTitle = "";
            if( tag.getAttr("title") != null)
                szTitle = " title='" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("title")) + "'";
            boolean bSelected = i == iSelected;
            String szBg = getClassBg(bSelected);
            String szClass = getClassClass(bSelected);
            m_out.print("<td nowrap class='" + szBg + "'>");
            // Only a non-empty URL makes the tab a link; otherwise the label is wrapped in a font
            // element with the same class, so it still looks like a tab.
            if(szUrl != null && !szUrl.equals(""))
                m_out.print("<a href='" + MxHtmlUtil.encodeHtmlEntities(szUrl) + "' class='" + szClass + "'" + szTarget + szTitle + ">");
            else
                m_out.print("<font class='" + szClass + "'>");
            m_out.print("&nbsp;" + szLabel + "&nbsp;");
            if(szUrl != null && !szUrl.equals(""))
                m_out.print("</a>");
            else
                m_out.print("</font>");
            m_out.println("</td>");
            // This gives n-1 separators, because the last tab is closed by dumpLastImage instead.
            if(!isLast(n, i))
                dumpMiddleImage(i, iSelected);
        }

        dumpLastImage(n, iSelected);
        dumpFiller();
        m_out.println("</tr>");
        m_out.println("</table>");
        m_out.println("</td></tr>");
        dumpBuffer();
        m_out.println("</table>");
    }

    /**
     * Writes nothing when the model is empty. This layout uses no images and the style does not
     * affect class names; tabs are separated by 2-pixel cells, and linked tabs that are not
     * selected get hover handlers.
     */
    protected void dumpTabs2()
        throws IOException
    {
        int iSelected = getSelectedIndex();
        int n = m_tagModel.getMxTagCount();
        if(n == 0)
            return;
        m_out.println("<table border='0' cellpadding='0' cellspacing='0'>");
        m_out.println("<tr class='tab2-row'>");
        for(int i = 0; i < n; i++)
        {
            MxTag tag = m_tagModel.getMxTag(i);
            String szLabel = tag.getAttr("label");
            if(!MxHtmlUtil.isTagFlagSet(tag, "html"))
                szLabel = MxHtmlUtil.encodeHtmlEntities(szLabel);
            String szUrl = tag.getAttr("url");
            // A missing URL becomes "" so the equals checks below need no separate null test.
            if(szUrl == null)
                szUrl = "";
            boolean bSelected = i == iSelected;
            String szBg = bSelected ? "tab2-cell-1" : "tab2-cell-0";
            String szFont = bSelected ? "tab2-label-1" : "tab2-label-0";
            // Each cell gets its own random id so that its inline handlers can find it with
            // getElementById.
            String szJsId = "TAB_" + MxHtmlUtil.getRandom();
            m_out.print("<td nowrap class='" + szBg + "' id='" + szJsId + "'>");
            if(!szUrl.equals(""))
            {
                String szBody1 = "javascript:document.getElementById(\"" + szJsId + "\").className=\"tab2-cell-1\"";
                String szBody2 = "javascript:document.getElementById(\"" + szJsId + "\").className=\"tab2-cell-0\"";
                String szMouse = "";
                // Only unselected tabs get the handlers, which swap the cell to the selected class
                // on mouseover and back on mouseout.
                if(!bSelected)
                {
                    szMouse = szMouse + " onmouseover='" + szBody1 + "'";
                    szMouse = szMouse + " onmouseout='" + szBody2 + "'";
                }
                m_out.print("<a href='" + MxHtmlUtil.encodeHtmlEntities(szUrl) + "' class='" + szFont + "'" + szMouse + ">");
            }
            else
            {
                m_out.print("<font class='" + szFont + "'>");
            }
            m_out.print("&nbsp;" + szLabel + "&nbsp;");
            if(!szUrl.equals(""))
                m_out.print("</a>");
            else
                m_out.print("</font>");
            m_out.println("</td>");
            // The spacer cell goes only between tabs, never after the last one.
            if(i + 1 < n)
            {
                m_out.print("<td style='width:2px'>");
                m_out.println("</td>");
            }
        }

        m_out.println("</tr>");
        m_out.println("</table>");
    }

    protected MxTagModel m_tagModel = null;
    protected String m_szUrlBase = MxHtmlUtil.URL_BASE;
    /**
     * SMC is the default style, so tabs render with "a" images and "smc-" classes until setStyle
     * is called.
     */
    protected String m_szStyle = "SMC";
    /**
     * This field is set on each dumpTabs call and holds the last writer used.
     */
    protected JspWriter m_out = null;
}
