package com.mitara.common.tangram.bouncy;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.bouncy.BouncyConfig;

import com.mitara.common.tangram.util.LoadBouncyMoreUtil;

/**
 * The bounce of a tangram list: dragged on past its first or last item, the list follows the
 * finger at half speed, up to the config's gap limit, and springs back when let go. Once back at
 * rest it hands the list's state to its load helper, which loads when its load card shows.
 */
public class BouncyEngine implements View.OnTouchListener, SpringScroller.SpringScrollerListener {
    public final RecyclerView listView;
    public final LoadBouncyMoreUtil loadUtil;
    public final SpringScroller springScroller;
    public final float gapLimitPx;
    public float lastY = Float.NaN;

    public BouncyEngine(RecyclerView listView, LoadBouncyMoreUtil loadUtil, BouncyConfig config) {
        this.listView = listView;
        this.loadUtil = loadUtil;
        this.springScroller = new SpringScroller(config.tension, config.friction, this);
        this.gapLimitPx = config.gapLimit * listView.getResources().getDisplayMetrics().density;
    }

    public static BouncyEngine attach(RecyclerView listView, LoadBouncyMoreUtil loadUtil) {
        final BouncyEngine engine = new BouncyEngine(listView, loadUtil, BouncyConfig.DEFAULT);
        listView.setOnTouchListener(engine);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    engine.scrollBackSpacer();
                }
            }
        });
        return engine;
    }

    /**
     * A list that comes to rest with its spacer card (the load helper's footer) in view scrolls
     * back until the spacer is out of view, so that the load card ends the view.
     */
    public void scrollBackSpacer() {
        int spacerTop = loadUtil.getFooterIndex();
        if (spacerTop >= 0 && listView.canScrollVertically(-1)) {
            listView.smoothScrollBy(0, spacerTop - listView.getHeight());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                springScroller.stop();
                lastY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getRawY();
                float dy = Float.isNaN(lastY) ? 0 : y - lastY;
                lastY = y;
                float gap = listView.getTranslationY();
                boolean pullDown = dy > 0 && !listView.canScrollVertically(-1);
                boolean pullUp = dy < 0 && !listView.canScrollVertically(1);
                if (gap != 0 || pullDown || pullUp) {
                    float next = gap + dy / 2;
                    // a gap does not cross over to the other end
                    if ((gap > 0 && next < 0) || (gap < 0 && next > 0)) {
                        next = 0;
                    }
                    next = Math.max(-gapLimitPx, Math.min(gapLimitPx, next));
                    listView.setTranslationY(next);
                    return next != 0;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = Float.NaN;
                if (listView.getTranslationY() != 0) {
                    springScroller.start(0, Math.round(listView.getTranslationY()));
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onSpringUpdate(int x, int y) {
        listView.setTranslationY(y);
    }

    @Override
    public void onSpringAtRest() {
        scrollBackSpacer();
        loadUtil.onScrolled(RecyclerView.SCROLL_STATE_IDLE);
    }
}
