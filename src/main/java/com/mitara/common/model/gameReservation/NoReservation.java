/*
 * List entry shown when nothing is reserved, carrying an icon and a title.
 */
package com.mitara.common.model.gameReservation;

import android.graphics.drawable.Drawable;

public class NoReservation extends GameReservationData {
    public Drawable mIcon;
    public String mTitle;

}
