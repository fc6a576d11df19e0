/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * a <td>.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

public class TableCell extends Tag
{
	public TableCell()
	{
		super("td");
	}

	public TableCell(Object contents)
	{
		this();
		appendContent(contents);
	}
}
