package com.hp.mx.html.table;

import java.io.Serializable;

/**
 * Table paging model.
 * 
 */
public class MxDefaultTablePagingModel implements MxTablePagingModel, Serializable 
{
/**
 * Number of items that is the threshold at which paging will begin
 */
protected int m_nThreshold = DEFAULT_THRESHOLD;

/**
 * Page Size
 */
protected int m_nPageSize = DEFAULT_PAGE_SIZE;

/**
 * Multiplier
 */
protected int m_nMultiplier = 1;

/**
 * Current page
 */
protected int m_iCurrentPage = 0;

/**
 * Get the threshold for this model
 */
public int getThreshold() { return (m_nThreshold * getMultiplier()); }
/**
 * Stored unscaled; getThreshold() multiplies it. E.g. a threshold of 50 with multiplier 2 returns
 * 100.
 */
public void setThreshold(int nItems) { m_nThreshold = nItems; }

/**
 * Get the items per page for this model
 */
public int getItemsPerPage() { return (m_nPageSize * getMultiplier()); }
/**
 * Stored unscaled; getItemsPerPage() returns it times the multiplier. E.g. 20 with multiplier 3
 * gives 60.
 */
public void setItemsPerPage(int nItems) { m_nPageSize = nItems; }

/**
 * Get the multiplier for this model
 */
public int getMultiplier() { return m_nMultiplier; }
public void setMultiplier(int m) { m_nMultiplier = m; }

/**
 * Get the current page
 */
public int getCurrentPage() { return m_iCurrentPage; }
public void setCurrentPage(int iPage) { m_iCurrentPage = iPage; }

}
