/*
 * Writes a tab bar as nested div elements, taking its tabs and selection from the tag model this
 * class itself extends. The selected tab is written as plain text, and every other tab is written
 * as a link to its URL. A secondary flag switches the wrapper and closing classes between a
 * primary and a secondary tab set, and the static head method writes the script include the tabs
 * need.
 */
package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Writer;

public class MxTabs2 extends MxDefaultTagModel
{
    public MxTabs2()
    {
        m_bSecondary = false;
    }

    public void setSecondary(boolean b)
    {
        m_bSecondary = b;
    }

    /**
     * Static, so it can be called before any tab set is built; it writes the tab manager script
     * include to the page head.
     */
    public static void dumpHeadContent(Writer out)
        throws IOException
    {
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_tabManager, MxHtmlUtil.INCLUDE_TAGS, out);
    }

    /**
     * Writes nothing when there are no tags. The selected tab carries no link, so it cannot be
     * clicked, and the bar ends with "clearFloats" for secondary sets or "tabBottomLine" for
     * primary ones.
     */
    public void dumpTabs(Writer out)
        throws IOException
    {
        int n = getMxTagCount();
        if(n == 0)
            return;
        if(m_bSecondary)
            out.write("<div class='secondaryTabSet'>\n");
        else
            out.write("<div class='tabSet'>\n");
        int iSelected = getMxTagSelectionIndex(true);
        for(int i = 0; i < n; i++)
        {
            MxTag tag = getMxTag(i);
            String szLabel = tag.getAttr("label");
            // Labels are entity-encoded unless the "html" flag is set on the tag.
            if(!MxHtmlUtil.isTagFlagSet(tag, "html"))
                szLabel = MxHtmlUtil.encodeHtmlEntities(szLabel);
            String szUrl = tag.getAttr("url");
            String szTarget = "";
            String szFrame = tag.getAttr("target");
            if(szFrame != null)
                szTarget = " target='" + szFrame + "'";
            String szTitle = "";
            if(tag.getAttr("title") != null)
                szTitle = " title='" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("title")) + "'";
            String szId = "";
            if(tag.getAttr("id") != null)
                szId = "id='" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("id")) + "'";
            boolean bSelected = i == iSelected;
            String szClass = bSelected ? "tabOn" : "tabOff";
            // When the tag has no id, szId is empty and the div carries no id attribute.
            out.write("<div class='" + szClass + "' " + szId + ">");
            if(!bSelected)
                out.write("<a href='" + MxHtmlUtil.encodeHtmlEntities(szUrl) + "'" + szTarget + szTitle + ">");
            out.write(szLabel);
            if(!bSelected)
                out.write("</a>");
            out.write("</div>\n");
        }

        if(m_bSecondary)
            out.write("<div class='clearFloats'></div>\n");
        else
            out.write("<div class='tabBottomLine'></div>\n");
        out.write("</div>\n");
    }

    protected boolean m_bSecondary;
}
