package platform.common.app.activity.stack.core;

import android.app.Activity;

import com.ss.android.common.app.ActivityStackManager;

/**
 * The app's activities in the order they were created, as ActivityStackManager records them.
 */
public final class ActivityStack {

    /**
     * The live activity created last before the given one, or null when there is none (or the
     * given one is not recorded).
     */
    public static Activity findPreviousActivity(Activity current) {
        Activity previous = null;
        for (ActivityStackManager.StackRecorder recorder : ActivityStackManager.recorders) {
            if (recorder == current) {
                return previous;
            }
            if (recorder instanceof Activity && !recorder.isFinishing()
                    && ActivityStackManager.recorderKeys.contains(recorder.getRecorderKey())) {
                previous = (Activity) recorder;
            }
        }
        return null;
    }
}
