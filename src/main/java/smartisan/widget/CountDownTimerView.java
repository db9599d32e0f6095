/*
 * Turns the tick-mark slider into a countdown timer: each marker index maps to a number of
 * seconds, and releasing the thumb on a non-zero marker starts a countdown that moves the thumb
 * back toward the track start once per second. A CountingHandler delivers a delayed message each
 * second, and refresh decrements the remaining seconds, moves the thumb, and either reschedules or
 * finishes and resets to marker 0. setCountDownSeconds must be called before any countdown,
 * because it sets both the marker count and the seconds table that the start checks and the
 * per-second step rely on. While counting and not pressed, onDraw replaces the parent's drawing
 * with progress bars, the timer thumb and a remaining-time label.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * 计时器控件
 */
public class CountDownTimerView extends TickMarkView {
    /**
     * 调试用
     */
    public static final String TAG = CountDownTimerView.class.getSimpleName();


    /**
     * 外部的计时器定制监听
     */
    public CountDownStatusListener mCountDownStatusListener;

    /**
     * The message the handler schedules and removes; a pending one stands for the next one-second
     * tick.
     */
    public static final int MSG_COUNT_DOWN = 0;

    /**
     * 使用Handler执行倒计时的定时操作
     */
    public final Handler mHandler = new CountingHandler(this);

    /**
     * 倒计时时的控制头
     */
    public Drawable mTimerThumb;
    /**
     * 静止状态下的控制头
     */
    public Drawable mTickMarkThumb;

    /**
     * 计时开始条
     */
    public Drawable mTimerProgressStart;
    /**
     * 计时剩余 连接条
     */
    public Drawable mTimerProgressBridge;
    /**
     * 计时 结束条
     */
    public Drawable mTimerProgressFullEnd;
    /**
     * 计时器未走过的 结束条
     */
    public Drawable mTimerTrackEnd;
    /**
     * 开始结束条的宽
     */
    public int mStartEndDrawableWidth;
    /**
     * 开始结束条的高
     */
    public int mStartEndDrawableHeight;
    /**
     * 连接条的高
     */
    public int mBridgeDrawableHeight;

    /**
     * 计时是从哪个刻度下标开始走的
     */
    public int mCountDownFrom = -1;
    /**
     * timerView表示计时的秒数 描述的是 每个时间刻度对应多少秒
     */
    public int[] mCountDownSeconds;

    /**
     * 还剩多少秒
     */
    public int mCountLeftSeconds;

    /**
     * 每秒多少像素点位移 控制走多快的
     */
    public float mMovedDistancePerSecond;

    /**
     * 判断计时器是否正在走
     */
    public boolean isCountingDown;

    /**
     * 还剩多少秒的画笔
     */
    public Paint mCountDownLabelPaint;

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView,
                defStyleAttr, defStyleRes);

        Resources resources = getResources();
        mTimerProgressStart = resources.getDrawable(a.getResourceId(R.styleable
                .CountDownTimerView_timer_progress_start_src, R.drawable
                .timer_progress_start_2));
        mTimerProgressBridge = resources.getDrawable(a.getResourceId(R.styleable
                .CountDownTimerView_timer_progress_bridge_src, R.drawable
                .timer_progress_bridge_2));
        mTimerProgressFullEnd = resources.getDrawable(a.getResourceId(R.styleable
                .CountDownTimerView_timer_progress_full_end_src, R.drawable.timer_progress_end_2));
        mTimerTrackEnd = resources.getDrawable(a.getResourceId(R.styleable
                .CountDownTimerView_timer_track_end_src, R.drawable.timer_track_end));

        mTimerThumb = resources.getDrawable(a.getResourceId(R.styleable
                .CountDownTimerView_timer_thumb_src, R.drawable.timer_progress_control));
        // The thumb drawable the parent holds at this point is kept, so cancel and finish can put
        // it back after the timer thumb is swapped in.
        mTickMarkThumb = getThumbDrawable();
        a.recycle();

        // All sizes come from the start bar and the bridge; the end drawables are bounded with the
        // start bar's width and height.
        mStartEndDrawableWidth = mTimerProgressStart.getIntrinsicWidth();
        mStartEndDrawableHeight = mTimerProgressStart.getIntrinsicHeight();
        mBridgeDrawableHeight = mTimerProgressBridge.getIntrinsicHeight();

        // Touching the track cancels a running countdown at once. On release, the marker index is
        // taken from the release point, and index 0 starts nothing, so marker 0 acts as the off
        // position.
        setTrackTouchListener(new TickMarkView.TrackTouchListener() {
            @Override
            public void onStartTrack(MotionEvent ev) {
                if (isCountingDown) {
                    cancelCountDown();
                }
            }

            @Override
            public void onStopTrack(MotionEvent ev) {
                final int thumbCenterX = getThumbCenterXByTouchEvent(ev);
                final int idx = thumbCenterXToMarkerIndex(thumbCenterX);
                if (idx != 0) {
                    startCountDown(idx);
                }
            }
        });
        initCountDownPaint();

        // The view starts at marker 0, the idle position.
        setMarker(0);

    }

    /**
     * The text is centred on the x passed to drawText, which is the thumb x. Text size 30 is in
     * raw pixels, not scaled for density.
     */
    private void initCountDownPaint() {
        if (mCountDownLabelPaint == null) {
            mCountDownLabelPaint = new Paint();
        }
        mCountDownLabelPaint.setColor(LABEL_COLOR_SELECTED);
        mCountDownLabelPaint.setTextSize(30);
        mCountDownLabelPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mCountDownLabelPaint.setStyle(Paint.Style.FILL);
        mCountDownLabelPaint.setAntiAlias(true);
        mCountDownLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The parent draws the normal slider while the view is pressed or when no countdown runs.
        if (!isPressed() && isCountingDown) {
            drawCountDownProgress(canvas);
            drawThumb(canvas);
            drawCountDownLabel(canvas);
            drawDebugLineIfDebugMode(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    private void drawCountDownLabel(Canvas canvas) {
        canvas.drawText(formatTime(mCountLeftSeconds), getThumbX(), getUnfocusedNormalLabelY(),
                mCountDownLabelPaint);
    }

    /**
     * Every piece is centred vertically on the thumb y. The start cap is centred on min x. The
     * timer bridge spans from the cap's right edge to the thumb. The parent's bridge spans from
     * the thumb to the left edge of the end cap. The end cap is centred on max x.
     */
    private void drawCountDownProgress(Canvas canvas) {
        mTimerProgressStart.setBounds(getThumbMinX() - mStartEndDrawableWidth / 2, getThumbY() -
                mStartEndDrawableHeight / 2, getThumbMinX() + mStartEndDrawableWidth / 2,
                getThumbY() + mStartEndDrawableHeight / 2);

        mTimerProgressBridge.setBounds(getThumbMinX() + mStartEndDrawableWidth / 2, getThumbY() -
                mBridgeDrawableHeight / 2, getThumbX(), getThumbY() + mBridgeDrawableHeight / 2);

        mBridgeDrawable.setBounds(getThumbX(), getThumbY() - mBridgeDrawableHeight / 2,
                getThumbMaxX() - mStartEndDrawableWidth / 2, getThumbY() + mBridgeDrawableHeight /
                        2);

        // The full end cap is shown only once the thumb is past the end cap's left edge. For
        // example, max x 400 and cap width 40 give a threshold of 380.
        Drawable maxThumb = getThumbX() > getThumbMaxX() - mStartEndDrawableWidth / 2 ?
                mTimerProgressFullEnd : mTimerTrackEnd;
        maxThumb.setBounds(getThumbMaxX() - mStartEndDrawableWidth / 2, getThumbY() -
                mStartEndDrawableHeight / 2, getThumbMaxX() + mStartEndDrawableWidth / 2,
                getThumbY() + mStartEndDrawableHeight / 2);


        // The end cap is drawn first, so the bars drawn after it lie on top where they overlap.
        maxThumb.draw(canvas);
        mTimerProgressStart.draw(canvas);
        mTimerProgressBridge.draw(canvas);
        mBridgeDrawable.draw(canvas);
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The track width changed, so the per-second step is recomputed and the thumb is put back at
     * the position for the remaining time. When not counting, the parent places the thumb.
     */
    @Override
    public void updateThumbPosInnerIfSizeChanged() {
        if (!isCountingDown) {
            super.updateThumbPosInnerIfSizeChanged();
            return;
        }
        // The step is recomputed before the thumb x because getThumbCountingX multiplies by it.
        getDistancePerSecondMove();
        updateThumbCenter(getThumbCountingX(), getThumbY());
    }

    /**
     * The countdown starts from the full time of the chosen marker, and the listener is then told
     * the index.
     */
    private void startCountDown(int startMarkIndex) {
        startCountDown(mCountDownSeconds[startMarkIndex], startMarkIndex);
        if (mCountDownStatusListener != null) {
            mCountDownStatusListener.onStart(startMarkIndex);
        }
    }

    /**
     * 设置计时 开始
     *
     * @param leftSeconds 从多少秒开始倒数
     * @param startMarkIndex 对应刻度的下标
     */
    public void startCountDown(int leftSeconds, int startMarkIndex) {
        // Index 0 is rejected, which also keeps getDistancePerSecondMove from returning early.
        // leftSeconds may be below the marker's full time, so a countdown can start part way
        // through.
        if (mCountDownSeconds == null) {
            throw new NullPointerException(
                    "NullPointerException, you have not set mCountDownSeconds through calling setCountDownSeconds()");
        }
        if (startMarkIndex<=0|| startMarkIndex > getMarkerSize() - 1) {
            throw new IllegalArgumentException("illegal fromIndex=" + startMarkIndex + " the index" +
                    " should between 0 and " + (getMarkerSize() - 1));
        }
        if (leftSeconds < 0 || leftSeconds > mCountDownSeconds[startMarkIndex]) {
            throw new IllegalArgumentException("illegal args, leftSecond should between 0 and " +
                    mCountDownSeconds[startMarkIndex]);
        }
        // These fields are set before the step is computed, because getDistancePerSecondMove reads
        // mCountDownFrom and getThumbCountingX reads mCountLeftSeconds.
        isCountingDown = true;

        this.mCountDownFrom = startMarkIndex;
        this.mCountLeftSeconds = leftSeconds;

        setThumbDrawable(mTimerThumb);
        getDistancePerSecondMove();
        updateThumbCenter(getThumbCountingX(), getThumbY());
        scheduleCountingPerSecond();
    }

    private void scheduleCountingPerSecond() {
        // Removing first keeps at most one tick pending, so restarting while counting does not
        // make the thumb step twice a second.
        mHandler.removeMessages(MSG_COUNT_DOWN);
        mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000L);
    }

    /**
     * The view is held through a WeakReference so a queued delayed message does not hold it
     * strongly; if it has been collected, the tick is dropped.
     */
    public static final class CountingHandler extends Handler {

        public WeakReference<CountDownTimerView> weakReference;

        public CountingHandler(CountDownTimerView batteryTimerView) {
            this.weakReference = new WeakReference<CountDownTimerView>(batteryTimerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            weakReference.get().refresh();
        }
    }

    private void getDistancePerSecondMove() {
        if (mCountDownSeconds == null || mCountDownFrom <= 0) {
            return;
        }
        // The full time of marker from covers from/(markerSize-1) of the track width. For example,
        // marker 2 of 4 markers on a 300 px track with 600 s gives 2*300/(3*600), about 0.333 px
        // per second, so 600 s left puts the thumb 200 px from min x. The numerator is computed in
        // int before the float division.
        mMovedDistancePerSecond = mCountDownFrom * (getThumbMaxX() - getThumbMinX()) / (float) (
                (getMarkerSize()-1) * mCountDownSeconds[mCountDownFrom]);
    }

    private int getThumbCountingX() {
        // The int cast truncates, so the thumb can sit up to a pixel short of the exact position.
        return getThumbMinX() + (int) (mCountLeftSeconds * mMovedDistancePerSecond);
    }


    /**
     * 描述（Describe）: 该表中每个timer经过的时间
     *
     * @param secondsArray 每个时间片对应的秒数
     */
    public void setCountDownSeconds(int[] secondsArray) {
        // At least two markers are needed because index 0 never starts a countdown. The array
        // reference is stored as given, and later changes to it affect the countdown.
        if (secondsArray.length <= 1) {
            throw new IllegalArgumentException("secondsArray lenth should >1");
        }
        setMarkerSize(secondsArray.length);
        mCountDownSeconds = secondsArray;
    }

    public void setCountDownListener(CountDownStatusListener countDownStatusListener) {
        mCountDownStatusListener = countDownStatusListener;
    }

    private void refresh() {
        // The decrement comes first. A countdown from 3 seconds shows 2, then 1, then 0, and
        // finishes on the third tick.
        mCountLeftSeconds--;
        int thumbX = (int) (getThumbMinX() + mMovedDistancePerSecond * mCountLeftSeconds);
        boolean keepCounting = mCountLeftSeconds > 0;
        // The clamp stops a negative count, reached from a start of 0 seconds, from pushing the
        // thumb left of min x.
        thumbX = thumbX <= getThumbMinX() ? getThumbMinX() : thumbX;

        updateThumbCenter(thumbX, getThumbY());


        if (keepCounting) {
            scheduleCountingPerSecond();
        } else {
            finishCountDown();
            // After finishing, the slider snaps back to marker 0.
            setMarker(0);
        }

    }

    /**
     * The idle thumb is restored and the pending tick is dropped, so refresh is not called again.
     */
    private void cancelCountDown() {
        setThumbDrawable(mTickMarkThumb);
        isCountingDown = false;
        mHandler.removeMessages(MSG_COUNT_DOWN);
        if (mCountDownStatusListener != null) {
            mCountDownStatusListener.onCancel();
        }
    }

    /**
     * The teardown is the same as cancelCountDown except that the listener gets onFinish.
     */
    private void finishCountDown() {
        setThumbDrawable(mTickMarkThumb);
        isCountingDown = false;
        mHandler.removeMessages(MSG_COUNT_DOWN);
        if (mCountDownStatusListener != null) {
            mCountDownStatusListener.onFinish();
        }
    }

    private String formatTime(int mCountLeftSeconds) {
        int minutes = 0;
        int hours = 0;
        // For example, 3725 seconds gives sec 5 and min 62, which splits into 1 hour and 2
        // minutes, so the result is "1:02:05". Hours are not wrapped at 24.
        int sec = mCountLeftSeconds % 60;
        int min = mCountLeftSeconds / 60;

        if (min > 0) {
            hours = min / 60;
            minutes = min % 60;
        }
        return String.format("%d:%02d:%02d", hours, minutes, sec);
    }


    /**
     * 描述（Describe）: 计时 监听器
     */
    public interface CountDownStatusListener {
        /**
         * 描述（Describe）: 倒数开始
         *
         * @param fromRightIndex 从哪个刻度下标开始倒数的
         */
        void onStart(int fromRightIndex);

        /**
         * 描述（Describe）: 倒数 完成
         */
        void onFinish();

        /**
         * 描述（Describe）: 倒数 取消
         */
        void onCancel();
    }
}
