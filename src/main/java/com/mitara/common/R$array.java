package com.mitara.common;

public final class R$array {
    /**
     * Resource ID of an array resource; the same inlining rule applies.
     */
    public static final int countries_name_code = 2130837505;
}
