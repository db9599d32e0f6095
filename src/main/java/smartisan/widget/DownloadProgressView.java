package smartisan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.mitara.common.ui.widget.DownloadProgressViewHelper;

/**
 * A circular download progress button: the ring and the state icon are drawn by a
 * DownloadProgressViewHelper attached to this view, which keeps its progress and state.
 */
public class DownloadProgressView extends View {
    public final DownloadProgressViewHelper mHelper;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new DownloadProgressViewHelper(context, this);
    }

    public void setAlphaAnimationDuration(long duration) {
        mHelper.setAlphaAnimationDuration(duration);
    }

    public void setCurrentState(int state) {
        mHelper.setCurrentState(state);
    }

    public void setProgress(int progress) {
        mHelper.setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mHelper.setWidth(getWidth());
        mHelper.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHelper.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return mHelper.onSaveInstanceState(super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        DownloadProgressViewHelper.SavedState ss = (DownloadProgressViewHelper.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mHelper.onRestoreInstanceState(ss);
    }
}
