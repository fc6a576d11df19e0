package com.hp.mx.html.treetable;

/**
 * A feature applied to the whole tree table as it is built.
 */
public interface MxTreeTableFeature {

	/**
	 * Gets the view and the element that holds the whole table.
	 */
	public void applyToWhole(MxTreeTableView view, org.apache.ecs.StringElement whole);
}
