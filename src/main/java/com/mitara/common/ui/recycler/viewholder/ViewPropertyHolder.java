/*
 * Exposes the page label and id that a bound row view carries.
 */
package com.mitara.common.ui.recycler.viewholder;

public interface ViewPropertyHolder {
    String getPage();
    String getId();
}
