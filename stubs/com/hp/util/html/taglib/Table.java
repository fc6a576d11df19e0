/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * a <table>; getTableBody() finds the TableBody among its contents.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

import java.util.Iterator;

public class Table extends Tag
{
	public Table()
	{
		super("table");
	}

	public TableBody getTableBody()
	{
		for (Iterator i = m_contents.iterator(); i.hasNext();)
		{
			Object item = i.next();
			if (item instanceof TableBody)
			{
				return (TableBody) item;
			}
		}
		return null;
	}
}
