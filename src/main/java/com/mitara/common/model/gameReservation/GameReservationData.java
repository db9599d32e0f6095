/*
 * Base list entry holding a data-type tag, one of the TYPE_ constants below, and an app id.
 */
package com.mitara.common.model.gameReservation;

public class GameReservationData {
    /**
     * Matches the number of type values declared here, 0 through 3.
     */
    public static final int TYPE_NUM = 4;
    public static final int TYPE_HEADER_NO_RESERVED = 0;
    public static final int TYPE_HEADER_CATEGORY = 2;
    public static final int TYPE_RESERVED = 1;
    public static final int TYPE_RECOMMEND = 3;
    public int mDataType;
    public String mAppId;
}
