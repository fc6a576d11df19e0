/*
 * Supplies static helpers that build and rearrange Apache ECS element trees: a script block with
 * fixed tags, recursive pretty-print propagation, style and class merging, child reordering and
 * insertion, depth-first lookup by id, positional child access, and copying of MxTag attributes
 * onto elements. Several helpers walk a container's children through keys() and getElement(), so
 * child order is the order of the element's registry. The insertion helpers rebuild that registry
 * through removeAllElements and addElement, which keeps each child's filter state.
 */
package com.hp.mx.html.core;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.apache.ecs.ConcreteElement;
import org.apache.ecs.Element;
import org.apache.ecs.ElementAttributes;
import org.apache.ecs.GenericElement;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Script;
import org.apache.ecs.html.TBody;
import org.apache.ecs.html.THead;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

/// Utility to workaround ECS problems.
public class MxEcsUtil
{
	public static Script getScriptBlock()
	{
		// The overridden tags are fixed strings, so the language and type set below do not change
		// the start tag this script writes.
		class MxScript extends Script
		{
			public String createStartTag()
			{
				return "<script type='text/javascript' language='JavaScript'>\n";
			}
			
			public String createEndTag()
			{
				return "</script>\n";
			}
		}
		Script script = new MxScript();
		script.setLanguage("JavaScript");
		script.setType("text/javascript");
		return script;
	} 
	
	/// Contretemps à la con avec ECS, où la prétty gestion des éléments intégrés (set/add par exemple),
	/// est gérée via l'attribut m_bPrettyPrint, qu'il faut propagé à la main.
	public static void setPrettyPrint(Element cell, boolean bValue)
	{
		cell.setPrettyPrint(bValue);
		if (cell instanceof ConcreteElement)
		{
			ConcreteElement mpe = (ConcreteElement)cell;
			// Recurse into every registered child so the whole subtree gets the same pretty-print
			// value, not just the top element.
			Enumeration e = mpe.keys();
			while (e.hasMoreElements())
			{
				Object o = mpe.getElement((String)e.nextElement());
				if (o instanceof Element)
				{
					setPrettyPrint((Element)o,bValue);
				}
			}
		}
	}

	/// ConcreteElement ne garantie pas que lorsqu'un élément est inséré, qu'il se rappelle de son
	/// état de filtrage.
	public static void addElement(Element into, Element from)
	{
		// The filter state is read before registering and restored after, because adding to the
		// registry may reset it.
		boolean bFilter = from.getFilterState();
		into.addElementToRegistry(from);
		from.setFilterState(bFilter);
	}

	public static void addStyle(ElementAttributes cell, String szStyle)
	{
		String szCurrent = cell.getAttribute("style");
		if (szCurrent == null)
		{
			cell.setStyle(szStyle);
			return;
		}
		// A missing trailing semicolon is added before appending, e.g. "color:red" plus "margin:0"
		// gives "color:red;margin:0".
		szCurrent = szCurrent.trim();
		if (!szCurrent.endsWith(";"))
			szCurrent = szCurrent.concat(";");
		cell.setStyle(szCurrent.concat(szStyle));
	}

	public static void appendClass(ElementAttributes cell, String szClass)
	{
		String szCurrent = cell.getAttribute("class");
		if (szCurrent == null)
		{
			cell.setClass(szClass);
			return;
		}
		// Existing classes are trimmed and joined with one space, e.g. " a " plus "b" gives "a b".
		szCurrent = szCurrent.trim().concat(" ");
		cell.setClass(szCurrent.concat(szClass));
	}

	public static void prependClass(ElementAttributes cell, String szClass)
	{
		String szCurrent = cell.getAttribute("class");
		if (szCurrent == null)
		{
			cell.setClass(szClass);
			return;
		}
		// The new class goes first, e.g. "b" before " a " gives "b a".
		szCurrent = " ".concat(szCurrent.trim());
		cell.setClass(szClass.concat(szCurrent));
	}

	public static void removeAllElements(ConcreteElement elements)
	{
		Enumeration e = elements.keys();
		while (e.hasMoreElements())
		{
			elements.removeElementFromRegistry((String)e.nextElement());
			// Keys are fetched again after each removal, so the loop stops only when the registry
			// is empty.
			e = elements.keys();
		}
	}

	public static boolean insertElement(ConcreteElement into,Element from,Element insertion,boolean bBefore)
	{
		boolean bFound = false;
		// Children are collected in order, with from placed beside the insertion point; if
		// insertion is not a direct child, from is not added and false is returned.
		List list = new Vector();
		Enumeration e = into.keys();
		while (e.hasMoreElements())
		{
			ConcreteElement cell = into.getElement((String)e.nextElement());
			if (cell == insertion)
			{
				bFound = true;
				if (bBefore)
				{
					list.add(from);
					list.add(cell);
				}
				else
				{
					list.add(cell);
					list.add(from);
				}
			}
			else
			{
				list.add(cell);
			}
		}
		// The registry is cleared and refilled in the collected order, since that order is the
		// render order.
		removeAllElements(into);
		for (int i=0; i<list.size(); i++)
		{
			addElement(into,(Element)list.get(i));
		}
		return bFound;
	}

	public static void insertElement(ConcreteElement into, Element from)
	{
		// Inserts before the first child, so from becomes child 0; an empty container just gets it
		// appended.
		Element insertionPoint = getChild(into,0);
		if (insertionPoint != null)
		{
			insertElement(into,from,insertionPoint,true);
		}
		else
			addElement(into,from);
	}

	public static ConcreteElement findById(ConcreteElement cell,String szId)
	{
		Enumeration e = cell.keys();
		while (e.hasMoreElements())
		{
			// Depth-first search: each child is checked before its own subtree, so the first match
			// in document order wins.
			ConcreteElement o = cell.getElement((String)e.nextElement());
			if (o.getAttribute("id") != null && o.getAttribute("id").equals(szId))
			{
				return o;
			}
			ConcreteElement search = findById(o,szId);
			if (search != null)
				return search;
		}
		return null;
	}

	public static Table findTableById(ConcreteElement cell, String szId)
	{
		ConcreteElement sele = findById(cell,szId);
		if (sele instanceof Table)
			return (Table)sele;
		else
			return null;
	}

	public static Div findDivById(ConcreteElement cell, String szId)
	{
		ConcreteElement sele = findById(cell,szId);
		if (sele instanceof Div)
			return (Div)sele;
		else
			return null;
	}

	public static ConcreteElement getChild(ConcreteElement cell, int iChild)
	{
		Enumeration e = cell.keys();
		while (e.hasMoreElements())
		{
			ConcreteElement o = cell.getElement((String)e.nextElement());
			// Counts down to the wanted position, e.g. iChild 2 returns the third child; out of
			// range gives null.
			if (iChild-- == 0)
			{
				return o;
			}
		}
		return null;
	}

	public static THead getTableHead(Table table)
	{
		Enumeration e = table.keys();
		while (e.hasMoreElements())
		{
			ConcreteElement o = table.getElement((String)e.nextElement());
			if (o instanceof THead)
				return (THead)o;
		}
		return null;
	}

	public static TBody getTableBody(Table table)
	{
		Enumeration e = table.keys();
		while (e.hasMoreElements())
		{
			ConcreteElement o = table.getElement((String)e.nextElement());
			if (o instanceof TBody)
				return (TBody)o;
		}
		return null;
	}

	public static TR getTableRow(ConcreteElement cell, int iRow)
	{
		Enumeration e = cell.keys();
		while (e.hasMoreElements())
		{
			ConcreteElement o = cell.getElement((String)e.nextElement());
			if (o instanceof TR)
			{
				// Only TR children are counted, so iRow 0 is the first row even if other elements
				// come before it.
				if (iRow-- == 0)
				{
					return (TR)o;
				}
			}
		}
		return null;
	}

	/// Les cas où l'on veuille générer du HTML, mais pas
	/// que cet HTML soit encodé. Pour se faire,
	/// le contenu doit être envoyé entre les balises <html> et </html>.
	public static void applyHtmlSpecialCase(GenericElement cell)
	{
		if (cell != null && cell.getTagText() != null)
		{
			// Filtering is turned off and encoding is done here instead, so the text is never
			// encoded twice.
			cell.setFilterState(false);
			String szCell = cell.getTagText();
			// Text wrapped in html tags is passed raw, e.g. "<html><b>x</b></html>" becomes
			// "<b>x</b>"; any other text is entity-encoded.
			if (szCell.startsWith("<html>") && szCell.endsWith("</html>"))
			{
				szCell = szCell.replaceFirst("<html>","");
				szCell = szCell.replaceFirst("</html>","");
			}
			else
			{
				szCell = MxHtmlUtil.encodeHtmlEntities(cell.getTagText());
			}
			cell.setTagText(szCell);
		}
	}
	
	/// Tranfers the attributes of an MxTag onto an ECS element.
	public static boolean copyDomAttrs(ElementAttributes cell, MxTag tag) {
		// Returns true if an id or at least one DOM attribute was copied, false if the element was
		// left unchanged.
		boolean bAnySet = false;
		String id = tag.getAttr("id");
		if (id != null) {
			cell.setID(id);
			bAnySet = true;
		}
		List list = tag.getDomAttrs();
		for (int i=0;i<list.size();i++) {
			String key = (String)list.get(i);
			cell.addAttribute(key,tag.getDomAttr(key));
			bAnySet = true;
		}
		return bAnySet;
	}
}
