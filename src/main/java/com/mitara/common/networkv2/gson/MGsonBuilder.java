package com.mitara.common.networkv2.gson;

import com.google.gson.GsonBuilder;

/**
 * The GsonBuilder that the REST clients start from; each call gives a fresh builder.
 */
public class MGsonBuilder {
    public static GsonBuilder newInstance() {
        return new GsonBuilder();
    }
}
