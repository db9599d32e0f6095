/*
 * Implements a list row whose front view (the cover) can be dragged or flung to the right to
 * reveal an action button underneath, and then snaps either open or closed. Touches reach
 * onInterceptTouchEvent and onTouchEvent, which pass them through scrollByTouch to a
 * GestureDetector. onScroll moves the cover at once through immediatelyScrollTo. A release or
 * fling starts the SwipeItemOverScroller, and a posted ScrollRunner then steps the cover frame by
 * frame. Swiping only works inside a MyAppSwipeListView, which is frozen while a button action
 * runs and told about the action; the rest of the flow goes through OnSwipeItemActionListener
 * callbacks.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import app.store.helper.PopupMenus;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.animation.DeleteItemAnimation;

import java.lang.ref.SoftReference;

import smartisan.widget.support.SmartisanListPopupMenu;

/**
 * Cover positions are left coordinates in pixels inside this view. mCloseCoverLeft (0) is closed
 * and mLeftOpenCoverLeft is open; values above the open position are overscroll, and the cover
 * never moves left of 0.
 */
public class MyAppSwipeItemView extends FrameLayout {

    /**
     * Duration in milliseconds for snapping the cover into a slot and for the slower right-fling
     * paths in onFling.
     */
    public static final int SCROLL_DURATION = 250;

    /**
     * Duration of the last short move back to the open position after the cover went past it; only
     * ScrollRunner uses it.
     */
    public static final int REBOUND_DURATION = 150;

    /**
     * Duration of closeAutonomously() and of a right fling that starts below the balance distance.
     */
    public static final int FLING_DURATION = 200;

    /**
     * Action button in the bottom view. Its accessibility importance follows setOpenState(), so
     * screen readers can only reach it while the cover is open.
     */
    public ImageView mDeletBtn = null;
    /**
     * Runnable that currently steps mScroller. newScrollRunner() replaces it and
     * interruptScroller() clears it.
     */
    public ScrollRunner mScrollRunner;
    /**
     * Animates the cover's left value; every call in this class passes 0 for the Y axis.
     */
    public SwipeItemOverScroller mScroller;
    /**
     * Fed by scrollByTouch(); init() turns off long press detection so that holding a finger still
     * allows a drag.
     */
    public GestureDetector mGestureDetector;
    public int mScrollDuration;
    /**
     * Current left of the cover, kept at 0 or more by immediatelyScrollTo(); onLayout re-applies
     * it.
     */
    public int mCurrentCoverLeft;
    public int mCloseCoverLeft = 0;
    /**
     * Open position, read from the left_open_cover_left dimension in init().
     */
    public int mLeftOpenCoverLeft;

    /**
     * Cover left beyond which a released cover snaps into the open slot.
     */
    public int mLeftOpenBalanceDistance;

    /**
     * Extra distance the cover travels past the open position when flung right.
     */
    public int mLeftReboundDistance;
    /**
     * Set once onScroll has moved the cover in the current stream; when closed,
     * onInterceptTouchEvent returns it to take the stream from child views. Down, fling and tap
     * clear it.
     */
    public boolean mIsScrollGesture;
    /**
     * Whether the ACTION_DOWN of the current stream hit the cover; streams that start elsewhere
     * are never intercepted.
     */
    public boolean mDownOnCover;
    /**
     * Once set, the rest of the stream up to the next down is consumed without moving the cover.
     */
    public boolean mIgnoreGesture;
    /**
     * Set when the cover snaps into the open slot in {@code scrollIntoSlot()},
     * so that {@link ScrollRunner#run()} rebounds it to the open position once
     * the scroll has ended, and by a right fling from below the open position.
     * Cleared by the rebound itself and by {@code dismissAnimation(AppInfo)}.
     */
    public boolean mNeedRebound;
    public CheckBox mCheckBox;
    public FrameLayout mCheckBoxFrame;
    // hit rect of the top shown (sliding) view, reused by isMotionOnCover()
    public Rect mCoverHitRect;

    /**
     * Set by the owner; while it is true, losing focus does not close the cover (see
     * onFocusChanged).
     */
    public boolean mIsInListViewLayout;

    public Context mContext;
    public OnSwipeItemActionListener mSwipeListener;

    // the top and the bottom view in the FrameLayout
    public View mTopShownView;
    /**
     * Action layer inflated by inflateBottomView() and added at index 0, so it is drawn under the
     * cover.
     */
    public View mBottomHiddenView;

    public RelativeLayout mForgroundLayout;
    public View mInstallIcon;

    /**
     * Owning list, cached by getAdapterViewParent() the first time it is found.
     */
    public MyAppSwipeListView mParentView;

    /**
     * Cover left recorded at each gesture down.
     */
    public int mGestureStartLeft = -1;

    /**
     * App passed to dismissAnimation(); it goes back to the listener when the slide animation
     * ends.
     */
    public AppInfo mAppInfo;

    public MyAppSwipeItemView(Context context) {
        super(context);
        init(context);
    }

    public MyAppSwipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyAppSwipeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The cover must be the first child from XML. It is read before the bottom view is
        // inserted at index 0, after which the cover becomes child 1.
        mTopShownView = getChildAt(0);
        mTopShownView.setVisibility(VISIBLE);
        // top view click event
        mTopShownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performTopViewClick();
            }
        });

        // Records the last touch point on the cover and returns false, so click and long click
        // still fire; the long-click menu opens at this point.
        mTopShownView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTopViewX = event.getX();
                mTopViewY = event.getY();
                return false;
            }
        });
        // top view long click event
        mTopShownView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only one menu is kept at a time: an earlier one is closed before a new one is
                // created.
                if (mPopupMenu != null) {
                   mPopupMenu.dismiss();
                }

                mPopupMenu = PopupMenus.createDeleteMenu(v, mOnMenuItemClickListener);
                mPopupMenu.show(1, (int) mTopViewX, (int) mTopViewY, 0, 0);
                return true;
            }
        });

        mBottomHiddenView = inflateBottomView();
        addView(mBottomHiddenView, 0);

        mCheckBoxFrame = (FrameLayout) findViewById(R.id.checkBoxFrame);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);

        mForgroundLayout = (RelativeLayout) findViewById(R.id.forground_layout);
        mInstallIcon = findViewById(R.id.appStatusLay);
    }

    /**
     * Latest touch position on the cover, in the cover's own coordinates.
     */
    public float mTopViewX;
    public float mTopViewY;

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A row that leaves the screen is reset without animation, so it shows closed when seen
        // again.
        if (visibility != View.VISIBLE) {
            forceClose();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The animated close on focus loss is skipped during list layout and while the listener
        // reports downloads in progress. mSwipeListener is dereferenced here, so it must be set
        // before an open item can lose focus.
        if (!gainFocus
                && !isInListViewLayout() // only not InListViewLayout do closeAutonomously!
                && isLeftOpen() && !mSwipeListener.isMyAppsDownloading()) {
            closeAutonomously();
        }
    }

    public void setInListViewLayout(boolean isInListViewLayout) {
        mIsInListViewLayout = isInListViewLayout;
    }

    private boolean isInListViewLayout() {
        return mIsInListViewLayout;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (screenState == SCREEN_STATE_OFF) {
            // make sure the cover is closed when the screen turns off.
            forceClose();
        }
    }

    /**
     * The background is restored first, then the cover jumps to closed. After that, any scroll is
     * stopped and its runner removed, so no pending frame can move the cover back. Finally
     * progress views are hidden, the list and radio buttons are re-enabled, focus is dropped and
     * the button is hidden from accessibility.
     */
    public void forceClose() {
        restoreCoveredScrollingView();
        immediatelyScrollTo(mCloseCoverLeft);
        interruptScroller();
        dismissProgressBar();
        activeParenView();
        activeRadioButtons();
        clearFocus();
        setOpenState(MyAppSwipeItemView.OPEN_STATE_NORMAL);
    }

    /**
     * Animated counterpart of forceClose() over FLING_DURATION; unlike it, this keeps focus and
     * lets the new scroll run.
     */
    public void closeAutonomously() {
        restoreCoveredScrollingView();
        scrollTo(mCloseCoverLeft, FLING_DURATION);
        setOpenState(OPEN_STATE_NORMAL);
        dismissProgressBar();
        activeParenView();
        activeRadioButtons();
    }

    /**
     * Removes the pending runner before making a new one, so only one runnable steps mScroller at
     * a time.
     */
    public ScrollRunner newScrollRunner() {
        removeCallbacks(mScrollRunner);
        mScrollRunner = new ScrollRunner(this);
        return mScrollRunner;
    }

    public void setSwipeItemActionListener(OnSwipeItemActionListener listener) {
        mSwipeListener = listener;
    }

    public View getCheckBoxFrame() {
        return mCheckBoxFrame;
    }

    public View getForgroundLayout() {
        return mForgroundLayout;
    }

    public View getInstallIconView() {
        return mInstallIcon;
    }

    /**
     * A cover that passes through 0 while still animating does not count as closed; the scroller
     * must have ended too.
     */
    public boolean isClosed() {
        return mCurrentCoverLeft == mCloseCoverLeft
                && mScroller.isClearFinished();
    }

    /**
     * True for any cover left above 0, including covers partly dragged or still animating.
     */
    public boolean isLeftOpen() {
        return mCurrentCoverLeft > mCloseCoverLeft;
    }

    public void setChecked(boolean isChecked) {
        if (mCheckBox != null) {
            mCheckBox.setChecked(isChecked);
        }
    }

    public static int getItemSwipeType() {
        return sItemSwipeType;
    }

    /**
     * Only items inflated after this call use the new type, because inflateBottomView() copies it
     * into mItemSwipeType.
     */
    public static void setItemSwipeType(int itemSwipeType) {
        sItemSwipeType = itemSwipeType;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout would place the cover at 0. Laying it out again at mCurrentCoverLeft keeps
        // an open or dragged cover in place across layout passes.
        super.onLayout(changed, left, top, right, bottom);
        // layout the top view
        mTopShownView.layout(mCurrentCoverLeft, 0, mCurrentCoverLeft + (right - left), bottom
                - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        // thinking about the scenario that the whole time(from
        // "action down" to "action up or cancel") is entirely in this method
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each stream is judged afresh at its down event; a stream can be handled entirely in
            // this method until it is intercepted.
            mDownOnCover = isMotionOnCover(ev);
            mIgnoreGesture = false;
        }
        boolean scrollable = isScrollable();
        if (scrollable && mSwipeListener != null && mDownOnCover) {
            // A scroll started with ignoreInterrupt swallows the whole stream, and onTouchEvent
            // then consumes the remaining events.
            if (!mScroller.isClearFinished() && mScroller.ignoreInterrupt()) {
                mIgnoreGesture = true;
                intercepted = true;
            } else if (!isClosed()) {
                intercepted = true;
            } else {
                // When closed, only single-finger events feed the detector, and interception
                // starts as soon as onScroll marks a drag.
                if (ev.getPointerCount() == 1) {
                    scrollByTouch(ev);
                }
                intercepted = this.mIsScrollGesture;
            }
        }

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isScrollable()) {
            return false;
        }
        boolean touched = false;
        // touching with more than one finger
        if (event.getPointerCount() > 1 && !isClosed()
                && event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
            touched = true;
        } else if (mIgnoreGesture) {
            touched = true;
            // mIgnoreGesture set true during onInterceptTouchEvent(),
            // and if it is true here, meaning that the current
            // event stream(from "down" to "up") is ignored.
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && mCurrentCoverLeft >= mLeftOpenCoverLeft && isMotionOnCover(event)) {
            // a touch down on the opened cover closes it
            mIgnoreGesture = true;
            touched = true;
            closeAutonomously();
        } else {
            // ACTION_CANCEL is not passed to the detector here, so it does not trigger
            // scrollIntoSlot(); the parent list is told which item was cancelled instead.
            if (event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                // handling the touch event except cancelled
                scrollByTouch(event);
            }
            if (getParent() instanceof MyAppSwipeListView) {
                MyAppSwipeListView listView = (MyAppSwipeListView) getParent();
                switch (event.getActionMasked()) {
                    // remember which item occurred ACTION_CANCEL event
                    case MotionEvent.ACTION_CANCEL:
                        listView.canceledTarget = this;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (listView.canceledTarget == this) {
                            listView.canceledTarget = null;
                        }
                        break;
                    default:
                        break;
                }
            }
            // The FrameLayout's own handling decides the return value for ordinary drag events.
            touched = super.onTouchEvent(event);
        }
        return touched;
    }

    /**
     * Overrides View.scrollTo(int, int) but reads the arguments as a target cover left and a
     * duration in milliseconds, and starts an animated scroll instead of scrolling content.
     */
    @Override
    public void scrollTo(int desLeft, int duration) {
        scrollTo(desLeft, false, duration);
    }

    /**
     * Scrolls by the difference from the current left: for example, going from 120 to 0 runs dx =
     * -120. Posting a fresh runner starts the frame loop.
     */
    private void scrollTo(int desLeft, boolean ignoreInterrupt, int duration) {
        mScroller.startScroll(mCurrentCoverLeft, 0, desLeft - mCurrentCoverLeft, 0, duration,
                ignoreInterrupt);
        post(newScrollRunner());
    }

    /**
     * Minimum and maximum X both equal the target, so the scroller can only come to rest at that
     * single position.
     */
    private void flingTo(int left, float velocityX, int overScrollX) {
        mScroller.fling(mCurrentCoverLeft, 0, (int) velocityX, 0, left, left, 0, 0, overScrollX, 0);
        this.post(newScrollRunner());
    }

    private boolean scrollByTouch(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
                && action != MotionEvent.ACTION_POINTER_UP) {
            // A new finger or move stops any running animation, so the finger takes over the cover
            // where it is.
            interruptScroller();
        }
        boolean eventProcessed = mGestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP) {
            // On release the cover snaps only if no scroll is running; a fling started by onFling
            // on this same event leaves the scroller busy and skips the snap.
            if (mCurrentCoverLeft != mLeftOpenCoverLeft
                    && mScroller.isClearFinished()) {
                scrollIntoSlot();
            }
        }

        // A down is reported as unprocessed even though onDown returns true, so interception never
        // starts on the down event.
        if (!eventProcessed || action == MotionEvent.ACTION_DOWN) {
            eventProcessed = false;
        } else {
            eventProcessed = true;
        }
        return eventProcessed;
    }

    /**
     * Opening makes this item the parent's focus child. Any non-null parent must therefore be a
     * MyAppSwipeListView, and every state other than OPEN_STATE_LEFT hides the button from
     * accessibility.
     */
    private void setOpenState(int openState) {
        if (openState == OPEN_STATE_LEFT) {
            if (getParent() != null) {
                ((MyAppSwipeListView)getParent()).setFocusChild(this);
            }
            mDeletBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        } else {
            mDeletBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // init() calls this before inflation has set the cover, hence the null check.
        if (mTopShownView != null) {
            mTopShownView.setClickable(clickable);
        }
    }

    /**
     * Whenever the size, left and right coordinate of {@link #mTopShownView}
     * needs to change, this method must be used.
     *
     * @return always true.
     */
    private boolean immediatelyScrollTo(int desLeft) {
        // The cover-bar background is applied only when the cover leaves the closed position
        // toward a positive left.
        if (mCurrentCoverLeft == getCoverCloseLeft()
                && desLeft != mCurrentCoverLeft && desLeft > 0) {
            updateCoveredScrollingView();
        }
        int width = mTopShownView.getWidth();
        desLeft = desLeft >= 0 ? desLeft : 0;
        // setLeft/setRight move the cover without a layout pass while keeping its width; onLayout
        // re-applies the same position later.
        mTopShownView.setLeft(desLeft);
        mTopShownView.setRight(width + desLeft);
        mCurrentCoverLeft = desLeft;
        return true;
    }

    /**
     * Inside the open range the cover follows the finger. Past it, the cover is placed at the open
     * position plus a damped overscroll, so dragging further moves it less and less.
     */
    private int getTargetX(int overScroll, int deltaX) {
        int x = mCurrentCoverLeft + deltaX;
        if (x > mLeftOpenCoverLeft && overScroll > 0) {
            x = (int) (mLeftOpenCoverLeft + overScrollCurveB(overScroll));
        }
        return x;
    }

    private void dismissProgressBar() {
        // Type 0 has no progress views to toggle. Otherwise this shows the button again and hides
        // both progress views.
        if (mItemSwipeType == 0){
            return;
        }
        mBottomHiddenView.findViewById(R.id.delete_btn).setVisibility(
                View.VISIBLE);
        mBottomHiddenView.findViewById(R.id.delete_progress_background)
                .setVisibility(View.GONE);
        mBottomHiddenView.findViewById(R.id.delete_progress_swipe)
                .setVisibility(View.GONE);
    }

    private void showProgressBar() {
        // Swaps the button for the two progress views while an action is running.
        if (mItemSwipeType == 0){
            return;
        }
        mBottomHiddenView.findViewById(R.id.delete_btn).setVisibility(
                View.GONE);
        mBottomHiddenView
                .findViewById(R.id.delete_progress_background).setVisibility(
                View.VISIBLE);
        mBottomHiddenView.findViewById(R.id.delete_progress_swipe)
                .setVisibility(View.VISIBLE);
    }

    private boolean isScrollable() {
        // Swiping is allowed only inside a MyAppSwipeListView whose isSwipeAble() is true; items
        // that are detached or under another parent never swipe.
        boolean scrollable = false;
        MyAppSwipeListView listView = this.getAdapterViewParent();
        if (listView != null) {
            scrollable = listView.isSwipeAble();
        }
        return scrollable;
    }

    private void interruptScroller() {
        // Calling forceFinished only when something is running leaves the scroller at its final
        // position, so isClosed() keeps working.
        if (!mScroller.isClearFinished()) {
            mScroller.forceFinished(true);
        }
        if (mScrollRunner != null) {
            removeCallbacks(mScrollRunner);
            mScrollRunner = null;
        }
    }

    private View inflateBottomView() {
        // Not attached to the root here; onFinishInflate adds it at index 0.
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.myapp_swipe_list_delete, this, false);
        mDeletBtn = (ImageView) v.findViewById(R.id.delete_btn);
        mDeletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performBottomViewClick(view);
            }
        });

        // The listener returns false, so a long press on the row itself is not consumed.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        
        // The type is copied once per item, so changing it later does not affect rows that already
        // exist.
        mItemSwipeType = sItemSwipeType;
        // Types 1 to 5 pick the icon and spoken description; any other value keeps the layout's
        // defaults.
        switch (mItemSwipeType) {
            case 1: {
                mDeletBtn.setImageResource(R.drawable.slide_delete_btn);
                mDeletBtn.setContentDescription(getResources().getString(R.string.content_description_delete));
            }
            break;
            case 2: {
                mDeletBtn.setImageResource(R.drawable.slide_hide_btn);
                mDeletBtn.setContentDescription(getResources().getString(R.string.content_description_ignore));
            }
            break;
            case 3: {
                mDeletBtn.setImageResource(R.drawable.slide_show_btn);
                mDeletBtn.setContentDescription(getResources().getString(R.string.content_description_unignore));
            }
             break;
            case 4:
            case 5: {
                mDeletBtn.setImageResource(R.drawable.slide_clean_btn);
                mDeletBtn.setContentDescription(getResources().getString(R.string.content_description_delete));
            }
            break;
        }
        // Hidden from accessibility until the cover opens.
        mDeletBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        return v;
    }

    private void performTopViewClick() {
        // A cover click opens details only when swiping is currently allowed.
        if (mSwipeListener != null && isScrollable()) {
            mSwipeListener.showAppDetailInfo(this);
        }
    }

    private void performBottomViewClick(final View v) {
        // The list and radio buttons stay frozen until forceClose(), closeAutonomously() or the
        // end of the delete animation re-enables them. The parent is told the swipe type even when
        // no listener is set.
        if (mSwipeListener != null) {
            freezeParentView();
            showProgressBar();
            freezeRadioButtons();
            mSwipeListener.performBottomBtnClick(v, this);
        }
        tellParentViewEvent(mItemSwipeType);
    }

    /**
     * Path of the long-press popup: the same action as the button, but without the progress views.
     */
    private void preformTopViewLongClick(final View v) {
        if (mSwipeListener != null) {
            freezeParentView();
            freezeRadioButtons();
            mSwipeListener.performBottomBtnClick(v, this);
        }
        tellParentViewEvent(mItemSwipeType);
    }

    /**
     * Any item of the delete popup runs the button's action with mDeletBtn as the view, then
     * closes the popup.
     */
    public MenuItem.OnMenuItemClickListener mOnMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            preformTopViewLongClick(mDeletBtn);
            if (mPopupMenu != null) {
                mPopupMenu.dismiss();
            }
            return false;
        }
    };

    private boolean isMotionOnCover(MotionEvent event) {
        boolean isTouchOnCover = false;
        if (mCoverHitRect == null) {
            mCoverHitRect = new Rect();
        }
        // The hit rect is in this view's coordinates, the same frame as the event's X and Y.
        mTopShownView.getHitRect(mCoverHitRect);
        if (mCoverHitRect.contains((int) event.getX(), (int) event.getY())) {
            isTouchOnCover = true;
        }
        return isTouchOnCover;
    }

    private void init(Context context) {
        mContext = context;
        // Being focusable lets onFocusChanged close the cover when focus moves elsewhere.
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        this.mScroller = new SwipeItemOverScroller(context, new DecelerateInterpolator());
        this.mGestureDetector = new GestureDetector(context, mGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mLeftOpenCoverLeft = context.getResources().getDimensionPixelSize(
                R.dimen.left_open_cover_left);
        mLeftReboundDistance = context.getResources().getDimensionPixelSize(
                R.dimen.left_rebound_distance);
        mLeftOpenBalanceDistance = context.getResources().getDimensionPixelSize(
                R.dimen.left_open_balance_distance);
        // Unlike the constants, this duration is stored per instance.
        mScrollDuration = 350;
    }

    private void updateCoveredScrollingView() {
        // Drawn while the cover is away from the closed position.
        mTopShownView.setBackgroundResource(R.drawable.slide_coverbar);
    }

    private void restoreCoveredScrollingView() {
        // Normal list background with padding cleared; ScrollRunner also applies it once an
        // animation drops below the balance distance.
        mTopShownView.setBackgroundResource(R.drawable.myapp_list_selector);
        mTopShownView.setPadding(0, 0, 0, 0);
    }

    private void activeParenView() {
        MyAppSwipeListView listView = this.getAdapterViewParent();
        if (listView != null) {
            listView.active();
        }
    }

    private void activeRadioButtons() {
        if (mSwipeListener != null) {
            mSwipeListener.activeRadioButtons();
        }
    }

    private void freezeParentView() {
        MyAppSwipeListView listView = this.getAdapterViewParent();
        if (listView != null) {
            listView.freeze();
        }
    }

    private void freezeRadioButtons() {
        if (mSwipeListener != null) {
            mSwipeListener.freezeRadioButtons();
        }
    }

    private MyAppSwipeListView getAdapterViewParent() {
        // A cached parent is used first, so an item that is briefly detached still finds its list.
        ViewParent row = mParentView;
        if (row == null) {
            row = this.getParent();
        }
        if (row instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) row;
            if (adapterView instanceof MyAppSwipeListView) {
                mParentView = (MyAppSwipeListView) adapterView;
                return (MyAppSwipeListView) adapterView;
            }
        }

        return null;
    }

    // logarithmic resistance curve for dragging the cover past the open position
    private double overScrollCurveA(double x) {
        return Math.log((x + 100.0) * 1.0) / Math.log(1.05) * 2.0;
    }

    /**
     * Shifts the curve so that zero overscroll adds nothing. For example, 0 gives 0, 100 gives
     * about 28.4 and 300 gives about 56.8, since 2 * ln((x+100)/100) / ln(1.05).
     */
    private double overScrollCurveB(double overScroll) {
        return overScrollCurveA(overScroll) - overScrollCurveA(0);
    }

    /**
     * Created only by dismissAnimation(). When the slide ends it re-enables the list and radio
     * buttons, restores visibility and alpha on both layers, and then asks the listener to refresh
     * with mAppInfo.
     */
    public class DeleteAnimationListener implements Animation.AnimationListener {

        private DeleteAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activeParenView();
            activeRadioButtons();
            mTopShownView.setVisibility(View.VISIBLE);
            mBottomHiddenView.setAlpha(1f);
            mTopShownView.setAlpha(1f);

            if (mSwipeListener != null) {
                mSwipeListener.refreshDataFromServer(mAppInfo);
            }
        }
    }

    /**
     * Each scroll or fling records whether it may be interrupted; the standard overloads record
     * false, so ignoreInterrupt() always describes the most recent start.
     */
    public static class SwipeItemOverScroller extends OverScroller {

        public boolean mIgnoreInterrupt;

        public SwipeItemOverScroller(Context context) {
            super(context);
            mIgnoreInterrupt = false;
        }

        public SwipeItemOverScroller(Context context,
                Interpolator interpolator) {
            super(context, interpolator);
            mIgnoreInterrupt = false;
        }

        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY,
                boolean ignoreInterrupt) {
            super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                    maxY);
            mIgnoreInterrupt = ignoreInterrupt;
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY) {
            fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY,
                    false);
        }

        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int overX, int overY,
                boolean ignoreInterrupt) {
            super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                    maxY, overX, overY);
            mIgnoreInterrupt = ignoreInterrupt;
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int overX, int overY) {
            fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY,
                    overX, overY, false);
        }

        public void startScroll(int startX, int startY, int dx, int dy,
                boolean ignoreInterrupt) {
            super.startScroll(startX, startY, dx, dy);
            mIgnoreInterrupt = ignoreInterrupt;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            startScroll(startX, startY, dx, dy, false);
        }

        public void startScroll(int startX, int startY, int dx, int dy,
                int duration, boolean ignoreInterrupt) {
            super.startScroll(startX, startY, dx, dy, duration);
            mIgnoreInterrupt = ignoreInterrupt;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                int duration) {
            startScroll(startX, startY, dx, dy, duration, false);
        }

        public boolean ignoreInterrupt() {
            // The flag clears itself once the movement has ended, so a finished scroll never
            // blocks a new gesture.
            if (isClearFinished()) {
                mIgnoreInterrupt = false;
            }
            return mIgnoreInterrupt;
        }

        public boolean isClearFinished() {
            // Also treats a scroll as finished once it sits at its final position with zero
            // velocity, even before OverScroller.isFinished() turns true.
            return isFinished() || isFlingFinished();
        }

        private boolean isFlingFinished() {
            return getCurrX() == getFinalX() && getCurrY() == getFinalY()
                    && getCurrVelocity() == 0F;
        }

    }

    /**
     * Instance initialisers run before the constructor body, so this exists when init() builds the
     * detector.
     */
    public GestureDetector.SimpleOnGestureListener mGestureListener = new GestureListener();

    private class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        /**
         * Drag accumulated while the target is at or past the open position; it resets to 0
         * whenever the target falls back below it.
         */
        private float mOverScrollX;
        private float mTotalVectorX;
        private int mTotalVectorXInt;
        /**
         * Set in onDown; when false, onScroll leaves the cover alone for the whole gesture.
         */
        private boolean mTouchOnCover;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {

            mIsScrollGesture = false;
            // A fling on a closed cover does nothing here; the release in scrollByTouch then snaps
            // the cover into a slot.
            if (isLeftOpen()) {
                if (isFlingToRight(velocityX)) {
                    if (mCurrentCoverLeft < mLeftOpenCoverLeft) {
                        // The scrollTo that follows restarts the scroller and replaces the runner
                        // posted by flingTo. The cover thus moves to open plus rebound distance,
                        // over FLING_DURATION below the balance distance and SCROLL_DURATION
                        // otherwise, and mNeedRebound brings it back to open afterwards.
                        flingTo(mLeftOpenCoverLeft + mLeftReboundDistance,
                                velocityX, 0);
                        mNeedRebound = true;
                        if (mCurrentCoverLeft < mLeftOpenBalanceDistance) {
                            scrollTo(mLeftOpenCoverLeft + mLeftReboundDistance,
                                    FLING_DURATION);
                        } else {
                            scrollTo(mLeftOpenCoverLeft + mLeftReboundDistance,
                                    SCROLL_DURATION);
                        }
                    } else { // fling back to solid position
                        scrollTo(mLeftOpenCoverLeft, SCROLL_DURATION);
                    }
                    setOpenState(OPEN_STATE_LEFT);
                } else {
                    // A left fling settles past-open covers at the open position and everything
                    // below open at closed.
                    if (mCurrentCoverLeft > mLeftOpenCoverLeft) {
                        flingTo(mLeftOpenCoverLeft, velocityX, 0);
                        setOpenState(OPEN_STATE_LEFT);
                    } else {
                        flingTo(mCloseCoverLeft, velocityX, 0);
                        setOpenState(OPEN_STATE_NORMAL);
                    }
                }
            }
            return true;
        }

        private boolean isFlingToRight(float velocityX) {
            return velocityX > 0;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {

            if (!mTouchOnCover) {
                return false;
            }

            if (mCurrentCoverLeft < 0) {
                return false;
            }

            // Events from a different pointer than the one that started the gesture are consumed
            // without moving the cover.
            if (e1.getPointerId(e1.getActionIndex()) != e2.getPointerId(e2
                    .getActionIndex())) {
                return true;
            }

            mTotalVectorX -= distanceX;
            mTotalVectorXInt += (int) (mTotalVectorX - mTotalVectorXInt);
            // distanceX is the previous X minus the current X, so deltaX is positive when the
            // finger moves right.
            float deltaX = -distanceX;
            mIsScrollGesture = true;
            // The overscroll includes this step. For example, with mOverScrollX 40 and a step of
            // 10, the cover is damped for 50.
            int overScroll = (int) Math.abs(mOverScrollX + deltaX);
            int targetX = getTargetX(overScroll, (int) deltaX);

            // mCurrentCoverLeft == mLeftOpenCoverLeft means that the target
            // view to the user after rebounding is the best one.
            if (targetX >= mLeftOpenCoverLeft) {
                mOverScrollX += deltaX;
            } else {
                mOverScrollX = 0;
            }
            immediatelyScrollTo(targetX);

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mIsScrollGesture = false;
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            mIsScrollGesture = false;
        }

        @Override
        public boolean onDown(MotionEvent ev) {
            mIsScrollGesture = false;
            mOverScrollX = 0;
            mTotalVectorX = 0;
            mTotalVectorXInt = 0;
            // A down at or to the right of the cover's left edge counts as on the cover; a down on
            // the revealed strip to its left does not.
            mTouchOnCover = ev.getX() >= mCurrentCoverLeft;
            mGestureStartLeft = mCurrentCoverLeft;
            return true;
        }
    }

    /**
     * Holds the item only through a SoftReference and stops once the item is gone. Each frame it
     * moves the cover to the scroller's X and re-posts itself until the scroll ends.
     */
    public static class ScrollRunner implements Runnable {
        public SoftReference<MyAppSwipeItemView> mItemViewSoftReference;

        public ScrollRunner(MyAppSwipeItemView itemView) {
            mItemViewSoftReference = new SoftReference<MyAppSwipeItemView>(
                    itemView);
        }

        @Override
        public void run() {

            if (mItemViewSoftReference == null
                    || mItemViewSoftReference.get() == null) {
                return;
            }

            MyAppSwipeItemView softItemView = mItemViewSoftReference.get();

            boolean hasMore = softItemView.mScroller.computeScrollOffset();
            softItemView.immediatelyScrollTo(softItemView.mScroller.getCurrX());
            if (hasMore) {
                // Below the balance distance the cover gets its normal background back while it is
                // still moving.
                if (softItemView.mScroller.getCurrX() < softItemView.mLeftOpenBalanceDistance) {
                    softItemView.restoreCoveredScrollingView();
                }
                softItemView.post(this);
            } else {
                // Finishes an open snap or a right fling by returning to the open position.
                // scrollTo() replaces this runner, and clearing the flag stops the loop after one
                // rebound.
                if (softItemView.mNeedRebound && !softItemView.isClosed()) {
                    softItemView.scrollTo(softItemView.mLeftOpenCoverLeft, REBOUND_DURATION);
                    softItemView.mNeedRebound = false;
                }
            }
        }

    }

    private void tellParentViewEvent(int state) {
        MyAppSwipeListView listView = getAdapterViewParent();
        if (listView != null) {
            // The list receives the item's swipe type as the event code.
            listView.onSubItemViewEvent(state, this);
        }
    }

    private void scrollIntoSlot() {
        int targetX;
        int showState;
        // For example, with a balance distance of 100, a cover released at 130 snaps open, while
        // one released at 80 or exactly 100 closes.
        if (mCurrentCoverLeft > mLeftOpenBalanceDistance) {
            targetX = mLeftOpenCoverLeft;
            showState = OPEN_STATE_LEFT;
        } else {
            targetX = getCoverCloseLeft();
            showState = OPEN_STATE_NORMAL;
        }

        if (showState == OPEN_STATE_LEFT) {
            mNeedRebound = true;
        }

        setOpenState(showState);
        scrollTo(targetX, SCROLL_DURATION);
    }

    private int getCoverCloseLeft() {
        return mCloseCoverLeft;
    }

    public void dismissAnimation(AppInfo appInfo) {
        // Clearing the rebound flag and removing the runner keeps a pending scroll from moving the
        // cover while the slide plays.
        mNeedRebound = false;
        mAppInfo = appInfo;
        removeCallbacks(mScrollRunner);
        DeleteItemAnimation.slideAnimBottomView(mBottomHiddenView);
        DeleteItemAnimation.slideAnimTopView(mTopShownView, this,
                this.getWidth(), this.getHeight(),
                new DeleteAnimationListener());
    }

    public void dismissAnimation(AppInfo appInfo, Runnable runnable) {
        dismissAnimation(appInfo);
        // The runnable runs right after the animations start, not when they end.
        runnable.run();
    }

    /**
     * Values for setOpenState(); only OPEN_STATE_LEFT registers the focus child and exposes the
     * button.
     */
    public static final int OPEN_STATE_LEFT = 1;
    public static final int OPEN_STATE_NORMAL = 0;
    public static final int OPEN_STATE_RIGHT = 2;
    /**
     * Type shared by all items created after it is set; inflateBottomView() reads it.
     */
    public static int sItemSwipeType;

    /**
     * Callbacks from the item: the button or popup action, a cover click, freezing and re-enabling
     * the radio buttons, the download check on focus loss, and a refresh at the end of the delete
     * animation.
     */
    public interface OnSwipeItemActionListener {
        void performBottomBtnClick(View v, MyAppSwipeItemView currentItem);

        void showAppDetailInfo(View v);

        void freezeRadioButtons();

        void activeRadioButtons();

        boolean isMyAppsDownloading();
        void refreshDataFromServer(Object object);
    }

    /**
     * Per-item copy of sItemSwipeType; 0 means the progress views are never toggled.
     */
    public int mItemSwipeType = 0;
    /**
     * Popup opened by a long press on the cover; it is closed before a new one is shown and after
     * an item is picked.
     */
    public SmartisanListPopupMenu mPopupMenu;
}
