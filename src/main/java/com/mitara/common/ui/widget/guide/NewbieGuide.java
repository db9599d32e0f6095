package com.mitara.common.ui.widget.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitara.common.ui.widget.guide.model.GuidePage;
import com.mitara.common.ui.widget.guide.model.HighlightOptions;
import com.mitara.common.ui.widget.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-use guide laid over an activity: a dimmed layer with, beside each highlighted view, its
 * guide layout. A label is shown once only (remembered in the "newbie_guide" preferences). A tap
 * on a highlight runs its click with the highlighted view; any tap closes the page and shows the
 * next one.
 */
public class NewbieGuide {
    public static final String PREFS = "newbie_guide";

    public final Activity activity;
    public String label;
    public final List<GuidePage> pages = new ArrayList<>();

    public NewbieGuide(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    public NewbieGuide setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuide addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Shows the first page unless this label was shown before; returns whether it showed. */
    public boolean show() {
        if (activity == null || activity.isFinishing() || pages.isEmpty()) {
            return false;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean(label, false)) {
            return false;
        }
        prefs.edit().putBoolean(label, true).apply();
        showPage(0);
        return true;
    }

    public void showPage(final int index) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final List<Rect> holes = new ArrayList<>();
        // dims all but the highlighted views' rects
        final FrameLayout layer = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                canvas.save();
                for (Rect hole : holes) {
                    canvas.clipRect(hole, Region.Op.DIFFERENCE);
                }
                canvas.drawColor(Color.argb(0xb2, 0, 0, 0));
                canvas.restore();
                super.dispatchDraw(canvas);
            }
        };
        layer.setClickable(true);
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        final GuidePage page = pages.get(index);
        for (int i = 0; i < page.highlights.size(); i++) {
            final View target = page.highlights.get(i);
            final HighlightOptions option = page.options.get(i);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            Rect rect = new Rect(at[0] - origin[0], at[1] - origin[1],
                    at[0] - origin[0] + target.getWidth(), at[1] - origin[1] + target.getHeight());
            holes.add(rect);
            View hole = new View(activity);
            hole.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams holeParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
            holeParams.leftMargin = rect.left;
            holeParams.topMargin = rect.top;
            hole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(content, layer, index);
                    if (option != null && option.onClickListener != null) {
                        option.onClickListener.onClick(target);
                    }
                }
            });
            layer.addView(hole, holeParams);
            RelativeGuide guide = option == null ? null : option.relativeGuide;
            if (guide != null) {
                View guideView = LayoutInflater.from(activity).inflate(guide.layout, layer, false);
                guideView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = rect.left;
                switch (guide.gravity) {
                    case Gravity.TOP:
                        params.topMargin = rect.top - guideView.getMeasuredHeight() - guide.offset;
                        break;
                    case Gravity.BOTTOM:
                        params.topMargin = rect.bottom + guide.offset;
                        break;
                    default:
                        params.topMargin = rect.top + guide.offset;
                        break;
                }
                layer.addView(guideView, params);
            }
        }
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(content, layer, index);
            }
        });
        content.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void close(ViewGroup content, View layer, int index) {
        content.removeView(layer);
        if (index + 1 < pages.size()) {
            showPage(index + 1);
        }
    }
}
