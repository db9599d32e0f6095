/*
 * Drives the gift-pack section of a game page: a capped list of packs, a detail panel that slides
 * in over the list's parent, and the claim and use flow behind the action buttons. Clicks on the
 * more button, the detail button and game buttons come back to onClick, which routes them to
 * hideMoreGifts or useGift. A claim goes out through the presenter. onGetGiftResult then updates
 * the GiftPackInfo held in the button tag, the detail panel and the list adapter.
 */
package app.store.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.report.ReportManager;
import app.store.json.AppJsonParser;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.GameModel;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;
import com.mitara.common.ui.adapter.GameGiftAdapter;
import com.mitara.common.utils.AppStoreCommonError;

import java.util.List;

public class GiftPackView implements View.OnClickListener {
    /**
     * container is searched for the list and the more button, and the detail panel is added to it.
     * detailView stays null until the first showGiftDetail call.
     */
    public Activity activity;
    public ViewGroup container;
    public ViewGroup detailView;
    public APresenter presenter;

    public GiftPackView(Activity ctx, ViewGroup view, APresenter presenter) {
        this.activity = ctx;
        this.container = view;
        this.presenter = presenter;
    }

    public void showGiftPacks(ViewGroup giftView, List<GameModel> data,
                              View.OnClickListener listener) {
        // data must be non-null, and container must hold both the more button and the list,
        // because neither lookup is checked.
        giftView.setVisibility(View.VISIBLE);
        GameGiftAdapter adapter = new GameGiftAdapter(listener, 3);
        View more = container.findViewById(R.id.game_gift_pack_more);
        // With more than five packs, the adapter is capped at five rows and the more button is
        // wired to this class. For example, six packs show five rows plus the button, while five
        // packs show all five and hide it.
        if (data.size() > 5) {
            adapter.setMaxLines(5);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(this);
        } else {
            more.setVisibility(View.GONE);
        }
        ListView listView = (ListView) container
                .findViewById(R.id.game_gift_pack_content);
        listView.setFocusable(false);
        adapter.setData(data);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.game_gift_pack_more) {
            hideMoreGifts(v);
        } else if (id == R.id.game_use_gift) {
            useGift(v, "0029", "9017");
        } else if (id == R.id.game_btn) {
            useGift(v, "0029", "9014");
        } else {
            LogUtils.info("unkown id:" + v.getId());
        }
    }


    /**
     * The detail view is inflated and added only on the first call; every call fills it with data
     * and slides it in. Every call reports event 9017.
     */
    public ViewGroup showGiftDetail(ViewGroup parent, GiftPackInfo data) {
        // detailView is reused, so every state below must be set explicitly, or values from the
        // previous gift would remain.
        if (detailView == null) {
            detailView = (ViewGroup) View.inflate(parent.getContext(), R.layout.gift_pack_detail, null);
            container.addView(detailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        NetworkImageView imageview = (NetworkImageView) detailView.findViewById(R.id.gift_logo);
        imageview.setErrorImageResId(R.drawable.default_app_icon);
        imageview.setDefaultImageResId(R.drawable.default_app_icon);
        imageview.loadImage(data.mLogo, NetworkImageView.APP_LIST_ICON_CORNER_RADIUS);
        ((TextView) detailView.findViewById(R.id.gift_name)).setText(data.mName);
        ((TextView) detailView.findViewById(R.id.game_count)).setText(BaseApplication.getInstance().getString(R.string.gift_remain, String.valueOf(data.mCount)));
        ((TextView) detailView.findViewById(R.id.game_time_content)).setText(StoreUtils.formatGiftPeriod(data.mStartTime, data.mEndTime));
        ((TextView) detailView.findViewById(R.id.game_gift_content)).setText(data.mContent);
        ((TextView) detailView.findViewById(R.id.game_instuction_content)).setText(data.mInstuction);
        TextView mTextView = (TextView) detailView.findViewById(R.id.game_use_gift);
        // The button is re-enabled on each call because an earlier sold-out gift may have disabled
        // this reused view.
        mTextView.setEnabled(true);
        // The tag carries the GiftPackInfo so useGift can read it back. The sold-out branch sets
        // no tag or listener and leaves the button disabled and dimmed.
        if (data.isReceived) {
            mTextView.setText(R.string.gift_btn_use);
            mTextView.setAlpha(1.0f);
            mTextView.setOnClickListener(this);
            mTextView.setTag(R.id.appinfo, data);
        } else if (data.mCount == 0) {
            mTextView.setText(R.string.gift_btn_over);
            mTextView.setEnabled(false);
            mTextView.setAlpha(0.3f);
        } else {
            mTextView.setText(R.string.gift_btn_get);
            mTextView.setAlpha(1.0f);
            mTextView.setOnClickListener(this);
            mTextView.setTag(R.id.appinfo, data);
        }

        // The parent slides out to the left and is hidden while the detail panel slides in from
        // the right.
        setViewVisibilityWithAnimation(parent, R.anim.slide_out_to_left, View.GONE);
        setViewVisibilityWithAnimation(detailView, R.anim.slide_in_from_right, View.VISIBLE);
        ReportManager.getInstance().reportEvent("9017");
        return detailView;
    }

    public boolean hideGiftDetail(ViewGroup parent) {
        // Reverses showGiftDetail only when the panel is on screen and the parent is hidden. The
        // boolean tells the caller whether anything was swapped back.
        if (detailView != null && detailView.isShown() && parent != null && !parent.isShown()) {
            setViewVisibilityWithAnimation(detailView, R.anim.slide_out_to_right, View.GONE);
            setViewVisibilityWithAnimation(parent, R.anim.slide_in_from_left, View.VISIBLE);
            return true;
        }
        return false;
    }

    public final void setViewVisibilityWithAnimation(ViewGroup gameDetailView, int animId, int visible) {
        if (gameDetailView == null) {
            return;
        }
        // Any running animation is cleared first so the new one starts fresh. Visibility is
        // applied immediately, then the animation plays on the view. A null view is ignored.
        try {
            gameDetailView.clearAnimation();
        } catch (Exception e) {
            e.getStackTrace();
        }
        gameDetailView.setVisibility(visible);
        gameDetailView.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getInstance(), animId));
    }

    /**
     * resultData.key holds the response body text, which is used both for error parsing and for
     * parsing the AppInfo.
     */
    public void onGetGiftResult(boolean result, APresenter.FetchResult resultData) {
        if(resultData == null || TextUtils.isEmpty(resultData.key)) {
            ToastUtils.showToastResId(R.string.ERROR_SERVICE_OPERATION_WRONG);
            LogUtils.info("responseBody is null.");
            return;
        }

        // A failed claim passes a null throwable, so ServerErrorParser reads the error code from
        // the body JSON.
        if(result == false) {
            AppStoreCommonError errorMessage = ServerErrorParser.parseError(BaseApplication.getInstance(), null, resultData.key);
            if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getErrorMsg())) {
                ToastUtils.showToastDefault(errorMessage.getErrorMsg());
            } else {
                ToastUtils.showToastResId(R.string.ERROR_SERVICE_OPERATION_WRONG);
            }
            LogUtils.info("get gift failed:" + resultData.key);
            return;
        }

        Object data = resultData.data;
        if(null == data || !(data instanceof GiftPackInfo)) {
            LogUtils.info("params error");
            return;
        }

        GiftPackInfo giftInfo = (GiftPackInfo)data;
        String jsonStr = resultData.key;
        // The AppInfo is parsed with the gift's id, and a null result is treated as the gift
        // having run out.
        AppInfo appInfo = AppJsonParser.parseAppInfo(jsonStr, activity, giftInfo.mId);
        if(appInfo == null) {
            ToastUtils.showToastDefault(activity.getString(R.string.gift_over));
            LogUtils.info("params error" + jsonStr);
            return;
        }

        ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_GET_GIFT_SUCCESS, true,
                appInfo).show(activity.getFragmentManager(), "GET_GIFT_SUCCESS");

        // The shared GiftPackInfo is updated in place, so a count of 4 becomes 3. Both the detail
        // button and the list entry then see it as received.
        giftInfo.mCount--;
        giftInfo.isReceived = true;
        giftInfo.mGiftPackCode = appInfo.mGiftPackCode;

        // Only the label and tag change here. The listener set by showGiftDetail's get branch
        // remains, so the next click goes through useGift's received path.
        if (detailView != null && detailView.isShown()) {
            TextView tvDetail = (TextView) detailView.findViewById(R.id.game_use_gift);
            tvDetail.setText(R.string.gift_btn_use);
            tvDetail.setTag(R.id.appinfo, giftInfo);
        }
        ListView listView = (ListView) container.findViewById(R.id.game_gift_pack_content);
        // The adapter is cast to GameGiftAdapter, the type showGiftPacks sets.
        if (listView != null) {
            ((GameGiftAdapter) listView.getAdapter()).addGiftPack(giftInfo);
        }
        boolean isInstalled = BaseApplication.getInstance().getCommonCache().
                isUpdateApplied(appInfo.appPackageName);
        ReportManager.getInstance().reportInstallOrType("0038", isInstalled);
    }

    /**
     * Sets the adapter cap from showGiftPacks to 0, redraws the list and hides the more button.
     * Nothing happens if the list is missing or is not a ListView.
     */
    public final void hideMoreGifts(View more) {
        View listView = container.findViewById(R.id.game_gift_pack_content);
        if (listView == null || !(listView instanceof ListView)) {
            return;
        }
        GameGiftAdapter adapter = (GameGiftAdapter) ((ListView) listView).getAdapter();
        if (adapter != null) {
            adapter.setMaxLines(0);
            adapter.notifyDataSetChanged();
        }
        more.setVisibility(View.GONE);
    }


    public final void useGift(View v, String pageId, String source) {
        // A logged-out user is sent to StoreUtils.openTitleBar with the source, and no gift action
        // runs.
        if (!AccountDataCache.getInstance().isLogin()) {
            StoreUtils.openTitleBar(activity, source, true);
            return;
        }
        // The clicked view's tag must be a GiftPackInfo, as showGiftDetail sets it; otherwise the
        // click is only logged.
        Object tag = v.getTag(R.id.appinfo);
        if (null == tag || !(tag instanceof GiftPackInfo)) {
            LogUtils.debug("game btn:" + tag);
            return;
        }
        GiftPackInfo giftInfo = (GiftPackInfo) tag;

        try {
            // There are three states: a received gift opens a use dialog, a sold-out gift shows a
            // toast, and anything else hands the claim to the presenter.
            if (giftInfo.isReceived) {
                AppInfo appInfo = giftInfo.convertToAppInfo();
                // While the app is downloading, only a toast is shown and no report is sent.
                if (BaseApplication.getInstance().getCommonCache().isDownloading(appInfo.appPackageName)) {
                    ToastUtils.showToastDefault(activity.getString(R.string.auto_download_toast));
                    return;
                }

                // The dialog variant depends on the cache's isUpdateApplied check for the gift's
                // package.
                if (BaseApplication.getInstance().getCommonCache().isUpdateApplied(giftInfo.mPackageName)) {
                    ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_USE_GIFT, true,
                            appInfo).show(activity.getFragmentManager(), "USE_GIFT");
                } else {
                    ConfirmDialog.newInstance(CommonConfirmDialog.DIALOG_USE_GIFT_NO_APP, true,
                            appInfo).show(activity.getFragmentManager(), "USE_GIFT_NO_APP");
                }

                ReportManager.getInstance().reportSourcePageEvent(pageId, source);
            } else if (giftInfo.mCount == 0) {
                ToastUtils.showToastDefault(activity.getString(R.string.gift_over));
            } else {
                presenter.updateView(1400004, tag, null);
                ReportManager.getInstance().reportSourcePageEvent("0028", source);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
