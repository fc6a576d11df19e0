/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * a <th>.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

public class TableHeaderCell extends Tag
{
	public TableHeaderCell()
	{
		super("th");
	}

	public TableHeaderCell(Object contents)
	{
		this();
		appendContent(contents);
	}
}
