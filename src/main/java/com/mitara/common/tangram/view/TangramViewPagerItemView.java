/*
 * App row used inside a pager. It adjusts margins at construction and skips its own app
 * impression. After binding, it hides the divider at row ends and adds right margins in the last
 * group.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.mitara.common.model.AppInfo;
import com.tmall.wireless.tangram.structure.BaseCell;

public class TangramViewPagerItemView extends TangramAppItemView {

    public TangramViewPagerItemView(Context context) {
        super(context);
        addLeftMarginForLine();
        addNameRlMargin();
        reportEnabled = false;
    }

    public final boolean isLastColumn(int index, int column) {
        return index / column == column - 1;
    }


    @Override
    public void bindData(@NonNull AppInfo appInfo, @NonNull BaseCell cell) {
        super.bindData(appInfo, cell);
        try {
            int column = cell.extras.optInt("colum");
            int itemCountPerPage = cell.extras.optInt("show_count");
            // With show_count 8 and colum 2, pageCount is 4, so positions 3 and 7 end a row and
            // positions 4 to 7 get the right margins. A zero divisor throws, and the empty catch
            // leaves the defaults.
            int pageCount = itemCountPerPage / column;
            boolean rowEnd = isRowEnd(cell.pos, column, pageCount);
            showLine(!rowEnd);
            if (cell.pos / pageCount == column - 1) {
                addRightMarginForAppStatusView();
                addRightMarginForLine();
            }
        } catch (Exception e) {

        }
    }

    public final boolean isRowEnd(int index, int column, int pageCount) {
        for (int count = 1; count <= column; count++) {
            if (index ==  count * pageCount- 1) {
                return true;
            }
        }
        return false;
    }
}
