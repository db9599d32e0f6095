/*
 * WebView whose scroll tag "scroll" makes it claim every gesture through onInterceptTouchEvent and
 * stop its parent from intercepting touches. On each ACTION_DOWN it also fires onScrollChanged
 * with the scroll position left unchanged.
 */
package com.mitara.common.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

public class ASWebView  extends WebView {

    /**
     * Must stay non-null, because onInterceptTouchEvent calls equals on it.
     */
    public String tag = "";

    public ASWebView(Context context) {
        super(context);
    }

    public ASWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ASWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public ASWebView(Context context, AttributeSet attrs, int defStyleAttr,
            boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public void setScrollTag(String tag) {
        this.tag = tag;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (tag.equals("scroll")) {
            // Takes focus and forbids the parent from intercepting for the rest of the gesture, so
            // an enclosing scroller does not steal the scroll.
            requestFocus();
            ViewParent parent = getParent();
            parent.requestDisallowInterceptTouchEvent(true);
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Passes the current position as both new and old, so code overriding onScrollChanged
            // is notified when a touch begins even though nothing has moved.
            onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        }
        return super.onTouchEvent(event);
    }
}
