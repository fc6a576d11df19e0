/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * a <tr>.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

public class TableRow extends Tag
{
	public TableRow()
	{
		super("tr");
	}
}
