/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves.
 * Only the members that HTMLTable, GUIDOTable, SelectableTable, AttributeValueTable
 * and TreeTable call: a tag is a named element with ordered attributes and ordered
 * contents, and toString() writes it as HTML.
 */
package com.hp.util.html;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Tag
{
	protected String m_szName;
	protected Map m_attributes = new LinkedHashMap();
	protected TagContents m_contents = new TagContents();

	public Tag(String szName)
	{
		m_szName = szName;
	}

	public static Tag getTag(String szName, Object contents)
	{
		return getTag(szName, null, contents);
	}

	/// Attributes may be null, and attributes with a null value are left out.
	public static Tag getTag(String szName, Map attributes, Object contents)
	{
		Tag tag = TagFactory.getTagFor(szName);
		if (attributes != null)
		{
			for (Iterator i = attributes.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry) i.next();
				if (entry.getValue() != null)
				{
					tag.addAttribute((String) entry.getKey(), entry.getValue().toString());
				}
			}
		}
		tag.appendContent(contents);
		return tag;
	}

	/// Sets or replaces an attribute.
	public void addAttribute(String szName, String szValue)
	{
		m_attributes.put(szName, szValue);
	}

	/// Adds an attribute that has no value, such as nowrap or checked.
	public void addAttribute(String szName)
	{
		m_attributes.put(szName, null);
	}

	public void setClass(String szClass)
	{
		addAttribute("class", szClass);
	}

	/// Adds one class to the space-separated class list; null adds nothing.
	public void appendClass(String szClass)
	{
		if (szClass == null)
		{
			return;
		}
		String szCurrent = (String) m_attributes.get("class");
		setClass((szCurrent == null || szCurrent.length() == 0) ? szClass : szCurrent + " " + szClass);
	}

	/// A TagContents adds its items, in order.
	public void appendContent(Object content)
	{
		if (content instanceof TagContents)
		{
			for (Iterator i = ((TagContents) content).iterator(); i.hasNext();)
			{
				m_contents.append(i.next());
			}
		}
		else if (content != null)
		{
			m_contents.append(content);
		}
	}

	/// Replaces the contents; the previous TagContents object is left as it was.
	public void setContent(Object content)
	{
		m_contents = new TagContents();
		appendContent(content);
	}

	public TagContents getContents()
	{
		return m_contents;
	}

	protected String getStartTag()
	{
		StringBuffer sb = new StringBuffer("<" + m_szName);
		for (Iterator i = m_attributes.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry) i.next();
			sb.append(' ').append(entry.getKey());
			if (entry.getValue() != null)
			{
				sb.append("=\"").append(escape((String) entry.getValue())).append('"');
			}
		}
		return sb.append('>').toString();
	}

	/// String contents are written as they are, since they hold HTML.
	public String toString()
	{
		return getStartTag() + m_contents + "</" + m_szName + ">";
	}

	protected static String escape(String szValue)
	{
		StringBuffer sb = new StringBuffer(szValue.length());
		for (int i = 0; i < szValue.length(); i++)
		{
			char ch = szValue.charAt(i);
			switch (ch)
			{
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}
}
