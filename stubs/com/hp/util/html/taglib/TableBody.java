/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * a <tbody>.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;
import com.hp.util.html.TagContents;

public class TableBody extends Tag
{
	public TableBody()
	{
		super("tbody");
	}

	public TableBody(TagContents rows)
	{
		this();
		appendContent(rows);
	}
}
