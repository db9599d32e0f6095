/*
 * Shows one app's permission details, with the app given by package, name, version and icon URL in
 * Intent extras. create() builds that Intent, and initView reads it back, throwing if any of the
 * four is missing. The values then go to an AppPermissionPresenter, which drives the
 * AppPermissionView and loads the list from the server. onDestroy destroys the presenter.
 */
package com.mitara.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import app.util.StoreUtils;
import app.store.helper.ToolbarHelper;

import com.mitara.common.R;
import com.mitara.common.ui.widget.AppPermissionPresenter;
import com.mitara.common.ui.widget.AppPermissionView;

import smartisan.util.NavigationBarHelper;
import smartisan.widget.TitleBar;

public class AppPermissionActivity extends StatusBarActivity implements View.OnClickListener {

    public static final String EXTRA_APP_PKG = "pkg";
    public static final String EXTRA_APP_NAME = "name";
    public static final String EXTRA_APP_VERSION = "version";
    public static final String EXTRA_APP_ICON_URL = "icon_url";

    public AppPermissionPresenter mPresenter;
    public String mPkg;
    public String mName;
    public String mVersion;
    public String mIconUrl;

    /**
     * Callers should start the screen through this, so that all four extras resolveArgs requires
     * are set.
     */
    public static Intent create(Activity activity, String pkg, String name, String version,
            String iconUrl) {
        return new Intent(activity, AppPermissionActivity.class)
                .putExtra(EXTRA_APP_PKG, pkg)
                .putExtra(EXTRA_APP_NAME, name)
                .putExtra(EXTRA_APP_VERSION, version)
                .putExtra(EXTRA_APP_ICON_URL, iconUrl);
    }

    private void resolveArgs(Intent intent) {
        mPkg = intent.getStringExtra(EXTRA_APP_PKG);
        mName = intent.getStringExtra(EXTRA_APP_NAME);
        mVersion = intent.getStringExtra(EXTRA_APP_VERSION);
        mIconUrl = intent.getStringExtra(EXTRA_APP_ICON_URL);
        // Any null extra, including one never put, aborts startup, since this runs from onCreate
        // through initView.
        if (mPkg == null || mName == null || mVersion == null || mIconUrl == null) {
            throw new IllegalArgumentException("Missing Intent extra args.");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Finishing always plays the slide-back transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public View initHeaderView() {
        TitleBar titlebar = (TitleBar)findViewById(R.id.toolbar);
        ToolbarHelper.resetTitleBar(titlebar);
        ToolbarHelper.setTitleRes(titlebar, R.string.permission_detail);
        ToolbarHelper.addBackButton(titlebar, this);
        return titlebar;
    }

    public void initView() {
        resolveArgs(getIntent());
        AppPermissionView view = (AppPermissionView)findViewById(R.id.apv);
        NavigationBarHelper.setBottomPaddingWhenNavigationBarStatusChange(
                (ScrollView)findViewById(R.id.scroll_wrapper));
        // The presenter is created and starts loading only after the args check passes; onDestroy
        // relies on it being set.
        mPresenter = new AppPermissionPresenter(view, mPkg, mName, mVersion, mIconUrl);
        mPresenter.loadPermissionsFromServer();
    }

    @Override
    public void onClick(View v) {
        // Taps that StoreUtils.isClickAllowed rejects are ignored before the id is checked.
        if (!StoreUtils.isClickAllowed()) return;

        if (R.id.toolbar_back == v.getId()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_permission);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
