/*
 * Holds a carrier data-flow record parsed from JSON with Gson, plus a local initFlag that marks
 * beans built by init. Callers can deduct usage with decreaseFlow, overwrite the remaining amount,
 * merge support flags from a stored copy with update, and serialize the bean back with toJson.
 */
package com.ss.android.flow;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.dex.depend.GsonDependManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileFlowBean implements Serializable {

    //-------------------local begin
    public volatile boolean initFlag = false;
    //-------------------local end

    //--------response fields begin
    @SerializedName("flow")
    public long flow;

    //from response
    @SerializedName("current_time")
    public long currentTime;

    @SerializedName("cache_time")
    public long cacheTime;

    @SerializedName("source")
    public String source;

    @SerializedName("is_support")
    public boolean isSupport;

    @SerializedName("is_order_flow")
    public boolean isOrderFlow;

    @SerializedName("flow_reminder_msg")
    public String mFlowReminderMsg;

    @SerializedName("order_flow_button")
    public String mOrderFlowButtonTips;
    //--------response fields end

    @Nullable
    public static MobileFlowBean init(String jsonStr) {
        // Null or empty input returns null without parsing; otherwise the parsed bean is marked
        // initialized so isInit reports true.
        if (!TextUtils.isEmpty(jsonStr)) {
            MobileFlowBean bean = GsonDependManager.getInstance().fromJson(jsonStr, MobileFlowBean.class);
            bean.setInitFlag(true);
            return bean;
        }
        return null;
    }

    public void decreaseFlow(long dUsed) {
        // flow is scaled by 1024 to match the unit of dUsed, and the result is scaled back with
        // integer division, which truncates. Example: flow 10 and dUsed 1500 gives (10240 - 1500)
        // / 1024 = 8, while any dUsed above 10240 clamps flow to 0.
        final long currentFlow = this.flow * 1024L;
        if (dUsed > currentFlow) {
            this.flow = 0;
        } else {
            this.flow = (currentFlow - dUsed) / 1024L;
        }
    }

    public long getCurrentTime() {
        // Stored times are multiplied by 1000 on read, while the setters store the value exactly
        // as given.
        return currentTime * 1000;
    }

    public long getFlow() {
        return this.flow;
    }

    /**
     * if it's from the carrier, it will be {@code carrier}
     */
    public String getSource() {
        return this.source;
    }

    public long getUpdateTime() {
        return cacheTime * 1000;
    }

    public boolean isInit() {
        return this.initFlag;
    }

    public boolean isOrderFlow() {
        return this.isOrderFlow;
    }

    public boolean isSupport() {
        return this.isSupport;
    }

    public void setCurrentTime(long time) {
        this.currentTime = time;
    }

    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    public void setOrderFlow(boolean isOrderFlow) {
        this.isOrderFlow = isOrderFlow;
    }

    public void setSupport(boolean support) {
        this.isSupport = support;
    }

    public void setUpdateTime(long updateTime) {
        this.cacheTime = updateTime;
    }

    public String toJson() {
        return GsonDependManager.getInstance().toJson(this);
    }

    public void update(MobileFlowBean modelInDB) {
        // Only the support flag, the order flag and the source are copied; flow and times keep
        // their received values, and a null argument changes nothing.
        if (modelInDB != null) {
            this.isSupport = modelInDB.isSupport;
            this.isOrderFlow = modelInDB.isOrderFlow;
            this.source = modelInDB.source;
        }
    }

    public void updateFlow(long remain) {
        this.flow = remain;
    }

    public boolean isCarrierData() {
        // Comparing from the literal side makes a null source return false instead of throwing.
        return "carrier".equals(this.source);
    }

    public String getFlowReminderMsg() {
        return this.mFlowReminderMsg;
    }

    public String getOrderFlowButtonTips() {
        return mOrderFlowButtonTips;
    }
}
