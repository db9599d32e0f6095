/*
 * Adds a category name to the shared reservation entry fields.
 */
package com.mitara.common.model.gameReservation;

public class CategoryReservation extends GameReservationData {
    public String mCategory;
}
