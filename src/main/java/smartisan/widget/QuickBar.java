/*
 * Draws a letter index against the right edge of its parent that, when dragged left, slides out
 * into a three-column letter grid. In the collapsed state only the narrow strip is on screen, and
 * touches on it map y to an entry of mLetters and report it through QBListener. dispatchTouchEvent
 * drives a state machine (STATE_START, STATE_MOVE, STATE_END) that moves the view's x between
 * mStartX and mEndX, finishing with the show or hide animation. Taps on grid cells report a
 * clicked letter. In the expanded state a long press under the zh locale opens a PopupWindow of
 * surnames from SurnameListener, and a second popup magnifies the item under the finger; onMeasure
 * has to run first, as it sets the host width and both x stops.
 */
package smartisan.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The view is wider than the strip: mWidth covers strip plus grid, and setHostWidth places it so
 * that only mQuickBarWidth lies inside the parent until it is dragged.
 */
public class QuickBar extends View {

    /**
     * Supplies surnames for the long-press popup; showPopupWindow throws IllegalArgumentException
     * if none is set when a long press fires.
     */
    public static interface SurnameListener {

        /**
         * Called with one entry of ENGLISH_LETTERS from A to Z; a null or empty list means no
         * popup is shown.
         */
        public List<String> getMatchedSurnames(String letter);

        /**
         * Called from the popup grid's item click, after which the letter grid is hidden.
         */
        public void onSurnameClicked(String surname);
    };

    /**
     * mState values: START is collapsed at mStartX, END is expanded at mEndX, MOVE is any x in
     * between while dragging.
     */
    public static final int STATE_MOVE = 1;
    public static final int STATE_START = 3;
    public static final int STATE_END = 4;
    /**
     * Flag passed to QBListener.onLetterChanged: SLIDE for entries picked by y on the strip, CLICK
     * for taps on a grid cell.
     */
    public static int LETTER_CHANGED_SLIDE = 0;
    public static int LETTER_CHANGED_CLICK = 1;

    public static final int VISIBILITY_LIMIT = 30;
    /**
     * Passed to hideLetterGridWithAnim and applied in onHideLetterGridAnimationEnd, which calls
     * super.setVisibility for VISIBLE or GONE and leaves visibility alone for NON_CHANGE.
     */
    public static final int VISIBILITY_FLAG_NON_CHANGE = 0;
    public static final int VISIBILITY_FLAG_VISIBLE = 1;
    public static final int VISIBILITY_FLAG_GONE = 2;
    public static final String POUND = "#";
    /**
     * 1-based grid cell of the last row's third column; getIndex returns 27 there and
     * letterChanged treats it as a close button rather than a letter.
     */
    public static final int BACK_INDEX = 27;
    /**
     * Columns of the expanded grid; getIndex and showPopupWindow both compute cells as row times 3
     * plus column.
     */
    public static final int COLUMN_COUNT = 3;

    /**
     * Second index into mSpecialIcons, so each row given to initSpecialIcons is expected to hold
     * three bitmaps in this order.
     */
    public static final int ICON_STATUS_NORMAL = 0;
    public static final int ICON_STATUS_HOLDER = 1;
    public static final int ICON_STATUS_TOUCHED = 2;
    /**
     * Popups list at most 8 surnames per row and grow to 8 rows before the list height is capped
     * at mPopupViewMaxHeight.
     */
    public static final int SURNAME_NUM_ROWS_THRESHOLD = 8;
    public static final int SURNAME_NUM_COLUMNS_THRESHOLD = 8;
    public static final int SURNAME_NUM_ROWS_TOP_THRESHOLD = 1;
    public static final float SECOND_POPUP_HEIGHT_OFFSET_DIP = 6.78f;
    public static final float POPUP_WINDOW_ARROW_WIDTH_DIP = 17.33f;
    public static final String TAG = "QuickBar";
    /**
     * DEBUG is true, so the long-press surname popup is armed on each down in the expanded state.
     */
    public static final boolean DEBUG = true;
    public static final boolean SURNAME_DEBUG = false;

    /**
     * Set by setPoundPosition and setSpecailIconPosition and read by initLetters and onDraw, so
     * changing them has no effect on mLetters until initLetters runs again.
     */
    public static int POUND_POSITION_TOP = 1;
    public static int POUND_POSITION_BOTTOM = 2;
    public static int SPECIAL_ICON_POSITION_TOP = 1;
    public static int SPECIAL_ICON_POSITION_BOTTOM = 2;

    public Context mContext;

    public boolean mPoundVisibility = true; // #键默认显示
    public int mPoundPosition = POUND_POSITION_BOTTOM;// 默认在最下方
    public int mThumbModeYDiff = 0;
    public int mSpecailIconPosition = SPECIAL_ICON_POSITION_TOP;

    /**
     * With icons on top this is the number of symbols, so entries below it are symbols; with icons
     * at the bottom it is the index of the first symbol. It is -1 before initLetters and after
     * clearSpecialIcons.
     */
    public int mSpecialPosition = -1;

    public int mFontY;
    public int mQuickBarFontX;
    public int mQuickBarFontSize;
    public int mHighlightX;
    public int mHighlightY;
    public int mIconX;
    public int mIconY;
    public int mIconDotYOffset;

    /**
     * Entries drawn on the strip, built by initLetters: A to Z, an optional #, plus one
     * String.valueOf entry per special symbol.
     */
    public ArrayList<String> mLetters = new ArrayList<String>();
    /**
     * Grid cell n (1-based) maps to ENGLISH_LETTERS[n - 1], so the grid uses this array directly,
     * not mLetters.
     */
    public String[] ENGLISH_LETTERS = { "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", POUND };

    /**
     * The first 14 entries here and the first 10 of JAPANESE_LETTERS are what isKoreaLetter and
     * isJapaneseLetter match; entries starting with a dot are drawn as the dot bitmap by onDraw.
     */
    public static String[] KOREA_LETTERS = { "ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ",
            "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "A", ".B", "D", ".E",
            "G", ".F", "J", ".K", "M", ".N", "P", ".Q", "S", ".T", "V", ".W",
            "Y", ".Z", POUND };

    public static String[] JAPANESE_LETTERS = { "あ", "か", "さ", "た", "な", "は",
            "ま", "や", "ら", "わ", "A", ".B", "D", ".E", "G", ".F", "J", ".K", "M",
            ".N", "P", ".Q", "S", ".T", "V", ".W", "Y", ".Z", POUND };

    /**
     * Full width of the view, strip plus grid; mQuickBarWidth is the strip alone.
     */
    public int mWidth;
    public int mQuickBarWidth;
    public int mQuickBarX;
    /**
     * Row height and column width of the expanded grid; mSingleHeight is set by
     * measureSingleHeight, mSingleWidth once in init.
     */
    public float mSingleHeight;
    public float mSingleWidth;
    /**
     * x stops set by setHostWidth: mStartX shows only the strip, mEndX shows the whole width, so
     * mEndX is smaller than mStartX.
     */
    public int mStartX;
    public int mEndX;
    public int mScreenWidth;
    public int mLetterMinHeight;
    public float mDividerHeight;
    public float mSingleItemHeight;

    /**
     * Index into mLetters of the highlighted entry, -1 when none; grid taps set it to the cell
     * number minus mSpecialPosition.
     */
    public int mChoose = -1;
    /**
     * Shared paint; onDraw sets its color, bold flag and size again for each entry.
     */
    public Paint mPaint = new Paint();

    public boolean mShowBg = false;
    public NinePatchDrawable mBg = null;
    public NinePatch mBgDownNinePatch;

    public int mState = STATE_START;
    /**
     * Offset between the finger and mEndX taken from a down in the expanded state, so a drag moves
     * the bar by the finger's change instead of snapping its left edge to the finger.
     */
    public float mMissX = 0;
    /**
     * Previous and current raw x of the gesture; their difference is the last move direction that
     * decides show or hide on lift.
     */
    public float mLastX = 0;
    public float mNowX = 0;

    public int mHasChooseColor;
    public int mNoChooseColor;

    /**
     * Height from onMeasure; the thinning, dot and grid math use it, while onDraw's letter spacing
     * uses getHeight.
     */
    public int mMeasuredHeight = 0;

    public Bitmap mHighlight;
    public Bitmap mIconDot;

    /**
     * Length in ms of both the show and the hide animation.
     */
    public long mDuration = 200l;
    public QBListener mQBListener;
    public QBHideListener mQBHideListener;
    public QBTouchListener mQBTouchListener;
    public SurnameListener mSurnameListener;
    /**
     * Set by the animators' start callbacks and cleared in their end callbacks; touches are
     * ignored while a hide animation runs.
     */
    public boolean mIsPerformingHideAnim = false;
    public boolean mIsPerformingShowAnim = false;
    /**
     * Added to the strip width when centering the dot bitmap horizontally.
     */
    public int mBgLeftInvisiblePadding = 10;

    /**
     * Icons for special symbols, one row of three states per symbol, alongside the int symbols
     * that initLetters turns into mLetters entries.
     */
    public Bitmap[][] mSpecialIcons;
    public int[] mSpecialSymbol;

    /**
     * True once the finger has moved to a different grid cell than the one it went down on;
     * letterChanged then treats the lift as a slide, not a tap.
     */
    public boolean mIsStateChanged = true;
    /**
     * Whether the pressed-cell background is drawn; set on down and cleared when the finger leaves
     * the cell or lifts.
     */
    public boolean mIsDrawDownBg = false;

    /**
     * 1-based grid cells from getIndex at the down and at the latest move, -1 when the touch is on
     * the strip.
     */
    public int mStartIndex = -1;
    public int mMoveIndex = -1;
    /**
     * mState as it was at the down, so a lift can tell a tap that started expanded from one that
     * only ended there.
     */
    public int mStateActionDown;

    public boolean mIsVisible = true;
    /**
     * Set when a hide animation starts so the rest of that gesture's moves are dropped; the next
     * accepted event clears it.
     */
    public boolean mIsInterception = false;
    /**
     * When true, every entry gets an equal share of the height and no dots are drawn, even if
     * slots fall below mLetterMinHeight.
     */
    public boolean mIsFixedHeight = false;

    public String mToastSurnameNotFound;

    /**
     * Touch position in view coordinates, used by getIndex and by drawTouchBg to find the pressed
     * cell.
     */
    public float mDrawTouchX;
    public float mDrawTouchY;

    /**
     * Set when a down in the expanded state closed an open surname popup, so the matching lift
     * only clears the press.
     */
    public boolean mHasDismissedSurnamePopupWindow = false;

    public QuickBar(Context context) {
        super(context);
        init(context);
    }

    public QuickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reads the fixed sizes from resources. mSingleWidth splits the grid part of the width into
     * three columns with int division, so 420 minus 60 gives 120 per column; mSingleHeight stays 0
     * until onMeasure runs.
     */
    private void init(Context context) {

        mContext = context;
        Resources res = getResources();
        mWidth = res.getDimensionPixelSize(R.dimen.quickbartable_width);
        mQuickBarWidth = res.getDimensionPixelSize(R.dimen.quickbar_width);
        // 12 dip is the shortest slot an entry may get before the strip starts dropping entries
        // and drawing dots.
        mLetterMinHeight = dipToPx(12f);
        mDividerHeight = res.getDimension(R.dimen.quickbar_divider_height);
        mSingleItemHeight = res.getDimension(R.dimen.quickbar_single_item_height);
        mQuickBarFontSize = res.getDimensionPixelSize(R.dimen.quickbar_font_size);
        mQuickBarFontX = res.getDimensionPixelSize(R.dimen.quickbar_font_x);
        mSingleWidth = (mWidth - mQuickBarWidth) / 3;
        mFontY = res.getDimensionPixelSize(R.dimen.quickbar_font_y);
        mQuickBarX = res.getDimensionPixelSize(R.dimen.quickbar_x);
        mHighlight = BitmapFactory.decodeResource(res, R.drawable.quickbar_highlight);
        mHighlightX = res.getDimensionPixelSize(R.dimen.quickbar_highlight_x);
        mHighlightY = res.getDimensionPixelSize(R.dimen.quickbar_highlight_y);
        mIconX = res.getDimensionPixelSize(R.dimen.quickbar_iconme_x);
        mIconY = res.getDimensionPixelSize(R.dimen.quickbar_iconme_y);
        mIconDot = BitmapFactory.decodeResource(res, R.drawable.quickbar_dot);
        mIconDotYOffset = dipToPx(0.67d);
        mHasChooseColor = Color.parseColor("#989898");
        mNoChooseColor = Color.parseColor("#b2b2b2");

        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextSize(mQuickBarFontSize);
        mPaint.setAntiAlias(true);
        initLetters();
    }

    /**
     * Rounds dip times density to the nearest pixel: 0.67 dip at density 3 gives 2.01 + 0.5 =
     * 2.51, cast to 2.
     */
    private int dipToPx(double dip) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5);
    }

    /**
     * Matches only the first 14 KOREA_LETTERS entries, the ones before the Latin entries.
     */
    private boolean isKoreaLetter(String letter) {
        for (int i = 0; i < 14; i++) {
            if (KOREA_LETTERS[i].equals(letter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check against the first 10 JAPANESE_LETTERS entries.
     */
    public static boolean isJapaneseLetter(String letter) {
        for (int i = 0; i < 10; i++) {
            if (JAPANESE_LETTERS[i].equals(letter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the height into size + 0.5 rows, so 550 px over 27 letters gives 20. Unless
     * mIsFixedHeight is set, the result is never below mLetterMinHeight. The same flag is used by
     * the calculateVisibleLettersIndex and calculateDotAlignmentHeight calls that onDraw makes
     * next.
     */
    private float getSingleLetterHeight(int height) {
        float realHeight = height / (mLetters.size() + 0.5f);
        return mIsFixedHeight ? realHeight : Math.max(realHeight, mLetterMinHeight);
    }

    /**
     * Picks which mLetters indices are drawn when the strip is too short for all of them; when
     * thinning, the step is even so a dot fits between two shown entries. With 27 entries, 270 px
     * and a 12 px minimum, 270 / 27 is 10, below 12, so step is max(2, ceil(27 / (22 - 2)) * 2) =
     * 4 and the list is 0, 4, 8, ..., 24, 26.
     */
    private ArrayList<Integer> calculateVisibleLettersIndex() {
        ArrayList<Integer> visibleList = new ArrayList<>();
        int step = 1;

        if (!mIsFixedHeight && mMeasuredHeight / mLetters.size() < mLetterMinHeight) {
            step = Math.max(2,
                    (int) Math.ceil(mLetters.size() / (mMeasuredHeight / mLetterMinHeight - 2.0f)) * 2);
        }
        visibleList.add(0);
        // A step of half the list or more would leave room only for the ends, so the loop is
        // skipped.
        if (step < mLetters.size() / 2) {
            for (int i = step; i < mLetters.size() - 1; i += step) {
                visibleList.add(i);
            }
        }
        // The last entry is added even when it is not a multiple of step, as 26 is in the example
        // above.
        if (step < mLetters.size()) {
            visibleList.add(mLetters.size() - 1);
        }

        return visibleList;
    }

    /**
     * Extra gap per slot so shown entries and the dots between them fill mMeasuredHeight. There
     * are two slots per shown entry minus one, and one fewer when the second-to-last shown index
     * is size - 2, since onDraw puts no dot there. For 0, 4, ..., 24, 26 at 270 px and 12 px: 15
     * slots, (270 - 180) / 15 = 6. Returns 0 when nothing was thinned and -1 when the slots do not
     * fit.
     */
    private int calculateDotAlignmentHeight(ArrayList<Integer> lettersIndex) {
        if (mIsFixedHeight || lettersIndex == null || lettersIndex.size() == 0
                || lettersIndex.size() == mLetters.size()) {
            return 0;
        }
        int size = lettersIndex.size() * 2 - 1;
        if (lettersIndex.size() >= 2
                && lettersIndex.get(lettersIndex.size() - 2) == mLetters.size() - 2) {
            size--;
        }
        int result = (mMeasuredHeight - mLetterMinHeight * size) / size;
        return result < 0 ? -1 : result;
    }

    /**
     * Maps a view-local point to a 1-based grid cell as row * 3 + column; x inside the strip gives
     * -1. With a 60 px strip, 120 px columns and 90 px rows, (300, 200) is row 2 and column (240 /
     * 120) + 1 = 3, giving 9.
     */
    private int getIndex(float nowX, float nowY) {
        if (nowX < mQuickBarWidth) {
            return -1;
        }
        return (int) (nowY / mSingleHeight) * COLUMN_COUNT
                + (int) ((nowX - mQuickBarWidth) / mSingleWidth + 1);
    }

    /**
     * Draws the icon for special symbol number index, offset by mIconX and mIconY from the text
     * position. TOUCHED is used when the collapsed strip's highlight is on this symbol (mChoose
     * equals index for top icons, or mSpecialPosition + index for bottom ones), HOLDER when
     * another entry is highlighted, NORMAL otherwise.
     */
    private void drawSpecialLetters(int index, Canvas canvas, float x, float y) {
        // Returns without drawing when no icons are set or this index has no icon.
        if (mSpecialSymbol == null || index >= mSpecialSymbol.length || mSpecialIcons == null) {
            return;
        }
        float iconX = x - mIconX;
        float iconY = y - mIconY;
        boolean isTouched = mState == STATE_START
                && ((mChoose == index && mSpecailIconPosition == SPECIAL_ICON_POSITION_TOP)
                || (mChoose == mSpecialPosition + index
                        && mSpecailIconPosition == SPECIAL_ICON_POSITION_BOTTOM));
        if (isTouched) {
            canvas.drawBitmap(mSpecialIcons[index][ICON_STATUS_TOUCHED], iconX, iconY, null);
        } else if (mChoose != -1) {
            canvas.drawBitmap(mSpecialIcons[index][ICON_STATUS_HOLDER], iconX, iconY, null);
        } else {
            canvas.drawBitmap(mSpecialIcons[index][ICON_STATUS_NORMAL], iconX, iconY, null);
        }
    }

    /**
     * Handles the lift for the grid. A gesture that left its start cell only redraws without the
     * press background, and a lift on the strip does nothing. Only a tap that started and ended
     * expanded picks a cell: cell 27 closes the grid, and with a listener set any other cell
     * passes ENGLISH_LETTERS[startIndex - 1] as a click and closes it.
     */
    private void letterChanged(int stateActionDown, int currentState, float posX, int startIndex,
            boolean isStateChanged) {

        if (isStateChanged) {
            mIsDrawDownBg = false;
            invalidate();
            return;
        }

        if (posX < mQuickBarWidth) {
            return;
        }

        if (stateActionDown == STATE_END && currentState == STATE_END) {
            // startIndex从1开始，startIndex - 1 就是被点击的字母
            if (startIndex == BACK_INDEX) { // 当点到右下角返回也是一样
                hideLetterGridWithAnim(VISIBILITY_FLAG_NON_CHANGE);
            } else if (mQBListener != null && startIndex >= 0
                    && startIndex < ENGLISH_LETTERS.length) {
                if (mQBListener.onLetterChanged(ENGLISH_LETTERS[startIndex - 1],
                        LETTER_CHANGED_CLICK)) {
                    // The cell number becomes a strip index by subtracting mSpecialPosition; the
                    // hide that follows resets mChoose to -1 when its animation ends.
                    mChoose = startIndex - mSpecialPosition;
                    invalidate();
                }
                hideLetterGridWithAnim(VISIBILITY_FLAG_NON_CHANGE);
            }
        } else { // 滑动抬手

            invalidate();
        }
    }

    /**
     * Loads resource
     */
    private void loadResource() {
        // Runs on the first down: loads both nine-patches, sizes the normal background to the
        // measured height and recomputes mSingleHeight, which depends on the background's minimum
        // height.
        if (mBg == null) {
            mBg = (NinePatchDrawable) getResources().getDrawable(R.drawable.quickbar_bg);
            Bitmap bitmapNinePatch = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quickbar_bg_down);
            // The pressed-cell image is kept as a NinePatch so drawTouchBg can stretch it into any
            // RectF.
            mBgDownNinePatch = new NinePatch(bitmapNinePatch, bitmapNinePatch.getNinePatchChunk(),
                    null);
            Rect bounds = new Rect(0, 0, mWidth, mMeasuredHeight);
            mBg.setBounds(bounds);
            measureSingleHeight();
        }
    }

    /**
     * Takes the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so the strip fills
     * whatever height its parent allows.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            return specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        return 0;
    }

    /**
     * Row height of the grid: the fixed item and divider height plus twice a share of the height
     * left above the background's minimum, split into 18 shares for 9 rows. With 900 px measured
     * and a 720 px minimum each share is 10, so each row gains 20; before loadResource the
     * background is null and no share is added.
     */
    private void measureSingleHeight() {
        float itemHeight = mBg != null ? Math.round(
                (mMeasuredHeight - mBg.getMinimumHeight()) / 18.0f) : 0;
        mSingleHeight = mSingleItemHeight + mDividerHeight + itemHeight * 2;
    }

    /**
     * move the quickbar
     *
     * @param nowX, the raw x of the touch
     * @param missX, the x distance between the action down x and the quickbar's end x
     */
    private void moveQuickBar(float nowX, float missX) {

        String language = Locale.getDefault().getLanguage();
        // moveX is where the view's left edge should land; missX carries the finger's offset from
        // a down in the expanded state.
        float moveX = nowX - missX;

        // not smaller than mStartX means the start state, not larger than mEndX means the end
        // state, in between means the move state
        if (moveX >= mStartX) {
            setX(mStartX);
            mState = STATE_START;
        } else if (moveX <= mEndX) {
            setX(mEndX);
            mState = STATE_END;
        } else if (moveX > mEndX) {
            setX(moveX); // change the view's X
            mState = STATE_MOVE;
        }
    }

    /**
     * Whether the grid is shown or not
     */
    public boolean isLetterGridShow() {
        // Counts a show animation in progress as shown, while isLetterGridShown is true only at
        // rest in STATE_END.
        return mIsPerformingShowAnim || mState == STATE_END;
    }

    /**
     * if grid is hide or hiding
     */
    public boolean isLetterGridHide() {
        // Counts a hide animation in progress as hidden, while isLetterGridHidden is true only in
        // STATE_START.
        return mIsPerformingHideAnim || mState == STATE_START;
    }

    public boolean isLetterGridShown() {
        return mState == STATE_END;
    }

    public boolean isLetterGridHidden() {
        return mState == STATE_START;
    }

    public boolean isPerformingAnim() {
        return mIsPerformingShowAnim || mIsPerformingHideAnim;
    }

    public void hideLetterGrid() {
        hideLetterGrid(true);
    }

    /**
     * Does nothing when already collapsed or hiding. Without animation the end-of-hide state is
     * applied at once and QBHideListener is not called.
     */
    public void hideLetterGrid(boolean isWithAnim) {
        if (mIsVisible && !isLetterGridHide()) {
            if (isWithAnim) {
                hideLetterGridWithAnim(VISIBILITY_FLAG_NON_CHANGE);
            } else {
                onHideLetterGridAnimationEnd(VISIBILITY_FLAG_NON_CHANGE);
            }

        }
    }

    /**
     * Slides x back to mStartX over mDuration. Popups and a pending long press are dropped first,
     * and mIsInterception makes dispatchTouchEvent ignore the rest of this gesture's moves; on end
     * the state is reset, the visibility flag applied and QBHideListener told.
     */
    private void hideLetterGridWithAnim(final int visibilityChanged) {
        dismissPopupWindow();
        removeLongPressCallback();

        mIsInterception = true;
        AnimatorSet set = new AnimatorSet();
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x", getX(), mStartX);
        set.play(ObjectAnimator.ofPropertyValuesHolder(this, xHolder));

        set.setDuration(mDuration);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                mIsPerformingHideAnim = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsPerformingHideAnim = false;
                onHideLetterGridAnimationEnd(visibilityChanged);

                if (mQBHideListener != null) {
                    mQBHideListener.onLetterGridHidden();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.start();

    }

    /**
     * Resets the touch and drawing state to the collapsed strip and snaps x to mStartX; the flag
     * is applied through super.setVisibility.
     */
    private void onHideLetterGridAnimationEnd(int visibilityFlag) {
        mIsStateChanged = false;
        mIsDrawDownBg = false;
        mShowBg = false;
        mChoose = -1;
        mState = STATE_START;
        setX(mStartX);

        switch (visibilityFlag) {
            case VISIBILITY_FLAG_VISIBLE:
                super.setVisibility(VISIBLE);
                break;
            case VISIBILITY_FLAG_GONE:
                super.setVisibility(GONE);
                break;
            case VISIBILITY_FLAG_NON_CHANGE:
                break;
        }
        invalidate();
    }

    /**
     * Final step of the show animation: x lands on mEndX and the state becomes STATE_END, which
     * arms long presses on later downs.
     */
    private void onShowLetterGridAnimationEnd() {
        setX(mEndX);
        mShowBg = true;
        mState = STATE_END;
        invalidate();
    }

    /**
     * Slides x from wherever the drag left it to mEndX; the background is turned on at the start
     * so it is drawn while the grid slides in.
     */
    private void showLetterGridWithAnim() {
        AnimatorSet set = new AnimatorSet();
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x", getX(), mEndX);
        set.play(ObjectAnimator.ofPropertyValuesHolder(this, xHolder));

        set.setDuration(mDuration);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                mIsPerformingShowAnim = true;
                mShowBg = true;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsPerformingShowAnim = false;
                onShowLetterGridAnimationEnd();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Used on a lift while the view sits at mStartX: clears the strip highlight and background
     * without animation or callback.
     */
    public void resetBackground() {
        setX(mStartX);
        mShowBg = false;
        mChoose = -1;
        mState = STATE_START;
        invalidate();
    }

    /**
     * Sets the special symbols drawn as icons, then rebuilds mLetters. Null or empty input is
     * ignored and keeps earlier icons; of the icon rows only the first one's length is checked
     * against the three states.
     */
    public void initSpecialIcons(int[] symbols, Bitmap[][] iconsBitmap) {
        if (symbols == null
                || iconsBitmap == null
                || symbols.length == 0
                || iconsBitmap.length == 0) {
            return;
        }

        if (symbols.length != iconsBitmap.length) {
            throw new IllegalArgumentException("The symbols.length must equals iconsBitmap.length !");
        }

        if (iconsBitmap[0].length != ICON_STATUS_TOUCHED + 1) {
            throw new IllegalArgumentException("Paramer iconsBitmaps[x][y], y must is 3 !!!");
        }
        mSpecialSymbol = symbols;
        mSpecialIcons = iconsBitmap;

        initLetters();
    }

    /**
     * mLetters keeps the symbol entries until initLetters runs again.
     */
    public void clearSpecialIcons() {
        mSpecialSymbol = null;
        mSpecialIcons = null;
        mSpecialPosition = -1;
    }

    public void setQBListener(QBListener listener) {
        mQBListener = listener;
    }

    public void setQBHideListener(QBHideListener hideListener) {
        mQBHideListener = hideListener;
    }

    public void setQBTouchListener(QBTouchListener touchListener) {
        mQBTouchListener = touchListener;
    }

    public void setSurnameListener(SurnameListener listener) {
        mSurnameListener = listener;
    }

    /**
     * Read on each draw; no redraw is requested here.
     */
    public void setHeightFixed(boolean isFixed) {
        mIsFixedHeight = isFixed;
    }

    /**
     * Only stops new long presses from being posted; one already posted still runs.
     */
    public void setLongPressEnabled(boolean enabled) {
        mLongPressEnabled = enabled;
    }

    /**
     * Also decides how initLetters orders the symbols; initLetters must run afterwards for
     * mLetters and mSpecialPosition to match.
     */
    public void setSpecailIconPosition(int position) {
        mSpecailIconPosition = position;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The current height, used for letter spacing; the thinning helpers use mMeasuredHeight
        // from onMeasure instead.
        float measuredHeight = getHeight();
        // draw background image
        if (mShowBg || getX() != mStartX) {
            if (mBg != null) {
                int bottom = mBg.copyBounds().height();
                if (mMeasuredHeight != bottom) {
                    Rect bounds = new Rect(0, 0, mWidth, mMeasuredHeight);
                    mBg.setBounds(bounds);
                }
                mBg.draw(canvas);
            }
        }
        // draw letters
        float perLetterHeight = getSingleLetterHeight(((int) measuredHeight));

        ArrayList<Integer> indexList = calculateVisibleLettersIndex();
        int dotAlignHeight = calculateDotAlignmentHeight(indexList);
        // Dots are drawn only when entries were thinned out and the gap is not -1.
        boolean isNeedDrawDot = dotAlignHeight >= 0 && indexList.size() < mLetters.size();

        int curDrawingIndex = 0;
        for (Integer index : indexList) {
            // textSize holds the left x that centers the entry on mQuickBarFontX.
            float textSize = mQuickBarFontX - mPaint.measureText(mLetters.get(index)) / 2;
            float alignmentHeight = perLetterHeight + dotAlignHeight;
            float spacing = (perLetterHeight / 2);
            // Each shown entry and each dot takes one slot of alignmentHeight, with the first
            // baseline half an entry down. In the 270 px example slots are 12 + 6 = 18 px, so slot
            // 2 gets a baseline of 36 + 6 = 42.
            float baseline = alignmentHeight * curDrawingIndex + spacing;

            // The highlight bitmap and white bold text mark mChoose only while collapsed; the
            // other entries switch to mHasChooseColor once anything is chosen.
            if (index == mChoose && mState == STATE_START) {
                mPaint.setColor(Color.WHITE);
                mPaint.setFakeBoldText(true); // true为粗体，false为非粗体
                canvas.drawBitmap(mHighlight, mHighlightX, baseline - mHighlightY, null);
            } else {
                // the choose item's text color different from other
                // items's text color
                mPaint.setColor(mChoose == -1 ? mNoChooseColor : mHasChooseColor);
                mPaint.setFakeBoldText(false);
            }
            // Drawing slots below mSpecialPosition are icons when icons are on top, slots from
            // mSpecialPosition on when they are at the bottom; both pass the drawing slot, not the
            // list index.
            if (curDrawingIndex < mSpecialPosition && mSpecailIconPosition == SPECIAL_ICON_POSITION_TOP) {
                drawSpecialLetters(curDrawingIndex, canvas, textSize, baseline);
            } else if (curDrawingIndex >= mSpecialPosition && mSpecailIconPosition == SPECIAL_ICON_POSITION_BOTTOM) {
                drawSpecialLetters(curDrawingIndex - mSpecialPosition, canvas, textSize, baseline);
            } else {
                String text = mLetters.get(index);
                if (text.startsWith(".")) {
                    // 如果以'.'字符开头，则使用画dot的方式（只有韩语、日语才有此需求）
                    float iconX = (mQuickBarWidth + mBgLeftInvisiblePadding - mIconDot.getWidth()) / 2;
                    float iconY = baseline - mIconDotYOffset;
                    canvas.drawBitmap(mIconDot, iconX, iconY, null);
                } else {
                    // Hangul and kana initials use a fixed 34 px bold size; the other branch
                    // resets the size, so it does not carry over to later entries.
                    if (isKoreaLetter(text) || isJapaneseLetter(text)) {
                        mPaint.setTextSize(34);
                        mPaint.setFakeBoldText(true);
                    } else {
                        mPaint.setTextSize(mQuickBarFontSize);
                    }
                    canvas.drawText(text, textSize, baseline + mFontY, mPaint);
                }
            }

            // Advance past the entry's slot; a dot, if drawn, takes the next one.
            curDrawingIndex += 1;

            // No dot is drawn after the last shown letter or after index size - 2, matching the
            // slot count in calculateDotAlignmentHeight.
            if (isNeedDrawDot && index != mLetters.size() - 2
                    && index < indexList.get(indexList.size() - 1)) {
                float iconX = (mQuickBarWidth + mBgLeftInvisiblePadding - mIconDot.getWidth()) / 2;
                float iconY = alignmentHeight * curDrawingIndex + spacing - mIconDotYOffset;
                canvas.drawBitmap(mIconDot, iconX, iconY, null);
                curDrawingIndex += 1;
            }
        }

        if (mShowBg && mIsDrawDownBg) {
            drawTouchBg(canvas);
        }
    }


    /**
     * Runs the whole gesture here and returns true for every event. Events are skipped while a
     * hide animation runs, and once a hide has started, moves are skipped until the next accepted
     * event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        int action = event.getAction();

        // 不可见时的特定事件不需要处理
        if ((mIsVisible && (!mIsInterception || action != MotionEvent.ACTION_MOVE))
                && !mIsPerformingHideAnim) {
            // Any event that gets through re-enables moves for the gesture.
            mIsInterception = false;

            float y = event.getY();
            // Raw x is used for dragging because the view itself moves; y and the local x stay
            // view-relative for cell lookup.
            float nowX = event.getRawX();

            mDrawTouchX = event.getX();
            mDrawTouchY = y;

            int lastChoose = mChoose;
            float measuredHeight = getHeight();
            // Strip entry under the finger by equal shares of the height: y 100 of 540 px with 27
            // entries gives 5.
            int nowChoose = (int) (y / measuredHeight * mLetters.size());

            switch (action) {
                case MotionEvent.ACTION_DOWN: {

                    if (mQBTouchListener != null) {
                        mQBTouchListener.onQBTouchDown();
                    }
                    // Each gesture starts outside long-press mode.
                    mHasPerformedLongPress = false;
                    if (mBg == null) { // 加载资源
                        loadResource();
                    }
                    mLastX = nowX;
                    mNowX = nowX;
                    mStartIndex = getIndex(mDrawTouchX, mDrawTouchY);
                    mIsStateChanged = false;
                    mIsDrawDownBg = true;
                    mStateActionDown = mState;
                    mShowBg = true;

                    if (mState == STATE_END) {
                        mMissX = nowX - mEndX;
                    }

                    // Collapsed: the touched entry is highlighted at once, while onLetterChanged
                    // is only called on move or lift.
                    if (mState == STATE_START) {
                        mMissX = 0;

                        if (lastChoose != nowChoose && mQBListener != null && nowChoose >= 0
                                && nowChoose < mLetters.size()) { // 如果和上次值不同，点击时就切换
                            mChoose = nowChoose;
                        }
                    }
                    invalidate();
                    // 展开状态下关闭已显示的姓氏列表，并等待长按
                    if ((DEBUG || SURNAME_DEBUG) && mState == STATE_END) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            mHasDismissedSurnamePopupWindow = true;
                        }
                        postLongPress(event);
                    }

                }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (mQBTouchListener != null) {
                        mQBTouchListener.onQBTouchMove();
                    }
                    // 长按状态下除响应的长按事件外，其他事件都不处理
                    if (mHasPerformedLongPress) {
                        onMoveInLongPressState(event);
                        break;
                    }

                    // A long press only fires with the bar fully expanded, so any drag away from
                    // mEndX cancels it.
                    if (getX() != mEndX) {
                        removeLongPressCallback();
                    }
                    mShowBg = true;
                    mLastX = mNowX;
                    mNowX = nowX;
                    mMoveIndex = getIndex(mDrawTouchX, mDrawTouchY);
                    // Leaving the start cell turns the gesture into a slide: no press background,
                    // no long press and no tap on lift.
                    if (!mIsStateChanged && mMoveIndex != mStartIndex) {
                        mIsStateChanged = true;
                        mIsDrawDownBg = false;
                        removeLongPressCallback();
                    }

                    if (mState == STATE_START) {
                        // The drag begins only once the finger crosses the strip's left edge; with
                        // mMissX 0 the left edge then follows the finger.
                        if (nowX < mStartX) {
                            mState = STATE_MOVE;
                            moveQuickBar(nowX, mMissX);

                            if (mQBListener != null) {
                                mQBListener.onLetterGridShow(); // 显示QuickBar
                            }
                        }
                    } else if (mState == STATE_END) { // 展开状态下向右拖动可收回
                        // Only a rightward step of more than 5 px, with the previous x still right
                        // of mEndX, starts collapsing.
                        if ((mNowX - mLastX) > 5f) {
                            if (mLastX > mEndX) {
                                mState = STATE_MOVE;
                                moveQuickBar(nowX, mMissX);
                            }
                        }
                    } else if (mState == STATE_MOVE) {
                        // 从撑开中收回
                        moveQuickBar(nowX, mMissX);
                        // Dragging back to the start stop reports the grid hidden at once, without
                        // waiting for the lift.
                        if (mState == STATE_START && mQBHideListener != null) {
                            mQBHideListener.onLetterGridHidden();
                        }
                    }

                    // Strip picks are reported while collapsed, or while the bar is within 100 px
                    // of the right edge; with a 1080 px host, x at 1000 still reports and x at 900
                    // does not.
                    if ((mState == STATE_END || mState == STATE_MOVE) && getX() <= mScreenWidth - 100) {

                    } else {
                        if (lastChoose != nowChoose) {
                            if (mQBListener != null && nowChoose >= 0
                                    && nowChoose < mLetters.size()) {
                                // Only an accepted entry moves the highlight.
                                if (mQBListener.onLetterChanged(mLetters.get(nowChoose),
                                        LETTER_CHANGED_SLIDE)) {
                                    mChoose = nowChoose;
                                }
                            }
                        }
                    }

                    invalidate();
                }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (mQBTouchListener != null) {
                        mQBTouchListener.onQBTouchUp();
                    }

                    // A lift always drops a pending long press.
                    removeLongPressCallback();
                    if (mHasPerformedLongPress) {
                        // In long-press mode the lift clicks the surname last pressed, which runs
                        // onItemClick and hides the grid.
                        if (mPrePosition >= 0 && mPopupGridView != null) {
                            View child = mPopupGridView.getChildAt(mPrePosition);
                            if (child != null) {
                                child.setPressed(false);
                                mPopupGridView.performItemClick(child, mPrePosition, -1);
                            }
                        }
                        mPrePosition = -1;
                        mIsDrawDownBg = false;
                        invalidate();
                    } else {
                        // A tap whose down closed the surname popup ends here when expanded.
                        if (mHasDismissedSurnamePopupWindow) {
                            mHasDismissedSurnamePopupWindow = false;
                            if (mState == STATE_END) {
                                mIsDrawDownBg = false;
                                invalidate();
                                break;
                            }
                        }
                        if (mState == STATE_START) { // 如果没有展开，就按点击事件执行
                            if (mQBListener != null && nowChoose >= 0
                                    && nowChoose < mLetters.size()) {
                                if (mQBListener.onLetterChanged(mLetters.get(nowChoose),
                                        LETTER_CHANGED_SLIDE)) {
                                    mChoose = nowChoose;
                                }
                            }
                        }
                        // letterChanged gets the view-local x so lifts on the strip part are
                        // ignored there.
                        letterChanged(mStateActionDown, mState, event.getX(), mStartIndex,
                                mIsStateChanged);
                        mMissX = 0;

                        if (getX() == mStartX) {
                            // quickbar is at the start state at present, just reset the
                            // background
                            resetBackground();
                        } else {
                            // After a drag that stopped between stops, the last move decides: a
                            // leftward or still finger with x left of mScreenWidth - mQuickBarX
                            // expands, anything else collapses.
                            if (mState == STATE_MOVE) {
                                mIsDrawDownBg = false;
                                invalidate();
                                if ((mNowX - mLastX) <= 0 && getX() < mScreenWidth - mQuickBarX) {
                                    showLetterGridWithAnim();
                                } else {
                                    hideLetterGridWithAnim(VISIBILITY_FLAG_NON_CHANGE);
                                }
                            }
                        }
                    }
                }
                    break;
            }
        }
        return true;
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the measured size; here the height is kept for the thinning and grid math,
        // and the parent's measured width, when positive, resets the x stops.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        mMeasuredHeight = measuredHeight;
        measureSingleHeight();
        ViewParent parent = getParent();
        if (parent != null) {
            // The parent's measured width is taken as the host width, and setHostWidth also snaps
            // the view back to the collapsed stop.
            int measuredWidth = ((View) parent).getMeasuredWidth();
            if (measuredWidth > 0) {
                setHostWidth(measuredWidth);
            }
        }
    }

    /**
     * The popups live in their own windows, so they are closed when this view itself becomes GONE.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE && changedView == this) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (mSecondPopup != null && mSecondPopup.isShowing()) {
                mSecondPopup.dismiss();
            }
        }
    }

    /**
     * Set the width of the host and the start and end positions of the QuickBar
     *
     * @param x the width of the host
     */
    private void setHostWidth(int x) {
        // A 1080 px host, 60 px strip and 420 px full width give mStartX 1020 and mEndX 660.
        mScreenWidth = x;
        mStartX = mScreenWidth - mQuickBarWidth;
        mEndX = mScreenWidth - mWidth;
        // set quickbar to the at the position of x and start state consistently
        // when the screen size be changed
        setX((float) mStartX);
        invalidate();
    }

    /**
     * Draws the pressed-cell image over the grid cell under the touch, using the same column and
     * row math as getIndex. The ninth row (indexY 8) is stretched down to mMeasuredHeight,
     * covering any height left below the rows; touches on the strip draw nothing.
     */
    private void drawTouchBg(Canvas canvas) {

        if (mDrawTouchX <= mQuickBarWidth) {
            return;
        }

        float spaceWidth = mSingleWidth;
        float indexX = mQuickBarWidth + ((int) ((mDrawTouchX - mQuickBarWidth) / spaceWidth))
                * spaceWidth;
        float nextIndexX = indexX + spaceWidth;
        int indexY = (int) (mDrawTouchY / mSingleHeight);
        float top = mSingleHeight * indexY;
        float bottom = top + mSingleHeight;

        if (indexY == 8) {
            bottom = mMeasuredHeight;
        }

        RectF downBgRect = new RectF(indexX, top, nextIndexX, bottom);
        mBgDownNinePatch.draw(canvas, downBgRect);
    }

    /**
     * Logs only when SURNAME_DEBUG is set.
     */
    private void printLog(String msg) {
        if (SURNAME_DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 展示送气姓氏候选项的PopupWindow
     */
    public PopupWindow mPopupWindow;
    /**
     * 展示二级姓氏候选项的PopupWindow
     */
    public PopupWindow mSecondPopup;
    public TextView mSecondPopupView;
    /**
     * 送气姓氏候选项PopupWindow的纵向偏移
     */
    public int mPopupYOffset;
    /**
     * 送气姓氏候选项每个item的宽度
     */
    public int mItemWidth;
    /**
     * 送气姓氏候选项每个item的高度
     */
    public int mItemHeight;
    /**
     * 送气姓氏候选列表的最大高度
     */
    public int mPopupViewMaxHeight;
    /**
     * 送气姓氏候选项PopupWindow的上下padding
     */
    public int mPopupViewPendingVertical;
    /**
     * 送气姓氏候选项PopupWindow的左右padding
     */
    public int mPopupViewPendingHorizontal;
    /**
     * 展示姓氏候选列表的GridView
     */
    public SurnameGridView mPopupGridView;
    /**
     * 被长按住的按键事件
     */
    public MotionEvent mLongPressMotionEvent;

    /**
     * 过滤重复的ItemEvent，上一次被触发pressed事件的item的position
     */
    public int mPrePosition = -1;
    /**
     * Set once showPopupWindow finds a valid cell and cleared on the next down; while set, moves
     * go to onMoveInLongPressState and the lift clicks the pressed surname.
     */
    public boolean mHasPerformedLongPress;

    /**
     * Posted by postLongPress; shows the surname popup only when the default locale's language is
     * zh.
     */
    public Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            if ((DEBUG || SURNAME_DEBUG) && Locale.getDefault().getLanguage().equals("zh")) {
                showPopupWindow();
            }
        }
    };
    public boolean mLongPressEnabled = true;

    /**
     * 展示送气姓氏候选列表
     */
    private void showPopupWindow() {
        // Reads the copied down event; this runs from mLongPressRunnable, which
        // removeLongPressCallback removes before clearing the copy.
        MotionEvent event = mLongPressMotionEvent;
        // index代表 游标上某个字符在26个字符列表中的位置
        int index = getIndex(event.getX(), event.getY()) - 1;
        // Indexes 0 to 25 are A to Z; the back cell, anything past it and the strip (-2) return
        // without a popup.
        if (index < 0 || index >= ENGLISH_LETTERS.length - 1) {
            return;
        }
        mHasPerformedLongPress = true;
        // Popup sizes in pixels for this density, also used by SurnameAdapter and
        // showSecondPopupWindow.
        mItemWidth = dipToPx(40d);
        mItemHeight = dipToPx(33d);
        mPopupYOffset = dipToPx(7d);
        mPopupViewMaxHeight = dipToPx(283d);
        mPopupViewPendingVertical = dipToPx(16d);
        mPopupViewPendingHorizontal = dipToPx(6d);
        // 在进行一些预设置之后，接下来从用户提供的实现类中获得匹配的二级姓氏
        if (mSurnameListener == null) {
            throw new IllegalArgumentException("You must implements SurnameListener");
        }
        List<String> envName = mSurnameListener.getMatchedSurnames(ENGLISH_LETTERS[index]);
        if (envName == null || envName.size() == 0) {
            return;
        }
        SurnameAdapter adapter = new SurnameAdapter(mContext, envName);
        View view = LayoutInflater.from(mContext).inflate(R.layout.surname_popup, null);
        mPopupGridView = (SurnameGridView) view.findViewById(R.id.surname_content);
        int width = 0;
        int height = 0;
        int offset = mPopupYOffset;
        int popupWindowX;
        int numColumns;
        // Up to 8 columns, and fewer surnames form one row of exactly that many; 11 surnames give
        // 8 columns and 2 rows.
        if (envName.size() >= SURNAME_NUM_COLUMNS_THRESHOLD) {
            numColumns = SURNAME_NUM_COLUMNS_THRESHOLD;
        } else {
            numColumns = envName.size();
        }
        int numRows = (int) Math.ceil(envName.size() * 1.0d / numColumns);
        mPopupGridView.setNumColumns(numColumns);
        // Grid size: columns times 40 dip plus 6 dip per side; height is rows times 33 dip, or 283
        // dip beyond 8 rows, plus 16 dip top and bottom.
        width = mItemWidth * numColumns + mPopupViewPendingHorizontal * 2;
        height = numRows > SURNAME_NUM_ROWS_THRESHOLD ? mPopupViewMaxHeight : mItemHeight * numRows;
        height += mPopupViewPendingVertical * 2;
        printLog("surname GridView, width = " + width + ", height = "
                + (height - mPopupViewPendingVertical * 2));
        mPopupGridView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mPopupGridView.setGravity(Gravity.CENTER);
        mPopupGridView.setAdapter(adapter);
        mPopupGridView.setOnPressChangeListener(new SurnameGridView.OnPressChangeListener() {

            @Override
            public void onTouched(int position) {
                // A press off every item hides the magnified popup after 100 ms.
                if (position == AdapterView.INVALID_POSITION) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSecondPopupWindow(null);
                        }
                    }, 100);
                } else {

                    // getChildAt counts only visible children, so the adapter position is shifted
                    // by the first visible one; the surname goes into the tag that
                    // showSecondPopupWindow reads.
                    View child = mPopupGridView.getChildAt(position
                            - mPopupGridView.getFirstVisiblePosition());
                    if (child != null) {
                        child.setTag((String) mPopupGridView.getAdapter().getItem(position));
                        showSecondPopupWindow(child);
                    }
                }
            }
        });
        mPopupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 当点击选择姓氏时，获取选择的姓氏，通知QuickBar的对应监听器
                String result = (String) parent.getItemAtPosition(position);
                mSurnameListener.onSurnameClicked(result);
                // 点击之后Dismiss掉候选列表窗口
                hideLetterGrid();
            }
        });
        // The window is created once and reused until dismissPopupWindow clears it.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            mPopupWindow.setClippingEnabled(true);
        }
        mPopupWindow.setContentView(view);
        int[] location = new int[2];
        int[] thisWindowLoc = new int[2];
        getLocationOnScreen(location);
        getLocationInWindow(thisWindowLoc);

        // Gap between this view's y in its window and on screen, added to the screen-based anchor
        // y before the popup is shown.
        mThumbModeYDiff = thisWindowLoc[1] - location[1];
        // 计算出Popup窗口的坐标
        float x = location[0];
        float y = location[1];
        printLog("index = " + index + ", quickBarX = " + x + ", quickBarY = " + y);
        // Anchor is the center of the long-pressed cell on screen: index 9 is column 0 of row 3,
        // so x is the bar's left plus the strip width plus half a column.
        int anchorX = (int) (x + mQuickBarWidth + (index % 3 + 0.5d) * mSingleWidth);
        int anchorY = (int) ((y) + (index / 3 + 0.5d) * mSingleHeight);
        printLog("anchorX = " + anchorX + ", anchorY = " + anchorY);
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int popMeasureWidth = view.getMeasuredWidth();
        int popMeasureHeight = view.getMeasuredHeight();
        printLog("popMeasureWidth = " + popMeasureWidth + ", popMeasureHeight = "
                + popMeasureHeight);
        // translationX shifts the arrow inside the popup toward the anchor: with a 400 px popup
        // and 150 px from anchor to screen edge it is 400 - 150 minus half the arrow width, and
        // with 200 px or more of room it is 200 minus half the arrow.
        int min_left_right = Math.min(mScreenWidth - anchorX, popMeasureWidth / 2);
        popupWindowX = anchorX - (popMeasureWidth / 2);
        float translationX = popMeasureWidth - min_left_right - dipToPx(POPUP_WINDOW_ARROW_WIDTH_DIP) / 2;
        ImageView clearAllTop = (ImageView) view.findViewById(R.id.surname_top_mask);
        FrameLayout.LayoutParams clearAllParams = (FrameLayout.LayoutParams) clearAllTop
                .getLayoutParams();
        clearAllParams.width = mItemWidth * numColumns;

        ImageView clearAllBottom = (ImageView) view.findViewById(R.id.surname_bottom_mask);
        FrameLayout.LayoutParams clearAllBottomParams = (FrameLayout.LayoutParams) clearAllBottom
                .getLayoutParams();
        clearAllBottomParams.width = mItemWidth * numColumns;

        LinearLayout container = (LinearLayout) view
                .findViewById(R.id.surname_container);

        // The row threshold's value 8 equals the column cap, so this is the full-width case.
        if (numColumns == SURNAME_NUM_ROWS_THRESHOLD) {
            // 如果列数达到了8列，PopupWindow的宽度达到最大宽度，此时将PopupWindow的padding调小
            container.setPadding(dipToPx(14), dipToPx(1.5), dipToPx(17),
                    dipToPx(4));

            translationX += getResources().getDimensionPixelSize(R.dimen.arrow_translation_x);
            clearAllParams.leftMargin = dipToPx(20);
            clearAllBottomParams.leftMargin = dipToPx(20);
        } else {
            popupWindowX -= 1;
        }
        clearAllTop.setLayoutParams(clearAllParams);
        clearAllBottom.setLayoutParams(clearAllBottomParams);

        // 候选列表行数较多时，列表显示在字符下方，否则显示在字符上方
        boolean isTopRow = false;
        // The popup goes below the cell, with the top arrow, when the cell is in row r of rows 0
        // to 3 and the list has more than 2r + 1 rows; index 4 is row 1, so 4 or more surname rows
        // put it below. Otherwise it sits above, moved up by its own height.
        if (index < 3 && numRows > 1) {
            isTopRow = true;
        } else if (index >= 3 && index < 6 && numRows > 3) {
            isTopRow = true;
        } else if (index >= 6 && index < 9 && numRows > 5) {
            isTopRow = true;
        } else if (index >= 9 && index < 12 && numRows > 7) {
            isTopRow = true;
        }

        if (isTopRow) {
            ImageView topArrow = (ImageView) view.findViewById(R.id.surname_popup_top_arrow);
            topArrow.setTranslationX(translationX);
            topArrow.setVisibility(View.VISIBLE);
            anchorY += offset;
        } else {
            ImageView bottomArrow = (ImageView) view.findViewById(R.id.surname_popup_bottom_arrow);
            bottomArrow.setTranslationX(translationX);
            bottomArrow.setVisibility(View.VISIBLE);
            anchorY -= popMeasureHeight + offset;
        }
        // popupWindow第一个参数View anchor是锚着的View，这里即使随便传一个View也没有关系
        // 因为计算的原理是第2、3个参数相对于top left的偏移量
        mPopupWindow.showAtLocation(QuickBar.this, Gravity.NO_GRAVITY, popupWindowX,
                anchorY + mThumbModeYDiff);
    }

    /**
     * Closes both popups and drops the references, so the next long press builds fresh windows.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupGridView = null;
        }
        if (mSecondPopup != null) {
            mSecondPopup.dismiss();
            mSecondPopup = null;
            mSecondPopupView = null;
        }
    }

    /**
     * 展示送气姓氏的具体某个姓氏的PopupWindow
     *
     * @param anchorView 如果改变传入null，则意味着dismiss二级PopupWindow
     */
    private void showSecondPopupWindow(View anchorView) {
        // null only hides the magnified popup; its window and view are kept for reuse.
        if (anchorView == null) {
            if (mSecondPopup != null) {
                mSecondPopup.dismiss();
            }
            return;
        }
        if (mSecondPopup == null) {
            mSecondPopup = new PopupWindow();
            mSecondPopup
                    .setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            mSecondPopup.setBackgroundDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            mSecondPopup.setClippingEnabled(true);
            mSecondPopupView = (TextView) LayoutInflater.from(getContext()).inflate(
                    R.layout.surname_second_popup, null);
        }
        mSecondPopup.setContentView(mSecondPopupView);
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);// 候选项相对于屏幕的位置
        String text = String.valueOf(anchorView.getTag());
        mSecondPopupView.setText(text);
        mSecondPopupView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int offsetX = mSecondPopupView.getMeasuredWidth();
        int offsetY = mSecondPopupView.getMeasuredHeight();

        anchorViewLocation[1] += mThumbModeYDiff;
        Log.d(TAG, "adjusted anchorViewLocation[0] = " + anchorViewLocation[0]
                + ", anchorViewLocation[1] = " + anchorViewLocation[1]);

        // Centers the text popup over the item with its bottom 6.78 dip above the item's center.
        // With no window offset, an item at (300, 500) at density 3 is 120 by 99 px, centered at
        // (360, 549); a 150 by 120 text gives windowX 285 and windowY 549 - 120 - 20 = 409.
        int emlementX = anchorViewLocation[0] + mItemWidth / 2;
        int elementY = anchorViewLocation[1] + mItemHeight / 2;

        int windowX = emlementX - offsetX / 2;
        int windowY = elementY - offsetY - this.dipToPx(SECOND_POPUP_HEIGHT_OFFSET_DIP);
        mSecondPopup.showAtLocation(QuickBar.this, Gravity.LEFT | Gravity.TOP, windowX, windowY);
    }

    /**
     * The event is copied with MotionEvent.obtain because the runnable reads it after dispatch
     * returns, when the framework may have recycled the original.
     */
    private void postLongPress(MotionEvent event) {
        if (!mLongPressEnabled) {
            return;
        }
        mLongPressMotionEvent = MotionEvent.obtain(event);
        postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Clearing the copy right after removing the callback keeps showPopupWindow from reading a
     * stale event.
     */
    private void removeLongPressCallback() {
        removeCallbacks(mLongPressRunnable);
        mLongPressMotionEvent = null;
    }

    /**
     * 处于长按状态的时候手指move的事件
     *
     * @param event 触摸事件
     */
    private void onMoveInLongPressState(MotionEvent event) {
        // Tracks the finger over the surname grid, shifting screen coordinates into the grid's own
        // before pointToPosition. Moving onto a new item unpresses the previous one, presses this
        // one and moves the magnified popup; leaving all items unpresses it and hides the popup.
        // mPrePosition ends as the item under the finger or -1, and the lift clicks it.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        if (mPopupGridView == null) {
            return;
        }
        GridView gridView = mPopupGridView;
        int[] listViewLocationInScreen = new int[2];
        gridView.getLocationOnScreen(listViewLocationInScreen);
        rawX -= listViewLocationInScreen[0];
        rawY -= listViewLocationInScreen[1];
        int pos = gridView.pointToPosition(rawX, rawY);
        if (pos >= 0 && mPrePosition != pos) {
            View child = gridView.getChildAt(mPrePosition);
            if (child != null) {
                child.setPressed(false);
                showSecondPopupWindow(null);
            }
            child = gridView.getChildAt(pos);
            if (child != null) {
                child.setPressed(true);
                child.setTag((String) gridView.getAdapter().getItem(pos));
                showSecondPopupWindow(child);
            }
        } else if (pos < 0) {
            View child = gridView.getChildAt(mPrePosition);
            if (child != null) {
                child.setPressed(false);
                showSecondPopupWindow(null);
            }
        }
        mPrePosition = pos;
    }

    /**
     * Takes effect only on the next initLetters call.
     */
    public void setPoundVisibility(boolean visible) {
        mPoundVisibility = visible;
    }

    /**
     * Takes effect only on the next initLetters call.
     */
    public void setPoundPosition(int position) {
        mPoundPosition = position;
    }

    /**
     * Builds mLetters in order: symbols if on top, A to Z, # at the top or bottom, then symbols if
     * at the bottom, and sets mSpecialPosition to match. With two symbols on top and # at the
     * bottom: [s0, s1, A, ..., Z, #], 29 entries, mSpecialPosition 2.
     */
    public void initLetters() {
        int length = mSpecialSymbol == null ? 0 : mSpecialSymbol.length;
        // The letters are rebuilt on every call, so changes to the symbols or to # take effect.
        if (length < 0) {
            return;
        }

        if (mSpecailIconPosition == SPECIAL_ICON_POSITION_TOP) {
            mSpecialPosition = length;
        }

        mLetters.clear();

        final String[] letters = ENGLISH_LETTERS;
        for (int i = 0; i < letters.length - 1; i++) { // 名字只显示A-Z不显示#，最后一个#是一开始加的不需要
            mLetters.add(letters[i]);
        }

        if (mSpecailIconPosition == SPECIAL_ICON_POSITION_TOP) {
            for (int i = 0; i < length; i++) {
                // Inserting at i keeps the symbols in their given order ahead of A.
                mLetters.add(i, String.valueOf(mSpecialSymbol[i]));
            }
        }

        if (mPoundVisibility) { // 是否显示#
            if (mPoundPosition == POUND_POSITION_TOP) {
                if (mSpecailIconPosition == SPECIAL_ICON_POSITION_TOP) {
                    // With icons on top, # goes right after the symbols rather than above them.
                    mLetters.add(length, POUND);
                } else {
                    mLetters.add(0, POUND);
                }
            } else {
                mLetters.add(POUND);
            }
        }

        if (mSpecailIconPosition == SPECIAL_ICON_POSITION_BOTTOM) {
            mSpecialPosition = mLetters.size();
            for (int i = 0; i < length; i++) {
                mLetters.add(String.valueOf(mSpecialSymbol[i]));
            }
        }

        printLog("mLetters: " + mLetters.toString());
        invalidate();
    }

    /**
     * onLetterChanged's return decides whether mChoose moves to the entry; onLetterGridShow is
     * called on each move that starts a drag out from the collapsed strip.
     */
    public static interface QBListener {

        /**
         * QuickBar响应显示事件
         */
        public void onLetterGridShow();

        /**
         * 提示便签改变
         *
         * @param symbol 字母表
         * @return 响应成功（即判断参数字母存在）
         */
        public boolean onLetterChanged(String symbol, int flag);
    }

    /**
     * Called at the end of each hide animation and when a drag reaches the collapsed stop.
     */
    public static interface QBHideListener {
        /**
         * QuickBar已被隐藏
         */
        public void onLetterGridHidden();
    }

    /**
     * Called when dispatchTouchEvent starts handling an accepted down, move, or up or cancel.
     */
    public static interface QBTouchListener {

        /**
         * 手指按压QuickBar
         */
        public void onQBTouchDown();

        /**
         * 手指在QuickBar上移动
         */
        public void onQBTouchMove();

        /**
         * 手指在QuickBar上抬起
         */
        public void onQBTouchUp();
    }

    /**
     * @Description: 专门适配送气注音二级菜单的Adapter类
     */
    public final class SurnameAdapter extends BaseAdapter {

        public List<String> surnames;

        public Context context;

        public SurnameAdapter(Context context, List<String> surnames) {
            this.context = context;
            this.surnames = surnames;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return surnames == null ? 0 : surnames.size();
        }

        @Override
        public Object getItem(int position) {
            return surnames == null ? null : surnames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New item views get the fixed mItemWidth by mItemHeight cell size; recycled ones keep
            // it.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.surname_popup_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemHeight));
            }

            // Backgrounds assume rows of 8, the column cap; with fewer than 8 items there is one
            // row, so position mod 8 is still the column. With 9 items, 0 starts the first row, 7
            // ends it, and 8 is alone on the second row and gets the special background.
            boolean hasLeftBorder = (position % 8 == 0);
            boolean hasRightBorder = (position % 8 == 7) || (position == getCount() - 1);
            boolean onlyOneItemOnTheRow = hasLeftBorder && position == getCount() - 1;
            if (onlyOneItemOnTheRow) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else if (hasLeftBorder) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_right);
            } else if (hasRightBorder) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_left);
            } else {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_middle);
            }
            TextView textView = (TextView) convertView;
            textView.setText(String.valueOf(surnames.get(position)));

            return textView;
        }

    }
}
