/*
 * Holds paging settings: a threshold, the page size, a multiplier and the current page, which is
 * zero-based as the paging feature displays it plus one. The defaults are 750 and 500.
 */
package com.hp.mx.html.table;

public interface MxTablePagingModel
{
	public static final int DEFAULT_THRESHOLD = 750;

	public static final int DEFAULT_PAGE_SIZE = 500;

	public int getThreshold();

	public void setThreshold(int threshold);

	public int getItemsPerPage();

	public void setItemsPerPage(int itemsPerPage);

	int getMultiplier();
	void setMultiplier(int multiplier);

	public int getCurrentPage();

	public void setCurrentPage(int currentPage);
}
