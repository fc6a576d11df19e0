/*
 * Renders each HTML table builder to a string and compares the markup. The builders are GUIDOTable
 * with captions, sorting, totals and an empty-table message; HTMLTable filled from a List with
 * per-cell links; SelectableTable with checkbox, radio, hidden or no inputs; AttributeValueTable
 * in two styles; and TreeTable with nested rows. Misuse cases check the exception types and
 * messages for bad input. Numeric ids generated by the tables are matched with regular expressions
 * and backreferences, so the checks do not depend on their values.
 */
package com.hp.mx.html.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/** HTMLTable, GUIDOTable, SelectableTable, AttributeValueTable and TreeTable. */
public class HtmlTablesTest
{
	@Test
	public void guidoTableWithCaptionHeadersAndRows()
	{
		// Rows alternate starting with altRowColor on the first row, so the second row has no
		// class.
		String sz = GUIDOTable.getHTMLFor("Caption", new String[] { "Name", "Value" }, new String[][] { { "a", "1" }, { "b", "2" } }).toString();
		assertEquals("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"dataTable\"><caption>Caption</caption>"
			+ "<thead><tr class=\"captionRow\"><th>Name</th><th>Value</th></tr></thead>"
			+ "<tbody><tr class=\"altRowColor\"><td>a</td><td>1</td></tr><tr><td>b</td><td>2</td></tr></tbody></table>", sz);
	}

	@Test
	public void guidoTableRules()
	{
		// getTableFor builds a one-column table from the values with a parallel array of links; a
		// null link leaves that cell as plain text.
		GUIDOTable table = GUIDOTable.getTableFor(null, "H", new String[] { "x", "y", "z" }, new String[] { "/x", null, "/z" });
		table.setSortable(true);
		// The sort column's header gets sortedDescending because ascending is false, and each cell
		// in that column gets the sorted class.
		table.setSortColumn(0);
		table.setSortAscending(false);
		table.setDisplayTotalItems(true);
		String sz = table.toString();
		assertTrue(sz.contains("class=\"dataTable sortable\""));
		assertTrue(sz.contains("<th class=\"sortedDescending\">H</th>"));
		assertTrue(sz.contains("<tr class=\"altRowColor\"><td class=\"sorted\"><a href=\"/x\">x</a></td></tr><tr><td class=\"sorted\">y</td></tr>"));
		// The total counts the three data rows and spans the full width with colspan 100%.
		assertTrue(sz.contains("<tr class=\"summaryRow\"><td colspan=\"100%\">Total items: 3</td></tr>"));

		GUIDOTable empty = new GUIDOTable(Locale.ENGLISH);
		empty.setHeaders(new String[] { "A", "B" });
		empty.setSortable(true);
		empty.setDisplayTotalItems(true);
		sz = empty.toString();
		// A sortable header with no sort column set gets only the sortable class.
		assertTrue(sz.contains("<th class=\"sortable\">A</th>"));
		// With no rows, the body holds one centered "No data available" row, and the total-items
		// row is left out even though it was requested.
		assertTrue(sz.contains("<tbody><tr><td colspan=\"100%\" style=\"text-align: center;\">No data available</td></tr></tbody>"));
		assertFalse(sz.contains("Total items"));
	}

	@Test
	public void htmlTableRowsFromAListWithLinks()
	{
		HTMLTable table = new HTMLTable();
		table.setCaption("C");
		table.setHeader("Only");
		// setRows accepts a String[][] or a List of String[]; here each row is a one-element
		// array.
		table.setRows(Arrays.asList(new Object[] { new String[] { "one" }, new String[] { "two" } }));
		// The links array covers only the first row, so the second cell is written without an
		// anchor.
		table.setLinks(new String[][] { { "/one" } });
		assertEquals("<table><caption>C</caption><thead><tr><th>Only</th></tr></thead><tbody>"
			+ "<tr><td><a href=\"/one\">one</a></td></tr><tr><td>two</td></tr></tbody></table>", table.toString());
		try
		{
			// Any other rows object, such as a String, is rejected with IllegalArgumentException.
			table.setRows("one");
			fail();
		} catch (IllegalArgumentException e)
		{
			assertEquals("rows object must be a String[][] or a List of String[] objects", e.getMessage());
		}
	}

	/**
	 * Input names line up with rows by index. A row starts checked when its input name is in the
	 * checked set, so here only the second row is.
	 */
	private static SelectableTable selectable(int type)
	{
		SelectableTable table = new SelectableTable();
		table.setType(type);
		table.setHeaders(new String[] { "N" });
		table.setRows(new String[] { "r1", "r2" });
		// The space in "n 1" is written as +, the form-encoded space, in every input that uses
		// that name.
		table.setInputNames(new String[] { "n 1", "n2" });
		table.setCheckedNames(new HashSet(Collections.singleton("n2")));
		return table;
	}

	@Test
	public void selectableTableInputs()
	{
		String sz = selectable(SelectableTable.TYPE_EXPLICIT).toString();
		// The table's generated numeric id is captured and must reappear as the tableid of the
		// select-all checkbox in the header.
		assertTrue(sz.matches("<table [^>]*class=\"dataTable dataTable tableHasCheckboxes\" id=\"(\\d+)\"><thead><tr class=\"captionRow\"><th class=\"checkboxCell\"><input type=\"checkbox\" tableid=\"\\1\"></th>.*"));
		assertTrue(sz.contains("<td class=\"checkboxCell\"><input type=\"checkbox\" rowselector=\"yes\" name=\"n+1\"></td><td>r1</td>"));
		assertTrue(sz.contains("<input type=\"checkbox\" rowselector=\"yes\" name=\"n2\" checked>"));

		SelectableTable radio = selectable(SelectableTable.TYPE_EXPLICIT_RADIO);
		radio.setRadioGroupName("grp");
		sz = radio.toString();
		// The radio form has an empty header cell instead of a select-all box. All rows share the
		// group name and send their input name as the value.
		assertTrue(sz.contains("<thead><tr class=\"captionRow\"><th></th><th>N</th>"));
		assertTrue(sz.contains("<input type=\"radio\" rowselector=\"yes\" name=\"grp\" value=\"n+1\"></td>"));
		assertTrue(sz.contains("<input type=\"radio\" rowselector=\"yes\" name=\"grp\" value=\"n2\" checked></td>"));

		sz = selectable(SelectableTable.TYPE_NON_EXPLICIT).toString();
		// Hidden inputs replace visible controls and wrap the row text, with value 1 for checked
		// rows and 0 for the rest.
		assertTrue(sz.contains("class=\"dataTable propertyViewTable tableHasCheckboxes\""));
		assertTrue(sz.contains("<td><input type=\"hidden\" rowselector=\"yes\" name=\"n+1\" value=\"0\">r1</input></td>"));
		assertTrue(sz.contains("name=\"n2\" value=\"1\">r2</input>"));

		sz = selectable(SelectableTable.TYPE_NONE).toString();
		// TYPE_NONE writes no input of any kind.
		assertFalse(sz.contains("<input"));
	}

	@Test
	public void selectableTableMisuse()
	{
		SelectableTable table = selectable(SelectableTable.TYPE_EXPLICIT);
		// One input name for two rows fails only when getHTML runs, not when the names are set.
		table.setInputNames(new String[] { "only one" });
		try
		{
			table.getHTML();
			fail();
		} catch (IllegalArgumentException e)
		{
			assertEquals("Number of input names != number of table rows", e.getMessage());
		}
		try
		{
			// A type outside the known constants fails at render time with IllegalStateException.
			selectable(7).getHTML();
			fail();
		} catch (IllegalStateException e)
		{
			assertEquals("SelectableTable: Unknown type: 7", e.getMessage());
		}
	}

	@Test
	public void attributeValueTableInBothStyles()
	{
		Map items = new LinkedHashMap();
		items.put("First", " Homer ");
		items.put("Last", null);
		AttributeValueTable table = new AttributeValueTable();
		// Rows keep the LinkedHashMap order. In the default style values are trimmed, a null value
		// gives an empty cell, and each name is padded with two &nbsp;.
		table.setItems(items);
		assertEquals("<table border=\"0\"><tbody>"
			+ "<tr><td class=\"embeddedVariable\" valign=\"top\" align=\"right\" nowrap>First&nbsp;&nbsp;</td><td class=\"embeddedValue\" valign=\"top\">Homer</td></tr>"
			+ "<tr><td class=\"embeddedVariable\" valign=\"top\" align=\"right\" nowrap>Last&nbsp;&nbsp;</td><td class=\"embeddedValue\" valign=\"top\"></td></tr>"
			+ "</tbody></table>", table.toString());

		table = new AttributeValueTable(Locale.ENGLISH, AttributeValueTable.STYLE_GUIDO);
		// The GUIDO style writes names as th cells and alternates row colours starting from the
		// first row.
		table.setItems(items);
		assertEquals("<table class=\"dataTable attributeValueTable\"><tbody>"
			+ "<tr class=\"altRowColor\"><th class=\"propertyName\">First</th><td class=\"propertyValue\">Homer</td></tr>"
			+ "<tr><th class=\"propertyName\">Last</th><td class=\"propertyValue\"></td></tr></tbody></table>", table.toString());
	}

	@Test
	public void treeTableNestsRowsAndHidesCollapsedChildren()
	{
		TreeTable table = new TreeTable();
		table.setHeaders(new String[] { "Name", "Value" });
		table.addRow(new String[] { "a", "1" });
		// The flag passed to beginChildren shows on the parent row: false gives
		// treeTableTitleRowClosed and true gives treeTableTitleRowOpen.
		table.beginChildren(false);
		table.addRow(new String[] { "b", "2" }, new String[] { "/b", null });
		table.beginChildren(true);
		table.addRow(new String[] { "b1", "3" });
		table.endChildren();
		table.endChildren();
		table.addRow(new String[] { "c" });
		// Every nested row here is written with display:none, including b1 even though b is open.
		String sz = table.getHTML().toString();

		// The outer div and both the expand and collapse buttons use the same generated tt_ id.
		assertTrue(sz.matches("<div id=\"div_(tt_\\d+)\"><div class='buttonSet buttonsAreLeftAligned'.*expandAll\\('\\1'\\).*collapseAll\\('\\1'\\).*"));
		assertTrue(sz.contains("class=\"dataTable dataTable tableHasCheckboxes treeTable\""));
		// The nestedN class gives the depth, from 1 to 3. b's parentid is a's row id, and b1's
		// parentid is a's id plus an underscore and digits. c has fewer cells than there are
		// headers, so it gets colspan 2.
		assertTrue(sz.matches(".*<tr id=\"(tc_\\d+)\" class=\"treeTableTitleRowClosed treeTableTopLevel\"><td class=\"nested1\"><div class=\"treeTitle\"><div class=\"treeControl\"></div>a</div></td><td>1</td></tr>"
			+ "<tr id=\"(tc_\\d+)\" class=\"treeTableTitleRowOpen\" parentid=\"\\1\" style=\"display:none;\"><td class=\"nested2\"><div class=\"treeTitle\"><div class=\"treeControl\"></div><a href=\"/b\">b</a></div></td><td>2</td></tr>"
			+ "<tr id=\"tc_\\d+\" parentid=\"\\1_" + "(\\d+)\" style=\"display:none;\" class=\"contentsRow\"><td class=\"nested3\">b1</td><td>3</td></tr>"
			+ "<tr id=\"tc_\\d+\" class=\"treeTableTopLevel contentsRow\"><td class=\"nested1\" colspan=\"2\">c</td></tr></tbody></table></div></div>"));

		// without disclosure controls, nested rows open no div and close none
		TreeTable flat = new TreeTable(false);
		flat.addRow(new String[] { "x" });
		flat.beginChildren();
		flat.addRow(new String[] { "x1" });
		flat.endChildren();
		sz = flat.getHTML().toString();
		assertFalse(sz.contains("expandAll"));
		assertTrue(sz.contains("<tr id=\"tc_"));
		assertTrue(sz.contains(">x1</td></tr></tbody></table></div>"));
		// Equal piece counts mean the output has as many <div openings as </div> closings.
		assertEquals(sz.split("<div", -1).length, sz.split("</div>", -1).length);
	}

	@Test
	public void treeTableMisuse()
	{
		TreeTable table = new TreeTable(Locale.ENGLISH);
		try
		{
			// beginChildren needs an existing row to attach children to.
			table.beginChildren();
			fail();
		} catch (IllegalStateException e)
		{
			assertEquals("Cannot add children if no rows have been added yet", e.getMessage());
		}
		try
		{
			// endChildren must match an earlier beginChildren.
			table.endChildren();
			fail();
		} catch (IllegalStateException e)
		{
			assertEquals("TreeTable received more calls to endChildren() than beginChildren()", e.getMessage());
		}
		// Six nested levels exceed the limit of five, so the exception must come from inside the
		// loop before fail is reached.
		table = new TreeTable(Locale.ENGLISH, true);
		try
		{
			for (int i = 0; i < 6; i++)
			{
				table.addRow(new String[] { "level " + i });
				table.beginChildren();
			}
			fail();
		} catch (IllegalStateException e)
		{
			assertEquals("GUIDO CSS does not support more than 5 nested children", e.getMessage());
		}
		try
		{
			// TreeTable rejects setLinks; links go in through addRow's second array instead, as
			// the b row shows.
			table.setLinks(new String[] { "/x" });
			fail();
		} catch (UnsupportedOperationException e)
		{
		}
		try
		{
			// addRows rejects a plain Object as its rows argument.
			table.addRows(new Object());
			fail();
		} catch (IllegalArgumentException e)
		{
		}
	}
}
