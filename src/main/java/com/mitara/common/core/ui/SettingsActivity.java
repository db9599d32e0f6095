/*
 * Runs the settings screen: it mirrors stored preferences from AppSettings onto switches, shows
 * the signed-in user's name and avatar, and writes each switch change back or forwards it to a
 * service. onCreate calls initView, which finds the views and registers this activity with
 * AccountManager. It then fills the screen through refreshSettingsState and updateUserInfo, and
 * only after that attaches the listeners. Later account changes arrive in update(), which repeats
 * both refreshes. The avatar loads asynchronously and comes back through onResponse or
 * onErrorResponse. onDestroy unregisters the observer, so it relies on initView having run.
 */
package com.mitara.common.core.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.telemetry.DeviceIdentity;
import account.login.AccountManager;
import app.report.ReportManager;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.store.helper.ToolbarHelper;

import com.android.volley.VolleyError;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.network.core.ImageLoader;
import com.mitara.common.toolbox.TouchUtil;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.StatusBarActivity;

import java.util.Observable;
import java.util.Observer;

import smartisan.widget.ListContentItemSwitch;
import smartisan.widget.ListContentItemText;
import smartisan.widget.TitleBar;

public class SettingsActivity extends StatusBarActivity implements Observer, ImageLoader.ImageListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Assigned in initView and used again in onDestroy to remove this observer.
     */
    public AccountManager accountManager = null;
    public AccountDataCache accountDataCache = null;

    public ListContentItemSwitch autoUpdateSwitch = null;
    public ListContentItemSwitch showUpdatedCountSwitch = null;

    public ListContentItemSwitch showImageSwitch = null;

    public ListContentItemSwitch showUpdateNotificationSwitch = null;

    public ListContentItemSwitch showRecommendSwitch = null;
    public ListContentItemSwitch showTabBottomUpdatedCountSwitch = null;
    public ListContentItemText privacyPolicyItem;
    public View userInfo;
    public TextView userName;
    public ImageView userIcon;
    public TextView loginPrompt;

    public TouchUtil touchUtil;
    public TextView tipsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        initView();
    }

    @Override
    public void onDestroy() {
        accountManager.deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Exactly one of the name label and the login prompt is visible, chosen by the cached login
     * state; each switch is then set from its stored AppSettings value.
     */
    public final void refreshSettingsState() {
        userName.setVisibility(accountDataCache.isLogin() ? View.VISIBLE : View.GONE);
        loginPrompt.setVisibility(accountDataCache.isLogin() ? View.GONE : View.VISIBLE);
        autoUpdateSwitch.setChecked(AppSettings.isAutoUpdate(this));
        showUpdatedCountSwitch.setChecked(AppSettings.isShowUpdateCount(this));
        showImageSwitch.setChecked(AppSettings.isShowImageOnlyWlan(this));
        showRecommendSwitch.setChecked(AppSettings.isShowRecommendMessage(this));
        showUpdateNotificationSwitch.setChecked(AppSettings.isShowUpdateNotification(this));
        showTabBottomUpdatedCountSwitch.setChecked(AppSettings.isShowTabBottomUpdateCount(this));
    }

    /**
     * A null or empty name clears the label. An empty avatar URL restores the default drawable;
     * otherwise a square image of user_account_icon pixels per side is requested, with this
     * activity as the listener that receives it.
     */
    public final void updateUserInfo() {
        String name = accountDataCache.getUsername();
        if(TextUtils.isEmpty(name)) {
            userName.setText("");
        } else {
            userName.setText(name);
        }
        String avatarUrl = accountDataCache.getImgUrl();
        if (TextUtils.isEmpty(avatarUrl)) {
            userIcon.setBackgroundResource(R.drawable.avator_profile_default);
        } else {
            int userIconSize = getResources().getDimensionPixelOffset(R.dimen.user_account_icon);
            ImageLoader.getInstance(0.0F).get(avatarUrl, this, userIconSize, userIconSize,
                    true);
        }
    }

    /**
     * The done button goes through onBackPressed, so it closes the screen with the same slide-down
     * animation as the back key.
     */
    @Override
    public View initHeaderView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.toolbar);
        ToolbarHelper.setTitleRes(titleBar, R.string.settings);
        ToolbarHelper.addDoneButton(titleBar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return titleBar;
    }

    public final void initView() {
        autoUpdateSwitch = (ListContentItemSwitch) findViewById(R.id.autoUpdateSwitch);
        showUpdatedCountSwitch = (ListContentItemSwitch) findViewById(R.id.showUpdatedCountSwitch);
        showUpdateNotificationSwitch = (ListContentItemSwitch) findViewById(R.id.show_update_notification);
        showImageSwitch = (ListContentItemSwitch) findViewById(R.id.showImageSwitch);
        showRecommendSwitch = (ListContentItemSwitch) findViewById(R.id.showRecommendMesage);
        showTabBottomUpdatedCountSwitch = (ListContentItemSwitch) findViewById(R.id.showTabBottomUpdatedCountSwitch);
        privacyPolicyItem = (ListContentItemText) findViewById(R.id.showPrivacyPolicy);
        userInfo = findViewById(R.id.userinfo);
        userInfo.setOnClickListener(this);
        loginPrompt = (TextView) findViewById(R.id.login_prompt);
        loginPrompt.setTextColor(getResources().getColorStateList(R.color.setting_user_name_color));
        userName = (TextView) findViewById(R.id.my_name);
        userName.setTextColor(getResources().getColorStateList(R.color.setting_user_name_color));
        userIcon = (ImageView) findViewById(R.id.my_icon);

        tipsView = (TextView) findViewById(R.id.showTipsView);
        tipsView.setOnClickListener(this);

        // The observer is added before syncLoginState, so any account change that the sync
        // produces reaches update().
        accountDataCache = AccountDataCache.getInstance();
        accountManager = AccountManager.getInstance();
        accountManager.addObserver(this);
        // The sync is only started when the cache already reports a signed-in user.
        if (accountDataCache.isLogin()) {
            accountManager.syncLoginState();
        }
        refreshSettingsState();
        updateUserInfo();
        // Listeners are attached only after the first fill from AppSettings, so that fill cannot
        // reach onCheckedChanged and write the values back.
        showUpdateNotificationSwitch.setOnCheckedChangeListener(this);
        autoUpdateSwitch.setOnCheckedChangeListener(this);
        showUpdatedCountSwitch.setOnCheckedChangeListener(this);
        showTabBottomUpdatedCountSwitch.setOnCheckedChangeListener(this);
        showImageSwitch.setOnCheckedChangeListener(this);
        showRecommendSwitch.setOnCheckedChangeListener(this);
        privacyPolicyItem.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    // Walks up at most 'index' parents to find the id of the enclosing switch item.
    public final int findSwitchId(ViewParent parent, int index) {
        // Example: if the button's parent is a layout inside the item, the first call (index 10)
        // finds a ViewGroup and recurses with the item at index 9, which returns the item id. A
        // non-ViewGroup parent or an exhausted depth yields 0, which matches no branch in
        // onCheckedChanged.
        if (parent instanceof ListContentItemSwitch) {
            return ((ListContentItemSwitch) parent).getId();
        } else if (index > 0 && parent instanceof ViewGroup) {
            return findSwitchId(parent.getParent(), index - 1);
        } else {
            return 0;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's own id is not used; the id of the enclosing switch item, searched up to 10
        // levels up, selects the branch.
        int id = findSwitchId(buttonView.getParent(),10);
        if (id == R.id.autoUpdateSwitch) {
            // Auto-update is not stored here. The state is sent as the isChecked extra to a
            // service, and setPackage limits the intent to this app's package.
            Intent intent = new Intent("com.draberen.appstore.autoupdate.switch");
            intent.putExtra("isChecked", isChecked);
            intent.setPackage(getPackageName());
            BaseApplication.getInstance().startService(intent);
        } else if (id == R.id.showUpdatedCountSwitch) {
            AppSettings.setShowUpdateCount(BaseApplication.getInstance(), isChecked);
            // Turning the count on asks the common cache to report an update; turning it off
            // clears the launcher badge by sending 0.
            if (isChecked) {
                BaseApplication.getInstance().getCommonCache().onCacheUpdated();
            } else {
                StoreUtils.sendLauncherBadge(this, 0);
            }
        } else if (id == R.id.show_update_notification){
            AppSettings.setShowUpdateNotification(BaseApplication.getInstance(), isChecked);
            // A tab badge refresh follows both this setting and the tab-bottom count setting,
            // since both affect the badges.
            StoreUtils.sendTabBadgeUpdate();
        } else if (id == R.id.showImageSwitch) {
            AppSettings.setShowImageOnlyWlan(BaseApplication.getInstance(), isChecked);
        } else if (id == R.id.showRecommendMesage) {
            AppSettings.setShowRecommendMessage(BaseApplication.getInstance(), isChecked);
        } else if (id == R.id.showTabBottomUpdatedCountSwitch) {
            AppSettings.setShowTabBottomUpdateCount(BaseApplication.getInstance(), isChecked);
            StoreUtils.sendTabBadgeUpdate();
        }
    }

    /**
     * Skipped once the activity is finishing; otherwise both the switches and the user header are
     * refreshed.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (isFinishing()) {
            return;
        }
        refreshSettingsState();
        updateUserInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.userinfo){
            // A signed-in user opens account settings with a pop-up animation and a reported
            // event; otherwise the login flow is started.
            if(accountDataCache.isLogin()) {
                Intent intent = new Intent(this, PersonalAccountSettingsActivity.class);
                intent.putExtra("track_id", "9018");
                startActivity(intent);
                overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
                ReportManager.getInstance().reportEvent("9028");
            }else {
                StoreUtils.startLogin(this, "9018", true);
            }
        } else if (id == R.id.showTipsView) {
            // The TouchUtil is created on the first tap and reused. Every tap is recorded, and the
            // device id text appears only when TouchUtil calls onTouch.
            if (touchUtil == null) {
                touchUtil = new TouchUtil();
                touchUtil.setTouchListener(new TouchUtil.TouchListener() {
                    @Override
                    public void onTouch() {
                        String text = "DID:" + DeviceIdentity.getDeviceId() +
                                "\nversion_name:7.11.0\nversion_code:72";
                        tipsView.setText(text);
                    }
                });
            }
            touchUtil.recordTouch();
        } else if (id == R.id.showPrivacyPolicy) {
            StoreUtils.openPrivacyPolicy(this);
        }
    }

    /**
     * Only logs; the icon keeps whatever background it already had.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null) {
            LogUtils.debug(error.getMessage());
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Without a bitmap the call returns and the icon is left unchanged.
        if (userIcon == null || response == null || response.getBitmap() == null) {
            return;
        }

        // The bitmap is cropped to a circle and blended with the mask drawable. It is set as the
        // background, the same property updateUserInfo uses for the default avatar.
        Bitmap mask = android.graphics.BitmapFactory.decodeResource(
                getResources(),R.drawable.mask_user_icon);
        Bitmap realImage = StoreUtils.blendBitmaps(
                StoreUtils.toCircleBitmap(response.getBitmap()), mask);
        Drawable drawable = new BitmapDrawable(null, realImage);
        userIcon.setBackground(drawable);
    }
}
