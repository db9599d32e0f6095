/*
 * Subscribe toggle button for a single id. A click asks the optional OnSubListener whether to
 * proceed, then sends a subscribe or unsubscribe request through AppStoreV15Rest. The shown state
 * (selected flag and label) changes only after the server answers with an OK entity. Each request
 * gets its own InnerSubscriber that remembers the requested state, so the reply applies that state
 * instead of toggling again. A confirmed change also posts an OnSubEvent on the default EventBus,
 * notifies the listener and sends a report built from the BaseInfo set by setTrackInfo.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.report.ReportManager;
import app.util.StoreUtils;
import app.util.ViewClicks;

import com.mitara.common.R;
import com.mitara.common.eventbus.OnSubEvent;
import com.mitara.common.networkv2.entity.BaseEntity;
import com.mitara.common.networkv2.entity.BaseInfo;
import com.mitara.common.networkv2.entity.Head;
import com.mitara.common.networkv2.rest.AppStoreV15Rest;
import com.mitara.common.networkv2.subscriber.ISubscriberManager;
import com.mitara.common.networkv2.subscriber.NSubscriber;
import com.mitara.common.toolbox.cache.AccountDataCache;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SubButton extends TextView {

    /**
     * Id sent with every subscribe request; it stays empty until setId is called.
     */
    public String mId = "";
    /**
     * Shown state, written only by setSubcirbeInner; clicks and toggleSub request its opposite.
     */
    public boolean mIsSubed = false;

    public String mTextSub = "";
    public String mTextSubed = "";

    public Context mContext;

    public InnerSubscriber mSubscriber;
    public ISubscriberManager mSubscriberManager;
    public BaseInfo mSubInfo;

    public BaseInfo getBaseInfo() {
        return mSubInfo;
    }

    public OnSubListener mOnSubListener;

    public interface OnSubListener {
        boolean onSubClick(SubButton view, boolean isSub); // 返回是否继续订阅，true:继续,false:拦截

        void onSubSuccess(SubButton view, boolean isSub);

        void onSubFail(SubButton view, Head responeError);
    }

    public SubButton(Context context) {
        this(context, null);
    }

    public SubButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SubButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        mSubscriber = new InnerSubscriber();
        ViewClicks.setDefaultClickListener(this, new ViewClicks.ClickObserver() {
            @Override
            public void onNext(Object args) {
                onSubClick();
            }
        });

        // Called directly rather than through setSubcirbe, which would skip the update because
        // mIsSubed is already false. This fills in the default labels and shows the unsubscribed
        // text.
        setSubcirbeInner(false);
    }

    /**
     * Because it takes a String, this overloads View.setId(int) instead of replacing it; the value
     * is the id sent in each request.
     */
    public void setId(String id) {
        mId = id;
    }

    public void setTrackInfo(final BaseInfo info) {
        mSubInfo = info;
    }

    /**
     * Starts a request for the opposite state without consulting OnSubListener.onSubClick.
     */
    public void toggleSub() {
        onSubcirbe(!mIsSubed);
    }

    /**
     * The manager receives the subscriber current at this call and each later one. Each later
     * request replaces mSubscriber with a new instance.
     */
    public void setSubscriberManager(final ISubscriberManager manager) {
        mSubscriberManager = manager;
        if (null != mSubscriberManager && null != mSubscriber) {
            mSubscriberManager.addNSubscriber(mSubscriber);
        }
    }

    public void setOnSubListener(OnSubListener listener) {
        mOnSubListener = listener;
    }

    public OnSubListener getOnSubListener() {
        return mOnSubListener;
    }

    /**
     * A null argument keeps the previous text. New labels are not shown until the next change of
     * state, since only setSubcirbeInner calls setText; at that point an empty string is replaced
     * by the string resource default.
     */
    public void setSubText(String sub, String subed) {
        if (null != sub) {
            mTextSub = sub;
        }

        if (null != subed) {
            mTextSubed = subed;
        }
    }

    public void onSubClick() {
        // With no listener the request always proceeds; with a listener it proceeds only when
        // onSubClick returns true.
        if (null == mOnSubListener || mOnSubListener.onSubClick(this, !mIsSubed)) {
            onSubcirbe(!mIsSubed);
        }
    }

    private void onSubcirbe(boolean isSub) {
        // The previous subscriber is handed to StoreUtils.unsubscribeSafely and a fresh one
        // carries the requested state, so each reply is paired with its own isSub value.
        StoreUtils.unsubscribeSafely(mSubscriber);
        mSubscriber = new InnerSubscriber();
        mSubscriber.setSub(isSub);
        if (null != mSubscriberManager) {
            mSubscriberManager.addNSubscriber(mSubscriber);
        }
        // The server receives the state as "1" for subscribe and "0" for unsubscribe.
        AppStoreV15Rest.instance().doSubscribe(mId, isSub ? "1" : "0", mSubscriber);
    }

    public void setSubcirbe(boolean status) {
        // Does nothing when the state is unchanged, so the labels are not reapplied.
        if (status != mIsSubed) {
            setSubcirbeInner(status);
        }
    }

    public int getStatus() {
        return mIsSubed ? 1 : 0;
    }

    public boolean isSubed() {
        return mIsSubed;
    }

    private void setSubcirbeInner(boolean status) {
        if (TextUtils.isEmpty(mTextSub)) {
            mTextSub = mContext.getResources().getString(R.string.subcribe);
        }
        if (TextUtils.isEmpty(mTextSubed)) {
            mTextSubed = mContext.getResources().getString(R.string.subcribed);
        }
        if (status) {
            setSelected(true);
            setText(mTextSubed);
        } else {
            setSelected(false);
            setText(mTextSub);
        }
        mIsSubed = status;
    }

    public class InnerSubscriber extends NSubscriber<BaseEntity> {

        public boolean isSub = false;

        private InnerSubscriber() {}

        public void setSub(boolean status) {
            isSub = status;
        }

        @Override
        public void onError(Throwable e) {
            if (null != mOnSubListener) {
                // The throwable's message is wrapped in a new Head, so listeners get the same
                // failure type as for a rejected reply.
                Head head = new Head();
                head.setMessage(e.getMessage());
                mOnSubListener.onSubFail(SubButton.this, head);
            }
        }

        @Override
        public void onNext(final BaseEntity entity) {
            // A null or non-OK entity counts as failure. The listener then gets the entity's Head,
            // or an empty Head when the entity is null.
            if (entity != null && entity.isOk()) {
                // Goes through setSubcirbe, so the label changes only if the confirmed state
                // differs from the one shown.
                setSubcirbe(isSub);
                EventBus.getDefault().post(new OnSubEvent());
                if (null != mOnSubListener) {
                    mOnSubListener.onSubSuccess(SubButton.this, isSub);
                }
                reportSubSuccess(isSub);
            } else {
                if (null != mOnSubListener) {
                    mOnSubListener.onSubFail(SubButton.this, null != entity ? entity.getHead() : new Head());
                }
            }
        }
    }

    private void reportSubSuccess(final boolean isSub) {
        // Nothing is reported unless setTrackInfo supplied a BaseInfo.
        if (null == mSubInfo) {
            return;
        }
        String reportId = isSub ? "0093" : "0095";
        HashMap<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("game_name", mSubInfo.getName());
        reportMap.put("category", mSubInfo.getCategory());
        reportMap.put("online_time", mSubInfo.getOnline_time());
        reportMap.put("source", "from_my_subscribe");
        // Login state is added only to subscribe reports, not to unsubscribe reports.
        if (isSub) {
            String loginState = AccountDataCache.getInstance().isLogin() ? "1" : "0";
            reportMap.put("login_state", loginState);
        }
        ReportManager.getInstance().reportMap(reportId, reportMap);
    }
}
