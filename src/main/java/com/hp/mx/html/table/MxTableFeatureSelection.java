/*
 * Adds a selection control to a table view. In list view every row gets an extra leading cell
 * holding a checkbox (multi-select) or radio button (single-select). The table head and the
 * scrolling header div get a matching cell, holding a select-all checkbox when multi-select. In
 * grid view no column is added: each cell gets its own selector instead. Full rendering walks the
 * body with a running data-row index. Partial rendering pairs each re-rendered TR with the
 * translated row indices, in order. When selection is disabled, multi-select checkboxes are shown
 * checked and disabled.
 */
package com.hp.mx.html.table;

import com.hp.mx.html.core.MxEcsUtil;
import com.hp.mx.html.core.MxHtmlUtil;

import java.util.Enumeration;

import org.apache.ecs.ConcreteElement;
import org.apache.ecs.StringElement;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.TBody;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TH;
import org.apache.ecs.html.THead;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class MxTableFeatureSelection implements MxTableFeature
{
	public static final String CSS_SELECTOR = "checkboxCell";
	public static final String CSS_ROW_SELECTOR = "rowselector";
	public static final String CSS_CELL_SELECTOR = "cellselector";
	public static final String DOM_SELECTOR_ID = "_selector";
	public static final String DOM_TABLE_ID = "tableid";

	@Override
    public void applyToWhole(
		  MxTableView2 view,
		  StringElement whole)
	{
		modifyHeaderDiv(view, whole);

		Table table =
			  MxEcsUtil.findTableById(whole, view.getId());
		if (table != null)
		{
			if (!view.isGridView())
			{
				modifyHead(view, MxEcsUtil.getTableHead(table));
			}

			modifyBody(view, MxEcsUtil.getTableBody(table));
		}
	}

	@Override
    public void applyToPartial(
		  MxTableView2 view,
		  int[] rows,
		  StringElement whole)
	{
		// The i-th TR found in whole is paired with rows[i], so the TRs must appear in the same
		// order as the requested rows.
		rows = view.xlatRows(rows);

		int i = 0;
		Enumeration e = whole.keys();
		while (e.hasMoreElements())
		{
			ConcreteElement o = whole.getElement((String) e.nextElement());
			if (o instanceof TR)
			{
				if (view.isGridView())
				{
					// In grid view each row index is translated again to a view index, and
					// modifyGridRow starts numbering that row's cells there.
					modifyGridRow(view, (TR) o, view.xlatRow(MxTableViewModel.VIEW, rows[i]));
				} else
				{
					MxEcsUtil.insertElement(o, getSelectionCell(view, rows[i]));
				}
				i++;
			}
		}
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
				Input input = null;
				// In single-select mode input stays null, so getHeaderDiv yields an empty header
				// cell that keeps the header aligned with the selector column.
				if (view.isMultiSelectable())
				{
					input = getColumnSelector(view);
					input.setTitle(
						  MxHtmlUtil.getResourceString(
								view.getLocale(),
								"select-all",
								""));
				}

				Div headerDiv = MxTableFeatureScrolling.getHeaderDiv(input);
				MxEcsUtil.insertElement(innerDiv, headerDiv);
			}
		}
	}

	protected static void modifyHead(
		  MxTableView2 view,
		  THead head)
	{
		if (head == null)
		{
			return;
		}
		// The head cell is added in every case so the head keeps the same column count as the
		// body. Only multi-select puts a checkbox in it.
		TH th = new TH();
		th.setClass(CSS_SELECTOR);
		if (view.isMultiSelectable())
		{
			th.addElement(getColumnSelector(view));
		}
		MxEcsUtil.insertElement(
			  MxEcsUtil.getTableRow(head, 0),
			  th);
	}

	protected static Input getColumnSelector(MxTableView2 view)
	{
		Input input = new Input();
		input.setType("CHECKBOX");
		input.addAttribute(DOM_TABLE_ID, view.getId());
		// With selection disabled the select-all box is forced checked and inert. Otherwise it
		// starts checked only when every row is preselected.
		if (view.isSelectionDisabled())
		{
			input.setChecked(true);
			input.setDisabled(true);
			input.setStyle("cursor:default");
		} else
		{
			input.setChecked(view.areAllRowsPreselected());
		}
		return input;
	}

	protected static void modifyBody(
		  MxTableView2 view,
		  TBody body)
	{
		if (body == null)
		{
			return;
		}
		// r starts at the first data row of the current range and advances once per real row, so
		// each selector refers to its data row's index.
		int r = view.getRowRange(MxTableViewModel.DATA)[0];
		Enumeration e = body.keys();
		while (e.hasMoreElements())
		{
			Object o = body.getElement((String) e.nextElement());
			if (o instanceof TR)
			{
				TR tr = (TR) o;
				if (view.isGridView())
				{
					r = modifyGridRow(view, tr, r);
				} else
				{
					// The dummy row added by the scrolling feature gets an empty cell for
					// alignment but does not advance r.
					if (null != tr.getAttribute("id")
						  && tr.getAttribute("id").equals(
								MxTableFeatureScrolling.getDummyRowId(view)))
					{
						MxEcsUtil.insertElement(tr, new TD().addElement(new Div()));
						continue;
					}
					MxEcsUtil.insertElement(tr, getSelectionCell(view, r));
					r++;
				}
			}
		}
	}

	protected static int modifyGridRow(
		  MxTableView2 view,
		  TR oTR,
		  int r)
	{
		// Consecutive cells take consecutive indices, and numbering stops at rMax without
		// incrementing. With rMax 7 and r 6 over three cells: the first cell gets 6, the second
		// gets 7 and the loop breaks, leaving the third cell without a selector and returning 7.
		int rMax = view.getRowRange(MxTableViewModel.DATA)[2];
		Enumeration eTD = oTR.keys();
		while (eTD.hasMoreElements())
		{
			ConcreteElement oTD = oTR.getElement((String) eTD.nextElement());
			if (oTD instanceof TD)
			{
				MxEcsUtil.insertElement(oTD, getSelector(view, r));
				if (r == rMax)
				{
					break;
				}
				r++;
			}
		}
		return r;
	}

	protected static TD getSelectionCell(
		  MxTableView2 view,
		  int r)
	{
		TD td = new TD();
		td.setClass(CSS_SELECTOR);
		td.addElement(getSelector(view, r));
		return td;
	}

	protected static Input getSelector(
		  MxTableView2 view,
		  int r)
	{
		Input input = new Input();
		// The row/cell marker attribute and the checked state are set only when selection is
		// enabled.
		if (!view.isSelectionDisabled())
		{
			if (view.isGridView())
			{
				input.addAttribute(CSS_CELL_SELECTOR, "yes");
			} else
			{
				input.addAttribute(CSS_ROW_SELECTOR, "yes");
			}
			input.setChecked(view.isRowSelected(r));
		}
		// Radio buttons share one name per table, so a browser lets only one of them be checked at
		// a time.
		if (view.isMultiSelectable())
		{
			input.setType("CHECKBOX");
			if (view.isSelectionDisabled())
			{
				input.setChecked(true);
				input.setDisabled(true);
			}
		} else
		{
			input.setType("RADIO");
			input.setName(view.getId() + DOM_SELECTOR_ID);
		}
		return input;
	}
}
