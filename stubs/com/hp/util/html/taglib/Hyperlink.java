/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * an <a> link.
 */
package com.hp.util.html.taglib;

import com.hp.util.html.Tag;

public class Hyperlink extends Tag
{
	public Hyperlink()
	{
		super("a");
	}

	/// An a tag with that href around the text.
	public static Hyperlink getLink(String szText, String szHref)
	{
		Hyperlink link = new Hyperlink();
		link.addAttribute("href", szHref);
		link.appendContent(szText);
		return link;
	}
}
