/*
 * Parcelable contract for items that expose an id, a name, a category and an online time as
 * strings.
 */
package com.mitara.common.networkv2.entity;

import android.os.Parcelable;

public interface BaseInfo extends Parcelable {
    public String getId();
    public String getName();
    public String getCategory();
    public String getOnline_time();
}
