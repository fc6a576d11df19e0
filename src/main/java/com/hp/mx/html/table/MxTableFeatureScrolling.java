/*
 * Prepares a table view for scrolling with a header that sits apart from the rows. In list view it
 * tags the table and its first head row with CSS classes. It also adds a dummy body row with one
 * empty cell per data column. For both list and grid view it builds a separate header div with one
 * header cell per data column and inserts it relative to the outer div; in grid view that div is
 * hidden. The header div and dummy row get ids from getHeaderDivId and getDummyRowId, which the
 * selection and sorting features use to find and extend them.
 */
package com.hp.mx.html.table;

import com.hp.mx.html.core.MxEcsUtil;

import org.apache.ecs.Element;
import org.apache.ecs.StringElement;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.TBody;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.THead;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class MxTableFeatureScrolling implements MxTableFeature
{
	public static final String CSS_SCROLLING = "scrollingTable";
	public static final String CSS_SCROLLING_HEAD = "readerCaptionRow";
	public static final String CSS_OUTER = "headerDivOuter";
	public static final String CSS_INNER = "headerDivInner";
	public static final String CSS_HEADER = "visualColumnHeader";
	public static final String CSS_HEADER_INNER = "pad0x5";

	public static final String CSS_DUMMY_ROW = "dummyRow";

	public static final String DOM_HEADER_ID = "_headerDiv";
	public static final String DOM_DUMMY_ID = "_dummyRow";

	@Override
    public void applyToWhole(
		  MxTableView2 view,
		  StringElement whole)
	{
		if (!view.isGridView())
		{
			Table table =
				  MxEcsUtil.findTableById(whole, view.getId());
			if (table != null)
			{
				table.setClass(CSS_SCROLLING);
				modifyHead(table);
				modifyBody(view, table);
			}
		}

		// Without the outer div found by id, no header div is built at all.
		Div divOuter = MxEcsUtil.findDivById(whole, MxTableFeatureCore.getOuterDivId(view));
		if (divOuter != null)
		{
			Div divHeader = buildScrollingHeader(view);
			if (view.isGridView())
			{
				MxEcsUtil.addStyle(divHeader, "display:none");
			}
			MxEcsUtil.insertElement(whole, divHeader, divOuter, true);
		}
	}

	@Override
    public void applyToPartial(
		  MxTableView2 view,
		  int[] rows,
		  StringElement whole)
	{
	}

	protected static void modifyHead(Table table)
	{
		THead head = MxEcsUtil.getTableHead(table);
		if (head != null)
		{
			TR tr = MxEcsUtil.getTableRow(head, 0);
			if (tr != null)
			{
				tr.setClass(CSS_SCROLLING_HEAD);
			}
		}
	}

	protected static void modifyBody(MxTableView2 view, Table table)
	{
		// The dummy row carries its own id; the selection feature matches it by that id, gives it
		// an extra empty cell to keep column counts aligned, and does not count it as a data row.
		TR trDummy = new TR();
		trDummy.setClass(CSS_DUMMY_ROW);
		trDummy.setID(getDummyRowId(view));
		int nCols = view.getColumnCount(MxTableViewModel.DATA);
		for (int i = 0; i < nCols; i++)
		{
			trDummy.addElement(new TD().addElement(new Div()));
		}
		TBody body = MxEcsUtil.getTableBody(table);
		MxEcsUtil.insertElement(body, trDummy);
	}

	protected static Div buildScrollingHeader(MxTableView2 view)
	{
		Div div = new Div();

		Div divInner = new Div();
		div.addElement(divInner);

		div.setClass(CSS_OUTER);
		divInner.setClass(CSS_INNER);

		div.setID(getHeaderDivId(view));

		// Each header cell is the view's row-header cell for data column i, wrapped by
		// getHeaderDiv.
		int nCols = view.getColumnCount(MxTableViewModel.DATA);
		for (int i = 0; i < nCols; i++)
		{
			divInner.addElement(
				  getHeaderDiv(
						MxTableUtil.convertCell(view, MxTableViewModel.DATA, MxTableViewModel.ROW_HEADER, i)));
		}
		return div;
	}

	/**
	 * Each header cell is two nested divs. A null element leaves the inner div empty, which the
	 * selection feature relies on to add a blank header cell in single-select mode.
	 */
	public static Div getHeaderDiv(Element data)
	{
		final Div divHeader = new Div();
		divHeader.setClass(CSS_HEADER);

		final Div divHeaderInner = new Div();
		divHeaderInner.setClass(CSS_HEADER_INNER);
		divHeader.addElement(divHeaderInner);

		if (data != null)
		{
			MxEcsUtil.addElement(divHeaderInner, data);
		}
		return divHeader;
	}

	public static String getHeaderDivId(MxTableViewModel view)
	{
		return view.getId() + DOM_HEADER_ID;
	}

	public static String getDummyRowId(MxTableViewModel view)
	{
		return view.getId() + DOM_DUMMY_ID;
	}
}
