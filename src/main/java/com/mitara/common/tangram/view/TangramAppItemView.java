/*
 * App row bound to an AppInfo. Binding wires click code 200 to the row and its long-click tag and
 * 201 and 202 to the status view, sets the number badge and refreshes the row. Unless
 * reportEnabled is off, it also reports an app impression. register and unRegister attach a
 * download event handler to the bus.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import app.click.ClickRegistry;
import app.click.TagLongClickListener;

import com.mitara.common.model.AppInfo;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.tangram.Bind;
import com.mitara.common.tangram.BusRegister;
import com.mitara.common.ui.widget.AbstractAppItemView;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.eventbus.EventHandlerWrapper;
import com.tmall.wireless.tangram.eventbus.ReflectedActionFinder;
import com.tmall.wireless.tangram.structure.BaseCell;

public class TangramAppItemView extends AbstractAppItemView implements Bind<AppInfo>,
        BusRegister {
    public EventHandlerWrapper eventHandler;
    /**
     * Cleared by TangramViewPagerItemView to skip the per-item app impression.
     */
    public boolean reportEnabled = true;

    static {
        ClickRegistry.register(2, 200, 201, 202);
    }


    public TangramAppItemView(Context context) {
        super(context);
    }

    public TangramAppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TangramAppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(@NonNull AppInfo appInfo, @NonNull BaseCell cell) {

        bindCellAndStatus(appInfo, cell);
        updateItemView(appInfo);
        if (reportEnabled) {
            AdsReportManager.getInstance().reportAppImpression(appInfo);
        }
    }

    public final void bindCellAndStatus(@NonNull AppInfo appInfo, @NonNull BaseCell cell) {
        cell.setOnClickListener(this, 200);
        // The long-click tag is attached only when the cell has a serviceManager.
        if (cell.serviceManager != null) {
            TagLongClickListener listener = cell.serviceManager.getService(TagLongClickListener.class);
            listener.bindTag(this, 200);
        }
        mAppStatusView.initClickListener(cell, appInfo, 201, 202);
        // A hasnum of 0 clears the number by passing null; any other value is shown.
        setNumber(cell.extras.optInt("hasnum") ==0 ? null : cell.extras.optInt("hasnum"));

    }

    @Override
    public void bindStyle(Style style, BaseCell cell) {

    }

    @Override
    public void unBind() {

    }

    public void execute(Event event) {
        // The event's content is not read; the status is redrawn from the held mAppInfo.
        mAppStatusView.updateDownloadStatus(mAppInfo);
    }

    @Override
    public void register(BusSupport support) {
        // The handler is built once and reused, so repeated register calls add the same handler
        // object.
        if (eventHandler == null) {
            eventHandler = BusSupport.wrapEventHandler("bus_download", "bus_source_id", this, "");
        }
        support.register(eventHandler);
    }

    @Override
    public void unRegister(BusSupport support) {
        // The null check makes a second unRegister a no-op. Nulling the handler makes the next
        // register build a fresh one.
        if (eventHandler != null) {
            support.unregister(eventHandler);
            ReflectedActionFinder.clear();
            eventHandler = null;
        }
    }


}
