package com.mitara.common;

/**
 * Xml resources use type byte 0x13: filepaths is 0x7F130000 and jz_network_security_config is
 * entry 1.
 */
public final class R$xml {
    public static final int filepaths = 2131951616;
    public static final int jz_network_security_config = 2131951617;
}
