/*
 * Overlay that lets the user drag a tab icon between two pick-and-put bars and animates the
 * result. A touch held for 100 ms picks the switchable tab under the finger, with the editable bar
 * taking priority, and the panel then draws its bitmap following the finger. On release it looks
 * for a different slot under the finger: if one exists both icons slide and the two behaviors swap
 * the tabs when the animation ends, otherwise the icon slides back and the pick is cancelled. The
 * pick and put fields are shared by the touch, animation and draw paths and cleared together once
 * an animation ends.
 */
package smartisan.widget.tabswitcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import smartisan.widget.tabswitcher.model.TabBrick;

/**
 * 负责tabbar操作时的动画展示,以及添加/移除时的动画展示
 */
public class AnimationPanel extends FrameLayout {

    /**
     * Delay in milliseconds between ACTION_DOWN and the pick, so a tap lifted sooner picks
     * nothing.
     */
    public static final long DOWN_SCROLL_INTERVAL = 100;
    /**
     * Added to the y of every icon drawn in onDraw.
     */
    public final float mDrawableTopOffset;

    /**
     * Set once the delayed pick has run with the finger still down; move and release handling both
     * require it.
     */
    public boolean mCanScroll = false;
    public TabBrick mPickTab;
    /**
     * True while a cancel or swap animation runs; onTouchEvent then swallows every event.
     */
    public boolean mAnimating;
    public PickPutBehavior mEditableTabBarBehavior;
    public TabBrick mPutTab;
    public Pickable mPickable;
    public Putable mPutable;
    public PickPutBehavior mTabbarBehavoir;
    public Paint mPaint;
    /**
     * Panel-local top-left where the picked icon is drawn; dragging and the animations move this
     * point in place.
     */
    public PointF mPickIconLoc;
    /**
     * Panel-local spot where the target tab's icon is drawn during a swap.
     */
    public PointF comingTabLoc;
    public float mLastX;
    public float mLastY;
    /**
     * Only the swap animation is kept here, so endAnimationPanelAnimation can finish it.
     */
    public AnimatorSet mAnimatorSet;
    public int mStatusBarHeight;
    /**
     * Cleared on ACTION_DOWN and set on release; PickRunnable checks it to skip the pick after a
     * quick tap.
     */
    public boolean mIsUp;
    /**
     * Duration in milliseconds of each translate animator.
     */
    public int mDuration = 400;

    public AnimationPanel(Context context, PickPutBehavior tabButtonBehavior, PickPutBehavior tabbarBehavoir, float topOffset) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        this.mEditableTabBarBehavior = tabButtonBehavior;
        this.mTabbarBehavoir = tabbarBehavoir;
        mPaint = new Paint();
        mDrawableTopOffset = topOffset;
        mStatusBarHeight = getStatusBarHeight(context);
    }

    /**
     * Slides the picked icon from where it was dropped toward the tab's own slot, then lets the
     * source behavior restore the slot and clears all pick state.
     */
    private void cancel() {
        PointF start = getPickOrPutPoint(mPickTab);
        PointF end = mPickIconLoc;
        Animator animator = translate(end, start, end);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != mPickable) {
                    mPickable.cancelPick(mPickTab);
                }
                deselect();
                mAnimating = false;

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    private void deselect() {
        mPickable = null;
        mPutable = null;
        mPickTab = null;
        mPutTab = null;
    }

    /**
     * Runs two slides together: the picked icon toward the target slot and the target's icon
     * toward the picked tab's slot. At the end the source behavior receives the target tab at the
     * picked tab's corner and the target behavior receives the picked tab at its own corner, which
     * swaps them.
     */
    private void doPut() {
        if (mPutable != null) {
            mAnimatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            // This animator moves mPickIconLoc toward the target tab's slot.
            PointF pickStart = getPickOrPutPoint(mPutTab);
            PointF pickEnd = mPickIconLoc;
            Animator put;
            put = translate(pickEnd, pickStart, pickEnd);
            animators.add(put);

            PointF putStart = getPickOrPutPoint(mPickTab);
            PointF putEnd = comingTabLoc;
            // Moves comingTabLoc toward the picked tab's own slot.
            Animator pick = translate(putEnd, putStart, putEnd);
            animators.add(pick);

            mAnimatorSet.playTogether(animators);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimating = true;
                    // State 0 hides the target slot so only the moving icon shows that tab during
                    // the slide.
                    if (mPutable != null) {
                        mPutable.put(0, mPutTab, mPutTab.getRect().left, mPutTab.getRect().top);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // update writes the target tab into the picked tab's slot, then put with state
                    // 1 writes the picked tab into the target slot; both find their slot from a
                    // rect's top-left corner.
                    if (mPutable != null && mPickable != null) {
                        mPickable.update(mPutTab, mPickTab.getRect().left, mPickTab.getRect().top);
                        mPutable.put(1, mPickTab, mPutTab.getRect().left, mPutTab.getRect().top);
                    }
                    deselect();
                    mAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            mAnimatorSet.start();
        }
    }

    /**
     * Chooses the target behavior from the raw touch point, trying the editable bar first; a tab
     * whose rect contains the picked tab's rect is the picked slot itself and is skipped, so
     * dropping a tab on its own place finds no target.
     */
    private void findPut(MotionEvent ev) {
        TabBrick tab = mEditableTabBarBehavior.peek(ev.getRawX(), ev.getRawY());
        if (tab != null && !tab.getRect().contains(mPickTab.getRect())) {
            mPutable = mEditableTabBarBehavior;
        } else {
            tab = mTabbarBehavoir.peek(ev.getRawX(), ev.getRawY());
            if (tab != null && !tab.getRect().contains(mPickTab.getRect())) {
                mPutable = mTabbarBehavoir;
            }
        }

        if (mPutable != null) {
            // Peeks again on the chosen behavior to get the target tab and the start point of its
            // icon.
            mPutTab = mPutable.peek(ev.getRawX(), ev.getRawY());
            comingTabLoc = getPickOrPutPoint(mPutTab);
        }
    }

    /**
     * Turns a tab's on-screen rect into panel coordinates: x stays the screen left, y drops the
     * panel's top and the status bar, so a top of 1800 with the panel at 0 and a 72 px status bar
     * gives 1728. A null tab gives (0, 0).
     */
    private PointF getPickOrPutPoint(TabBrick tab) {
        PointF retval = new PointF();
        if (tab != null) {
            retval.x = tab.getRect().left;
            retval.y = tab.getRect().top - getTop() - mStatusBarHeight;
        } else {
            retval.x = 0;
            retval.y = 0;
        }
        return retval;
    }

    /**
     * Reads the platform's status_bar_height dimension, or 0 when the resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Does nothing while a pick is already held. The icon starts at the picked tab's own slot,
     * while EditableBarBehavior.pick hides that slot in the bar.
     */
    private void pickIfNeeded(float x, float y) {
        if (mPickable == null) {
            if ((mEditableTabBarBehavior.peek(x, y) != null)) {// 取出时选择
                mPickable = mEditableTabBarBehavior;
            } else if ((mTabbarBehavoir.peek(x, y) != null)) {
                mPickable = mTabbarBehavoir;
            }

            if (mPickable != null) {// 拿起
                mPickTab = mPickable.pick(x, y);
                mPickIconLoc = getPickOrPutPoint(mPickTab);
                invalidate();
            }
        }
    }


    /**
     * Animates from init toward start; the evaluator gives the offset start minus init scaled by
     * the fraction, and each frame adds that value to end in place and redraws, so the PointF
     * passed as end is what onDraw shows moving.
     */
    private Animator translate(PointF init, PointF start, final PointF end) {

        TypeEvaluator<PointF> evaluator = new TypeEvaluator<PointF>() {

            @Override
            public PointF evaluate(float fraction, PointF startValue,
                                   PointF endValue) {
                PointF retval = new PointF();
                retval.x = (endValue.x - startValue.x) * fraction;
                retval.y = (endValue.y - startValue.y) * fraction;
                return retval;
            }
        };

        ValueAnimator animator = ValueAnimator.ofObject(evaluator, init, start);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF change = (PointF) animation.getAnimatedValue();
                end.x += change.x;
                end.y += change.y;
                invalidate();
            }
        });

        return animator;
    }

    /**
     * Jumps a running swap to its end, so its end listener still performs the swap and clears the
     * state; a cancel animation is not affected.
     */
    public void endAnimationPanelAnimation() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.end();
        }
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The target icon is drawn first so the dragged icon stays on top; getDrawableOffsetX
        // centres each bitmap in its slot.
        if (null != mPutTab) {
            canvas.drawBitmap(mPutTab.getDrawable(), comingTabLoc.x + mPutTab.getDrawableOffsetX(), comingTabLoc.y + mDrawableTopOffset, mPaint);
        }

        if (mPickTab != null) {
            limitPosition(mPickIconLoc);
            canvas.drawBitmap(mPickTab.getDrawable(), mPickIconLoc.x + mPickTab.getDrawableOffsetX(), mPickIconLoc.y + mDrawableTopOffset, mPaint);
        }

    }

    private void limitPosition(PointF pickIconLoc) {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches during an animation so no new pick can start.
        if (mAnimating) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsUp = false;
                // Raw screen coordinates are passed because the behaviors' rects are screen
                // positions.
                postDelayed(new PickRunnable(event.getRawX(), event.getRawY()), DOWN_SCROLL_INTERVAL);
                break;
            case MotionEvent.ACTION_UP:// 松开手指
            case MotionEvent.ACTION_CANCEL:
                // Only a pick that the delayed runnable really made is put or cancelled;
                // mCanScroll is reset on every release.
                if (mPickable != null && mCanScroll) {
                    findPut(event); // 寻找 PutBehavoir
                    if (mPutable != null) {
                        doPut(); // 添加 移除过程加动画
                    } else {
                        cancel(); // 取消拿起操作
                    }
                }
                mCanScroll = false;
                mIsUp = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPickable != null && mCanScroll) {//拿起时移动Bitmap
                    // Local deltas move the icon with the finger; mLastX and mLastY are refreshed
                    // after every event below.
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    mPickIconLoc.x += dx;
                    mPickIconLoc.y += dy;
                    invalidate();
                }
                break;
            default:
                break;
        }
        mLastX = event.getX();
        mLastY = event.getY();
        // Always true, so the panel keeps receiving the whole gesture.
        return true;
    }


    /**
     * Delayed pick posted on ACTION_DOWN with the down point's raw coordinates.
     */
    public class PickRunnable implements Runnable {
        public float x, y;

        public PickRunnable(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void run() {
            // mCanScroll turns on even when nothing was picked; move and release still check
            // mPickable.
            if (!mIsUp) {
                pickIfNeeded(x, y);
                mCanScroll = true;
            }
        }
    }
}
