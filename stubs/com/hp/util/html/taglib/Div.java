/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * a <div>.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

public class Div extends Tag
{
	public Div()
	{
		super("div");
	}
}
