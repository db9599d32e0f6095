/*
 * Shows one app row with icon, name and download status, bound from an AppInfo. The static block
 * registers click ids 250, 251 and 252 under 12 when the class loads. bindData attaches id 250 to
 * the cell and ids 251 and 252 to the status view. register wraps this view as a bus handler for
 * "bus_app_download" events, and execute refreshes the status from the AppInfo kept by the last
 * bindData.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.click.ClickRegistry;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.tangram.Bind;
import com.mitara.common.tangram.BusRegister;
import com.mitara.common.ui.widget.AppStatusView;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.eventbus.EventHandlerWrapper;
import com.tmall.wireless.tangram.eventbus.ReflectedActionFinder;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;

public class AppNavigationView extends RelativeLayout implements Bind<AppInfo>, BusRegister {
    public NetworkImageView iconView;
    public TextView nameView;
    public AppStatusView statusView;
    /**
     * Read once when the class loads, from the application's resources, so
     * BaseApplication.getInstance() must already return an instance by then.
     */
    public static final int ITEM_HEIGHT =
            BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.app_navigation_item_height);
    public AppInfo appInfo;
    public EventHandlerWrapper busHandler;

    static {
        ClickRegistry.register(12, 250, 251, 252);
    }

    public AppNavigationView(Context context) {
        this(context, null);
    }

    public AppNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.app_navigation_item_view, this);
        iconView = findViewById(R.id.app_icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        nameView = findViewById(R.id.app_name);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.LEFT);
        statusView = findViewById(R.id.appStatusLay);
        // Every row is forced to full width and the fixed ITEM_HEIGHT, whatever the inflated
        // layout declares.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT));
        // Children cannot take focus, so focus stays on the row itself.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void bindStyle(Style style, BaseCell cell) {
    }

    @Override
    public void bindData(AppInfo data, BaseCell cell) {
        nameView.setText(data.appName);
        iconView.setRoundRX(BaseApplication.getInstance().getResources().getFloat(R.dimen.app_list_icon_corner_radius));
        ImageUtils.doLoadImageUrl(iconView, data.appIcon);
        cell.setOnClickListener(this, 250);
        // Kept so that execute can refresh the status when a bus event arrives.
        appInfo = data;
        statusView.initClickListener(cell, data, 251, 252);
        statusView.updateDownloadStatus(data);

        setTag(R.id.appinfo, data);
    }

    @Override
    public void unBind() {
        iconView.setImageDrawable(null);
    }

    @Override
    public void register(BusSupport busSupport) {
        // The wrapper is created once and reused on later register calls until unRegister clears
        // it.
        if (busHandler == null) {
            busHandler = BusSupport.wrapEventHandler("bus_app_download",
                    "bus_app_source_id", this, "");
        }
        busSupport.register(busHandler);
    }

    @Override
    public void unRegister(BusSupport busSupport) {
        // Does nothing when not registered; clearing busHandler makes the next register build a
        // new wrapper.
        if (busHandler != null) {
            busSupport.unregister(busHandler);
            ReflectedActionFinder.clear();
            busHandler = null;
        }
    }

    /**
     * Ignores the event's contents and re-reads the status for the AppInfo stored by the most
     * recent bindData.
     */
    public void execute(Event event) {
        statusView.updateDownloadStatus(appInfo);
    }
}
