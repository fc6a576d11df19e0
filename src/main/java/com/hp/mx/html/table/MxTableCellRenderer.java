package com.hp.mx.html.table;

import com.hp.mx.html.core.MxTag;

import javax.swing.table.TableModel;

/**
 * Renders a cell of a table model as an MxTag.
 * r == -1 is the column header, c == -1 the grid cell;
 * r and c are indexes of the base model.
 */
public interface MxTableCellRenderer
{
	/**
	 * Callers that hold view indexes map them to base indexes before calling.
	 */
	public MxTag getAsMxTag(TableModel tableModel, int r, int c, boolean bInactiveContent);
}
