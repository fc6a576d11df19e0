/*
 * Exercises the demo data source MxHtmlTest in four roles: it fills tab and button models from a
 * request, serves as a table model with a renderer hook, fires table-change events by hand or from
 * a background thread, and builds sample trees. JUnit creates a new test instance for each method,
 * so each test starts with a fresh MxHtmlTest whose table holds ten rows.
 */
package com.hp.mx.html.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.tree.TreeModel;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockJspWriter;

/** MxHtmlTest's demo data. */
public class MxHtmlTestTest
{
	private MxHtmlTest m_test = new MxHtmlTest();

	@Test
	public void tabsAndButtons() throws IOException
	{
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/demo.jsp");
		request.setParameter("selection", "CONFIG");
		MxDefaultTagModel tabs = new MxDefaultTagModel();
		m_test.initTabs(request, tabs);
		assertEquals(5, tabs.getMxTagCount());
		// The selection parameter CONFIG picks the third tab, index 2. Each tab's url is the
		// request URI plus that tab's own selection value, as tab 1 shows with STATUS.
		assertEquals(2, tabs.getMxTagSelectionIndex(false));
		assertEquals("/demo.jsp?selection=STATUS", tabs.getMxTag(1).getAttr("url"));
		StringWriter sw = new StringWriter();
		MockJspWriter out = new MockJspWriter(sw);
		new MxTabs(tabs).dumpTabs(out);
		m_test.dumpTabContent(request, out);
		out.flush();
		String sz = sw.toString();
		assertTrue(sz.contains("class='smc-label-1'>&nbsp;Configuration&nbsp;</a>"));
		assertTrue(sz.endsWith("nor of natural happiness."));

		MxButtons buttons = new MxButtons();
		m_test.initButtons("X", buttons);
		// Clearing the shared buffer stops the tab output from satisfying the button checks.
		sw.getBuffer().setLength(0);
		buttons.dumpButtons(sw);
		sz = sw.toString();
		// The prefix passed to initButtons starts each button id, so "X" gives XRUN and XCONFIG.
		// The single quotes inside onclick come out as &#39;.
		assertTrue(sz.contains("<div class='bWrapperUp bEmphasized'><div><div><button type='button' class='hpButton'  target='whittle'"));
		assertTrue(sz.contains("<button type='button' disabled class='hpButton'  onclick='alert(&#39;You selected me!&#39;)' id='XRUN'"));
		assertTrue(sz.contains("id='XCONFIG'"));
	}

	@Test
	public void tableModelAndRenderer()
	{
		assertEquals(5, m_test.getColumnCount());
		assertEquals("Column 1 (truly, indeed)", m_test.getColumnName(2));
		assertEquals(10, m_test.getRowCount());
		assertEquals("p\u00each\u00e9", m_test.getValueAt(0, 0));
		assertEquals("Syzygy 9", m_test.getValueAt(9, 0));

		// A row of -1 gives the column's header tag, marked as HTML. A column of -1 gives a row
		// tag labelled "Cell" plus the row number, with a status image.
		MxTag tag = m_test.getAsMxTag(m_test, -1, 1, false);
		assertEquals("Very <i>Special</i> Header", tag.getAttr("label"));
		assertEquals("true", tag.getAttr("html"));
		assertEquals("<li>[P]Syzygy 3</li>", m_test.getAsMxTag(m_test, 3, 0, true).getAttr("label"));
		tag = m_test.getAsMxTag(m_test, 4, -1, false);
		assertEquals("Cell 4", tag.getAttr("label"));
		assertTrue(tag.getAttr("img").startsWith("/mxhtml/images/status_"));

		// Rebuilding with two rows replaces the ten demo rows. The url attribute keeps its quotes
		// and angle brackets unescaped.
		m_test.initTable(2);
		assertEquals(2, m_test.getRowCount());
		assertEquals("javascript:alert(\"<Wow>!\")", ((MxTag) m_test.getValueAt(1, 3)).getAttr("url"));
		m_test.initTable(0);
		assertEquals(0, m_test.getRowCount());
	}

	@Test
	public void randomChangesFireTheirEvents() throws InterruptedException
	{
		// A Vector is used because the table thread adds events to it from another thread.
		final List events = new java.util.Vector();
		// await returns true only after six events in total, so it passes once the background
		// thread has added its events to those fired by the direct calls.
		final CountDownLatch latch = new CountDownLatch(6);
		m_test.addTableModelListener(new TableModelListener()
		{
			public void tableChanged(TableModelEvent e)
			{
				events.add(e);
				latch.countDown();
			}
		});
		// The argument picks the kind of change: 0 updates a first-column cell, 1 deletes a row, 2
		// inserts one, and 3 fires a whole-table event. For the whole-table event, TableModelEvent
		// uses Integer.MAX_VALUE as lastRow to mean all rows.
		m_test.makeRandomChange(0);
		assertEquals(TableModelEvent.UPDATE, ((TableModelEvent) events.get(0)).getType());
		assertTrue(((String) m_test.getValueAt(((TableModelEvent) events.get(0)).getFirstRow(), 0)).startsWith("Phlebology "));
		m_test.makeRandomChange(1);
		assertEquals(TableModelEvent.DELETE, ((TableModelEvent) events.get(1)).getType());
		assertEquals(9, m_test.getRowCount());
		m_test.makeRandomChange(2);
		assertEquals(TableModelEvent.INSERT, ((TableModelEvent) events.get(2)).getType());
		assertEquals(10, m_test.getRowCount());
		m_test.makeRandomChange(3);
		assertEquals(Integer.MAX_VALUE, ((TableModelEvent) events.get(3)).getLastRow());

		// an empty table can only grow
		m_test.initTable(0);
		m_test.makeRandomChange(1);
		assertEquals(1, m_test.getRowCount());

		// the thread makes its first change at once, then stops when asked
		m_test.startTableThread();
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		m_test.stopTableThread();
		// Joining with a timeout means a thread that ignores the stop request fails the test
		// instead of hanging it.
		m_test.m_tableThread.join(5000);
		assertFalse(m_test.m_tableThread.isAlive());
	}

	@Test
	public void trees()
	{
		// The same node id exists in the linked and unlinked trees, and only the linked one
		// carries a url.
		TreeModel tree = m_test.getTreeModelWithLinks();
		assertEquals("http://www.google.com/", MxTreeUtil.convertTreeNode(MxTreeUtil.getNodeFromId(tree, "ID_PREOPEN")).getAttr("url"));
		assertEquals(6, tree.getChildCount(tree.getRoot()));
		tree = m_test.getTreeModelWithoutLinks();
		assertNull(MxTreeUtil.convertTreeNode(MxTreeUtil.getNodeFromId(tree, "ID_PREOPEN")).getAttr("url"));
		tree = m_test.getSmallTreeModel();
		assertTrue(MxHtmlUtil.isTagFlagSet(MxTreeUtil.convertTreeNode(MxTreeUtil.getNodeFromId(tree, "poison")), "bold"));

		tree = MxHtmlTest.getTreeTable();
		// A tree-table node keeps its extra column cells as a List of MxTag under the
		// tree_table_data attribute, here two cells.
		List columns = (List) MxTreeUtil.convertTreeNode(MxTreeUtil.getNodeFromId(tree, "poison")).getAttrObject("tree_table_data");
		assertEquals(2, columns.size());
		assertTrue(((MxTag) columns.get(1)).getAttr("label").startsWith("arugula "));
	}
}
