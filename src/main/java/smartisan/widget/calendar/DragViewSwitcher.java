package smartisan.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewSwitcher that turns a horizontal fling into a page turn: a fling to the left asks the
 * actors to prepare the next view, a fling to the right the previous one, and the switcher shows
 * the next view when an actor has prepared it.
 */
public class DragViewSwitcher extends ViewSwitcher {

    public static final int WHICH_FOLLOWING = 1;

    public interface DragViewSwitcherListener {
        boolean prepareNextView(int which);

        boolean preparePreviouseView(int which);
    }

    public final List<DragViewSwitcherListener> mActors = new ArrayList<>();
    public final GestureDetector mGestureDetector;

    public DragViewSwitcher(Context context) {
        this(context, null);
    }

    public DragViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                boolean prepared = false;
                for (DragViewSwitcherListener actor : mActors) {
                    prepared |= velocityX < 0 ? actor.prepareNextView(WHICH_FOLLOWING)
                            : actor.preparePreviouseView(WHICH_FOLLOWING);
                }
                if (prepared) {
                    showNext();
                }
                return prepared;
            }
        });
    }

    public void addDragViewSwitcherActor(DragViewSwitcherListener actor) {
        mActors.add(actor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
