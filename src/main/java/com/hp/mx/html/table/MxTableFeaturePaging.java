/*
 * Renders a paging block for a table view and inserts it into the whole-table output. The block
 * holds two parts. The first is a summary line, the localized "paging-summary" pattern filled with
 * the current page, the first and last row shown, and the total row count. The second is a link
 * row: a previous link, numbered page links for the block of ten pages that contains the current
 * page, and a next link. Page numbers are zero-based internally and shown plus one. Partial row
 * updates do nothing here, so the block stays as it was first rendered.
 */
package com.hp.mx.html.table;

import com.hp.mx.html.core.MxEcsUtil;
import com.hp.mx.html.core.MxHtmlUtil;

import java.text.MessageFormat;

import org.apache.ecs.StringElement;
import org.apache.ecs.html.A;
import org.apache.ecs.html.B;
import org.apache.ecs.html.Div;

public class MxTableFeaturePaging implements MxTableFeature
{
	public static final String CSS_CLEAR_FLOATS = "clearFloats";

	@Override
    public void applyToWhole(MxTableView2 view, StringElement whole)
	{
		Div block = new Div();
		block.setID(getDivId(view));
		block.setClass("pagingBlock");
		// The block is still built and inserted when paging is off; it is only hidden by style, so
		// its id is always present in the output.
		if (!view.isPaging())
		{
			block.setStyle("display:none");
		}

		buildCurrentLocation(view, block);

		buildLinks(view, block);

		MxEcsUtil.insertElement(whole, block);
	}

	@Override
    public void applyToPartial(MxTableView2 view, int[] rows, StringElement whole)
	{
	}

	protected static void buildCurrentLocation(
		  MxTableView2 view,
		  Div block)
	{
		Div divPage = new Div();
		divPage.setClass("pagingInfo");
		block.addElement(divPage);
		// range[0] is shown plus one and range[1] unchanged. With range {500, 1000} on the second
		// page, the arguments become "2", "501", "1000" and the total row count.
		int[] range = view.getRowRange(MxTableViewModel.DATA);
		Object[] args = new Object[]
		{
			"" + (view.getPagingModel().getCurrentPage() + 1),
			"" + (range[0] + 1),
			"" + (range[1]),
			"" + (view.getRowCount(MxTableViewModel.DATA)) };
		// The fallback pattern is empty, so a missing resource yields empty summary text rather
		// than an error.
		divPage.setTagText(
			  new MessageFormat(
					MxHtmlUtil.getResourceString(
						  view.getLocale(),
						  "paging-summary",
						  "")).format(args));
	}

	protected static void buildLinks(MxTableView2 view, Div block)
	{
		Div divLinks = new Div();
		divLinks.setClass("pagingLinks");
		block.addElement(divLinks);

		// The clear-floats div goes into the block after the links div, so it follows the links;
		// the links are added to divLinks only after both divs are attached.
		Div divClear = new Div();
		divClear.setClass(CSS_CLEAR_FLOATS);
		block.addElement(divClear);

		buildPreviousLink(view, divLinks);
		buildPageLinks(view, divLinks);
		buildNextLink(view, divLinks);
	}

	protected static void buildPreviousLink(MxTableView2 view, Div divLinks)
	{
		// A previous link appears only past the first page. Its two trailing spaces separate it
		// from the page numbers.
		if (view.getPagingModel().getCurrentPage() > 0)
		{
			A link = new A();
			link.setHref(
				  view.getPagingUrlForPage(view.getPagingModel().getCurrentPage() - 1));
			link.setTagText(
				  "&#171;&#160;" + MxHtmlUtil.getResourceString(
						view.getLocale(),
						"paging-previous",
						"Previous"));
			divLinks.addElement(link);
			divLinks.addElement("&#160;");
			divLinks.addElement("&#160;");
		}
	}

	protected static void buildPageLinks(
		  MxTableView2 view,
		  Div divLinks)
	{
		int iStart = getStartEnd(view)[0];
		int iEnd = getStartEnd(view)[1];
		// iEnd is exclusive. With pages 0..2 and current page 1, the output is 1, then a bold 2,
		// then 3, with "|" between entries but not after the last.
		for (int i = iStart; i < iEnd; i++)
		{
			if (i > iStart)
			{
				divLinks.addElement("&#160;");
			}

			// The current page is shown as bold text instead of a link, so it cannot be
			// re-requested.
			if (i == view.getPagingModel().getCurrentPage())
			{
				B b = new B();
				b.setTagText("" + (i + 1));
				divLinks.addElement(b);
			} else
			{
				A link = new A();
				link.setHref(view.getPagingUrlForPage(i));
				link.setTagText("" + (i + 1));
				divLinks.addElement(link);
			}
			divLinks.addElement("&#160;");
			if (i != iEnd - 1)
			{
				divLinks.addElement("|");
			}
		}
	}

	protected static void buildNextLink(MxTableView2 view, Div divLinks)
	{
		// A next link appears only when another page follows, e.g. current 4 of 5 pages gives 5 <
		// 5, so no link. Its leading spaces mirror the previous link.
		if (view.getPagingModel().getCurrentPage() + 1 < view.getPageCount())
		{
			A link = new A();
			link.setHref(
				  view.getPagingUrlForPage(view.getPagingModel().getCurrentPage() + 1));
			link.setTagText(
				MxHtmlUtil.getResourceString(view.getLocale(), "paging-next", "Next")
				+ "&#160;" + "&#187;");
			divLinks.addElement("&#160;");
			divLinks.addElement("&#160;");
			divLinks.addElement(link);
		}
	}

	/** Returns the first and end page index of the block of ten page links holding the current page. */
	protected static int[] getStartEnd(MxTableView2 view)
	{
		// Integer division rounds down to a multiple of ten. With current page 23 and 25 pages:
		// start 20, end min(30, 25) = 25, giving links for pages 21 to 25.
		int iStart = view.getPagingModel().getCurrentPage() / 10;
		iStart *= 10;
		int iEnd = Math.min(iStart + 10, view.getPageCount());
		return new int[]
		{ iStart, iEnd };
	}

	/**
	 * Other code can locate the paging block through this id, which is derived only from the view
	 * id.
	 */
	public static String getDivId(MxTableViewModel view)
	{
		return "ID_PAGING_" + view.getId();
	}
}
