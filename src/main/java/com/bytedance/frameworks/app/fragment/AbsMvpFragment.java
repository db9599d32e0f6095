package com.bytedance.frameworks.app.fragment;

import android.support.v4.app.Fragment;

import app.mvp.MvpPresenter2;

/**
 * A fragment driven by a presenter of type P.
 */
public abstract class AbsMvpFragment<P extends MvpPresenter2> extends Fragment {
}
