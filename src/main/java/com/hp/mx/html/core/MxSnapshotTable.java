/*
 * Presents a list of node snapshots as a Swing table model with three columns: host name,
 * formatted collection time and description. initTable must run first; it fills the rows and, in
 * the same order, a list of the snapshot objects, so a table row index also indexes its snapshot
 * for getSelectedSnapshot.
 */
package com.hp.mx.html.core;

import com.hp.mx.core.tools.comparison.MxNodeSnapshot;
import com.hp.mx.portal.ui.MxDateAndTime;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MxSnapshotTable extends AbstractTableModel
{
  protected List m_cols = new Vector();
  protected List m_data = new Vector();
  private List m_Snapshot = new Vector();

  /**
   * Clears every list first, so a repeat call replaces the table rather than appending to it; a
   * null or empty list leaves only the headings.
   */
  public void initTable(List snapshots, String hostnameStr, String colTimeStr, String despStr, Locale theLocale, TimeZone theTimeZone)
  {
    // Initialize column models.
    m_cols.clear();
    m_data.clear();
    m_Snapshot.clear();

    // Add column models
    m_cols.add(hostnameStr);
    m_cols.add(colTimeStr);
    m_cols.add(despStr);

    // add data
    if (snapshots != null && snapshots.size()>0)
    {
      MxNodeSnapshot aSnapshot = null;
      Iterator it = snapshots.iterator();
      while (it.hasNext())
      {
        aSnapshot = (MxNodeSnapshot)it.next();
        // Kept in step with m_data, so index i in both lists refers to the same snapshot.
        m_Snapshot.add(aSnapshot);
  
        Vector row = new Vector();
        row.add(aSnapshot.getNodeName());
        MxDateAndTime dateTime = new MxDateAndTime(theLocale, theTimeZone, aSnapshot.getCollectionDateTime());
        String reportTimeString = dateTime.getDateTimeStringSIMFormat();
  
        row.add(reportTimeString);
        row.add(aSnapshot.getDescription());
        
        m_data.add(row);
      }
    }
  }

  public List getSelectedSnapshot(int[] selectID)
  {
    Vector selectSnapshot = new Vector();
    for (int i=0; i<selectID.length; i++)
    {
      // Indexes outside the row range are skipped; a repeated index adds that snapshot twice.
      if (selectID[i] >= 0 && selectID[i] < m_Snapshot.size())
      {
        selectSnapshot.add(m_Snapshot.get(selectID[i]));
      }
    }
    
    return selectSnapshot;
  }

  public int getColumnCount()
  {
    return (m_cols.size());
  }
  @Override
  public String getColumnName(int columnIndex)
  {
    return ((String)(m_cols.get(columnIndex)));
  }

  public int getRowCount()
  {
    return m_data.size();
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // A row past the end gives null, but a negative row or bad column makes List.get throw.
    if (rowIndex < m_data.size())
    {
      List row = (List)m_data.get(rowIndex);
      return (row.get(columnIndex));
    }
    else
    {
      return null;
    }
  }
}
