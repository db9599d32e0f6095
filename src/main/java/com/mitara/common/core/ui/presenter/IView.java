/*
 * Callbacks a view implements to receive presenter updates and request errors.
 */
package com.mitara.common.core.ui.presenter;

public interface IView<X,Y> {
    void onUpdateView(int requestId, X data, Y loadmoreState);
    void onRequestError(Throwable ex);
}
