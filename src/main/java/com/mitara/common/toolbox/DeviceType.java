package com.mitara.common.toolbox;

import android.os.Build;

/** The vendor's phone models by their device code name, as Build.DEVICE reports it. */
public class DeviceType {
    public static final String T1 = "t1";
    public static final String T2 = "t2";
    public static final String U1 = "u1";
    public static final String M1 = "m1";
    public static final String M1L = "m1l";
    public static final String ODIN = "odin";
    public static final String OSBORN = "osborn";
    public static final String OSCAR = "oscar";
    public static final String TRIDENT = "trident";
    public static final String OCEAN = "ocean";
    public static final String DELTA = "delta";

    public static boolean is(String device) {
        return device != null && device.equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isOneOf(String... devices) {
        for (String device : devices) {
            if (is(device)) {
                return true;
            }
        }
        return false;
    }
}
