package com.mitara.common;

/**
 * Raw resources use type byte 0x0F, so time_picker is 0x7F0F0000, entry 0.
 */
public final class R$raw {
    public static final int time_picker = 2131689472;
}
