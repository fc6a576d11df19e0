/*
 * Marks up a list-view table for column sorting; grid views are left unchanged. Each header cell
 * goes through the same routine, both in the scrolling header div and in the first head row. That
 * routine gives the cell a click handler that loads the column's sort URL, plus a class for
 * sortable, ascending or descending. Body rows get a "sorted" class on the cell of the current
 * sort column. Partial updates only reapply that shading. When the view is selectable, the first
 * cell is the selector column, so cell positions are offset by one from data column numbers.
 */
package com.hp.mx.html.table;

import com.hp.mx.html.core.MxEcsUtil;

import java.util.Enumeration;

import org.apache.ecs.ConcreteElement;
import org.apache.ecs.StringElement;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.TBody;
import org.apache.ecs.html.TH;
import org.apache.ecs.html.THead;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class MxTableFeatureSorting implements MxTableFeature
{
	public static final String CSS_SORTABLE = "sortable";
	public static final String CSS_SORT_UP = "sortedAscending";
	public static final String CSS_SORT_DOWN = "sortedDescending";

	public static final String CSS_SORTED = "sorted";

	@Override
    public void applyToWhole(MxTableView2 view, StringElement whole)
	{
		if (view.isGridView())
		{
			return;
		}

		final Table table =
			  MxEcsUtil.findTableById(whole, view.getId());
		if (table != null)
		{
			// The header div and the head row both hold a copy of the column headers, so both are
			// marked up the same way.
			modifyHeaderDiv(view, whole);
			modifyHead(view, MxEcsUtil.getTableHead(table));
			modifyBody(view, MxEcsUtil.getTableBody(table));
		}
	}

	@Override
    public void applyToPartial(MxTableView2 view, int[] rows, StringElement whole)
	{
		if (view.isGridView())
		{
			return;
		}

		shadeSortedColumn(view, whole);
	}

	protected static void modifyHeaderDiv(
		  MxTableView2 view,
		  StringElement whole)
	{
		Div div =
			  MxEcsUtil.findDivById(whole, MxTableFeatureScrolling.getHeaderDivId(view));
		if (div != null)
		{
			ConcreteElement innerDiv = MxEcsUtil.getChild(div, 0);
			if (innerDiv != null)
			{
				modifyGenericHeader(view, innerDiv);
			}
		}
	}

	protected static void modifyHead(MxTableView2 view, THead head)
	{
		if (head != null)
		{
			TR tr = MxEcsUtil.getTableRow(head, 0);
			if (tr != null)
			{
				modifyGenericHeader(view, tr);
			}
		}
	}

	protected static void modifyGenericHeader(
		  MxTableView2 view,
		  ConcreteElement ce)
	{
		int i = 0;
		Enumeration e = ce.keys();
		while (e.hasMoreElements())
		{
			ConcreteElement o = ce.getElement((String) e.nextElement());
			header:
			{
				// i counts every child, including the selector column. When selectable, child 0
				// maps to ID_SELECTOR and child 3 maps to column 2; otherwise child i is column i.
				int c = i;

				if (view.isSelectable())
				{
					if (c == 0)
					{
						// a disabled selector column is left untouched, but still counted
						if (view.isSelectionDisabled())
						{
							break header;
						}
						c = MxTableSortingModel.ID_SELECTOR;
					} else
					{
						c--;
					}
				}

				// With sorting inactive, no click handler is attached, but the sort-state classes
				// below are still applied.
				if (view.isInactiveSorting())
				{
					o.setStyle("cursor:default");
				} else
				{
					String onClick =
						  "MxFragmentLoad(\"" +
								view.getSortUrl(c) +
								"\")";
					// Only TH and Div children get the handler; any other element receives just
					// the classes.
					if (o instanceof TH)
					{
						((TH) o).setOnClick(onClick);
					} else if (o instanceof Div)
					{
						((Div) o).setOnClick(onClick);
					}
				}

				if (view.isSortedBy(c))
				{
					if (view.getCurrentSortUp(c))
					{
						MxEcsUtil.appendClass(o, CSS_SORT_UP);
					} else
					{
						MxEcsUtil.appendClass(o, CSS_SORT_DOWN);
					}
				} else
				{
					MxEcsUtil.appendClass(o, CSS_SORTABLE);
				}
			}
			i++;
		}
	}

	protected static void modifyBody(
		  MxTableView2 view,
		  TBody body)
	{
		if (body != null)
		{
			shadeSortedColumn(view, body);
		}
	}

	protected static void shadeSortedColumn(
		  MxTableView2 view,
		  ConcreteElement whole)
	{
		// This inverts the header mapping. ID_NONE shades nothing. ID_SELECTOR shades cell 0
		// unless selection is disabled. Otherwise the column is shifted by one when selectable, so
		// sort column 2 shades cell 3.
		int sortColumn = view.getSortingModel().getTableSortCol();
		if (sortColumn == MxTableSortingModel.ID_NONE)
		{
			return;
		} else if (sortColumn == MxTableSortingModel.ID_SELECTOR)
		{
			if (view.isSelectionDisabled())
			{
				return;
			}
			sortColumn = 0;
		} else
		{
			if (view.isSelectable())
			{
				sortColumn++;
			}
		}

		Enumeration e = whole.keys();
		while (e.hasMoreElements())
		{
			Object o = whole.getElement((String) e.nextElement());
			if (o instanceof TR)
			{
				// A row with too few cells yields null here and is skipped.
				ConcreteElement cell =
					  MxEcsUtil.getChild((ConcreteElement) o, sortColumn);
				if (cell != null)
				{
					MxEcsUtil.appendClass(cell, CSS_SORTED);
				}
			}
		}
	}
}
