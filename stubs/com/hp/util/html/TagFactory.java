/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * makes the empty tag of the taglib class that matches a name.
 */
package com.hp.util.html;

import com.hp.util.html.taglib.Caption;
import com.hp.util.html.taglib.Div;
import com.hp.util.html.taglib.Hyperlink;
import com.hp.util.html.taglib.Input;
import com.hp.util.html.taglib.Table;
import com.hp.util.html.taglib.TableBody;
import com.hp.util.html.taglib.TableCell;
import com.hp.util.html.taglib.TableHeader;
import com.hp.util.html.taglib.TableHeaderCell;
import com.hp.util.html.taglib.TableRow;

public class TagFactory
{
	public static Tag getTagFor(String szName)
	{
		String szLower = szName.toLowerCase();
		if (szLower.equals("table")) return new Table();
		if (szLower.equals("tbody")) return new TableBody();
		if (szLower.equals("thead")) return new TableHeader();
		if (szLower.equals("tr")) return new TableRow();
		if (szLower.equals("td")) return new TableCell();
		if (szLower.equals("th")) return new TableHeaderCell();
		if (szLower.equals("caption")) return new Caption();
		if (szLower.equals("div")) return new Div();
		if (szLower.equals("input")) return new Input();
		if (szLower.equals("a")) return new Hyperlink();
		return new Tag(szName);
	}
}
