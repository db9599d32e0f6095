/*
 * A vertical, checkable tab cell that lazily creates an ImageView and a TextView, stacked in the
 * order they are first needed. Both children mirror this view's drawable state, so selectors can
 * react to state_checked. A click only moves the item from unchecked to checked, and each real
 * state change notifies one OnCheckedChangeListener. When scalable, the children animate between a
 * 0.9 resting scale, 1.0 when checked and 1.1 while pressed; setScaleable must be called before
 * the children are created for their starting scale to be set.
 */
package smartisan.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItemView extends LinearLayout implements Checkable {

    /**
     * Resting scale of an unchecked item when scalable; BIG_SCALE is the checked scale.
     */
    public static final float NORMAL_SCALE = 0.9f;
    public static final float BIG_SCALE = 1.0f;
    public static final int ANIM_DURATION = 200;
    /**
     * In scaled pixels, since TextView.setTextSize(float) uses SP units.
     */
    public static final int ITEM_TEXT_NORMAL_SIZE = 9;
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public ImageView mImageView;
    public TextView mTextView;

    public boolean mChecked;
    /**
     * Set while the listener runs. A nested setChecked on this view from inside the listener still
     * updates the state, but it neither animates nor notifies again.
     */
    public boolean mBroadcasting;
    public boolean mScalable;
    public OnCheckedChangeListener mOnCheckedChangeListener;

    public BottomBarItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BottomBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BottomBarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
    }

    public void setText(String text) {
        // Empty or null text creates no TextView at all.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        getTextViewOrCreate().setText(text);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDrawableResource(int resId) {
        getImageViewOrCreate().setImageResource(resId);
    }

    public void setDrawableResource(int resId, String description) {
        setDrawableResource(resId);
        getImageViewOrCreate().setContentDescription(description);
    }

    private ImageView getImageViewOrCreate() {
        if (mImageView != null) {
            return mImageView;
        }
        mImageView = new ImageView(getContext());
        // Copies the parent's pressed and checked states so the drawable can use selectors.
        mImageView.setDuplicateParentStateEnabled(true);
        // The resting scale is fixed here, at creation. Calling setScaleable later does not
        // rescale children that already exist.
        if (mScalable) {
            mImageView.setScaleX(NORMAL_SCALE);
            mImageView.setScaleY(NORMAL_SCALE);
        }
        addView(mImageView, generateDefaultLayoutParams());
        return mImageView;
    }

    private TextView getTextViewOrCreate() {
        if (mTextView != null) {
            return mTextView;
        }
        mTextView = new TextView(getContext());
        mTextView.setTextSize(ITEM_TEXT_NORMAL_SIZE);
        mTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setSingleLine();
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mTextView.setDuplicateParentStateEnabled(true);
        LayoutParams params = generateDefaultLayoutParams();
        // Gap between icon and label. The label sits below the image only when the image was
        // created first.
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_drawablePadding);
        if (mScalable) {
            mTextView.setScaleX(NORMAL_SCALE);
            mTextView.setScaleY(NORMAL_SCALE);
        }
        addView(mTextView, params);
        return mTextView;
    }

    public void setScaleable(boolean scalable) {
        mScalable = scalable;
    }

    public void setTextSize(float textSize) {
        getTextViewOrCreate().setTextSize(textSize);
    }

    public void setTextColor(ColorStateList colors) {
        getTextViewOrCreate().setTextColor(colors);
    }

    /**
     * Set drawable color state list.
     * Only applies when the item is scalable and the drawable is a VectorDrawable.
     *
     * @param colorStateListId the color state list resource id used as tint
     */
    public void setDrawableColorList(int colorStateListId) {
        // Does nothing until setDrawableResource has created the image, so callers must set the
        // drawable first.
        if (mScalable && mImageView != null && mImageView.getDrawable() instanceof VectorDrawable) {
            ((VectorDrawable) mImageView.getDrawable())
                    .setTintList(this.getResources().getColorStateList(colorStateListId));
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_checked, which mergeDrawableStates fills in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only real changes refresh, animate and notify; repeating the current state does nothing.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            if (mBroadcasting) {
                return;
            }
            mBroadcasting = true;
            startAnimIfNeed(checked, false);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            mBroadcasting = false;
        }
    }

    private void playAnim(View view, float scale) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, scale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, scale);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.start();
    }

    private void startAnimIfNeed(boolean isChecked, boolean isTouchEvent) {
        if (!mScalable) return;
        float scale;
        if (isTouchEvent) {
            // Touch down pops to 1.1. Release or cancel returns to the current resting scale, and
            // setChecked then settles the final scale.
            scale = isChecked ? 1.1f : (mChecked ? BIG_SCALE : NORMAL_SCALE);
        } else {
            scale = isChecked ? BIG_SCALE : NORMAL_SCALE;
        }
        if (mImageView != null) {
            playAnim(mImageView, scale);
        }
        if (mTextView != null) {
            playAnim(mTextView, scale);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Only ever checks. Tapping an already checked item leaves it checked, which makes the
        // items behave like radio buttons.
        if (!isChecked()) {
            setChecked(!mChecked);
        }
    }

    @Override
    public boolean performClick() {
        // Toggling first means the check listener runs before the click listener that
        // super.performClick invokes.
        toggle();
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Runs before super.onTouchEvent and animates only when scalable.
                startAnimIfNeed(true, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAnimIfNeed(false, true);
                break;
        }
        // super handles the pressed state and triggers performClick on release.
        return super.onTouchEvent(event);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(BottomBarItemView compoundButton, boolean isChecked);
    }

}
