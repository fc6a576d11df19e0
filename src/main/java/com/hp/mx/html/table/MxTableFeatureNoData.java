/*
 * Inserts a single row holding the view's empty-table text into the body of the table whose id
 * matches the view. An inline style hides that row whenever the view is not empty. If no such
 * table is found, nothing is added, and partial renders add nothing.
 */
package com.hp.mx.html.table;

import com.hp.mx.html.core.MxEcsUtil;

import org.apache.ecs.StringElement;
import org.apache.ecs.html.TBody;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class MxTableFeatureNoData implements MxTableFeature {
    public static final String CSS_NO_DATA_ROW = "noDataRow";

    public void applyToWhole(MxTableView2 tv, StringElement table) {
        Table e = MxEcsUtil.findTableById(table, tv.getId());
        if (e != null) {
            TR trNoData = new TR();
            trNoData.setClass(CSS_NO_DATA_ROW);
            if (!tv.isEmpty()) {
                MxEcsUtil.addStyle(trNoData, "display:none");
            }
            // The cell spans every data column plus one when the view is selectable; for example,
            // 5 columns with selection span 6.
            int nCols = tv.getColumnCount(MxTableViewModel.DATA);
            if (tv.isSelectable()) {
                nCols++;
            }
            TD tdNoData = new TD();
            trNoData.addElement(tdNoData);
            tdNoData.setColSpan(nCols);
            tdNoData.setTagText(tv.getEmptyString());
            TBody body = MxEcsUtil.getTableBody(e);
            MxEcsUtil.insertElement(body, trNoData);
        }
    }


    public void applyToPartial(MxTableView2 tv, int[] aRows, StringElement table) {
        // Nothing
    }
}
