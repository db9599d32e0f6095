package com.ss.android.common.app;

/**
 * Keeps objects (listeners held elsewhere only weakly) alive as long as the holder lives.
 */
public interface IStrongRefContainer {
    <T> T putToStrongRefContainer(T object);

    <T> void removeFromStrongRefContainer(T object);
}
