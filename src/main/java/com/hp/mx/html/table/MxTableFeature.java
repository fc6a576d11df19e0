/*
 * Defines one piece of table markup, applied to a whole render or to chosen rows.
 */
package com.hp.mx.html.table;

import org.apache.ecs.StringElement;

public interface MxTableFeature {
    public void applyToWhole(MxTableView2 tv, StringElement table);
    public void applyToPartial(MxTableView2 tv, int[] aRows,
                               StringElement tableHidden);
}
