/*
 * Supplies sample data and behaviour for exercising HTML rendering of tables, tabs, buttons and
 * trees. It acts as a Swing table model whose rows are lists of strings, numbers and MxTag
 * objects, and as an MxTableCellRenderer that turns cells and headers into MxTag labels. initTable
 * fills m_cols and m_data. makeRandomChange later updates, deletes, inserts or rebuilds rows and
 * fires the matching table-model event, either on direct calls or from the thread run by
 * startTableThread until stopTableThread or an iteration cap ends it. Other helpers fill tab and
 * button tag models for a servlet request, write tab body text to a JspWriter, and build
 * DefaultTreeModel trees of MxTag nodes, all drawing on one shared static Random.
 */
package com.hp.mx.html.core;

import com.hp.mx.html.table.MxTableCellRenderer;

import java.util.Random;

public class MxHtmlTest extends javax.swing.table.AbstractTableModel implements javax.swing.event.ListSelectionListener, MxTableCellRenderer
{
    // MxTableCellRenderer method
    public MxTag getAsMxTag (javax.swing.table.TableModel tableModel, int r, int c, boolean bInactiveContent)
    {
        // The "[P]" prefix marks inactive content. When bInactiveContent is false the prefix is
        // empty and labels are unchanged.
        String szTest = bInactiveContent ? "[P]" : "";

        if (c == -1) // row header
        {
            // Row headers take a newly drawn random status tag, so repeated renders of one row can
            // show different icons. For example, r = 3 with inactive content gives the label
            // "[P]Cell 3".
            MxTag tag = getRandomStatusImg();
            tag.setAttr ("label", szTest + "Cell " + r);
            return tag;
        }

        MxTag tag = new MxDefaultTag();
        tag.setAttr ("html", "true");
        // Header and body tags are both flagged html, so the markup written into their labels
        // below is part of the label text.
        if (r == -1) // column header
        {
            tag.setAttr ("label", szTest + "Very <i>Special</i> Header");
        } else
        {
            // Reads from the tableModel argument rather than m_data, so this renderer can serve
            // any model. The value goes through string concatenation: an Integer 42 with inactive
            // content becomes "<li>[P]42</li>", and a null cell becomes "<li>null</li>".
            tag.setAttr ("label", "<li>" + szTest + tableModel.getValueAt (r, c) + "</li>");
        }
        return tag;
    }

    public MxHtmlTest ()
    {
        // Starts with ten rows; makeRandomChange's reset case later reuses this size through
        // m_nDataSize.
        initTable (10);
    }

    public synchronized void startTableThread ()
    {
        // Each call replaces m_tableThread with a new thread. The worker makes one change, then
        // sleeps THREAD_PERIOD ms before each further one. With the defaults it makes 10 changes
        // with 9 sleeps between them, about 81 seconds in all, unless m_bStopping turns true
        // first.
        m_tableThread = new Thread (new Runnable ()
                                    {
                                    int n;

                                    public void run ()
                                    {
                                    // The flag is tested before every change, so after
                                    // stopTableThread at most the change already in progress
                                    // completes.
                                    for (n = 0; !m_bStopping; )
                                    {
                                    MxHtmlTest.this.makeRandomChange (-1);
                                    // The counter is checked before sleeping, so the thread exits
                                    // straight after its last change instead of waiting one more
                                    // period.
                                    if (++ n == THREAD_ITERATIONS)
                                    {
                                    break;
                                    }
                                    try
                                    {
                                    // An interrupt from stopTableThread ends the sleep early. The
                                    // exception is swallowed and the loop re-tests m_bStopping,
                                    // which was set before the interrupt, so the thread leaves
                                    // promptly.
                                    Thread.sleep (THREAD_PERIOD);
                                    } catch (Throwable th)
                                    {
                                    }
                                    }
                                    }
                                    });
        // Cleared before start so that a true value left by an earlier stopTableThread does not
        // end the new thread at once. Because the field is volatile, the worker sees this write.
        m_bStopping = false;
        m_tableThread.start ();
    }

    public synchronized void stopTableThread ()
    {
        // The flag is set before the interrupt so that the woken worker finds it true on its next
        // loop test. This method dereferences m_tableThread, so startTableThread must have run
        // first.
        m_bStopping = true;
        m_tableThread.interrupt ();
    }

    public void valueChanged (javax.swing.event.ListSelectionEvent e)
    {
        // Only logs the changed index range; selection does not alter the model.
        System.out.println ("ListSelectionEvent " + e.getFirstIndex () + " : " + e.getLastIndex ());
    }

    /**
     * Row count that initTable last built, kept so that a whole-table reset rebuilds the same
     * number of rows.
     */
    protected int m_nDataSize = 10;
    /**
     * Set by initTabs and read by dumpTabContent.
     */
    protected MxTagModel m_tabs = null;
    protected MxTagModel m_buttons = null;
    /**
     * Column names; their count is getColumnCount and their order matches the cell order of each
     * row list.
     */
    protected java.util.List m_cols = new java.util.Vector ();
    /**
     * Row lists indexed by column. Each row is a List holding five values in the m_cols order.
     */
    protected java.util.List m_data = new java.util.Vector ();
    /**
     * Milliseconds the worker thread sleeps between changes, 9000 here.
     */
    protected static int THREAD_PERIOD = 9 * 1000;
    /**
     * Number of changes one worker thread makes before it ends.
     */
    protected static int THREAD_ITERATIONS = 10;
    /**
     * Marked transient so that the thread is left out when the model, which AbstractTableModel
     * makes Serializable, is serialized.
     */
    protected transient Thread m_tableThread = null;
    /**
     * Volatile because the worker thread reads it while other threads write it.
     */
    protected transient volatile boolean m_bStopping = false;
    /**
     * One generator shared by every instance and by the static tree and tag builders.
     */
    static protected Random random = new Random ();

    /**
     * Clears the given tab model and adds five tabs, each linking back to the current request URI
     * with its own selection id as a query parameter. It then selects whatever id the request
     * carries. The model is kept in m_tabs, so this must run before dumpTabContent.
     */
    public void initTabs (javax.servlet.http.HttpServletRequest request, MxTagModel tabs)
    {
        MxTag tag;

        m_tabs = tabs;
        m_tabs.clearMxTags ();
        tag = m_tabs.addMxTag (new MxDefaultTag ("IDENTITY", "Identity", request.getRequestURI() + "?selection=IDENTITY"));
        tag.setAttr ("title", "Select me!");

        // Only this label holds markup, so only this tab is flagged html.
        String szLabel = "<img align=\"absbottom\" src=\"../images/status_critical_sm_dk.gif\" border=\"0\">&nbsp;Status";
        tag = m_tabs.addMxTag (new MxDefaultTag ("STATUS", szLabel, request.getRequestURI() + "?selection=STATUS"));
        tag.setAttr ("html", "true");

        m_tabs.addMxTag (new MxDefaultTag ("CONFIG", "Configuration", request.getRequestURI() + "?selection=CONFIG"));
        tag = m_tabs.addMxTag (new MxDefaultTag ("REPORTS", "Reports", request.getRequestURI() + "?selection=REPORTS"));
        tag.setAttr ("disabled", "true");
        tag = m_tabs.addMxTag (new MxDefaultTag ("SUPPORT", "Support", request.getRequestURI() + "?selection=SUPPORT"));
        tag.setAttr ("title", "I am a tool tip. Hear me roar.");
        // getParameter returns null when the request has no selection parameter, and that value is
        // passed on unchanged.
        m_tabs.setMxTagSelectionId (request.getParameter ("selection"));
    }

    /**
     * Writes the body text for the tab that m_tabs reports as selected. The ids tested are the
     * five that initTabs adds, and an id matching none of them writes nothing. equals is called on
     * the selection id, so a non-null id is expected.
     */
    public void dumpTabContent (javax.servlet.http.HttpServletRequest request, javax.servlet.jsp.JspWriter out) throws java.io.IOException
    {
        if (m_tabs.getMxTagSelectionId ().equals ("IDENTITY"))
        {
            // The URI sits inside a single-quoted href, so escapeHtml's handling of the apostrophe
            // is what keeps that attribute closed where the code means it to be.
            out.print ("I <a href='" + escapeHtml (request.getRequestURI()) + "?selection=STATUS'>link</a>, therefore I am.");
        }
        if (m_tabs.getMxTagSelectionId ().equals ("STATUS"))
        {
            out.print ("I am an icon -- a status symbol, if you will.");
        }
        if (m_tabs.getMxTagSelectionId ().equals ("CONFIG"))
        {
            out.print ("Those who have knowledge of the natural way do not train themselves in cunning, " +
                       "whilst those who use cunning to rule their lives, and the lives of others, are not knowledgeable " +
                       "of the Tao, nor of natural happiness.");
        }
        if (m_tabs.getMxTagSelectionId ().equals ("REPORTS"))
        {
            out.print ("Wealth is the parent of luxury and indolence, and poverty of meanness and viciousness, " +
                       "and both of discontent.");
        }
        if (m_tabs.getMxTagSelectionId ().equals ("SUPPORT"))
        {
            out.print ("If you would be a real seeker after truth, you must at least once in your life doubt, " +
                       "as far as possible, all things.");
        }
    }

    /**
     * Replaces &, <, >, double quote and single quote with character entities and copies every
     * other character unchanged; null gives the empty string. Each input character is handled
     * once, so the entities it emits are never escaped again. For example, a'&b becomes
     * a&#39;&amp;b.
     */
    private static String escapeHtml (String s)
    {
        if (s == null)
        {
            return "";
        }
        // The input length is only a starting capacity; the builder grows as entities lengthen the
        // output.
        StringBuilder sb = new StringBuilder (s.length ());
        for (int i = 0; i < s.length (); i ++)
        {
            char ch = s.charAt (i);
            switch (ch)
            {
            case '&': sb.append ("&amp;"); break;
            case '<': sb.append ("&lt;"); break;
            case '>': sb.append ("&gt;"); break;
            case '"': sb.append ("&quot;"); break;
            case '\'': sb.append ("&#39;"); break;
            default: sb.append (ch); break;
            }
        }
        return sb.toString ();
    }

    /**
     * Clears the given button model and adds five buttons whose ids are szId plus a suffix, so
     * several button groups can share a page with distinct ids. Most entries get a script snippet
     * as the third constructor argument.
     */
    public void initButtons (String szId, MxTagModel buttons)
    {
        MxTag tag;

        m_buttons = buttons;
        m_buttons.clearMxTags ();
        tag = m_buttons.addMxTag (new MxDefaultTag (szId + "ADD", "Add", "alert('You selected me!')"));
        tag.setAttr ("title", "Select me!");
        tag.setAttr ("type", "submit");
        tag = m_buttons.addMxTag (new MxDefaultTag (szId + "REMOVE", "Remove", "window.open('http://www.vendor.example/')"));
        tag.setAttr ("target", "whittle");
        // This entry uses the one-argument constructor, so its id is set explicitly and follows
        // the same szId-plus-suffix pattern.
        tag = m_buttons.addMxTag (new MxDefaultTag ("Configure"));
        tag.setAttr ("id", szId + "CONFIG");
        tag = m_buttons.addMxTag (new MxDefaultTag (szId + "RUN", "Run Now", "alert('You selected me!')"));
        tag.setAttr ("disabled", "true");
        tag = m_buttons.addMxTag (new MxDefaultTag (szId + "SUPPORT", "Here's a Long Label", "alert('You selected me!')"));
        tag.setAttr ("title", "I am a tool tip. Hear me roar.");
        // Preselects the Remove button; for example, szId "top" selects "topREMOVE".
        m_buttons.setMxTagSelectionId (szId + "REMOVE");
    }

    /**
     * Resets the five column names and rebuilds m_data with n rows. Row 0 and row 1 are fixed
     * samples and rows 2 to n-1 are random. Only n == 0 or n == 1 return early, so any other n,
     * including a negative one, yields at least the two fixed rows.
     */
    public void initTable (int n)
    {
        // Stored before the early returns so that a reset reproduces this size even for tiny
        // tables.
        m_nDataSize = n;

        // Columns are cleared first so that repeated resets do not append duplicate names.
        m_cols.clear ();
        m_cols.add ("Column 0");
        m_cols.add ("Status");
        m_cols.add ("Column 1 (truly, indeed)");
        m_cols.add ("Column 2");
        m_cols.add ("Column 3");
        m_data.clear ();
        if (n == 0)
        {
            return;
        }

        int i;
        {
            // The first fixed row mixes a plain accented string, a random status tag, a string
            // containing angle brackets, a tag with image, title and alignment, and an
            // html-flagged two-line tag.
            java.util.List row = new java.util.Vector ();
            row.add ("pêché");
            row.add (getRandomStatusImg());
            row.add ("<Contents 1>");
            MxTag tag = new MxDefaultTag ("<b>Contents 2</b>");
            tag.setAttr ("img", "../images/status_critical_sm_dk.gif");
            // This tag is not flagged html, so its markup-like title and label exercise the
            // non-html path.
            tag.setAttr ("title", "This intentionally <leaves> the HTML tags visible");
            tag.setAttr ("valign", "top");
            row.add (tag);
            tag = new MxDefaultTag ("<b>Contents 3</b><br>Double line");
            tag.setAttr ("html", "true");
            tag.setAttr ("title", "Acme 'Home' <blah> \"Page\"");
            row.add (tag);
            m_data.add (row);
            if (n == 1)
            {
                return;
            }
        }

        {
            java.util.List row = new java.util.Vector ();
            // The second fixed row gives its first cell a url and target, wraps one string in an
            // html element, and puts a script url on the fourth cell.
            MxTag tag = new MxDefaultTag ("pêche");
            tag.setAttr ("url", "http://www.vendor.example/");
            tag.setAttr ("target", "MY_TARGET");
            row.add (tag);
            row.add (getRandomStatusImg());
            row.add ("<html><i>Special</i> Contents 1</html>");
            tag = new MxDefaultTag ("Contents 2");
            tag.setAttr ("url", "javascript:alert(\"<Wow>!\")");
            row.add (tag);
            row.add ("antidisestablishmentarianism Contents 3");
            m_data.add (row);
            if (n == 2)
            {
                return;
            }
        }

        // Starts at 2 so that row names continue after the two fixed rows: n = 4 adds "Syzygy 2"
        // and "Syzygy 3".
        for (i = 2; i < n; i ++)
        {
            java.util.List row = new java.util.Vector ();
            row.add ("Syzygy " + i);
            row.add (getRandomStatusImg());
            // Column 2 holds an Integer from 0 to 99 or from 0 to 999, each range chosen with even
            // odds.
            if (Math.abs(random.nextInt()) % 2 == 0)
            {
                row.add (new java.lang.Integer (Math.abs(random.nextInt()) % 100));
            } else
            {
                row.add (new java.lang.Integer (Math.abs(random.nextInt()) % 1000));
            }
            MxTag tag;
            // The two label forms differ in case and in extra spaces, giving sorting and trimming
            // varied input. Both are right-aligned.
            if (Math.abs(random.nextInt()) % 2 == 0)
            {
                tag = new MxDefaultTag ("Shiv  " + i + " ");
            } else
            {
                tag = new MxDefaultTag ("shiv " + i);
            }
            tag.setAttr ("align", "right");
            row.add (tag);

            // Each test draws a fresh number. About a quarter of rows get an empty string, about
            // three eighths a fractional Double, and about three eighths a whole-number Double
            // from 0 to 999.
            if (Math.abs(random.nextInt()) % 4 == 0)
            {
                row.add ("");
            } else if (Math.abs(random.nextInt()) % 2 == 0)
            {
                // The fraction comes from a value from 0 to 9999 divided by 10000.0. For example,
                // 37 and 4321 give 37.4321.
                row.add (new java.lang.Double (Math.abs(random.nextInt()) % 100 + Math.abs(random.nextInt()) % 10000 / 10000.0));
            } else
            {
                row.add (new java.lang.Double (Math.abs(random.nextInt()) % 1000));
            }

            m_data.add (row);
        }
    }

    public static MxTag getDropDown (int i)
    {
        // The select is named "S" plus i, so i = 3 yields S3. Of its five options, the last one,
        // X5 "None", is preselected.
        String s = "<select name='S" + i + "' size='1' style='width:100%'>";
        s += "<option value='X1'>";
        s += "Paid non-expiring license";
        s += "</option>";
        s += "<option value='X2'>";
        s += "Paid subscription license";
        s += "</option>";
        s += "<option value='X3'>";
        s += "Evaluation license";
        s += "</option>";
        s += "<option value='X4'>";
        s += "Fixed Date License";
        s += "</option>";
        s += "<option value='X5' selected>";
        s += "None";
        s += "</option>";
        s += "</select>";
        MxTag tag = new MxDefaultTag (s);
        // The label is raw form markup, so the tag is flagged html.
        tag.setAttr ("html", "true");
        return tag;
    }

    public static MxTag getRandomStatusImg ()
    {
        com.hp.mx.html.core.MxTag tag = new com.hp.mx.html.core.MxDefaultTag();
        // n is the sort key and also the status choice, so sorting by sort-key orders rows from
        // TRANSPARENT at 0 through CRITICAL at 8. For example, n = 5 gives WARNING with sort-key
        // 5.
        int n = Math.abs(random.nextInt()) % 9;

        tag.setAttr ("sort-key", new Integer (n));
        // An independent draw, so about half of the status tags also carry a url.
        if (Math.abs(random.nextInt()) % 2 == 0)
        {
            tag.setAttr ("url", "javascript:alert(1)");
        }

        // The initial value lets status be read after the switch; case 2 assigns UNKNOWN again
        // explicitly.
        com.hp.mx.html.core.MxStatusIcon status = com.hp.mx.html.core.MxStatusIcon.UNKNOWN;
        switch (n)
        {
        case 0:
            status = com.hp.mx.html.core.MxStatusIcon.TRANSPARENT;
            break;
        case 1:
            status = com.hp.mx.html.core.MxStatusIcon.INFORMATIONAL;
            break;
        case 2:
            status = com.hp.mx.html.core.MxStatusIcon.UNKNOWN;
            break;
        case 3:
            status = com.hp.mx.html.core.MxStatusIcon.DISABLED;
            break;
        case 4:
            status = com.hp.mx.html.core.MxStatusIcon.NORMAL;
            break;
        case 5:
            status = com.hp.mx.html.core.MxStatusIcon.WARNING;
            break;
        case 6:
            status = com.hp.mx.html.core.MxStatusIcon.MINOR;
            break;
        case 7:
            status = com.hp.mx.html.core.MxStatusIcon.MAJOR;
            break;
        case 8:
            status = com.hp.mx.html.core.MxStatusIcon.CRITICAL;
            break;
        }

        tag.setAttr ("img", status.getIcon());
        tag.setAttr ("title", status.getLabel(null));
        return tag;
    }

    /**
     * nSpecific from 0 to 3 forces a change (0 update, 1 delete, 2 insert, 3 reset) and a negative
     * value picks one at random. Any other positive value on a non-empty table matches no case and
     * changes nothing. Every branch changes m_data before firing its event, so listeners that
     * query the model see the new state.
     */
    public void makeRandomChange (int nSpecific)
    {
        int todo = nSpecific;
        if (nSpecific < 0)
        {
            todo = Math.abs(random.nextInt()) % 4;
        }
        int iRow = 0;
        // Picks an existing row from 0 to rowCount-1 for the update and delete cases.
        if (getRowCount () > 0)
        {
            iRow = Math.abs(random.nextInt()) % getRowCount ();
        } else
        {
            // An empty table forces an insert, because update and delete need an existing row to
            // act on.
            todo = 2;
        }
        // The replacement row is built on every call with five cells matching m_cols, though only
        // update and insert use it.
        java.util.Vector row = new java.util.Vector ();
        row.add ("Phlebology " + (Math.abs(random.nextInt()) % 1000));
        row.add (getRandomStatusImg());
        row.add ("arugula " + (Math.abs(random.nextInt()) % 1000));
        row.add ("hemiola " + (Math.abs(random.nextInt()) % 1000));
        row.add ("Rasputin " + (Math.abs(random.nextInt()) % 1000));
        switch (todo)
        {
        case 0: // updated
            System.out.println ("updated " + iRow);
            System.out.println ("  (old) " + getValueAt (iRow, 0));
            System.out.println ("  (new) " + row.elementAt (0));
            // Replaces the whole row list at iRow, then reports that single row as updated.
            m_data.set (iRow, row);
            this.fireTableRowsUpdated (iRow, iRow);
            break;
        case 1: // deleted
            System.out.println ("deleted " + iRow);
            // Logged before removal because the row no longer exists afterwards.
            System.out.println ("  " + getValueAt (iRow, 0));
            m_data.remove (iRow);
            this.fireTableRowsDeleted (iRow, iRow);
            break;
        case 2: // inserted
            // Redrawn from 0 to rowCount inclusive so that the new row can also be appended. With
            // 4 rows, a draw of 4 appends at the end.
            iRow = Math.abs(random.nextInt()) % (getRowCount () + 1);
            System.out.println ("inserted " + iRow);
            // When iRow equals the row count there is no existing row at that index to log.
            if (iRow < getRowCount ())
            {
                System.out.println ("  " + getValueAt (iRow, 0));
            }
            System.out.println ("  (new) " + row.elementAt (0));
            m_data.add (iRow, row);
            this.fireTableRowsInserted (iRow, iRow);
            break;
        case 3: // table size/contents changed
            System.out.println ("whole table reset");
            // Rebuilds from m_nDataSize, discarding every earlier insert and delete.
            // fireTableDataChanged then tells listeners that everything changed, including the row
            // count.
            initTable (m_nDataSize);
            this.fireTableDataChanged ();
            break;
        }
    }

    @Override
    public int getColumnCount ()
    {
        return m_cols.size ();
    }

    @Override
    public String getColumnName (int columnIndex)
    {
        // Names are stored as Strings, so the cast holds for every index below getColumnCount.
        return (String) m_cols.get (columnIndex);
    }

    @Override
    public int getRowCount ()
    {
        return m_data.size ();
    }

    public Object getValueAt (int rowIndex, int columnIndex)
    {
        // Rows from initTable and makeRandomChange are both Vectors, so the List cast holds. An
        // out-of-range index throws from List.get.
        java.util.List row = (java.util.List) m_data.get (rowIndex);

        return row.get (columnIndex);
    }

    /**
     * Both accessors build a new tree on every call; the flag only decides whether most nodes get
     * a url.
     */
    public javax.swing.tree.TreeModel getTreeModelWithLinks ()
    {
        return initTree (true);
    }

    public javax.swing.tree.TreeModel getTreeModelWithoutLinks ()
    {
        return initTree (false);
    }

    /**
     * Builds a smaller tree with Power and Grid branches, a nested Grid holding a separator, and a
     * bold node with id "poison". No node here gets a url.
     */
    public javax.swing.tree.TreeModel getSmallTreeModel ()
    {
        javax.swing.tree.MutableTreeNode root = new javax.swing.tree.DefaultMutableTreeNode ("root");
        javax.swing.tree.TreeModel tree = new javax.swing.tree.DefaultTreeModel (root);
        MxTag tag;
        javax.swing.tree.DefaultMutableTreeNode child;

        child = addChild (tag = new MxDefaultTag ("Power"), root);
        tag.setAttr ("title", "I've got the power");
        addChild (tag = new MxDefaultTag ("Power On"), child);
        tag.setAttr ("title", "Popup");
        tag.setAttr ("target", "_blank");
        addChild (tag = new MxDefaultTag ("Power Off"), child);
        tag.setAttr ("title", "Click here, if you dare!");
        addChild (tag = new MxDefaultTag ("Reboot..."), child);
        tag.setAttr ("title", "this node is disabled");
        tag.setAttr ("disabled", "true");

        child = addChild (tag = new MxDefaultTag ("Grid"), root);
        addChild (tag = new MxDefaultTag ("Power On"), child);
        addChild (tag = new MxDefaultTag ("Power Off"), child);
        tag.setAttr ("title", "Click here, if you dare!");

        javax.swing.tree.DefaultMutableTreeNode child_y = addChild (tag = new MxDefaultTag ("Grid"), child);
        addChild (tag = new MxDefaultTag ("Power On"), child_y);
        tag.setAttr ("bold", "true");
        tag.setAttr ("id", "poison");
        addChild (tag = new MxDefaultTag ("Power Off"), child_y);
        tag.setAttr ("title", "Click here, if you dare!");
        // A separator node is a no-label tag flagged "separator". Its attribute is set before it
        // is added.
        tag = new MxDefaultTag ();
        tag.setAttr ("separator", "true");
        addChild (tag, child_y);
        addChild (tag = new MxDefaultTag ("Reboot..."), child_y);
        tag.setAttr ("title", "'test' \"test\" <test>");
        addChild (tag = new MxDefaultTag ("Reboot..."), child);

        return tree;
    }

    /**
     * Wraps the tag in a new node and inserts it at the current child count, so children keep the
     * order they were added in. It inserts on the node directly rather than through
     * DefaultTreeModel, so no model events fire. The new node is returned so that callers can hang
     * grandchildren on it.
     */
    protected static javax.swing.tree.DefaultMutableTreeNode addChild (MxTag tag, javax.swing.tree.MutableTreeNode node)
    {
        javax.swing.tree.DefaultMutableTreeNode child = new javax.swing.tree.DefaultMutableTreeNode (tag);

        node.insert (child, node.getChildCount ());
        return child;
    }

    /**
     * Builds the larger tree behind both public tree getters. When bLinks is false, only the top
     * View node keeps its url; every other url here is conditional, while titles, targets, ids and
     * flags are set either way.
     */
    protected static javax.swing.tree.TreeModel initTree (boolean bLinks)
    {
        javax.swing.tree.MutableTreeNode root = new javax.swing.tree.DefaultMutableTreeNode ("root");
        javax.swing.tree.TreeModel tree = new javax.swing.tree.DefaultTreeModel (root);
        MxTag tag;
        javax.swing.tree.DefaultMutableTreeNode child;

        {
            {
                child = addChild (tag = new MxDefaultTag ("View (gpq testing testing)"), root);
                tag.setAttr ("url", "http://www.vendor.example/");
                tag.setAttr ("target", "BLAH_BLAH");
                addChild (tag = new MxDefaultTag ("View Properties"), child);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.vendor.example/");
                }
                // Both View Status nodes carry the same markup label, but only this first one is
                // flagged html, so apart from that flag the pair is identical.
                tag = new MxDefaultTag ("<img align=\"absbottom\" src=\"../images/status_critical_sm_dk.gif\" border=\"0\">&nbsp;View Status");
                tag.setAttr("html", "true");
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.yahoo.com/");
                }
                addChild (tag, child);

                tag = new MxDefaultTag ("<img align=\"absbottom\" src=\"../images/status_critical_sm_dk.gif\" border=\"0\">&nbsp;View Status");
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.yahoo.com/");
                }
                addChild (tag, child);

                tag = new MxDefaultTag ();
                tag.setAttr ("separator", "true");
                addChild (tag, child);

                addChild (tag = new MxDefaultTag ("View Alerts"), child);
                tag.setAttr ("img", "../images/status_critical_sm_dk.gif");
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }

                // Ping and the nodes that follow hang from root, not from View.
                addChild (tag = new MxDefaultTag ("Ping"), root);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.vendor.example/");
                }
                tag.setAttr ("target", "_blank");
                tag = new MxDefaultTag ();
                tag.setAttr ("separator", "true");
                addChild (tag, root);
                child = addChild (tag = new MxDefaultTag ("Power"), root);
                tag.setAttr ("title", "I've got the power");
                addChild (tag = new MxDefaultTag ("Power On"), child);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }
                tag.setAttr ("title", "Popup");
                tag.setAttr ("target", "_blank");
                addChild (tag = new MxDefaultTag ("Power Off"), child);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }
                tag.setAttr ("title", "Click here, if you dare!");
                addChild (tag = new MxDefaultTag ("Reboot..."), child);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }
                tag.setAttr ("title", "this node is disabled");
                tag.setAttr ("disabled", "true");

                child = addChild (tag = new MxDefaultTag ("Grid"), root);
                addChild (tag = new MxDefaultTag ("Power On"), child);
                if (bLinks)
                {
                    tag.setAttr ("url", "javascript:alert('hello')");
                }
                tag.setAttr ("title", "JavaScript");
                addChild (tag = new MxDefaultTag ("Power Off"), child);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }
                tag.setAttr ("title", "Click here, if you dare!");

                javax.swing.tree.DefaultMutableTreeNode child_y = addChild (tag = new MxDefaultTag ("Grid"), child);
                addChild (tag = new MxDefaultTag ("Power On"), child_y);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }
                tag.setAttr ("bold", "true");
                // The "poison" id is what testTree looks up.
                tag.setAttr ("id", "poison");
                addChild (tag = new MxDefaultTag ("Power Off"), child_y);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }
                tag.setAttr ("title", "Click here, if you dare!");
                tag = new MxDefaultTag ();
                tag.setAttr ("separator", "true");
                addChild (tag, child_y);
                addChild (tag = new MxDefaultTag ("Reboot..."), child_y);
                // ID_PREOPEN is the node that exampleTreeManipulation expands to and selects.
                tag.setAttr ("id", "ID_PREOPEN");
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }
                tag.setAttr ("title", "'test' \"test\" <test>");

                addChild (tag = new MxDefaultTag ("Reboot..."), child);
                if (bLinks)
                {
                    tag.setAttr ("url", "http://www.google.com/");
                }
            }
        }

        // Added after the blocks and never given a url, so this branch is the same whatever bLinks
        // is.
        child = addChild (tag = new MxDefaultTag ("For tree only"), root);
        addChild (tag = new MxDefaultTag ("Test #1"), child);
        tag.setAttr ("title", "This does nothing");
        addChild (tag = new MxDefaultTag ("Test #2"), child);
        tag.setAttr ("title", "This does nothing");
        return tree;
    }

    static protected void testTree (javax.swing.tree.TreeModel tree)
    {
        // Runs the MxTreeUtil helpers on the tree, then looks up the node with id "poison".
        // initTree, getSmallTreeModel and getTreeTable each give that id to a bold "Power On"
        // node.
        MxTreeUtil.propagateBoldMenus (tree);
        javax.swing.tree.TreeNode test = MxTreeUtil.getNodeFromId (tree, "poison");
        System.out.println (test);
        javax.swing.tree.TreePath path = MxTreeUtil.getPathFromNode (test);
        System.out.println (path);
    }

    static public void exampleTreeManipulation (com.hp.mx.html.tree.MxTreeController controller, javax.swing.tree.TreeSelectionModel selectionModel, javax.swing.tree.TreeModel tree)
    {
        // ID_PREOPEN exists in the trees from initTree and getTreeTable but not in
        // getSmallTreeModel. The controller expands to the node first, then its path is added to
        // the selection.
        controller.expandPathToId ("ID_PREOPEN");
        javax.swing.tree.TreePath path = MxTreeUtil.getPathFromId (tree, "ID_PREOPEN");
        selectionModel.addSelectionPath (path);
    }

    protected static javax.swing.tree.DefaultMutableTreeNode addChildList (com.hp.mx.html.core.MxTag tag, javax.swing.tree.MutableTreeNode node)
    {
        // Each call attaches a fresh two-tag list under "tree_table_data" before adding the node,
        // for example "Phlebology 412" and "arugula 87".
        java.util.List list = new java.util.Vector();
        list.add (new MxDefaultTag ("Phlebology " + (Math.abs(random.nextInt()) % 1000)));
        list.add (new MxDefaultTag ("arugula " + (Math.abs(random.nextInt()) % 1000)));
        tag.setAttr ("tree_table_data", list);
        return addChild (tag, node);
    }

    /**
     * Mirrors initTree with every url set, but adds each node through addChildList so that every
     * node carries row data. It also adds DOM attributes on the first node, no_selection on both
     * Grid nodes and a disabled_branch node, and has no separator nodes.
     */
    public static javax.swing.tree.TreeModel getTreeTable ()
    {
        javax.swing.tree.MutableTreeNode root = new javax.swing.tree.DefaultMutableTreeNode ("root");
        javax.swing.tree.TreeModel tree = new javax.swing.tree.DefaultTreeModel (root);
        MxTag tag;
        javax.swing.tree.DefaultMutableTreeNode child;

        {
            child = addChildList (tag = new MxDefaultTag ("View (gpq testing testing)"), root);
            tag.setAttr ("url", "http://www.vendor.example/");
            tag.setAttr ("target", "BLAH_BLAH");
            // DOM attributes go through setDomAttr, kept apart from setAttr; the second value
            // carries both kinds of quote.
            tag.setDomAttr ("Jack", "Sprat");
            tag.setDomAttr ("value", "Acme 'Home' \"Page\"");
            addChildList (tag = new MxDefaultTag ("View Properties"), child);
            tag.setAttr ("url", "http://www.vendor.example/");
            addChildList (tag = new MxDefaultTag ("<img align=\"absbottom\" src=\"../images/status_critical_sm_dk.gif\" border=\"0\">&nbsp;View Status"), child);
            tag.setAttr("html", "true");
            tag.setAttr ("url", "http://www.yahoo.com/");
            addChildList (tag = new MxDefaultTag ("<img align=\"absbottom\" src=\"../images/status_critical_sm_dk.gif\" border=\"0\">&nbsp;View Status"), child);
            tag.setAttr ("url", "http://www.yahoo.com/");
            addChildList (tag = new MxDefaultTag ("View Alerts"), child);
            tag.setAttr ("img", "../images/status_critical_sm_dk.gif");
            tag.setAttr ("url", "http://www.google.com/");

            addChildList (tag = new MxDefaultTag ("Ping"), root);
            tag.setAttr ("url", "http://www.vendor.example/");
            tag.setAttr ("target", "_blank");
            child = addChildList (tag = new MxDefaultTag ("Power"), root);
            tag.setAttr ("title", "I've got the power");
            addChildList (tag = new MxDefaultTag ("Power On"), child);
            tag.setAttr ("url", "http://www.google.com/");
            tag.setAttr ("title", "Popup");
            tag.setAttr ("target", "_blank");
            addChildList (tag = new MxDefaultTag ("Power Off"), child);
            tag.setAttr ("url", "http://www.google.com/");
            tag.setAttr ("title", "Click here, if you dare!");
            addChildList (tag = new MxDefaultTag ("Reboot..."), child);
            tag.setAttr ("url", "http://www.google.com/");
            tag.setAttr ("title", "this node is disabled");
            tag.setAttr ("disabled", "true");

            child = addChildList (tag = new MxDefaultTag ("Grid"), root);
            // Both Grid nodes, here and in the nested branch, are flagged no_selection.
            tag.setAttr ("no_selection", "true");
            addChildList (tag = new MxDefaultTag ("Power On"), child);
            tag.setAttr ("url", "javascript:alert('hello')");
            tag.setAttr ("title", "JavaScript");
            addChildList (tag = new MxDefaultTag ("Power Off"), child);
            tag.setAttr ("url", "http://www.google.com/");
            tag.setAttr ("title", "Click here, if you dare!");

            javax.swing.tree.DefaultMutableTreeNode child_y = addChildList (tag = new MxDefaultTag ("Grid"), child);
            tag.setAttr ("no_selection", "true");
            addChildList (tag = new MxDefaultTag ("Power On"), child_y);
            tag.setAttr ("url", "http://www.google.com/");
            tag.setAttr ("bold", "true");
            tag.setAttr ("id", "poison");
            addChildList (tag = new MxDefaultTag ("Power Off"), child_y);
            tag.setAttr ("url", "http://www.google.com/");
            tag.setAttr ("title", "Click here, if you dare!");
            addChildList (tag = new MxDefaultTag ("Reboot..."), child_y);
            tag.setAttr ("id", "ID_PREOPEN");
            tag.setAttr ("url", "http://www.google.com/");
            tag.setAttr ("title", "'test' \"test\" <test>");

            addChildList (tag = new MxDefaultTag ("You must be gridding"), child);
            // Unlike the other flags, this one is named for a whole branch; the node has no url
            // and no children.
            tag.setAttr ("disabled_branch", "true");

            addChildList (tag = new MxDefaultTag ("Reboot..."), child);
            tag.setAttr ("url", "http://www.google.com/");
        }

        child = addChildList (tag = new MxDefaultTag ("For tree only"), root);
        addChildList (tag = new MxDefaultTag ("Test #1"), child);
        tag.setAttr ("title", "This does nothing");
        addChildList (tag = new MxDefaultTag ("Test #2"), child);
        tag.setAttr ("title", "This does nothing");
        return tree;
    }
}
