package com.bytedance.frameworks.base.mvp;

/** The view side that a presenter drives. */
public interface MvpView {
}
