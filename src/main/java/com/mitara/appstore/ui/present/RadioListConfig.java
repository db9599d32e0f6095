/*
 * Callback interface that receives a RadioListView for the implementer to adjust.
 */
package com.mitara.appstore.ui.present;

import com.mitara.common.ui.widget.RadioListView;

public interface RadioListConfig {
    void configListView(RadioListView listView);
}
