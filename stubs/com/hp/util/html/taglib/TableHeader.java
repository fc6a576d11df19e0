/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * a <thead>.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

public class TableHeader extends Tag
{
	public TableHeader()
	{
		super("thead");
	}
}
