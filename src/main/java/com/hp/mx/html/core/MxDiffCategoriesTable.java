package com.hp.mx.html.core;

import com.hp.mx.portal.res.MxResourceBean;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/// Represents a table about difference categories
public class MxDiffCategoriesTable extends AbstractTableModel 
{
	protected List m_cols = new Vector(); // String Vector
	protected List m_data = new Vector(); // row of the table: Vector
	protected List m_categories = new Vector();

	/// To initialize a table with two displaying columns -- 'Category' and 'Description',
	/// since 'Category' is not translatable and 'Description' is translateable
	/// @param categories - A list of Category
	/// @param categoryNameStr - The string name of the 'Category'
	/// @param categoryDespStr - The string name of the 'Description'
	/// @param res - The 'MxResourceBean' object
	public void initTable(List categories,String categoryNameStr,String categoryDespStr,MxResourceBean res) {
		// All three lists are reset so repeated calls replace rather than append. m_categories
		// stays index-aligned with the rows of m_data.
		m_cols.clear();
		m_data.clear();
		m_categories.clear();
		m_cols.add(categoryNameStr);
		m_cols.add(categoryDespStr);
		// A null or empty list gives two columns and no rows, and res is not used.
		if (categories != null && categories.size() > 0) {
			Iterator it = categories.iterator();
			while(it.hasNext()) {
				String category = (String)it.next();
				List row = new Vector();
				//Get category name , since category name is not translateable
				String cateName = res.get(category + "Name");
				row.add(cateName);
				//Get the category description directly, since it is translateable
				String cateDesp = res.getString(category);
				row.add(cateDesp);
				m_categories.add(category);
				m_data.add(row);
			}
		}
	}	
	
	/// Get the categories selected by a user
	/// @param selectID - the index of the selected categories, since the displayed categories don't maintain the original categories order 
	public List getSelectedCategories(int[] selectID) {
		Vector selectCategories = new Vector();
		// Each index must be a valid row, or Vector.get throws. Duplicate indexes repeat the
		// category, and a null array throws.
		for(int i=0;i<selectID.length;i++) {
			selectCategories.add(m_categories.get(selectID[i]));
		}
		return selectCategories;
	}
	
	public int getColumnCount() {
		return m_cols.size();
	}

	public String getColumnName(int columnIndex) {
		return (String)m_cols.get(columnIndex);
	}

	public int getRowCount() {
		return m_data.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		List row = (List)m_data.get(rowIndex);
		return row.get(columnIndex);
	}

}
