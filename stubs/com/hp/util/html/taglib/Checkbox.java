/*
 * STAND-IN for the maker's com.hp.util.html tag library, which no registry serves:
 * an <input type="checkbox">.
 */
package com.hp.util.html.taglib;

public class Checkbox extends Input
{
	public Checkbox()
	{
		addAttribute("type", "checkbox");
	}
}
