/*
 * Template for screens that share one header layout: onCreate inflates base_activity, finds the
 * title, the cancel button and the content container, then calls updateHeaderView and
 * addContentView in that order. Cancel-button taps go to this activity's onClick.
 */
package com.mitara.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.common.R;

public abstract class BaseActivity extends StatusBarActivity
        implements View.OnClickListener  {

    public TextView mTitle;
    public Button mCancelBtn;
    public RelativeLayout mContentView;

    /**
     * Runs after the views are found, so mTitle and mCancelBtn are ready to use.
     */
    abstract public void updateHeaderView();

    abstract public void addContentView(RelativeLayout contentView);

    @Override
    public View initHeaderView() {
        return findViewById(R.id.main_header);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mCancelBtn = (Button) findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(this);
        mContentView = (RelativeLayout) findViewById(R.id.base_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        initView();
        updateHeaderView();
        addContentView(mContentView);
    }
}
