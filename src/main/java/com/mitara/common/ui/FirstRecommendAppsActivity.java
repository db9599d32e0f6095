/*
 * Runs an abstract first-run welcome screen that lists recommended apps in a grid and installs
 * them in one batch. On create it shows a network prompt (supplied by the subclass) until the user
 * accepts, then asks FirstReCommendListModel for the list. The model answers through the IView
 * callbacks onUpdateView and onRequestError, which drive the loading, error and content states.
 * mAppInfoList is shared by the model, the app binder, the install-button label and the download
 * loop. Installing depends on the active network: Wi-Fi installs straight away, and mobile data
 * first asks for confirmation with the total size. The download work runs on a background thread
 * while the screen finishes. Subclasses supply the per-app download, the size sum, the prompt
 * dialog, the main activity class and the later-day setting.
 */
package com.mitara.common.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.report.ReportManager;
import app.store.helper.ErrorUtils;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.data.FirstReCommendListModel;
import com.mitara.common.networkv2.entity.EmptyEntity;
import com.mitara.common.networkv2.entity.FirstRecommendBannerEntity;
import com.mitara.common.networkv2.entity.FirstRecommendDescEntity;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.recycler.binder.FirstRecommendAppsBinder;
import com.mitara.common.ui.recycler.binder.FirstRecommendDescBinder;
import com.mitara.common.ui.recycler.binder.FirstRecommendDividerBinder;
import com.mitara.common.ui.recycler.binder.FirstRecommendHeaderBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;

/**
 * <p>欢迎页。<p>
 * <ul>
 * <li>1.首次进入进行网络确认。</li>
 * <li>2.欢迎页安装推荐应用。</li>
 * </ul>
 */

public abstract class FirstRecommendAppsActivity extends BaseActivity implements IView<List, String> {

    /**
     * Reported values for the auto-update checkbox state in the skip and batch-install events.
     */
    public static final int CHECK_TYPE_UNCHECKED = 0;
    public static final int CHECK_TYPE_CHECKED = 1;
    /**
     * The grid has four columns; each app cell takes one, so four apps fill a row, while every
     * other item type spans the full width.
     */
    public static final int APP_SPAN_COUNT_FULL = 4;
    public static final int APP_SPAN_COUNT_ONE = 1;

    /**
     * The installer itself reports 0 for mobile downloads and 1 for Wi-Fi, without using these two
     * constants.
     */
    public static final int INSTALL_TYPE_WIFI = 0;//wifi更新
    public static final int INSTALL_TYPE_MOBILE = 1;//流量更新

    public static final int VIEW_STATE_DEFAULT = 0;
    public static final int VIEW_STATE_DONE    = 1;
    public static final int VIEW_STATE_ERROR   = 2;

    public static final int MSG_STATUS_DOWNLOADING = 16;
    public static final int MSG_STATUS_SUCCESS     = 17;
    public static final int MSG_STATUS_FAILED      = 18;

    /**
     * Passed to uiChangeByInstallStateType: NETWORK only refreshes the button label, while SELECT
     * also re-evaluates whether the button is enabled.
     */
    public static final int INSTALL_STATE_NETWORK = 0;//网络变化
    public static final int INSTALL_STATE_SELECT  = 1;//用户正在选中

    public Button mBtnInstall;
    public RecyclerView mRecyclerView;
    public CheckBox mCheckboxAutoUpdate;
    public FirstReCommendListModel mListModel;
    /**
     * The same list instance is handed to the app binder and to the list model, and is read here
     * for counts and downloads, so it must not be reassigned after addContentView.
     */
    public List<AppInfo> mAppInfoList;
    public MultiTypeAdapter mAdapter;


    public View mHeaderView;
    public ViewGroup mStateView;
    public ViewGroup mContentView;

    @Override
    public void addContentView(RelativeLayout contentView) {
        mContentView = (ViewGroup) View.inflate(this, R.layout.welcome, contentView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mBtnInstall = (Button) findViewById(R.id.btn_install);
        mCheckboxAutoUpdate = (CheckBox) findViewById(R.id.checkbox_auto_update);
        // The span lookup reads mAdapter lazily, which works because the adapter is assigned below
        // before the RecyclerView can lay anything out.
        GridLayoutManager manager = new GridLayoutManager(this, APP_SPAN_COUNT_FULL);


        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<?> items = mAdapter.getItems();
                int spanSzie = APP_SPAN_COUNT_FULL;
                Object object = items.get(position);
                if (object instanceof FirstRecommendBannerEntity) {
                    spanSzie = APP_SPAN_COUNT_FULL;
                } else if (object instanceof AppInfo){
                    spanSzie = APP_SPAN_COUNT_ONE;
                } else {
                    spanSzie = APP_SPAN_COUNT_FULL;
                }
                return spanSzie;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mAppInfoList = new ArrayList<>();
        mAdapter = new MultiTypeAdapter();


        // The binder receives the shared list; its check callback re-runs the SELECT update, so
        // the button's enabled state and count follow the list size.
        FirstRecommendAppsBinder firstRecommendAppsBinder = new FirstRecommendAppsBinder(mAppInfoList);
        firstRecommendAppsBinder.setItemClickListener(new FirstRecommendAppsBinder.ItemClickListener() {
            @Override
            public void checkToUpdateCount() {
                uiChangeByInstallStateType(INSTALL_STATE_SELECT);
            }
        });
        // Each item class maps to one binder: banner header, description, app cell, and
        // EmptyEntity as a divider; an item of an unregistered class cannot be bound.
        mAdapter.register(FirstRecommendBannerEntity.class, new FirstRecommendHeaderBinder());
        mAdapter.register(FirstRecommendDescEntity.class, new FirstRecommendDescBinder());
        mAdapter.register(AppInfo.class, firstRecommendAppsBinder);
        mAdapter.register(EmptyEntity.class, new FirstRecommendDividerBinder());
        mRecyclerView.setAdapter(mAdapter);

        mBtnInstall.setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mContentView having been inflated by addContentView before this point;
        // otherwise the state view lookup gets null.
        mStateView = StateView.getStateView(mContentView);
        setViewState(VIEW_STATE_DEFAULT);
        setOnNetworkChangedListener(new OnNetworkChangedListener() {
            @Override
            public void onChanged(boolean connected) {
                uiChangeByInstallStateType(INSTALL_STATE_NETWORK);
            }
        });
        // Built after the view setup so it can share mAppInfoList; it reports back through this
        // activity as the IView.
        mListModel = new FirstReCommendListModel(this, mAppInfoList);
        // The list is fetched only after the network prompt has been accepted, either on an
        // earlier launch or through onButtonClick.
        if (! AppSettings.isNetworkPromptActive(this)) {
            createNetworkPromptDialog();
        } else {
            fetchReCommendListData();
        }

    }

    @Override
    public void updateHeaderView() {
        mHeaderView = findViewById(R.id.main_header);
        mTitle.setText(R.string.title_recommended_apps);
        mCancelBtn.setText(R.string.btn_jump);
        mCancelBtn.setTypeface(Typeface.DEFAULT_BOLD);
        mCancelBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending report events are flushed when the screen is destroyed, which also happens right
        // after a batch install calls finish().
        ReportManager.getInstance().flush();
        if (mListModel != null) {
            mListModel.onDestroy();
        }
    }

    @Override
    public void onButtonClick(int dialog, int which, boolean isChecked, Bundle extras) {
        // BUTTON_NEGATIVE or KEYCODE_BACK closes the page; any other button records acceptance and
        // starts the fetch.
        if (which == DialogInterface.BUTTON_NEGATIVE || which == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            // The acceptance is saved first, so onCreate skips the prompt on later launches.
            AppSettings.setNetworkPromptActive(this);
            fetchReCommendListData();
        }
    }

    private void openAutoUpdateInWiFI() {
        // The checkbox state is sent as the "isChecked" extra to a service limited to this app's
        // own package.
        Intent receiverIntent = new Intent("com.draberen.appstore.autoupdate.switch");
        receiverIntent.putExtra("isChecked", mCheckboxAutoUpdate.isChecked());
        receiverIntent.setPackage(this.getPackageName());
        BaseApplication.getInstance().startService(receiverIntent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Skip path: saves the auto-update choice, marks the recommendations as shown, opens the
        // main screen, reports the skip, then closes.
        if (id == R.id.btn_cancel) {
            openAutoUpdateInWiFI();
            AppSettings.setRecommendAppsShown(this);
            jumpToMainActivity(true);
            ReportManager.getInstance().reportSimpleEvent("0021");
            ReportManager.getInstance().reportCheckType(mCheckboxAutoUpdate.isChecked() ? CHECK_TYPE_CHECKED : CHECK_TYPE_UNCHECKED);
            finish();
        } else if (id == R.id.btn_install) {
            openAutoUpdateInWiFI();
            // With an empty list the auto-update choice is already saved, but the screen is not
            // marked as shown and nothing downloads.
            if (mAppInfoList.size() == 0) {
                return;
            }
            AppSettings.setRecommendAppsShown(this);
            downloadApps();
        } else if (id == R.id.refresh_btn) {
            fetchReCommendListData();
        } else {
            LogUtils.debug("unknown view:" + v);
        }
    }

    /**
     * Builds "key,value;" pairs, for example
     * "pkg_name,com.a;source_page,9000;app_source,0;download_sign,0;source_position,3" for
     * position 3. A null app gives an empty string.
     */
    public String getAppInfoTag(AppInfo appInfo) {
        StringBuilder tag = new StringBuilder();
        if (appInfo != null) {
            tag.append("pkg_name").append(",")
                    .append(appInfo.appPackageName).append(";")
                    .append("source_page").append(",")
                    .append("9000").append(";")
                    .append("app_source").append(",")
                    .append("0").append(";")
                    .append("download_sign").append(",")
                    .append("0").append(";")
                    .append("source_position").append(",")
                    .append(appInfo.itemPosition);
        }
        return tag.toString();
    }

    /**
     * Maps a load status to the state view: loading spinner, refresh view with this activity as
     * the click handler, or hidden with the list shown. Other values do nothing.
     */
    private void refreshView(int status) {
        switch (status) {
            case MSG_STATUS_DOWNLOADING:
                StateView.showLoadingView(mStateView);
                break;
            case MSG_STATUS_FAILED:
                StateView.showRefreshView(mStateView, this);
                break;
            case MSG_STATUS_SUCCESS:
                mStateView.setVisibility(View.GONE);
                setViewState(VIEW_STATE_DONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestError(Throwable e) {
        // The model may answer after the screen is gone, so touching views or showing a toast is
        // skipped then.
        if (isDestroyed()) {
            LogUtils.debug("activity has destroyed");
            return;
        }
        ToastUtils.showToastDefault(ErrorUtils.getErrorMessage(this, e));
        setViewState(VIEW_STATE_ERROR);
        refreshView(MSG_STATUS_FAILED);
    }

    @Override
    public void onUpdateView(int moduleId, List data, String dataLabel) {
        // The state is switched and the button label is refreshed before the items are set. The
        // label's count comes from mAppInfoList, not from the data passed in.
        refreshView(MSG_STATUS_SUCCESS);
        uiChangeByInstallStateType(INSTALL_STATE_SELECT);
        mAdapter.setItems(data);
        mAdapter.notifyDataSetChanged();
        LogUtils.debug("onUpdateView");
    }

    public abstract void setLastDay(int installState, boolean isMobileDay);
    public abstract void downloadApp(AppInfo app, boolean isMobileData, boolean isFromWelcome);
    /**
     * Returns bytes; downloadApps formats the value with SizeConverter.BTrim for the mobile-data
     * dialog.
     */
    public abstract long getDownloadedAppsSize(List<AppInfo> apps);
    public abstract void createNetworkPromptDialog();
    public abstract Class getMainActivityClass();


    /**
     * Only a non-empty list makes the button visible; an empty list disables it but keeps whatever
     * visibility it already had.
     */
    private void uiChangeBySelect() {
        if (mAppInfoList.size() == 0) {
            mBtnInstall.setEnabled(false);
        } else {
            mBtnInstall.setEnabled(true);
            mBtnInstall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the subclass's main activity with this screen's own launch extras. slideFromRight
     * chooses between a horizontal slide and a pop-up entry animation.
     */
    public void jumpToMainActivity(final boolean slideFromRight) {
        Intent mainActivityIntent = new Intent(this, getMainActivityClass());
        Intent startupIntent = getIntent();
        if (startupIntent != null) {
            // The "original_extra" bundle restores the action, type and data the app was first
            // launched with; an empty or missing entry leaves that part of the intent unset.
            Bundle startExtra = startupIntent.getBundleExtra("original_extra");
            if (null != startExtra) {
                String action = startExtra.getString("original_action");
                if (!TextUtils.isEmpty(action)) {
                    mainActivityIntent.setAction(action);
                }
                String type = startExtra.getString("original_type");
                if (!TextUtils.isEmpty(type)) {
                    mainActivityIntent.setType(type);
                }

                String data = startExtra.getString("original_data");
                if (!TextUtils.isEmpty(data)) {
                    mainActivityIntent.setData(Uri.parse(data));
                }
            }
            // All launch extras, including the "original_extra" bundle itself, are copied onto the
            // new intent.
            mainActivityIntent.putExtras(startupIntent);
        }
        startActivity(mainActivityIntent);
        if (slideFromRight) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
        }

    }

    /**
     * Called on selection changes, network changes and list updates, so the label always shows the
     * current list size.
     */
    private void uiChangeByInstallStateType(int type) {
        //选中时按钮显示各种状态
        if (type == INSTALL_STATE_SELECT) {
            uiChangeBySelect();
        }
        NetworkInfo info = StoreUtils.getActiveNetworkInfo();
        //对应网络下安装
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            // On Wi-Fi the plain install label is used, for example install text plus "（3）" for
            // three apps. Any other network, including none, gets the Wi-Fi-install label.
            mBtnInstall.setText(getString(R.string.install) + "（" + mAppInfoList.size() + "）");
        } else {
            mBtnInstall.setText(getString(R.string.welcome_wifi_install) + "（" + (mAppInfoList.size()) + "）");
        }
    }

    public void fetchReCommendListData() {
        refreshView(MSG_STATUS_DOWNLOADING);
        mListModel.getFirstReCommendList();
        ReportManager.getInstance().reportEvent("9000");
    }

    /**
     * 下载选中的推荐app
     */
    private void downloadApps() {
        // A null active network falls through to the retry toast, as does any type other than
        // Wi-Fi or mobile.
        NetworkInfo info = StoreUtils.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {//wifi环境下更新
            jumpToMainActivity(true);
            executeUpdateAll(false, 0);
        } else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) { //移动网络更新
            // The total of the subclass's sizes for all listed apps is shown in the confirmation
            // dialog.
            String appTotalSize = SizeConverter.BTrim.convert(getDownloadedAppsSize(mAppInfoList));
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_mobile_tip, null);
            TextView text = (TextView) view.findViewById(R.id.total_flow);
            text.setText(this.getString(R.string.alert_dataflow_message, appTotalSize));
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_record);
            new AlertDialog.Builder(this)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        jumpToMainActivity(true);
                        if (checkBox.isChecked()) {
                            // The later-day value is 2 when the dialog's checkbox is ticked and 1
                            // otherwise; the Wi-Fi path passes 0. The value is handed to
                            // setLastDay after the downloads.
                            executeUpdateAll(false, 2);
                        } else {
                            executeUpdateAll(false, 1);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();

        } else { //无网络或其他类型
            ToastUtils.showToastResId(R.string.retry_connection);
        }
    }


    private void executeUpdateAll(final boolean isCheckedAutoUpdate, final int laterDay) {
        // The downloads and report run on a new thread, and finish() below runs without waiting
        // for it.
        new Thread(() -> {
            boolean isMobileDownload = false;
            // Both callers pass false for isCheckedAutoUpdate, so the mobile flag is simply "Wi-Fi
            // not connected" at the moment the thread runs.
            if (!isCheckedAutoUpdate && !StoreUtils.isWifiConnected()) {
                isMobileDownload = true;
            }
            JSONArray apparray = new JSONArray();
            JSONArray packagearray = new JSONArray();
            for (AppInfo entry : mAppInfoList) {
                downloadApp(entry, isMobileDownload, isCheckedAutoUpdate);
                try {
                    // The list position and package name are collected in matching order, so index
                    // i in both arrays describes the same app.
                    apparray.put(entry.itemPosition);
                    packagearray.put(entry.appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int checked = mCheckboxAutoUpdate.isChecked() ? CHECK_TYPE_CHECKED : CHECK_TYPE_UNCHECKED;
            // The reported update type is 0 for mobile download and 1 otherwise; it is derived
            // from the network check, not from the INSTALL_TYPE constants.
            int updateType = isMobileDownload ? 0 : 1;
            ReportManager.getInstance().reportBatchCheck(apparray, packagearray, updateType, checked);
            setLastDay(laterDay, isMobileDownload);
        }).start();
        LogUtils.info("finish welcomeActivity.");
        // The screen closes right after the thread starts; the main activity was already launched
        // by the caller.
        finish();
    }

    /**
     * DEFAULT and DONE both enable and show the button and differ only in whether the list is
     * visible. ERROR hides the list and disables the button; unknown states change nothing.
     */
    private void setViewState(int state) {
        if (state == VIEW_STATE_DEFAULT) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mBtnInstall.setEnabled(true);
            mBtnInstall.setVisibility(View.VISIBLE);
        } else if (state == VIEW_STATE_DONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mBtnInstall.setEnabled(true);
            mBtnInstall.setVisibility(View.VISIBLE);
        } else if (state == VIEW_STATE_ERROR) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mBtnInstall.setEnabled(false);
        }
    }
}
