/*
 * Provides a navigation bar with a left image, a replaceable middle area and a right image, built
 * by inflating a fixed layout into this RelativeLayout. Every constructor leads to the
 * three-argument one, which stores the context and then looks up the child views, so the setters
 * can be used right after construction. The middle area starts out as the title text and can be
 * swapped for any view through either setView overload.
 */
package smartisan.widget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartisan.widget.R;

public class ImageNavigation extends RelativeLayout {
    public Context mContext;
    public ViewGroup mMidContainer;
    public View mMidView;
    public ImageView mLeftImageView;
    public ImageView mRightImageView;
    public TextView mTitle;

    public ImageNavigation(Context context) {
        this(context, (AttributeSet)null);
    }

    /**
     * Attaches the layout directly to this view and caches its children; mMidView and mTitle start
     * out as the same TextView.
     */
    private void initView() {
        LayoutInflater.from(this.mContext).inflate(R.layout.image_navigation_layout, this, true);
        this.mMidContainer = (ViewGroup)this.findViewById(R.id.mid_container);
        this.mLeftImageView = (ImageView)this.findViewById(R.id.left_iv);
        this.mRightImageView = (ImageView)this.findViewById(R.id.right_iv);
        this.mMidView = this.mTitle = (TextView)this.findViewById(R.id.title);
    }

    public ImageView getLeftImageView() {
        return this.mLeftImageView;
    }

    public View getMidView() {
        return this.mMidView;
    }

    public ImageView getRightImageView() {
        return this.mRightImageView;
    }

    public void setLeftImageViewClickLisener(OnClickListener listener) {
        this.mLeftImageView.setOnClickListener(listener);
    }

    public void setLeftImageViewRes(int resId) {
        this.mLeftImageView.setImageResource(resId);
    }

    public void setLeftImageViewVisible(int visibility) {
        this.mLeftImageView.setVisibility(visibility);
    }

    public void setRightImageViewClickLisener(OnClickListener listener) {
        this.mRightImageView.setOnClickListener(listener);
    }

    public void setRightImageViewDrawable(Drawable drawable) {
        this.mRightImageView.setImageDrawable(drawable);
    }

    public void setRightImageViewRes(int resId) {
        this.mRightImageView.setImageResource(resId);
    }

    public void setRightImageViewVisible(int visibility) {
        this.mRightImageView.setVisibility(visibility);
    }

    /**
     * Writes into the existing layout params and sets them again so the new size triggers a
     * relayout; the image view must already have params.
     */
    public void setRightImageWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams layoutParams = this.mRightImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.mRightImageView.setLayoutParams(layoutParams);
    }

    public void setTitleText(String text) {
        // Skips the update when the new text equals what is already shown, while a null text is
        // always passed on to setText.
        if(text == null || !text.equals(this.mTitle.getText().toString())) {
            this.mTitle.setText(text);
        }

    }

    /**
     * Inflates against this view so the new view gets layout params without being attached, then
     * hands it to setView(View) to replace the middle content.
     */
    public void setView(int layoutId) {
        this.mMidView = LayoutInflater.from(this.mContext).inflate(layoutId, this, false);
        this.setView(this.mMidView);
    }

    public ImageNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before initView runs, because initView inflates with it.
        this.mContext = context;
        this.initView();
    }

    public void setView(View midView) {
        this.mMidView = midView;
        // Clears the container first so it holds only the new view; mTitle still points at the
        // original title view afterward.
        this.mMidContainer.removeAllViews();
        this.mMidContainer.addView(midView);
    }
}
