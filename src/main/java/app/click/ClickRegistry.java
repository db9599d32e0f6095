/*
 * Maps click type ids to a ClickCode that records the cell key they were registered with. register
 * fills the shared static table, and get reads it back. A click type keeps its first registration,
 * and get never returns null.
 */
package app.click;

import android.util.SparseArray;

import app.util.LogUtils;

import com.mitara.common.model.ClickCode;

public class ClickRegistry {
    public static final SparseArray<ClickCode> clickCodes = new SparseArray<>();

    /**
     * Every click type in one call shares a single ClickCode. A type that is already taken is
     * logged and skipped. For example, register(7, 1, 2) and then register(9, 2) leaves type 2
     * with cell key 7. A null or empty clickTypes array registers nothing.
     */
    public static void register(int cellKey, int... clickTypes) {
        if (clickTypes != null && clickTypes.length > 0) {
            ClickCode clickCode = new ClickCode(cellKey, clickTypes);
            for (int i = 0; i < clickTypes.length; i++) {
                if (clickCodes.get(clickTypes[i]) != null) {
                    LogUtils.warn("ClickType[" + clickTypes[i] + "] has been registed with CellKey["
                                    + clickCodes.get(clickTypes[i]).cellKey()
                                    + "] and cannot registe again with CellKey["
                                    + cellKey + "]");
                } else {
                    clickCodes.put(clickTypes[i], clickCode);
                }
            }
        }
    }

    public static ClickCode get(int clickType) {
        ClickCode clickCode = clickCodes.get(clickType);
        // Unregistered types get the ClickCode.NULL placeholder, so callers never have to check
        // for null.
        return clickCode == null ? ClickCode.NULL : clickCode;
    }

}
