/*
 * Tests the HTML writers for tabs, tab sets, buttons, button sets, links and status icons by
 * writing into a MockJspWriter backed by a StringWriter and checking the text that comes out. Each
 * test dumps a component and then calls written(), which flushes, takes and clears the buffer, so
 * each check sees only the latest output. threeTabs builds a shared fixture that covers the
 * selected tag, a label with markup and a quoted title. The checks cover escaping of ampersands,
 * angle brackets and single quotes, the style variants, the button order, the tab indexes and the
 * error on a missing model.
 */
package com.hp.mx.html.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.springframework.mock.web.MockJspWriter;

/** Tabs, buttons, links and status icons. */
public class MxComponentsTest
{
	/**
	 * Shared buffer that m_out writes through to; some tests write to it directly, and written()
	 * reads and empties it in both cases.
	 */
	private StringWriter m_sw = new StringWriter();
	private MockJspWriter m_out = new MockJspWriter(m_sw);

	/**
	 * Flushes m_out so nothing stays buffered in the JSP writer, reads the text, then sets the
	 * length to zero so the next dump starts from an empty buffer.
	 */
	private String written() throws IOException
	{
		m_out.flush();
		String sz = m_sw.toString();
		m_sw.getBuffer().setLength(0);
		return sz;
	}

	/**
	 * A's ampersand is expected as &#38;, while B is marked html true, so its <i> markup is
	 * expected unescaped. C's title quotes are expected as &#39;, and B is the selected tag.
	 */
	private static MxDefaultTagModel threeTabs()
	{
		MxDefaultTagModel model = new MxDefaultTagModel();
		model.addMxTag(new MxDefaultTag("A", "Alpha & co", "/a"));
		MxTag tag = model.addMxTag(new MxDefaultTag("B", "<i>Beta</i>", "/b"));
		tag.setAttr("html", "true");
		model.addMxTag(new MxDefaultTag("C", "Gamma", "/c")).setAttr("title", "The 'third'");
		model.setMxTagSelectionId("B");
		return model;
	}

	@Test
	public void tabsInEachStyle() throws IOException
	{
		MxDefaultTagModel model = threeTabs();
		new MxTabs(model).dumpTabs(m_out);
		String szSmc = written();
		assertTrue(szSmc.contains("<img src='/mxhtml/images/F0a.gif'>"));
		assertTrue(szSmc.contains("M01a.gif"));
		assertTrue(szSmc.contains("M10a.gif"));
		assertTrue(szSmc.contains("L0a.gif"));
		assertTrue(szSmc.contains("<td nowrap class='smc-cell-1'><a href='/b' class='smc-label-1'>&nbsp;<i>Beta</i>&nbsp;</a></td>"));
		assertTrue(szSmc.contains("&nbsp;Alpha &#38; co&nbsp;"));
		assertTrue(szSmc.contains("title='The &#39;third&#39;'"));

		// The "boris" style is expected to write exactly what the default style wrote.
		new MxTabs(model, "boris").dumpTabs(m_out);
		assertEquals(szSmc, written());

		MxTabs tabs = new MxTabs(model, "snf2");
		tabs.dumpTabs(m_out);
		String szSnf2 = written();
		assertTrue(szSnf2.contains("<tr class='tab2-row'>"));
		assertTrue(szSnf2.matches("(?s).*class='tab2-cell-1' id='TAB_\\d+'><a href='/b' class='tab2-label-1'>.*"));
		assertTrue(szSnf2.contains("onmouseover="));
		// Splitting on a marker gives one more piece than it has matches, so this expects exactly
		// two onmouseover handlers for the three tabs.
		assertEquals(2, szSnf2.split("onmouseover=").length - 1);
		// A tag built from a label alone is expected to be written as a font element rather than a
		// link.
		model.addMxTag(new MxDefaultTag("Delta"));
		tabs.dumpTabs(m_out);
		assertTrue(written().contains("<font class='tab2-label-0'>&nbsp;Delta&nbsp;</font>"));

		tabs.dumpHeadContent(m_out);
		assertTrue(written().contains("href='/mxhtml/css/MxTabs.css'"));

		// Without a tag model dumpTabs must throw, and fail() catches the case where nothing is
		// thrown.
		try
		{
			new MxTabs().dumpTabs(m_out);
			fail();
		} catch (IOException e)
		{
			assertEquals("MxTagModel bean not set", e.getMessage());
		}
	}

	@Test
	public void tabs2PrimaryAndSecondary() throws IOException
	{
		MxTabs2 tabs = new MxTabs2();
		tabs.setTagModel(threeTabs());
		tabs.setMxTagSelectionId("B");
		tabs.dumpTabs(m_sw);
		String sz = written();
		assertTrue(sz.startsWith("<div class='tabSet'>\n"));
		assertTrue(sz.contains("<div class='tabOn' id='B'><i>Beta</i></div>"));
		assertTrue(sz.contains("<div class='tabOff' id='C'><a href='/c' title='The &#39;third&#39;'>Gamma</a></div>"));
		assertTrue(sz.contains("tabBottomLine"));

		tabs.setSecondary(true);
		tabs.dumpTabs(m_sw);
		sz = written();
		assertTrue(sz.startsWith("<div class='secondaryTabSet'>"));
		assertTrue(sz.contains("<div class='clearFloats'></div>\n</div>"));

		MxTabs2.dumpHeadContent(m_sw);
		assertTrue(written().contains("/mxhtml/js/tabManager.js"));
	}

	@Test
	public void buttonOverloads() throws IOException
	{
		MxTag tag = new MxDefaultTag("OK", "O<k>", "doIt('x')");
		MxButton.dumpButton(tag, m_sw);
		assertEquals("<div class='bWrapperUp' style='float:left;margin:3px 0px 0px 3px'><div><div>"
			+ "<button type='button' class='hpButtonSmall'  onclick='doIt(&#39;x&#39;)' id='OK'>O&#60;k&#62;</button></div></div></div>\n", written());

		// The expected margin 4px 2px 3px 7px matches the default 3px 0px 0px 3px plus 1, 2, 3 and
		// 4, side by side.
		MxButton.dumpButton(tag, new int[] { 1, 2, 3, 4 }, m_sw);
		assertTrue(written().contains("margin:4px 2px 3px 7px"));

		MxButton.dumpButton(tag, true, null, false, true, m_sw);
		String sz = written();
		assertTrue(sz.startsWith("<div class='bWrapperUp bEmphasized'><div><div>"));
		assertTrue(sz.contains("class='hpButtonVerySmall'"));

		tag.setAttr("no-resize", "true");
		MxButton.dumpButton(tag, false, new int[] { 0, 0, 0, 0 }, false, false, false, m_sw);
		sz = written();
		assertTrue(sz.contains("float:none;"));
		assertTrue(sz.contains("class='hpButton' "));
		assertTrue(sz.contains(" disableminimumwidth='true'"));
	}

	@Test
	public void buttonSets() throws IOException
	{
		MxButtons buttons = new MxButtons();
		buttons.addMxTag(new MxDefaultTag("A", "Add", "add()"));
		buttons.addMxTag(new MxDefaultTag("B", "Remove", "remove()")).setAttr("type", "submit");
		buttons.addMxTag(new MxDefaultTag("C", "Run", "run()")).setAttr("disabled", "true");
		buttons.setMxTagSelectionId("B");
		buttons.setId("SET");
		buttons.dumpButtons(m_sw);
		String sz = written();
		assertTrue(sz.startsWith("<div id='SET'  class='buttonSet'>\n"));
		// In the default set the buttons are expected in reverse order C, B, A. After
		// setLeftAligned(true) below, A is expected before C.
		assertTrue(sz.indexOf("id='C'") < sz.indexOf("id='B'") && sz.indexOf("id='B'") < sz.indexOf("id='A'"));
		assertTrue(sz.contains("<div class='bWrapperUp bEmphasized'><div><div><button type='submit' class='hpButton'"));
		assertTrue(sz.contains("<button type='button' disabled class='hpButton'"));
		// Tab indexes are expected to start at 100 and rise by one per button in the order added,
		// so A gets 100 and C gets 102.
		assertTrue(sz.contains("id='A' tabindex='100'"));
		assertTrue(sz.contains("id='C' tabindex='102'"));
		assertTrue(sz.endsWith("</div>\n<div class='clearFloats'></div>\n"));

		buttons.setLeftAligned(true);
		buttons.setSecondary();
		// A tab index of 0 is set here, and only the alignment and the small button class are
		// checked after it.
		buttons.setTabIndex(0);
		buttons.dumpButtons(m_sw);
		sz = written();
		assertTrue(sz.contains("class='buttonSet buttonsAreLeftAligned'"));
		assertTrue(sz.indexOf("id='A'") < sz.indexOf("id='C'"));
		assertTrue(sz.contains("class='hpButtonSmall'"));

		buttons.setLeftAligned(false);
		buttons.setVerticalAligned(true);
		buttons.setTertiary();
		buttons.setPadding(new int[] { 1, 2, 3, 4 });
		buttons.dumpButtons(m_sw);
		sz = written();
		assertTrue(sz.contains("class='verticalButtonSet buttonsAreLeftAligned' style='padding:4px 2px 3px 4px' >"));
		// The vertical set is expected to write one clearFloats element per button, three for
		// three buttons.
		assertEquals(3, sz.split("<div class='clearFloats'></div>").length - 1);
		assertTrue(sz.contains("hpButtonVerySmall"));
		assertTrue(sz.endsWith("</div>\n"));

		// A set with no buttons is expected to write nothing at all.
		new MxButtons().dumpButtons(m_sw);
		assertEquals("", written());
	}

	@Test
	public void links() throws IOException
	{
		MxTag tag = new MxDefaultTag("L", "Next & last", "/next?a=1&b=2");
		tag.setAttr("target", "main's");
		tag.setAttr("title", "Go");
		MxLink.dumpLink(tag, m_out);
		// Expects the href and the attribute values escaped, with & as &#38; and ' as &#39;, and
		// the label prefixed with &raquo;&nbsp;.
		assertEquals("<a class='mxlink' href='/next?a=1&#38;b=2' target='main&#39;s' title='Go'>&raquo;&nbsp;Next &#38; last</a>\n", written());

		// A tag with no URL and no label is expected to fall back to href '#' and an empty label.
		MxLink.dumpLink(new MxDefaultTag(), m_out);
		assertEquals("<a class='mxlink' href='#'>&raquo;&nbsp;</a>\n", written());

		MxLink.dumpButtonOnWhite(tag, m_out);
		String sz = written();
		assertTrue(sz.contains("<img src='/mxhtml/images/mxlink_UL_ffffff.gif'>"));
		assertTrue(sz.contains("<a class='mxlink-button-text' href='/next?a=1&#38;b=2' target='main&#39;s' title='Go'>Next &#38; last</a>"));
		MxLink.dumpButtonOnGray(tag, m_out);
		assertTrue(written().contains("/mxhtml/images/mxlink_LR_cccccc.gif"));

		MxLink.dumpHeadContent(m_out);
		assertTrue(written().contains("/mxhtml/css/MxLink.css"));
	}

	@Test
	public void statusIcons()
	{
		assertSame(MxStatusIcon.CRITICAL, MxStatusIcon.mapFromNodeStatus(5));
		assertSame(MxStatusIcon.DISABLED, MxStatusIcon.mapFromNodeStatus(9));
		// Unlisted codes such as 42 here and 99 below are expected to give INFORMATIONAL.
		assertSame(MxStatusIcon.INFORMATIONAL, MxStatusIcon.mapFromNodeStatus(42));
		assertSame(MxStatusIcon.MINOR, MxStatusIcon.mapFromAlertStatus(3));
		assertSame(MxStatusIcon.UNKNOWN, MxStatusIcon.mapFromAlertStatus(0));
		assertSame(MxStatusIcon.CRITICAL, MxStatusIcon.mapFromWBEMStatus(7));
		assertSame(MxStatusIcon.DISABLED, MxStatusIcon.mapFromWBEMStatus(11));
		assertSame(MxStatusIcon.INFORMATIONAL, MxStatusIcon.mapFromWBEMStatus(99));

		assertEquals("/mxhtml/images/status_major_13.gif", MxStatusIcon.MAJOR.getIcon());
		assertEquals("/mxhtml/images/status_major_15.gif", MxStatusIcon.MAJOR.getIconWithBorder());
		assertEquals("Critical", MxStatusIcon.CRITICAL.getLabel(Locale.ENGLISH));
		assertEquals("Informational", MxStatusIcon.INFORMATIONAL.getLabel(Locale.ENGLISH));
		// A null locale is expected to give the label Normal as well.
		assertEquals("Normal", MxStatusIcon.NORMAL.getLabel(null));

		List icons = new ArrayList(Arrays.asList(new MxStatusIcon[] {
			MxStatusIcon.NORMAL, MxStatusIcon.CRITICAL, MxStatusIcon.NONE, MxStatusIcon.WARNING }));
		// Sorting by the icons' natural order is expected to give NONE, NORMAL, WARNING, CRITICAL
		// whatever the input order.
		Collections.sort(icons);
		assertEquals(Arrays.asList(new MxStatusIcon[] {
			MxStatusIcon.NONE, MxStatusIcon.NORMAL, MxStatusIcon.WARNING, MxStatusIcon.CRITICAL }), icons);
		// Comparing with an object that is not an icon is expected to return -1, and MAJOR is
		// expected not to sort before MINOR.
		assertEquals(-1, MxStatusIcon.MAJOR.compareTo("major"));
		assertFalse(MxStatusIcon.MAJOR.compareTo(MxStatusIcon.MINOR) < 0);
	}
}
