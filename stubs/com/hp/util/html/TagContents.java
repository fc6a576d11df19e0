/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * the ordered contents of a tag (Strings, Tags and other TagContents).
 */
package com.hp.util.html;

import java.util.Iterator;
import java.util.LinkedList;

public class TagContents
{
	protected LinkedList m_items = new LinkedList();

	public void add(Object item)
	{
		m_items.addLast(item);
	}

	public void append(Object item)
	{
		m_items.addLast(item);
	}

	public void prepend(Object item)
	{
		m_items.addFirst(item);
	}

	public Object getFirst()
	{
		return m_items.isEmpty() ? null : m_items.getFirst();
	}

	public Object getLast()
	{
		return m_items.isEmpty() ? null : m_items.getLast();
	}

	public Iterator iterator()
	{
		return m_items.iterator();
	}

	public int size()
	{
		return m_items.size();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (Iterator i = m_items.iterator(); i.hasNext();)
		{
			sb.append(i.next());
		}
		return sb.toString();
	}
}
