/*
 * Stands in for a view in a layout until it is made visible or inflate is called, then replaces
 * itself in its parent. The replacement is either a view supplied through setReplaceView or one
 * inflated from layoutResource. The new view takes the stub's index and LayoutParams, gets
 * inflatedId if one is set, and is held through a weak reference. After that, setVisibility is
 * forwarded to it instead of the stub. Until then the stub is GONE, measures to zero and draws
 * nothing.
 */
package com.ss.android.article.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

/**
 * @see android.view.ViewStub
 * A ViewStub replacement: a view passed to setReplaceView before inflating is inserted
 * in place of the stub instead of inflating the layout resource.
 */
public class SSViewStub extends View {

    /**
     * The constructor reads these by position: index 0 is the id, 1 the inflatedId, 2 the layout.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.id, android.R.attr.inflatedId,
            android.R.attr.layout};
    public int inflatedId;
    public int layoutResource;
    public WeakReference<View> inflatedRef;
    public LayoutInflater layoutInflater;
    public OnInflateListener onInflateListener;
    //你自己创建的View
    public View replaceView;

    public interface OnInflateListener {
        void onInflate(SSViewStub stub, View inflated);
    }

    public SSViewStub(Context context) {
        this(context, 0);
    }

    public SSViewStub(Context context, @LayoutRes int layout) {
        this(context, null);

        // The attribute-less chain leaves layoutResource at 0, so the value passed here is
        // assigned afterwards.
        layoutResource = layout;
    }

    public SSViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SSViewStub(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);

    }

    public SSViewStub(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // super gets only the context, so standard View attributes from attrs are not applied; the
        // three attributes above are read by hand instead.
        super(context);

        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, defStyleRes);

        inflatedId = a.getResourceId(1, View.NO_ID);
        layoutResource = a.getResourceId(2, 0);

        int id = a.getResourceId(0, View.NO_ID);
        setId(id);

        a.recycle();

        // This calls the overridden setVisibility while inflatedRef is still null, so it only
        // hides the stub and does not inflate.
        setVisibility(View.GONE);
        setWillNotDraw(true);
    }

    public View inflate() {
        final ViewParent viewParent = getParent();

        if (viewParent != null && viewParent instanceof ViewGroup) {
            View view = replaceView;
            // A replaceView makes a layout resource unnecessary, and it is used instead of
            // inflating when both are set.
            if (layoutResource == 0 && view == null) {
                throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
            }

            final ViewGroup parent = (ViewGroup) viewParent;

            if (view == null) {
                final LayoutInflater factory;
                if (layoutInflater != null) {
                    factory = layoutInflater;
                } else {
                    factory = LayoutInflater.from(getContext());
                }

                // attachToRoot is false, so the view is not added yet and can be inserted below at
                // the stub's index with the stub's LayoutParams.
                view = factory.inflate(layoutResource, parent, false);
            }

            if (inflatedId != NO_ID) {
                view.setId(inflatedId);
            }

            final int index = parent.indexOfChild(this);
            // Removing the stub detaches it from its parent, so a second inflate call fails the
            // parent check and throws IllegalStateException.
            parent.removeViewInLayout(this);

            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                parent.addView(view, index, layoutParams);
            } else {
                parent.addView(view, index);
            }

            // Only a weak reference is kept; once the inflated view has been collected,
            // setVisibility on the stub throws.
            inflatedRef = new WeakReference<>(view);
            if (onInflateListener != null) {
                onInflateListener.onInflate(this, view);
            }

            return view;
        } else {
            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
        }
    }

    @IdRes
    public int getInflatedId() {
        return inflatedId;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @LayoutRes
    public int getLayoutResource() {
        return layoutResource;
    }

    @Override
    public void onMeasure(final int unused, final int unused2) {
        setMeasuredDimension(0, 0);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(final Canvas canvas) {
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
    }

    public void setInflatedId(@IdRes int inflatedId) {
        this.inflatedId = inflatedId;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    public void setLayoutResource(@LayoutRes int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public void setOnInflateListener(OnInflateListener onInflateListener) {
        this.onInflateListener = onInflateListener;
    }

    public void setReplaceView(View replaceView) {
        this.replaceView = replaceView;
    }

    @Override
    public void setVisibility(int visibility) {
        if (inflatedRef != null) {
            final View view = inflatedRef.get();
            if (view != null) {
                view.setVisibility(visibility);
            } else {
                throw new IllegalStateException("setVisibility called on un-referenced view");
            }
        } else {
            super.setVisibility(visibility);
            // Making the stub VISIBLE or INVISIBLE before it has inflated triggers inflation; GONE
            // only hides the stub.
            if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
                inflate();
            }
        }
    }
}
