/*
 * Pairs a cell key with an ordered list of codes and finds the position of a code in that list.
 */
package com.mitara.common.model;

import java.util.Objects;

public class ClickCode {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int NAN = -1;
    /**
     * Built with cellKey -1 and the single code -1, so NULL.location(-1) returns 0, not NAN.
     */
    public static final ClickCode NULL = new ClickCode(-1, -1);

    public final int[] mCodes;
    public final int mCellKey;

    public ClickCode(int cellKey, int ... codes) {
        this.mCodes = Objects.requireNonNull(codes, "Codes must not be null");
        this.mCellKey = cellKey;
    }

    public int location(int id) {
        // Returns the first index when codes repeat; with no codes it always returns NAN.
        for (int i = 0; i < mCodes.length; ++i) {
            if (id == mCodes[i]) {
                return i;
            }
        }
        return NAN;
    }

    public int cellKey() {
        return mCellKey;
    }
}
