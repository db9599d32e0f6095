package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of the QuickBar's surname popup. It reports the item under the finger each time that item
 * changes while pressed, and INVALID_POSITION when the finger lifts or leaves every item.
 */
public class SurnameGridView extends GridView {

    public interface OnPressChangeListener {
        void onTouched(int position);
    }

    public OnPressChangeListener mOnPressChangeListener;
    public int mPressedPosition = AdapterView.INVALID_POSITION;

    public SurnameGridView(Context context) {
        super(context);
    }

    public SurnameGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurnameGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPressChangeListener(OnPressChangeListener listener) {
        mOnPressChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int position;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                position = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            default:
                position = AdapterView.INVALID_POSITION;
                break;
        }
        if (position != mPressedPosition) {
            mPressedPosition = position;
            if (mOnPressChangeListener != null) {
                mOnPressChangeListener.onTouched(position);
            }
        }
        return super.onTouchEvent(ev);
    }
}
