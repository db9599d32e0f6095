/*
 * A vertical index bar that draws a list of LBLetter entries and reports the one under the finger.
 * onMeasure works out the usable height. onDraw thins the entries so no row is shorter than a
 * minimum, then draws each one centred in its row. dispatchTouchEvent maps the touch y to an index
 * over the full list and asks the listener through onLetterChanged. The chosen index it stores
 * drives the highlight and the colours. mSettled gates selection and colouring, and setShowBg
 * toggles the background and tells its listener. setLetters must supply a non-empty list before
 * the bar is drawn or touched, since both paths divide by or index into mLetters.
 */
package smartisan.widget.letters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import smartisan.util.Utils;
import smartisan.widget.R;

public class LettersBar extends View {

    /**
     * Smallest height a drawn row may have; when the bar is too short, entries are skipped instead
     * of shrinking rows below this.
     */
    public int mSingleLetterMinHeight;

    public List<LBLetter> mLetters;
    public LBListener mListener;

    public Context mContext;
    /**
     * Index into mLetters of the highlighted entry, or -1 when none is chosen; isHolderState tests
     * against this -1.
     */
    public int mChosenLetterIndex = -1;

    /**
     * Height left for rows after both margins and the vertical padding, set in onMeasure.
     */
    public int mLetterBarHeight;
    public Bitmap mHighlightIcon;
    public int mHighlightIconStartX;
    public int mHighlightIconHeight;
    public int mLettersBarWidth;
    public int mLetterFontCenterX;
    public int mLetterFontSize;
    public int mLetterLocaleFontSize;
    public int mLetterBarMargin;
    public int mHasChosenLetterFontColor;
    public int mNoChosenLetterFontColor;

    public Bitmap mDotIcon;
    public int mDotIconX;

    public Paint mLetterPaint = new Paint();
    /**
     * While false, touches do not change the selection, no highlight is drawn and all entries use
     * the chosen colour; setSettled(true) clears the selection.
     */
    public boolean mSettled = true;
    public boolean mShowBg;
    public OnBackgroundVisibleChangedListener mBackgroundChangeListener;

    /**
     * Called only when setShowBg actually switches the background on or off.
     */
    public interface OnBackgroundVisibleChangedListener {
        public void OnBackgroundVisibleChanged(boolean backgroundVisible);
    }

    /**
     * Returns true to accept the letter; only then does the bar move its highlight there on move
     * or up.
     */
    public interface LBListener {
        public boolean onLetterChanged(String letter);
    }

    public void setOnBackgroundVisibleChangedListener(OnBackgroundVisibleChangedListener listener) {
        mBackgroundChangeListener = listener;
    }

    public void setLetters(List<LBLetter> letters) {
        mLetters = letters;
    }

    public void setListener(LBListener listener) {
        mListener = listener;
    }

    public LettersBar(Context context) {
        this(context, null);
    }

    public LettersBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LettersBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        Resources res = mContext.getResources();
        mSingleLetterMinHeight = res.getDimensionPixelSize(R.dimen.letters_bar_single_letter_min_height);
        mLettersBarWidth = Utils.getDrawableWidth(mContext.getResources().getDrawable(R.drawable.letters_bar_background));
        mLetterFontSize = res.getDimensionPixelOffset(R.dimen.letters_bar_letter_font_size);
        mLetterLocaleFontSize = res.getDimensionPixelOffset(R.dimen.letters_bar_letter_locale_font_size);
        // Letters, highlight and dot are all centred on half the background drawable's width, so
        // horizontal placement follows that drawable, not the measured view width.
        mLetterFontCenterX = mLettersBarWidth / 2;

        // The bitmap is what gets drawn, while the Drawable from the same resource supplies the
        // width and height used to centre it.
        mHighlightIcon = BitmapFactory.decodeResource(res, R.drawable.letters_bar_highlight_icon);
        Drawable highlightDrawable = res.getDrawable(R.drawable.letters_bar_highlight_icon);
        mHighlightIconStartX = mLetterFontCenterX - Utils.getDrawableWidth(highlightDrawable) / 2;
        mHighlightIconHeight = Utils.getDrawableHeight(highlightDrawable);
        mLetterBarMargin = (int) res.getDimension(R.dimen.smartisan_quickbar_letterbar_margin);
        mHasChosenLetterFontColor = res.getColor(R.color.has_chosen_letter_font_color);
        mNoChosenLetterFontColor = res.getColor(R.color.no_chosen_letter_font_color);

        mDotIcon = BitmapFactory.decodeResource(res, R.drawable.letters_bar_dot);
        mDotIconX = mLetterFontCenterX - mDotIcon.getWidth() / 2;

        mLetterPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLetterPaint.setTextSize(mLetterFontSize);
        mLetterPaint.setAntiAlias(true);
    }

    private boolean isTouchedLetter(int index) {
        return mChosenLetterIndex == index;
    }

    private void setTouchedLetter(int index) {
        mChosenLetterIndex = index;
        invalidate();
    }

    /**
     * Any chosen index counts as the holder state, which turns unchosen letters to the chosen
     * colour and symbols to their holder bitmap.
     */
    private boolean isHolderState() {
        return mChosenLetterIndex != -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The super result is ignored; returning true always keeps the rest of the gesture coming
        // to this view.
        super.dispatchTouchEvent(event);
        final int action = event.getAction();
        float y = event.getY();
        int oldChosenLetterIndex = mChosenLetterIndex;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y over the padded height to an index over the full list, not the thinned drawn
        // list. Example: height 500, paddingTop 10, 26 letters, y 110 gives 100/500*26 = 5.2, so
        // index 5. Truncation toward zero turns small overshoots above the padding into 0; larger
        // ones fall outside 0..size-1 and fail the range checks below.
        int touchedIndex = (int) ((y - getPaddingTop()) / height * mLetters.size());

        switch (action) {
            // Down highlights the entry at once without asking the listener, even when not
            // settled.
            case MotionEvent.ACTION_DOWN:
                if (oldChosenLetterIndex != touchedIndex && touchedIndex >= 0 && touchedIndex < mLetters.size()) {
                    setTouchedLetter(touchedIndex);
                }
                setShowBg(true);
                break;
            // Move asks the listener only when the index changes, so each entry is reported once
            // as the finger passes over it.
            case MotionEvent.ACTION_MOVE:
                if (mSettled) {
                    if (oldChosenLetterIndex != touchedIndex && mListener != null && touchedIndex >= 0 && touchedIndex < mLetters.size()) {
                        if (mListener.onLetterChanged(mLetters.get(touchedIndex).getLetter())) {
                            setTouchedLetter(touchedIndex);
                        }
                    }
                }
                setShowBg(true);
                break;
            // Cancel clears the selection and hides the background whatever mSettled is.
            case MotionEvent.ACTION_CANCEL:
                setTouchedLetter(-1);
                setShowBg(false);
                break;
            // Up reports the entry even if it did not change; when not settled, the selection and
            // background are left as they are and only a redraw is requested.
            case MotionEvent.ACTION_UP:
                if (mSettled) {
                    if (mListener != null && touchedIndex >= 0 && touchedIndex < mLetters.size()) {
                        if (mListener.onLetterChanged(mLetters.get(touchedIndex).getLetter())) {
                            setTouchedLetter(touchedIndex);
                        }
                    }
                    // Whatever was just accepted is cleared right away, so the frame after lifting
                    // shows no highlight.
                    setTouchedLetter(-1);
                    setShowBg(false);
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int paddingTop = getPaddingTop();
        // Rows are laid out from y = 0 after shifting by the top padding; restore undoes the
        // shift.
        canvas.save();
        canvas.translate(0, paddingTop);

        ArrayList<Integer> visibleIndexes = calculateVisibleLettersIndexes();
        // The row height comes from the drawn count, not the full list, so skipped entries leave
        // no gaps.
        float singleLetterHeight = getSingleLetterHeight(mLetterBarHeight, visibleIndexes);
        int i = 0;
        for (Integer index : visibleIndexes) {
            setLetterPaint(index);
            float letterFontWidth = mLetterPaint.measureText(mLetters.get(index).getLetter());
            float letterStartX = mLetterFontCenterX - letterFontWidth / 2;
            // The vertical centre of drawn row i, where i counts drawn rows and not list indexes,
            // shifted by the top margin. Example: row height 20, margin 8, i = 2 gives 10 + 40 + 8
            // = 58.
            float letterStartY = singleLetterHeight / 2 + i * singleLetterHeight + mLetterBarMargin;
            // The highlight goes first so the letter or symbol is painted over it.
            drawHighlightIcon(index, canvas, letterStartX, letterStartY);
            if (mLetters.get(index).getType() == LBLetter.TYPE_SYMBOL) {
                drawSymbol(index, canvas, letterStartX, letterStartY);
            } else {
                drawLetter(index, canvas, letterStartX, letterStartY);
            }
            ++i;
        }
        canvas.restore();
    }

    private void setLetterPaint(int index) {
        // The paint is shared, so colour and size are reset for each entry before it is measured
        // and drawn.
        if (isTouchedLetter(index) && mSettled) {
            mLetterPaint.setColor(Color.WHITE);
            mLetterPaint.setFakeBoldText(true);
        } else {
            mLetterPaint.setColor((isHolderState() || !mSettled) ? mHasChosenLetterFontColor
                    : mNoChosenLetterFontColor);
            mLetterPaint.setFakeBoldText(false);
        }
        // Text beginning with "." is drawn as the dot bitmap, so its text size is not set here.
        if (!mLetters.get(index).getLetter().startsWith(".")) {
            // Locale letters use their own size and are always fake bold, overriding the
            // unselected setting above.
            if (mLetters.get(index).getType() == LBLetter.TYPE_LOCALE_LETTER) {
                mLetterPaint.setTextSize(mLetterLocaleFontSize);
                mLetterPaint.setFakeBoldText(true);
            } else {
                mLetterPaint.setTextSize(mLetterFontSize);
            }
        }
    }

    /**
     * Chooses one of the three bitmaps, touched before holder before normal, and centres it on
     * mLetterFontCenterX and the row centre; letterStartX is not used.
     */
    private void drawSymbol(int index, Canvas canvas, float letterStartX, float letterStartY) {
        Bitmap[] letterBitmaps = mLetters.get(index).getLetterBitmaps();
        boolean touched = isTouchedLetter(index) && mSettled;
        boolean holder = isHolderState() || !mSettled;

        if (touched) {
            canvas.drawBitmap(letterBitmaps[LBLetter.ICON_STATUS_TOUCHED],
                    mLetterFontCenterX - letterBitmaps[LBLetter.ICON_STATUS_TOUCHED].getWidth() / 2,
                    letterStartY - letterBitmaps[LBLetter.ICON_STATUS_TOUCHED].getHeight() / 2,
                    null);
        } else if (holder) {
            canvas.drawBitmap(letterBitmaps[LBLetter.ICON_STATUS_HOLDER],
                    mLetterFontCenterX - letterBitmaps[LBLetter.ICON_STATUS_HOLDER].getWidth() / 2,
                    letterStartY - letterBitmaps[LBLetter.ICON_STATUS_HOLDER].getHeight() / 2, null);
        } else {
            canvas.drawBitmap(letterBitmaps[LBLetter.ICON_STATUS_NORMAL],
                    mLetterFontCenterX - letterBitmaps[LBLetter.ICON_STATUS_NORMAL].getWidth() / 2,
                    letterStartY - letterBitmaps[LBLetter.ICON_STATUS_NORMAL].getHeight() / 2, null);
        }
    }

    private void drawLetter(int index, Canvas canvas, float letterStartX, float letterStartY) {
        String letter = mLetters.get(index).getLetter();
        if (letter.startsWith(".")) {
            drawDot(index, canvas, letterStartX, letterStartY);
        } else {
            Paint.FontMetricsInt fontMetricsInt = mLetterPaint.getFontMetricsInt();
            // Turns the row centre into a baseline. top is negative, so centre - height/2 - top
            // centres the text box on letterStartY. Example: top -30, bottom 8 gives centre - 19 +
            // 30, a baseline 11 px below the centre.
            float baseline = letterStartY - (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.top;
            canvas.drawText(letter, letterStartX, baseline, mLetterPaint);
        }
    }

    private void drawDot(int index, Canvas canvas, float letterStartX, float letterStartY) {
        float dotStartY = letterStartY - mDotIcon.getHeight() / 2;
        canvas.drawBitmap(mDotIcon, mDotIconX, dotStartY, null);
    }

    private void drawHighlightIcon(int index, Canvas canvas, float letterStartX, float letterStartY) {
        if (isTouchedLetter(index) && mSettled) {
            canvas.drawBitmap(mHighlightIcon, mHighlightIconStartX, letterStartY - mHighlightIconHeight / 2, null);
        }
    }

    /**
     * Spreads the bar height over the drawn rows but never below the minimum. Example: 520 px over
     * 26 rows gives 20; with a minimum of 24, rows use 24.
     */
    private float getSingleLetterHeight(int letterBarHeight, ArrayList<Integer> visibleIndexes) {
        return Math.max((float) letterBarHeight / visibleIndexes.size(),
                mSingleLetterMinHeight);
    }

    /**
     * Keeps the first entry, every step-th one after it and the last. step is 1 when full-size
     * rows fit. Otherwise factor counts the minimum-height rows that fit. Example: height 400,
     * minimum 40, 26 letters: 400/26 = 15 < 40, factor 10, ceil(26/8)*2 = 8, and the drawn indexes
     * are 0, 8, 16, 24, 25. A one-entry list yields just 0, and when step reaches the size, only 0
     * is drawn.
     */
    private ArrayList<Integer> calculateVisibleLettersIndexes() {
        ArrayList<Integer> visibleIndexes = new ArrayList<Integer>();
        int step = 1;
        if (mLetterBarHeight / mLetters.size() < mSingleLetterMinHeight) {
            int factor = mLetterBarHeight / mSingleLetterMinHeight;
            step = Math.max(2,
                    (int) Math.ceil((float) mLetters.size() / (factor - 2)) * 2);
        }
        visibleIndexes.add(0);
        if (step < mLetters.size() / 2) {
            for (int i = step; i < mLetters.size() - 1; i += step) {
                visibleIndexes.add(i);
            }
        }
        if (step < mLetters.size()) {
            visibleIndexes.add(mLetters.size() - 1);
        }

        return visibleIndexes;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The margins are taken out here and added back in onDraw as the offset of the first row.
        mLetterBarHeight = measureHeight(heightMeasureSpec) - mLetterBarMargin * 2 - getPaddingTop()
                - getPaddingBottom();
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = 0;
        int specSize = MeasureSpec.getSize(measureSpec);

        // UNSPECIFIED leaves 0, so mLetterBarHeight goes non-positive and every drawn row takes
        // the minimum height.
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            height = specSize;
        }
        return height;
    }

    /**
     * Settling drops any chosen index; unsettling keeps it but hides the highlight and colours
     * every entry as chosen.
     */
    public void setSettled(boolean settled) {
        mSettled = settled;
        if (mSettled) {
            setTouchedLetter(-1);
        }
        invalidate();
    }

    public void setShowBg(boolean showBg) {
        // Only a real change swaps the background and notifies, so repeated down and move events
        // do not reload the drawable or fire the listener again.
        if (mShowBg != showBg) {
            mShowBg = showBg;
            setBackground(mShowBg ? getResources().getDrawable(R.drawable.letters_bar_background) : null);
            if (mBackgroundChangeListener != null) {
                mBackgroundChangeListener.OnBackgroundVisibleChanged(mShowBg);
            }
        }
    }
}
