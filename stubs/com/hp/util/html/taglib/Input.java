/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * an <input>; with no contents it is written as its start tag alone.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

public class Input extends Tag
{
	public Input()
	{
		super("input");
	}

	public String toString()
	{
		return (m_contents.size() == 0) ? getStartTag() : super.toString();
	}
}
