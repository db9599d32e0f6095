package com.bytedance.frameworks.app.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import app.mvp.MvpPresenter2;

/**
 * An activity driven by a presenter of type P. Every content view passes through
 * decorateContentView before it is set, so a subclass can wrap it.
 */
public abstract class AbsMvpActivity<P extends MvpPresenter2> extends AppCompatActivity {

    public View decorateContentView(View contentView) {
        return contentView;
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(decorateContentView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(decorateContentView(view), params);
    }
}
