package com.mitara.common.toolbox;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Turns a byte count into the short size shown beside an app, such as "12.5MB".
 */
public enum SizeConverter {
    /** Bytes in the largest unit that keeps the number at least 1, at most one decimal, trailing
     * zeros trimmed: 1536 gives "1.5KB", 10485760 gives "10MB". */
    BTrim;

    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public String convert(long bytes) {
        double value = Math.max(0, bytes);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        return rounded.toPlainString() + UNITS[unit];
    }
}
