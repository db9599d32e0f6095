/*
 * Static tables that map a type code and an animType code to the interpolator and the duration of
 * an animation step. Both methods switch on type first and then on animType. The three
 * interpolators are shared instances, not created per call.
 */
package smartisan.widget.calendar;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SequenceAnimUtils {
    public static final AccelerateInterpolator accelerateInterpolator =
            new AccelerateInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator =
            new DecelerateInterpolator();
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    /**
     * Type 1 accelerates only for animType 1; type 2 accelerates for 2, is linear for 1 and
     * otherwise decelerates. Any other type returns null, so callers must handle a missing
     * interpolator.
     */
    public static Interpolator getInterpolator(int type, int animType) {
        switch (type) {
            case 1:
                if (animType == 1) {
                    return accelerateInterpolator;
                }
                return decelerateInterpolator;
            case 2:
                if (animType == 2) {
                    return accelerateInterpolator;
                }
                if (animType == 1) {
                    return linearInterpolator;
                }
                return decelerateInterpolator;
            default:
                return null;
        }
    }

    /**
     * Milliseconds: type 1 gives 200; type 2 gives 100 for animType 1 and 150 otherwise; any other
     * type falls back to 300.
     */
    public static int getDuration(int type, int animType) {
        switch (type) {
            case 1:
                return 200;
            case 2:
                if (animType == 2) {
                    return 150;
                }
                if (animType == 1) {
                    return 100;
                }
                return 150;
            default:
                return 300;
        }
    }
}
