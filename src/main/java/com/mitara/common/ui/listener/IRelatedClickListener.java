/*
 * Callback for a click on a related app entry.
 */
package com.mitara.common.ui.listener;

import com.mitara.common.model.RelatedAppInfo;

public interface IRelatedClickListener {
    void onRelatedClick(RelatedAppInfo packageInfo);
}
