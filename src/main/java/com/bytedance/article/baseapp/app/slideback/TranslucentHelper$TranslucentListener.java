/*
 * Declares a single no-argument callback, onTranslucent, for implementers.
 */
package com.bytedance.article.baseapp.app.slideback;

public interface TranslucentHelper$TranslucentListener {
    void onTranslucent();
}
