/*
 * Interface with one method that returns a title string.
 */
package com.mitara.appstore.ui.fragment.help;

public interface FrgDiffResource {
    String getOriginTitle();
}
