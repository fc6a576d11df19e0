/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * a <caption>.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

public class Caption extends Tag
{
	public Caption()
	{
		super("caption");
	}

	public Caption(Object contents)
	{
		this();
		appendContent(contents);
	}
}
