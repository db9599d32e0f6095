package com.ss.android.common.app;

/**
 * A screen part whose state others may ask: in front, gone, or still able to touch its views.
 */
public interface IComponent {
    boolean isActive();

    boolean isDestroyed();

    boolean isViewValid();
}
