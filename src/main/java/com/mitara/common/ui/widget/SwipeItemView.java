/*
 * Makes a list row whose front view can be dragged right to uncover a hidden action button behind
 * it, animating the drag to an open or closed resting place. Touch events reach a GestureDetector
 * through scrollByTouch: from onInterceptTouchEvent while the row is closed, and from onTouchEvent
 * once the gesture is intercepted. onScroll moves the front view directly, while a finger lift or
 * a fling hands off to the OverScroller, which ScrollRunner steps one posted frame at a time.
 * mCurrentCoverLeft is the shared position that layout, the runner, the gesture callbacks and the
 * open/closed checks all read. Tapping the uncovered button or choosing the long-press menu entry
 * freezes the parent SwipeRecyclerView and the listener's radio buttons until a close or the end
 * of the delete animation reactivates them.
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

public class SwipeItemView extends FrameLayout{
    /**
     * Open states passed to setOpenState; only LEFT makes the row the parent's focus child and
     * exposes the hidden button to accessibility.
     */
    public static final int OPEN_STATE_NORMAL = 0;
    public static final int OPEN_STATE_LEFT = 1;
    public static final int OPEN_STATE_RIGHT = 2;

    /**
     * Durations in milliseconds for startScroll: SCROLL_DURATION for settling after a drag,
     * FLING_DURATION for closing and short flings, REBOUND_DURATION for the return from an
     * overshoot.
     */
    public static final int SCROLL_DURATION = 250;
    public static final int FLING_DURATION = 200;

    public static final int REBOUND_DURATION = 150;

    /**
     * Button in the hidden bottom view, created in onFinishInflate, so setItemSwipeType and
     * setOpenState need inflation to have finished.
     */
    public ImageView mDeletBtn = null;

    public Context mContext;
    public View mForegroundView;
    public View mBottomHiddenView;
    public SwipeRecyclerView mParentView;
    /**
     * Horizontal offset of the front view in pixels; 0 is closed and positive values uncover the
     * bottom view. immediatelyScrollTo keeps it at 0 or above, and onLayout reapplies it so a
     * relayout does not snap the row shut.
     */
    public int mCurrentCoverLeft;
    public int mGestureStartLeft = -1;
    /**
     * Resting offset of an open row, read from a dimension resource in init.
     */
    public int mLeftOpenCoverLeft;
    public int mCloseCoverLeft = 0;
    /**
     * Release threshold: scrollIntoSlot opens the row when the offset is above it and closes it
     * otherwise.
     */
    public int mLeftOpenBalanceDistance;
    public boolean mIsInListViewLayout;//In the swipe listview
    /**
     * Set on each ACTION_DOWN from the front view's hit rectangle; a gesture that starts elsewhere
     * is never intercepted.
     */
    public boolean mDownOnCover;
    /**
     * When true, onTouchEvent consumes the rest of the gesture without moving the row; reset on
     * every ACTION_DOWN in onInterceptTouchEvent.
     */
    public boolean mIgnoreGesture;
    /**
     * Extra distance past the open offset that a rightward fling targets before rebounding.
     */
    public int mLeftReboundDistance;
    public ScrollRunner mScrollRunner;
    public int mScrollDuration = 350;
    public int mItemSwipeType = 0;
    public CheckBox mCheckBox;
    public FrameLayout mCheckBoxFrame;
    public RelativeLayout mForgroundLayout;
    public View mInstallIcon;
    public SmartisanListPopupMenu mPopupMenu;
    public float mTopX; // record touch position
    public float mTopY;

    public SwipeItemOverScroller mScroller;
    public GestureDetector mGestureDetector;
    public OnSwipeItemListener mSwipeListener;
    /**
     * Set by onScroll once a drag moves the front view; onInterceptTouchEvent returns it to take
     * the gesture from the children of a closed row.
     */
    public boolean mIsScrollGesture;
    /**
     * Asks ScrollRunner, when the scroller ends on a row that is not closed, to scroll back to
     * mLeftOpenCoverLeft.
     */
    public boolean mNeedRebound;
    public Rect mCoverHitRect;
    public AppInfo mAppInfo;

    /**
     * OverScroller that remembers whether the current animation was started with ignoreInterrupt,
     * so onInterceptTouchEvent can swallow touches arriving while it runs.
     */
    public static class SwipeItemOverScroller extends OverScroller {
        public boolean mIgnoreInterrupt = false;

        public SwipeItemOverScroller(Context context) {
            super(context);
        }

        public SwipeItemOverScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Treats a fling as ended once it has reached its final point with zero velocity, even if
         * isFinished has not yet reported it.
         */
        private boolean isFlingFinished(){
            return (getCurrX() == getFinalX() && getCurrY() == getFinalY() && getCurrVelocity() == 0);
        }

        public boolean isClearFinished(){
            return isFinished() || isFlingFinished();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
            fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, false);
        }

        /**
         * Each start call records the flag; the standard overloads pass false, so any animation
         * started through them can be interrupted by touch.
         */
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, boolean ignoreInterrupt) {
            super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            this.mIgnoreInterrupt = ignoreInterrupt;
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY, false);
        }

        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY, boolean ignoreInterrupt) {
            super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
            this.mIgnoreInterrupt = ignoreInterrupt;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            startScroll(startX, startY, dx, dy, false);
        }

        public void startScroll(int startX, int startY, int dx, int dy, boolean ignoreInterrupt) {
            super.startScroll(startX, startY, dx, dy);
            this.mIgnoreInterrupt = ignoreInterrupt;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            startScroll(startX, startY, dx, dy, duration, false);
        }

        public void startScroll(int startX, int startY, int dx, int dy, int duration, boolean ignoreInterrupt) {
            super.startScroll(startX, startY, dx, dy, duration);
            this.mIgnoreInterrupt = ignoreInterrupt;
        }

        /**
         * Clears the flag once the animation is over, so a stale true cannot block later touches.
         */
        public boolean ignoreInterrupt(){
            if(isClearFinished()){
                mIgnoreInterrupt = false;
            }
            return mIgnoreInterrupt;
        }

    }


    /**
     * Drives one frame per post: advances the scroller, moves the front view to the new x, and
     * reposts itself until the scroller reports no more movement. It holds the view through a
     * SoftReference and does nothing once that reference is cleared.
     */
    public static class ScrollRunner implements Runnable{
        public SoftReference<SwipeItemView> mItemViewSoftReference;
        public ScrollRunner(SwipeItemView itemView){
            mItemViewSoftReference = new SoftReference<>(itemView);
        }
        @Override
        public void run() {
            if (mItemViewSoftReference != null && mItemViewSoftReference.get() != null) {
                SwipeItemView itemView = mItemViewSoftReference.get();
                boolean more = itemView.mScroller.computeScrollOffset();
                itemView.immediatelyScrollTo(itemView.mScroller.getCurrX());
                if (more) {
                    // While the animation is below the balance threshold, the front view gets its
                    // list selector background back instead of the sliding cover background.
                    if (itemView.mScroller.getCurrX() < itemView.mLeftOpenBalanceDistance)
                        itemView.restoreCoveredScrollingView();
                    itemView.post(this);
                } else {
                    // At the end, a pending rebound starts a REBOUND_DURATION scroll to the open
                    // offset; clearing mNeedRebound stops the follow-up run from rebounding again.
                    if(itemView.mNeedRebound && !itemView.isClosed()) {
                        itemView.scrollTo(itemView.mLeftOpenCoverLeft, REBOUND_DURATION);
                        itemView.mNeedRebound = false;
                    }
                }
            }
        }
    }

    /**
     * Ends a dismissAnimation: reactivates the parent list and the listener's radio buttons, makes
     * the front view visible and both views fully opaque again, then asks the listener to refresh
     * the AppInfo stored by dismissAnimation.
     */
    public class DeleteAnimationListener implements Animation.AnimationListener{
        private DeleteAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
        @Override
        public void onAnimationEnd(Animation animation) {
            activeParenView();
            activeRadioButtons();
            mForegroundView.setVisibility(VISIBLE);
            mBottomHiddenView.setAlpha(1f);
            mForegroundView.setAlpha(1f);
            if (mSwipeListener != null) {
                mSwipeListener.refreshDataFromServer(mAppInfo);
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation){

        }
    }



    /**
     * Handler for the long-press popup entry: runs the same listener path as tapping the hidden
     * button, without the progress bar, then dismisses the menu.
     */
    public MenuItem.OnMenuItemClickListener mOnMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            preformTopViewLongClick(SwipeItemView.this);
            if (null != mPopupMenu) {
                mPopupMenu.dismiss();
            }
            return false;
        }
    };

    public View getForgroundLayout() {
        return mForgroundLayout;
    }

    public SwipeItemView(Context context) {
        super(context);
        init(context);
    }

    public SwipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Picks the hidden button's icon and accessibility text for types 1 to 5; types 4 and 5 share
     * one look, and any other value leaves the button as it is. The same type chooses the
     * long-press menu, and type 0 turns off the progress bar toggling.
     */
    public void setItemSwipeType(int type) {
        mItemSwipeType = type;
        switch (mItemSwipeType) {
            case 1:
                mDeletBtn.setImageResource(R.drawable.slide_delete_btn);
                mDeletBtn.setContentDescription(getResources().getString(R.string.content_description_delete));
                break;
            case 2:
                mDeletBtn.setImageResource(R.drawable.slide_hide_btn);
                mDeletBtn.setContentDescription(getResources().getString(R.string.content_description_ignore));
                break;
            case 3:
                mDeletBtn.setImageResource(R.drawable.slide_show_btn);
                mDeletBtn.setContentDescription(getResources().getString(R.string.content_description_unignore));
                break;
            case 4:
            case 5:
                mDeletBtn.setImageResource(R.drawable.slide_clean_btn);
                mDeletBtn.setContentDescription(getResources().getString(R.string.content_description_delete));
                break;
            default:
                break;
        }
    }


    /**
     * Shared by all three constructors. Built-in long press is turned off in the detector because
     * long presses are handled by the front view's own listener.
     */
    private void init(Context context) {
        mContext = context;
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        mScroller = new SwipeItemOverScroller(context, new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, mGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mLeftOpenCoverLeft = context.getResources().getDimensionPixelSize(R.dimen.left_open_cover_left);
        mLeftReboundDistance = context.getResources().getDimensionPixelSize(R.dimen.left_rebound_distance);
        mLeftOpenBalanceDistance = context.getResources().getDimensionPixelSize(R.dimen.left_open_balance_distance);
    }

    public void setSwipeItemListener(OnSwipeItemListener listener) {
        mSwipeListener = listener;
    }

    /**
     * Expects the layout's first child to be the front view. The bottom view is inserted at index
     * 0 after that lookup, so it is drawn behind the front view; the findViewById calls then
     * search both.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mForegroundView = getChildAt(0);
        mForegroundView.setVisibility(VISIBLE);
        mForegroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSwipeListener != null) {
                    mSwipeListener.onForegroundViewClick(SwipeItemView.this);
                }
            }
        });

        // Records the touch point in the front view's coordinates for placing the long-press
        // popup; returning false lets the click and long-click listeners still run.
        mForegroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mTopX = motionEvent.getX();
                mTopY = motionEvent.getY();
                return false;
            }
        });

        mForegroundView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != mPopupMenu) {
                    mPopupMenu.dismiss();
                }
                switch (mItemSwipeType) {
                    case 1:
                        mPopupMenu = PopupMenus.createRemoveCollectMenu(view, mOnMenuItemClickListener);
                        break;
                    case 2:
                        mPopupMenu = PopupMenus.createIgnoreUpdateMenu(view, mOnMenuItemClickListener);
                        break;
                    case 3:
                        mPopupMenu = PopupMenus.createAgreeUpdateMenu(view, mOnMenuItemClickListener);
                        break;
                    case 4:
                    case 5:
                        mPopupMenu = PopupMenus.createDeleteMenu(view, mOnMenuItemClickListener);
                        break;
                    default:
                        break;
                }
                // A shown menu consumes the long click, so lifting the finger does not also click.
                if (null != mPopupMenu) {
                    mPopupMenu.show(1, (int)mTopX, (int)mTopY, 0, 0);
                    return true;
                }
                return false;
            }
        });

        mBottomHiddenView = inflateBottomView();
        addView(mBottomHiddenView, 0);
        mCheckBoxFrame = (FrameLayout)findViewById(R.id.checkBoxFrame);
        mCheckBox = (CheckBox)findViewById(R.id.checkBox);
        mForgroundLayout = (RelativeLayout) findViewById(R.id.forground_layout);
        mInstallIcon = findViewById(R.id.appStatusLay);
    }

    /**
     * Inflates the button layout with this view supplying layout params, but without attaching it;
     * the caller adds it. The button starts hidden from accessibility because the row starts
     * closed.
     */
    private View inflateBottomView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.myapp_swipe_list_delete, this, false);
        mDeletBtn = (ImageView)view.findViewById(R.id.delete_btn);
        mDeletBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                performBottomViewClick(SwipeItemView.this);
            }
        });
        mDeletBtn.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        return view;
    }

    /**
     * Swaps the hidden button for the progress views while the listener handles the action;
     * dismissProgressBar reverses this. Both do nothing for type 0.
     */
    private void showProgressBar() {
        if (mItemSwipeType != 0) {
            View deleteBtn = mBottomHiddenView.findViewById(R.id.delete_btn);
            deleteBtn.setVisibility(View.GONE);
            View deleteBackground = mBottomHiddenView.findViewById(R.id.delete_progress_background);
            deleteBackground.setVisibility(View.VISIBLE);
            View deleteSwipe = mBottomHiddenView.findViewById(R.id.delete_progress_swipe);
            deleteSwipe.setVisibility(View.VISIBLE);
        }
    }

    private void dismissProgressBar() {
        if (mItemSwipeType != 0) {
            View deleteBtn = mBottomHiddenView.findViewById(R.id.delete_btn);
            deleteBtn.setVisibility(View.VISIBLE);
            View deleteBackground = mBottomHiddenView.findViewById(R.id.delete_progress_background);
            deleteBackground.setVisibility(View.GONE);
            View deleteSwipe = mBottomHiddenView.findViewById(R.id.delete_progress_swipe);
            deleteSwipe.setVisibility(View.GONE);
        }
    }

    /**
     * Freezes the parent list and radio buttons before notifying the listener, so they stay locked
     * until closeAutonomously, forceClose or the delete animation's end reactivates them. The
     * parent is told about the event even when no listener is set.
     */
    private void performBottomViewClick(View target) {
        if (mSwipeListener != null) {
            freezeParentView();
            showProgressBar();
            freezeRadioButtons();
            mSwipeListener.onBackgroundViewClick(target);
        }
        tellParentViewEvent();
    }

    /**
     * Same path as a tap on the hidden button, but the button stays visible instead of being
     * replaced by the progress views.
     */
    private void preformTopViewLongClick(View target) {
        if (mSwipeListener != null) {
            freezeParentView();
            freezeRadioButtons();
            mSwipeListener.onBackgroundViewClick(target);
        }
        tellParentViewEvent();
    }

    private void freezeParentView(){
        SwipeRecyclerView adapterViewParent = getAdapterViewParent();
        if(adapterViewParent != null){
            adapterViewParent.freeze();
        }
    }

    private void activeParenView(){
        SwipeRecyclerView adapterViewParent = getAdapterViewParent();
        if(adapterViewParent != null){
            adapterViewParent.active();
        }
    }

    private void freezeRadioButtons(){
        if(mSwipeListener != null) {
            mSwipeListener.freezeRadioButtons();
        }
    }

    private void activeRadioButtons(){
        if(mSwipeListener != null) {
            mSwipeListener.activeRadioButtons();
        }
    }

    private void tellParentViewEvent(){
        SwipeRecyclerView adapterViewParent = getAdapterViewParent();
        if(adapterViewParent != null){
            adapterViewParent.onSubItemViewEvent(this);
        }
    }

    /**
     * Background used while the front view slides away from the closed position;
     * restoreCoveredScrollingView puts back the list selector and clears the padding.
     */
    private void updateCoveredScrollingView(){
        mForegroundView.setBackgroundResource(R.drawable.slide_coverbar);
    }

    private void restoreCoveredScrollingView(){
        mForegroundView.setBackgroundResource(R.drawable.myapp_list_selector);
        mForegroundView.setPadding(0,0,0,0);
    }

    /**
     * Check touch event whether effective motion on cover view or not.
     *
     * @param event Motion event
     * @return True on motion on cover view, or if on other view return false .
     */
    private boolean isMotionOnCover(MotionEvent event) {
        // Created once and reused for each hit test.
        if (mCoverHitRect == null) {
            mCoverHitRect = new Rect();
        }
        mForegroundView.getHitRect(mCoverHitRect);
        return mCoverHitRect.contains((int)event.getX(), (int)event.getY());
    }

    /**
     * Stops any running animation and drops the queued runner, so it cannot move the view after a
     * new gesture starts.
     */
    private void interruptScroller() {
        if(!mScroller.isClearFinished() ) {
            mScroller.forceFinished(true);
        }
        if(mScrollRunner != null){
            removeCallbacks(mScrollRunner);
            mScrollRunner = null;
        }
    }

    private int getCoverCloseLeft(){
        return mCloseCoverLeft;
    }

    /**
     * If the top view back to closed state.
     *
     * @return True if top view closed, or if not return false.
     */
    public boolean isClosed(){
        // A close that is still animating counts as not closed, so onInterceptTouchEvent keeps
        // intercepting during it.
        return mCurrentCoverLeft == getCoverCloseLeft() && mScroller.isClearFinished() ;
    }

    /**
     * If the top view scroll to open left state.
     *
     * @return True if top view scrolled to open left state, or if not return false.
     */
    public boolean isLeftOpen(){
        return mCurrentCoverLeft > getCoverCloseLeft();
    }

    /**
     * Any window visibility other than VISIBLE snaps the row shut through forceClose.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        switch (visibility) {
            case View.VISIBLE:
                break;
            default:
                forceClose();
                break;
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        switch (screenState) {
            case View.SCREEN_STATE_OFF:
                forceClose();
                break;
            default:
                break;
        }
    }

    /**
     * Places the front view at the current offset on every layout, keeping the size the parent
     * gave this view.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
        mForegroundView.layout(mCurrentCoverLeft, 0, mCurrentCoverLeft + (right -left), (bottom -top));
    }


    /**
     * Nothing is intercepted unless the parent allows swiping, a listener is set and the down
     * landed on the front view. An open or moving row intercepts everything. A closed row feeds
     * single-pointer events to the gesture detector here, because it would not otherwise see them,
     * and intercepts only once onScroll has marked a horizontal drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN ){
            mDownOnCover = isMotionOnCover(ev);
            mIgnoreGesture = false;
        }
        if(!isScrollable() || mSwipeListener == null || !mDownOnCover){
            return  false;
        }

        // An animation started with ignoreInterrupt takes the gesture and marks it ignored, so the
        // animation runs to its end.
        if(!mScroller.isClearFinished() && mScroller.ignoreInterrupt()){
            mIgnoreGesture = true;
            return true;
        }

        if(!isClosed()) {//open or scrolling
            return true;
        }else{//closed state
            if(ev.getPointerCount() == 1) {
                scrollByTouch(ev);
            }
            return mIsScrollGesture;// if scroll horizontally, intercept the gesture
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!isScrollable()){
            return  false;
        }
        // With several fingers down on a row that is not closed, events other than a pointer lift
        // are consumed without effect.
        if(ev.getPointerCount() > 1 && !isClosed() && ev.getActionMasked() != MotionEvent.ACTION_POINTER_UP){
            return true;
        }
        if (mIgnoreGesture) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mCurrentCoverLeft >= mLeftOpenCoverLeft && isMotionOnCover(ev)) {
            //A touch down on the opened cover closes it and ignores the rest of the gesture.
            mIgnoreGesture = true;
            closeAutonomously();
            return true;
        }
        // CANCEL skips the detector. The parent's canceledTarget records which row had its gesture
        // cancelled, and an UP on the same row clears it.
        if(ev.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            scrollByTouch(ev);
        }

        SwipeRecyclerView adapterViewParent = getAdapterViewParent();
        if(adapterViewParent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_CANCEL:
                    adapterViewParent.canceledTarget = this;
                    break;
                case MotionEvent.ACTION_UP:
                    if (adapterViewParent.canceledTarget == this) {
                        adapterViewParent.canceledTarget = null;
                    }
                    break;
            }
        }
        // init makes the view clickable, so FrameLayout's handling normally returns true and the
        // row keeps receiving the gesture.
        return super.onTouchEvent(ev);
    }

    /**
     * Events other than a lift or cancel first stop any animation, so the finger takes over. On a
     * lift the detector runs first, so onFling can start an animation; scrollIntoSlot then settles
     * the row only if no animation is running and the row is not already exactly open. Returns
     * true for a handled event that is not a down.
     */
    private boolean scrollByTouch(MotionEvent ev){
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_POINTER_UP) {
            interruptScroller();
        }

        boolean handled = mGestureDetector.onTouchEvent(ev);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {
            /* touch over or cancelled */
            if(mCurrentCoverLeft != mLeftOpenCoverLeft && mScroller.isClearFinished()) {
                scrollIntoSlot();
            }
        }
        if(handled && action != MotionEvent.ACTION_DOWN){
            return true;
        }
        return false;
    }

    /**
     * Sets the front view's left and right directly, without a layout pass, clamps negative
     * offsets to 0 and stores the result in mCurrentCoverLeft. Leaving the closed position to the
     * right switches the front view to the sliding background.
     */
    private boolean immediatelyScrollTo(int left){
        if(mCurrentCoverLeft == getCoverCloseLeft() && left != mCurrentCoverLeft  && left > 0) {
            updateCoveredScrollingView();
        }
        int width = mForegroundView.getWidth();
        if(left < 0){
            left = 0;
        }
        mForegroundView.setLeft(left);
        mForegroundView.setRight(width + left);
        mCurrentCoverLeft = left;
        return true;
    }

    /**
     * With, say, a balance threshold of 100 and an open offset of 200: a release at 150 chooses
     * the open state, sets the rebound flag and scrolls to 200 over SCROLL_DURATION; a release at
     * 80 scrolls back to 0.
     */
    private void scrollIntoSlot(){
        int targetState = OPEN_STATE_NORMAL;
        if(mCurrentCoverLeft > mLeftOpenBalanceDistance) {
            targetState = OPEN_STATE_LEFT;
        }
        int targetLeft = targetState == OPEN_STATE_LEFT ? mLeftOpenCoverLeft : getCoverCloseLeft();
        if(targetState == OPEN_STATE_LEFT){
            mNeedRebound = true;
        }
        setOpenState(targetState);
        scrollTo(targetLeft, SCROLL_DURATION);
    }

    /**
     * Cancels the queued runner and any rebound, stores appInfo for the later refresh, and starts
     * the two slide animations, passing this view's size to the front view's animation.
     */
    public void dismissAnimation(AppInfo appInfo) {
        mNeedRebound = false;
        mAppInfo = appInfo;
        removeCallbacks(mScrollRunner);
        DeleteItemAnimation.slideAnimBottomView(mBottomHiddenView);
        DeleteItemAnimation.slideAnimTopView(mForegroundView,
                this, getWidth(), getHeight(), new DeleteAnimationListener());
    }

    /**
     * endRunnable runs as soon as the animations have started, not when they end.
     */
    public void dismissAnimation(AppInfo appInfo, Runnable endRunnable) {
        dismissAnimation(appInfo);
        endRunnable.run();
    }

    /**
     * Only the open state calls setFocusChild on the parent, which is cast to SwipeRecyclerView
     * here, and makes the hidden button reachable by accessibility.
     */
    private void setOpenState(int openState){
        if(openState == OPEN_STATE_LEFT) {
            if (getParent() != null) {
                ((SwipeRecyclerView) getParent()).setFocusChild(this);
            }
            mDeletBtn.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        } else {
            mDeletBtn.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Snaps closed with no animation: the offset jumps to 0 before the scroller and runner are
     * stopped, then the progress bar, parent and radio buttons are reset and focus is cleared.
     */
    public void forceClose(){
        restoreCoveredScrollingView();
        immediatelyScrollTo(getCoverCloseLeft());
        interruptScroller();
        dismissProgressBar();
        activeParenView();
        activeRadioButtons();
        clearFocus();
        setOpenState(OPEN_STATE_NORMAL);
    }

    /**
     * Animated counterpart of forceClose over FLING_DURATION; focus is left as it is.
     */
    public void closeAutonomously(){
        restoreCoveredScrollingView();
        scrollTo(getCoverCloseLeft(), FLING_DURATION);
        setOpenState(OPEN_STATE_NORMAL);
        dismissProgressBar();
        activeParenView();
        activeRadioButtons();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Losing focus closes an open row unless setInListViewLayout marked it as in list layout
        // or the listener reports a download running.
        if(!gainFocus && !isInListViewLayout() && isLeftOpen() && !mSwipeListener.isMyAppsDownloading()) {
            closeAutonomously();
        }
    }

    @Override
    public void scrollTo(int left, int duration){
        scrollTo(left, false, duration);
    }

    /**
     * Starts a scroll along x only, from the current offset to left, and posts a fresh runner;
     * newScrollRunner removes any runner already queued.
     */
    private void scrollTo(int left, boolean ignoreInterrupt, int duration){
        int currentX = mCurrentCoverLeft;
        int dx = left - currentX;
        int dy = 0;
        mScroller.startScroll(currentX , 0, dx, dy, duration, ignoreInterrupt);
        post(newScrollRunner());
    }

    /**
     * minX and maxX are both left, so the fling can only come to rest at left; startX is passed as
     * the horizontal overscroll range.
     */
    private void flingTo(int left, float velocityX, int startX) {
        int currentX = mCurrentCoverLeft;
        mScroller.fling(currentX, 0, (int)velocityX, 0, left, left, 0, 0, startX, 0);
        post(newScrollRunner());
    }



    public ScrollRunner newScrollRunner(){
        removeCallbacks(mScrollRunner);
        mScrollRunner = new ScrollRunner(this);
        return mScrollRunner;
    }

    /**
     * Inside the open range the row follows the finger. Past mLeftOpenCoverLeft, the offset
     * becomes the open position plus a damped curve of the overscroll total. For example, a total
     * of 100 px gives about 28 through overScrollCurveB, so the row sits 28 px beyond open.
     */
    private int getTargetX(final int totalVectorXInt, int dx) {
        int targetX = mCurrentCoverLeft + dx;
        if (targetX > mLeftOpenCoverLeft && totalVectorXInt > 0) {
            targetX = (int) (getOverScrolledX(totalVectorXInt) + mLeftOpenCoverLeft);
        }
        return targetX;
    }


    private void activeScrollMode(){
        mIsScrollGesture = true;
    }

    public GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        private boolean mTouchOnCover;
        private float mTotalVectorX;
        private int mTotalVectorXInt;
        private float mOverScrollX;
        @Override
        public boolean onDown(MotionEvent e) {
            mIsScrollGesture = false;
            mOverScrollX = 0;
            mTotalVectorX = 0;
            mTotalVectorXInt = 0;
            // The touch counts as on the cover when it starts at or to the right of the front
            // view's left edge; otherwise onScroll moves nothing.
            mTouchOnCover = (e.getX() >= mCurrentCoverLeft);
            mGestureStartLeft = mCurrentCoverLeft;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mIsScrollGesture = false;
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mIsScrollGesture = false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // Flings act only on a row already off the closed position. A rightward fling below
            // the open offset aims past it by mLeftReboundDistance and sets a rebound. The
            // scrollTo that follows restarts the scroller toward the same point with a fixed
            // duration, the shorter one below the balance threshold. A leftward fling returns to
            // open when past it and closes otherwise.
            mIsScrollGesture = false;
            if(isLeftOpen()){
                if(isFlingToRight(velocityX)){
                    if(mCurrentCoverLeft < mLeftOpenCoverLeft) {
                        flingTo(mLeftOpenCoverLeft + mLeftReboundDistance, velocityX, OPEN_STATE_NORMAL);
                        mNeedRebound = true;
                        if (mCurrentCoverLeft < mLeftOpenBalanceDistance) {
                            scrollTo(mLeftOpenCoverLeft + mLeftReboundDistance, FLING_DURATION);
                        } else {
                            scrollTo(mLeftOpenCoverLeft + mLeftReboundDistance, SCROLL_DURATION);
                        }
                    }else{
                        scrollTo(mLeftOpenCoverLeft, SCROLL_DURATION);
                    }
                    setOpenState(OPEN_STATE_LEFT);
                }else{
                    if(mCurrentCoverLeft > mLeftOpenCoverLeft){
                        flingTo(mLeftOpenCoverLeft, velocityX, 0);
                        setOpenState(OPEN_STATE_LEFT);
                    }else{
                        flingTo(mCloseCoverLeft, velocityX, OPEN_STATE_NORMAL);
                        setOpenState(OPEN_STATE_NORMAL);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distY) {
            if( !mTouchOnCover) {
                return false;// useless distanceY
            }
            if(mCurrentCoverLeft < 0 ){
                return false;
            }
            //Avoid multiple touches to trigger a problem.
            if(e1.getPointerId(e1.getActionIndex()) != e2.getPointerId(e2.getActionIndex())){
                return true;
            }
            // Scroll distances are previous minus current, so negating them makes rightward
            // movement positive.
            mTotalVectorX += -distanceX;
            mTotalVectorXInt += (int) (mTotalVectorX - mTotalVectorXInt);
            activeScrollMode();
            // The overscroll total passed is the running overshoot plus this step. The overshoot
            // accumulates only while the target stays at or past the open offset and resets to 0
            // otherwise, so the curve starts over each time the row drops back inside the range.
            int targetX = getTargetX((int) Math.abs(mOverScrollX + -distanceX), (int)-distanceX);
            if (targetX >= mLeftOpenCoverLeft) {
                mOverScrollX += -distanceX;
            } else {
                mOverScrollX = 0;
            }
            immediatelyScrollTo(targetX);
            return true;
        }

        private boolean isFlingToRight(float velocityX){
            return velocityX > 0;
        }
    };

    /**
     * Gives 2 times the base-1.05 logarithm of (x + 100), whose slope shrinks as x grows.
     */
    private double overScrollCurveA(double x) {
        return 2 * Math.log((x + 100) * 1) / Math.log(1.05); //100, 1.05 can modify the scrolling effects
    }

    /**
     * Shifted so that 0 maps to 0, which makes it 2 times the base-1.05 logarithm of ((x + 100) /
     * 100); x = 50 gives about 16.6 and x = 100 about 28.4.
     */
    private double overScrollCurveB(double x) {
        return overScrollCurveA(x) - overScrollCurveA(0);
    }

    private double getOverScrolledX(int overScrollX) {
        return overScrollCurveB(overScrollX);
    }

    public void setInListViewLayout(boolean inListViewLayout){
        mIsInListViewLayout = inListViewLayout;
    }

    private boolean isInListViewLayout(){
        return mIsInListViewLayout;
    }

    /**
     * Prefers the cached mParentView and falls back to getParent(); a SwipeRecyclerView found this
     * way is cached, and any other parent yields null.
     */
    private SwipeRecyclerView getAdapterViewParent(){
        SwipeRecyclerView result = null;
        ViewParent parent = mParentView;
        if(parent == null){
            parent = getParent();
        }
        if(parent instanceof SwipeRecyclerView){
            mParentView = (SwipeRecyclerView)parent;
            result = (SwipeRecyclerView)parent;
        }else{
            result = null;
        }
        return result;
    }

    public interface OnSwipeItemListener {
        void freezeRadioButtons();
        void activeRadioButtons();
        void onForegroundViewClick(View target);
        void onBackgroundViewClick(View target);
        void refreshDataFromServer(Object object);
        boolean isMyAppsDownloading();
    }

    /**
     * Without a SwipeRecyclerView parent, the row never swipes.
     */
    private boolean isScrollable(){
        SwipeRecyclerView swipeRecyclerView = getAdapterViewParent();
        if(swipeRecyclerView != null){
            return swipeRecyclerView.isSwipeAble();
        }else{
            return false;
        }
    }

    /**
     * init calls setClickable before inflation finishes, so the front view may still be null here;
     * afterwards the setting is mirrored onto it.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (mForegroundView != null) {
            mForegroundView.setClickable(clickable);
        }
    }

    public void setChecked(boolean checked) {
        if(mCheckBox != null) {
            mCheckBox.setChecked(checked);
        }
    }

    public View getCheckBoxFrame() {
        return mCheckBoxFrame;
    }

    public View getInstallIconView() {
        return mInstallIcon;
    }
}
