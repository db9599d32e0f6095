package smartisan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartisan.InvokeApi;

/**
 * Top bar of a screen: a centred title, a row of views on the left (the back button) and one on
 * the right (the action buttons), with the shadow of ShadowFrameLayout below it. The first image
 * added on a side is that side's button: the one the button setters and listeners act on.
 */
public class TitleBar extends ShadowFrameLayout {

    public static final int BACK_ICON_RES = R.drawable.standard_icon_back_selector;

    public LinearLayout mLeftContainer;
    public LinearLayout mRightContainer;
    public TextView mTitleView;
    public ImageView mLeftImageView;
    public ImageView mRightImageView;
    public TextView mLeftTextView;
    public TextView mRightTextView;
    public View.OnClickListener mLeftListener;
    public View.OnClickListener mRightListener;
    public int mIconSize;
    public boolean mForceAccessibilityFocus;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        mLeftContainer = (LinearLayout) findViewById(R.id.left_container);
        mRightContainer = (LinearLayout) findViewById(R.id.right_container);
        mTitleView = (TextView) findViewById(R.id.title);
        mIconSize = getResources().getDimensionPixelSize(R.dimen.standard_icon_size);
    }

    private ImageView newImageView(int iconRes) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(iconRes);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(mIconSize, mIconSize));
        BarsHelper.setBarIconScaleTouchListener(view);
        return view;
    }

    private TextView newTextButton(CharSequence text, View.OnClickListener l) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setSingleLine(true);
        view.setClickable(true);
        view.setOnClickListener(l);
        return view;
    }

    public ImageView addLeftImageView(int iconRes) {
        ImageView view = newImageView(iconRes);
        mLeftContainer.addView(view);
        if (mLeftImageView == null) {
            mLeftImageView = view;
            view.setOnClickListener(mLeftListener);
        }
        return view;
    }

    public ImageView addRightImageView(int iconRes) {
        ImageView view = newImageView(iconRes);
        mRightContainer.addView(view);
        if (mRightImageView == null) {
            mRightImageView = view;
            view.setOnClickListener(mRightListener);
        }
        return view;
    }

    /** Puts the cancel icon on the left (isLeft) or right button. */
    public void addCancelImage(boolean isLeft) {
        if (isLeft) {
            setLeftImageViewRes(R.drawable.standard_icon_cancel_selector);
        } else {
            setRightImageRes(R.drawable.standard_icon_cancel_selector);
        }
    }

    /** Puts the complete (tick) icon on the left (isLeft) or right button. */
    public void addCompleteImage(boolean isLeft) {
        if (isLeft) {
            setLeftImageViewRes(R.drawable.standard_icon_complete_selector);
        } else {
            setRightImageRes(R.drawable.standard_icon_complete_selector);
        }
    }

    public void avoidImageViewScale(ImageView view) {
        BarsHelper.setBarIconScaleTouchListener(view, false);
    }

    public void forceRequestAccessibilityFocusWhenAttached(boolean force) {
        mForceAccessibilityFocus = force;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mForceAccessibilityFocus) {
            InvokeApi.ViewAccessibility.requestAccessibilityFocus(mTitleView);
        }
    }

    public ViewGroup.LayoutParams generateSingleCenterViewLayoutParams(boolean andSubTitleSpacing) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (andSubTitleSpacing) {
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.bar_divider_height);
        }
        return lp;
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public ImageView getRightImageView() {
        return mRightImageView;
    }

    public int getLeftViewCount() {
        return mLeftContainer.getChildCount();
    }

    public View getLeftViewByIndex(int index) {
        return mLeftContainer.getChildAt(index);
    }

    public int getRightViewCount() {
        return mRightContainer.getChildCount();
    }

    public View getRightViewByIndex(int index) {
        return mRightContainer.getChildAt(index);
    }

    public void removeAllLeftViews() {
        mLeftContainer.removeAllViews();
        mLeftImageView = null;
        mLeftTextView = null;
    }

    public void removeAllRightViews() {
        mRightContainer.removeAllViews();
        mRightImageView = null;
        mRightTextView = null;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public int getTopShadowHeight() {
        return mTopShadowHeight;
    }

    public void showTopShadow(boolean visible) {
        setShadowVisible(visible);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int titleRes) {
        mTitleView.setText(titleRes);
    }

    public void setCenterText(CharSequence text) {
        setTitle(text);
    }

    public void setCenterText(int textRes) {
        setTitle(textRes);
    }

    public void setCenterTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleSingleLine(boolean singleLine) {
        mTitleView.setSingleLine(singleLine);
        mTitleView.setEllipsize(singleLine ? TextUtils.TruncateAt.END : null);
    }

    /** Shows the image on the left button, creating the button on first use. */
    public void setLeftImageViewRes(int resId) {
        if (mLeftImageView == null) {
            addLeftImageView(resId).setId(R.id.btn_cancel_left);
        } else {
            mLeftImageView.setImageResource(resId);
        }
        mLeftImageView.setVisibility(VISIBLE);
        if (mLeftTextView != null) {
            mLeftTextView.setVisibility(GONE);
        }
    }

    public void setRightImageRes(int resId) {
        if (mRightImageView == null) {
            addRightImageView(resId).setId(R.id.btn_cancel_right);
        } else {
            mRightImageView.setImageResource(resId);
        }
        mRightImageView.setVisibility(VISIBLE);
        if (mRightTextView != null) {
            mRightTextView.setVisibility(GONE);
        }
    }

    /** Shows text instead of the image on the left button. */
    public void setLeftButtonText(CharSequence text) {
        if (mLeftTextView == null) {
            mLeftTextView = newTextButton(text, mLeftListener);
            mLeftTextView.setId(R.id.btn_cancel_left);
            mLeftContainer.addView(mLeftTextView, 0);
        } else {
            mLeftTextView.setText(text);
        }
        mLeftTextView.setVisibility(VISIBLE);
        if (mLeftImageView != null) {
            mLeftImageView.setVisibility(GONE);
        }
    }

    public void setRightButtonText(CharSequence text) {
        if (mRightTextView == null) {
            mRightTextView = newTextButton(text, mRightListener);
            mRightTextView.setId(R.id.btn_cancel_right);
            mRightContainer.addView(mRightTextView);
        } else {
            mRightTextView.setText(text);
        }
        mRightTextView.setVisibility(VISIBLE);
        if (mRightImageView != null) {
            mRightImageView.setVisibility(GONE);
        }
    }

    public void setLeftButtonVisibility(int visibility) {
        if (mLeftImageView != null) {
            mLeftImageView.setVisibility(visibility);
        }
        if (mLeftTextView != null) {
            mLeftTextView.setVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (mRightImageView != null) {
            mRightImageView.setVisibility(visibility);
        }
        if (mRightTextView != null) {
            mRightTextView.setVisibility(visibility);
        }
    }

    public void setOnLeftButtonClickListener(View.OnClickListener l) {
        mLeftListener = l;
        if (mLeftImageView != null) {
            mLeftImageView.setOnClickListener(l);
        }
        if (mLeftTextView != null) {
            mLeftTextView.setOnClickListener(l);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener l) {
        mRightListener = l;
        if (mRightImageView != null) {
            mRightImageView.setOnClickListener(l);
        }
        if (mRightTextView != null) {
            mRightTextView.setOnClickListener(l);
        }
    }
}
