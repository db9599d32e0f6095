/*
 * Hosts a list-mode JzvdStd player inside a Tangram cell and ties its playback to the cell
 * lifecycle and to bus events. bindData loads the thumbnail, sets the video URL, installs this
 * view's user-action listener and reads the package name and source flag from the cell extras,
 * which every later report uses. postBindView resumes and reports the source, postUnBindView
 * pauses, and execute resumes or pauses from the event's play_status and the Wi-Fi state. register
 * and unRegister manage one bus handler per view, and releasePlayer destroys the player.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.report.ReportManager;
import app.util.ConvertUtils;
import app.util.StoreUtils;

import app.util.image.ImageLoader2;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStd;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.mitara.common.R;
import com.mitara.common.model.VideoInfo;
import com.mitara.common.tangram.Bind;
import com.mitara.common.tangram.BusRegister;
import com.mitara.common.ui.utils.JzvdUtil;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.eventbus.EventHandlerWrapper;
import com.tmall.wireless.tangram.eventbus.ReflectedActionFinder;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class TrangramVideoView extends RelativeLayout implements Bind<VideoInfo>, ITangramViewLifeCycle, BusRegister {

    public JzvdStd videoView;
    /**
     * True unless the source parameter of the cell's api_url parses to 2, so source=2 gives false
     * and source=1 gives true; sent with every report.
     */
    public boolean sourceFlag;
    public String packageName;

    public EventHandlerWrapper busHandler;
    /**
     * Reads packageName and sourceFlag at the moment an event fires, so reports carry the values
     * from the most recent bindData; events other than start and pause clicks are ignored.
     */
    public JZUserAction playerListener = new JZUserAction() {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            if (type == ON_CLICK_START_ICON || type == JZUserActionStd.ON_CLICK_START_THUMB) {
                // Reports with the current Wi-Fi state once the video is started.
                ReportManager.getInstance().reportPackageOption(packageName, StoreUtils.isWifiConnected(), sourceFlag);
            } else if (type == ON_CLICK_PAUSE && videoView != null) {
                // A click on the start button reports with the Wi-Fi flag false only when the
                // player is in state 3 at the click.
                if (videoView.currentState == 3) {
                    ReportManager.getInstance().reportPackageOption(packageName, false, sourceFlag);
                }
            }

        }
    };

    public TrangramVideoView(Context context) {
        this(context, null);
    }

    public TrangramVideoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TrangramVideoView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tangram_video_view, this, true);
        videoView = findViewById(R.id.video_view);
    }

    @Override
    public void cellInited(BaseCell baseCell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        if (videoView != null) {
            // 尝试继续播放
            JzvdUtil.onResume(videoView);
            // The source report is sent on every bind, whether or not playback actually resumes.
            ReportManager.getInstance().reportPackageSource(packageName, sourceFlag);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        // 尝试暂停
        if (videoView != null) {
            JzvdUtil.onPause(videoView);
        }

    }

    @Override
    public void bindData(VideoInfo data, BaseCell baseCell) {
        if (videoView != null) {
            ImageLoader2.loadImage(getContext(), 0, data.mImgUrl, videoView.thumbImageView);
            videoView.setUp(data.mVideoUrl, "", Jzvd.SCREEN_WINDOW_LIST);
            // setJzUserAction is static on Jzvd, so one listener serves every player; setting it
            // here makes this view's listener, with its package and flag, the active one.
            Jzvd.setJzUserAction(playerListener);
            packageName = baseCell.extras.optString("package");
            String apiUrl = baseCell.extras.optString("api_url");
            sourceFlag = ConvertUtils.parseInt(StoreUtils.getParamValue(apiUrl, "source")) != 2;
        }
    }

    @Override
    public void bindStyle(Style style, BaseCell baseCell) {
        // noop
    }

    @Override
    public void unBind() {
        // noop
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reinstalls this view's listener on each touch-down, before the player sees the click, so
        // start and pause reports name this view's package when several video views share the
        // static listener; the event is always passed on.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && videoView != null) {
            Jzvd.setJzUserAction(playerListener);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void execute(Event event) {
        // needPlay stays false when the event, its args or the play_status key is missing, so such
        // events pause the player.
        boolean needPlay = false;
        if(event != null && event.args != null && event.args.containsKey("play_status")) {
            needPlay = event.args.get("play_status").equals("play");
        }
        if (videoView != null) {
            // A play request on mobile data pauses instead of resuming.
            if (needPlay && StoreUtils.isWifiConnected()) {
                JzvdUtil.onResume(videoView);
            } else {
                JzvdUtil.onPause(videoView);
            }
        }
    }
    @Override
    public void register(BusSupport busSupport) {
        // Built once and reused for later registrations until unRegister clears it.
        if (busHandler == null) {
            busHandler = BusSupport.wrapEventHandler("bus_video_status_changed", "bus_video_status_changed_id", this, "");
        }
        busSupport.register(busHandler);
    }

    @Override
    public void unRegister(BusSupport busSupport) {
        if (busHandler != null) {
            busSupport.unregister(busHandler);
            // busHandler is set to null after unregistering so the next register builds a fresh
            // wrapper.
            ReflectedActionFinder.clear();
            busHandler = null;
        }
    }

    public void releasePlayer() {
        if (videoView != null) {
            JzvdUtil.onDestroy(videoView, true);
            // Clears the static listener for all players, not just this one, until a later bind or
            // touch-down sets it again.
            Jzvd.setJzUserAction(null);
        }
    }
}
