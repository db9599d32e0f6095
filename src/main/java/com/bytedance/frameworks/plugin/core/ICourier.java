package com.bytedance.frameworks.plugin.core;

import android.os.Parcel;

/**
 * Carries one numbered transaction: the arguments in data, the answer written into reply.
 */
public interface ICourier {
    void execTransact(int code, Parcel data, Parcel reply);
}
