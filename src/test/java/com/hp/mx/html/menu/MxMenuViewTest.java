/*
 * Builds one menu tree and renders it through MxMenuView twice, once with setBrowserIsIe(false)
 * and once with true. Each run checks the script file the form loads, the JavaScript objects
 * declared for every item, and the numbering of nested variables. It also checks how labels,
 * tooltips, links, targets, separators and the bold flag are written. Head content and menu body
 * go into the same writer, which is flushed before its text is read.
 */
package com.hp.mx.html.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;

import java.io.IOException;
import java.io.StringWriter;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;
import org.springframework.mock.web.MockJspWriter;

/** Menus in their Mozilla and IE forms. */
public class MxMenuViewTest
{
	/**
	 * Each test has its own buffer, so the two forms never mix in one string.
	 */
	private StringWriter m_sw = new StringWriter();
	private MockJspWriter m_out = new MockJspWriter(m_sw);

	private static DefaultMutableTreeNode add(DefaultMutableTreeNode parent, MxTag tag)
	{
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(tag);
		parent.add(child);
		return child;
	}

	/**
	 * A separator is a tag with no label or id that carries only the separator flag.
	 */
	private static MxTag separator()
	{
		MxTag tag = new MxDefaultTag();
		tag.setAttr("separator", "true");
		return tag;
	}

	/** File > (Open, separator, Recent > "A & B" bold), separator, Help */
	private void dumpMenu(boolean bIe) throws IOException
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode file = add(root, new MxDefaultTag("File"));
		add(file, new MxDefaultTag("O", "Open", "/open"));
		add(file, separator());
		DefaultMutableTreeNode recent = add(file, new MxDefaultTag("Recent"));
		MxTag tag = new MxDefaultTag("R1", "A & B", "/r1");
		tag.setAttr("bold", "true");
		tag.setAttr("target", "main");
		tag.setAttr("title", "It's recent");
		add(recent, tag);
		add(root, separator());
		add(root, new MxDefaultTag("Help"));

		MxMenuView view = new MxMenuView();
		// The view id becomes the suffix of the root variable, as in menuBar_M.
		view.setId("M");
		view.setTreeModel(new DefaultTreeModel(root));
		view.setBrowserIsIe(bIe);
		view.dumpHeadContent(m_out);
		view.dumpMenu(m_out);
		m_out.flush();
	}

	@Test
	public void mozillaMenu() throws IOException
	{
		dumpMenu(false);
		String sz = m_sw.toString();
		assertTrue(sz.contains("/mxhtml/js/MxMenu.js"));
		// Variable numbers append a two-digit child index to the parent's number. File is
		// top-level item 1; Open is its child 0, giving 100; Recent is child 2, giving 102; and A
		// & B under Recent becomes 10200.
		assertTrue(sz.contains("var menuBar_M = new MxMenuItem('menuRoot',null,null,null,true,MxMenuItem.MENUTYPE_ITEM);"));
		assertTrue(sz.contains("var menuButton_1 = new MxMenuItem('File',null,null,null,false,MxMenuItem.MENUTYPE_ITEM);\nmenuBar_M.addNode(menuButton_1);"));
		assertTrue(sz.contains("var vSeparator_1 = new MxMenuItem('|',null,null,null,true,MxMenuItem.MENUTYPE_SEPARATOR)"));
		// In this form the label and tooltip are HTML-encoded inside single quotes, and the url
		// sits in double quotes.
		assertTrue(sz.contains("var menuButton_100 = new MxMenuItem('Open',null,\"/open\",null,false,MxMenuItem.MENUTYPE_ITEM);\nmenuButton_1.addNode(menuButton_100);"));
		assertTrue(sz.contains("menuButton_1.addNode(new MxMenuItem('separator', null, null, null, false,MxMenuItem.MENUTYPE_SEPARATOR));"));
		// Recent is bold because its child is; the bar item is not
		assertTrue(sz.contains("var menuButton_102 = new MxMenuItem('Recent',null,null,null,true,"));
		assertTrue(sz.contains("var menuButton_10200 = new MxMenuItem('A &#38; B','It&#39;s recent',\"/r1\",'main',true,MxMenuItem.MENUTYPE_ITEM);\nmenuButton_102.addNode(menuButton_10200);"));
		assertTrue(sz.endsWith("menuBar_M.displayNode(false);\n</script>\n</div></div></div></div>\n"));
	}

	@Test
	public void ieMenu() throws IOException
	{
		// In this form, bold labels are wrapped in <b> tags written as \x3c and \x3e escapes
		// inside the double-quoted JavaScript string. The target and tooltip are set on tmp after
		// each item is added.
		dumpMenu(true);
		String sz = m_sw.toString();
		assertTrue(sz.contains("/mxhtml/js/menu4.js"));
		assertTrue(sz.contains("var menuBar_M = new MenuBar();"));
		assertTrue(sz.contains("var menuButton_1 = new MenuButton('File', menuButton1);"));
		assertTrue(sz.contains("var vSeperator = new MenuButton('|', septButton);"));
		assertTrue(sz.contains("menuButton1.add(tmp = new MenuItem(\"Open\",\"/open\") );"));
		assertTrue(sz.contains("menuButton1.add( new MenuSeparator() );"));
		assertTrue(sz.contains("var menuButton102=new Menu();\nmenuButton1.add(tmp = new MenuItem(\"\\x3cb\\x3eRecent\\x3c/b\\x3e\", null, null,menuButton102) );"));
		// the label is encoded once, not twice
		assertTrue(sz.contains("menuButton102.add(tmp = new MenuItem(\"\\x3cb\\x3eA &#38; B\\x3c/b\\x3e\",\"/r1\") );\ntmp.target = 'main';\ntmp.toolTip = \"It&#39;s recent\";"));
		// A doubly encoded ampersand would show up as &#38;#38;.
		assertFalse(sz.contains("&#38;#38;"));
		assertTrue(sz.contains("menuBar_M.write();"));
	}

	@Test
	public void noTreeModelIsAnError() throws IOException
	{
		try
		{
			new MxMenuView().dumpMenu(m_out);
			fail();
		} catch (IOException e)
		{
			assertEquals("MxTreeView treeModel not set", e.getMessage());
		}
	}
}
