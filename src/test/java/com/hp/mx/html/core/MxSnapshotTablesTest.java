/*
 * Fills the two selection tables used when comparing nodes: MxSnapshotTable from MxNodeSnapshot
 * objects, and MxDiffCategoriesTable from category keys looked up in a resource bundle. Both are
 * checked for cells, headers, and the mapping from selected row indices back to the source
 * objects.
 */
package com.hp.mx.html.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.mx.core.tools.comparison.MxNodeSnapshot;
import com.hp.mx.portal.res.MxResourceBean;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** The snapshot and difference-category tables. */
public class MxSnapshotTablesTest
{
	@Test
	public void snapshotTable()
	{
		// 2021-01-02 03:04:05 UTC
		Date date = new Date(1609556645000L);
		MxNodeSnapshot first = new MxNodeSnapshot("host1", date, "before the upgrade");
		MxNodeSnapshot second = new MxNodeSnapshot("host2", date, "after");
		MxSnapshotTable table = new MxSnapshotTable();
		// The columns are host, formatted time and description, titled by the three given names.
		// The locale and time zone control how the time is written.
		table.initTable(Arrays.asList(new Object[] { first, second }), "Host", "Collected", "Description", Locale.US, TimeZone.getTimeZone("UTC"));
		assertEquals(3, table.getColumnCount());
		assertEquals("Collected", table.getColumnName(1));
		assertEquals(2, table.getRowCount());
		assertEquals("host1", table.getValueAt(0, 0));
		assertEquals("after", table.getValueAt(1, 2));
		// A row past the end reads as null rather than throwing.
		assertNull(table.getValueAt(2, 0));
		String szTime = (String) table.getValueAt(0, 1);
		// The pattern accepts an optional comma and any whitespace before AM, so the check holds
		// under differing locale data for the US short format.
		assertTrue(szTime, szTime.matches("1/2/21,? 3:04:05\\sAM"));

		// written in the given time zone
		table.initTable(Arrays.asList(new Object[] { first }), "Host", "Collected", "Description", Locale.US, TimeZone.getTimeZone("GMT+02:00"));
		// The same instant shown two hours ahead reads 5:04:05 instead of 3:04:05.
		assertTrue(((String) table.getValueAt(0, 1)).contains("5:04:05"));
		// Indices outside the one-row table, 1 and -1, are skipped, leaving only the first
		// snapshot.
		assertEquals(Arrays.asList(new Object[] { first }), table.getSelectedSnapshot(new int[] { 0, 1, -1 }));

		// A null list yields an empty table.
		table.initTable(null, "Host", "Collected", "Description", Locale.US, TimeZone.getTimeZone("UTC"));
		assertEquals(0, table.getRowCount());
	}

	@Test
	public void differenceCategoriesTable()
	{
		MxDiffCategoriesTable table = new MxDiffCategoriesTable();
		// Descriptions come from the TestCategories bundle in the French locale.
		MxResourceBean res = new MxResourceBean("com.hp.mx.html.core.TestCategories", Locale.FRENCH);
		table.initTable(Arrays.asList(new Object[] { "cpu", "disk" }), "Category", "Description", res);
		assertEquals(2, table.getColumnCount());
		assertEquals("Description", table.getColumnName(1));
		// names are not translated, descriptions are
		assertEquals("CPU", table.getValueAt(0, 0));
		assertEquals("Processeurs", table.getValueAt(0, 1));
		assertEquals("Disk", table.getValueAt(1, 0));
		assertEquals("Disques et volumes", table.getValueAt(1, 1));
		// Row 1 maps back to the key "disk", not to its displayed name.
		List selected = table.getSelectedCategories(new int[] { 1 });
		assertEquals(Arrays.asList(new Object[] { "disk" }), selected);
	}
}
