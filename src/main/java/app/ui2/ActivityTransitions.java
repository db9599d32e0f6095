/*
 * Picks a pair of enter and exit animation resources from an index, for opening or for closing an
 * activity, and applies the pair to the given activity. For most indices the choice also depends
 * on the static enabled flag and on whether the device runs Lollipop or later, where the Bezier
 * variants are used. Activities of type SSActivity get the pair through their own
 * overrideTransition; others get it through overridePendingTransition. The resource IDs are read
 * once into static fields by the class initializer.
 */
package app.ui2;

import android.app.Activity;
import android.os.Build;

import com.ss.android.common.R;
import com.ss.android.newmedia.activity.SSActivity;

/**
 * Setup the various activity transitions.
 */
public class ActivityTransitions {
    /**
     * Starts false; in cases 0 and 5 it selects the scale animations instead of pageStay.
     */
    public static boolean enabled;

    //Open
    public static void applyActivityOpenAnim(Activity activity, int animIndex) {
        // A null activity gets no transition.
        if (activity == null) {
            return;
        }

        // Both start at 0, which overridePendingTransition treats as no animation; every branch
        // below overwrites them.
        int enterAnim = 0;
        int exitAnim = 0;

        switch (animIndex) {
            // Example: with enabled set on API 21 or later, the incoming activity gets
            // scaleInBezier and the leaving one gets slideOutRightBezier. With enabled off, the
            // pair is pageStay and slideOutRight at any API level.
            case 0:
                if (enabled) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        enterAnim = ActivityTransitions.scaleInNormal;
                        exitAnim = ActivityTransitions.slideOutRightNew;
                    } else {
                        enterAnim = ActivityTransitions.scaleInBezier;
                        exitAnim = ActivityTransitions.slideOutRightBezier;
                    }
                } else {
                    enterAnim = ActivityTransitions.pageStay;
                    exitAnim = ActivityTransitions.slideOutRight;
                }
                break;
            case 1:
                // customAnim is not set in the static initializer and so starts at 0, which means
                // no animation for both sides.
                enterAnim = customAnim;
                exitAnim = customAnim;
                break;
            case 2:
                enterAnim = ActivityTransitions.slideInLeftTop;
                exitAnim = ActivityTransitions.slideOutRightBottom;
                break;
            case 3:
                // Only the API level matters here; enabled is not read.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    enterAnim = ActivityTransitions.halfFadeIn;
                    exitAnim = ActivityTransitions.slideOutToBottomQuick;
                } else {
                    enterAnim = ActivityTransitions.halfFadeInBezier;
                    exitAnim = ActivityTransitions.slideOutToBottomBezier;
                }
                break;
            case 4:
                enterAnim = ActivityTransitions.halfFadeIn;
                exitAnim = ActivityTransitions.halfFadeOut;
                break;
            case 5:
                // The exit animation is fixed; only the enter animation depends on enabled and the
                // API level.
                exitAnim = R.anim.picture_slide_out_bottom;
                if (enabled) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        enterAnim = ActivityTransitions.scaleInNormal;
                    } else {
                        enterAnim = ActivityTransitions.scaleInBezier;
                    }
                } else {
                    enterAnim = ActivityTransitions.pageStay;
                }
                break;
            // Unknown indices, such as -1 or 6, fall back to the same pair as case 0 with enabled
            // false.
            default:
                enterAnim = ActivityTransitions.pageStay;
                exitAnim = ActivityTransitions.slideOutRight;
                break;
        }
        // SSActivity routes the pair through its own overrideTransition instead of a direct
        // overridePendingTransition call.
        if (activity instanceof SSActivity) {
            ((SSActivity) activity).overrideTransition(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    //Close
    public static void applyActivityCloseAnim(Activity activity, int animIndex) {
        if (activity == null) {
            return;
        }

        int exitAnim = 0;
        int enterAnim = 0;

        // Each index mirrors its open counterpart. For example, case 0 with enabled set on API 21
        // or later gives slideInRightBezier and scaleOutBezier, the reverse of open's
        // scaleInBezier and slideOutRightBezier.
        switch (animIndex) {
            case 0:
                if (enabled) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        enterAnim = ActivityTransitions.slideInRightNew;
                        exitAnim = ActivityTransitions.scaleOutNormal;
                    } else {
                        enterAnim = ActivityTransitions.slideInRightBezier;
                        exitAnim = ActivityTransitions.scaleOutBezier;
                    }
                } else {
                    // With enabled off, the returning activity uses slideInRight while the closing
                    // one uses pageStay.
                    enterAnim = ActivityTransitions.slideInRight;
                    exitAnim = ActivityTransitions.pageStay;
                }
                break;
            case 1:
                enterAnim = customAnim;
                exitAnim = customAnim;
                break;
            case 2://向左上角从返回 从右下角进来
                enterAnim = ActivityTransitions.slideInRightBottom;
                exitAnim = ActivityTransitions.slideOutLeftTop;
                break;
            case 3:
                // As in open case 3, only the API level decides between the quick pair and the
                // Bezier pair.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    enterAnim = ActivityTransitions.slideInFromBottomQuick;
                    exitAnim = ActivityTransitions.halfFadeOut;
                } else {
                    enterAnim = ActivityTransitions.slideInFromBottomBezier;
                    exitAnim = ActivityTransitions.halfFadeOutBezier;
                }
                break;
            // Case 4 uses the same halfFadeIn and halfFadeOut pair for both opening and closing.
            case 4:
                enterAnim = ActivityTransitions.halfFadeIn;
                exitAnim = ActivityTransitions.halfFadeOut;
                break;
            case 5:
                // Here the enter animation is fixed and the exit one varies, the reverse of open
                // case 5.
                enterAnim = R.anim.picture_fade_in;
                if (enabled) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        exitAnim = ActivityTransitions.scaleOutNormal;
                    } else {
                        exitAnim = ActivityTransitions.scaleOutBezier;
                    }
                } else {
                    exitAnim = ActivityTransitions.pageStay;
                }
                break;
            // Same pair as case 0 with enabled false.
            default:
                enterAnim = ActivityTransitions.slideInRight;
                exitAnim = ActivityTransitions.pageStay;
                break;
        }
        if (activity instanceof SSActivity) {
            ((SSActivity) activity).overrideTransition(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    //
    // IDs
    //

    public static int scaleOutBezier;
    /**
     * These IDs are public, non-final statics, so any code can replace them after the initializer
     * runs.
     */
    public static int scaleInBezier;
    public static int scaleOutNormal;
    public static int scaleInNormal;
    public static int slideOutRightBezier;
    public static int slideInRightBezier;
    public static int slideInRightNew;
    public static int slideOutRightNew;
    public static int halfFadeIn;
    public static int halfFadeOut;
    public static int halfFadeOutBezier;
    public static int halfFadeInBezier;
    public static int slideOutToBottomBezier;
    public static int slideOutToBottomQuick;
    public static int slideInFromBottomQuick;
    public static int slideInFromBottomBezier;
    public static int slideOutLeftTop;
    public static int slideInRightBottom;
    public static int slideInRight;
    public static int slideInLeftTop;
    public static int slideOutRightBottom;
    public static int pageStay;
    public static int slideOutRight;
    public static int customAnim;

    static {
        // Runs once, when the class is first used, copying resource IDs from R.anim; customAnim is
        // not assigned here.
        slideOutRight = R.anim.slide_out_right;
        slideInRight = R.anim.slide_in_right;
        slideInLeftTop = R.anim.slide_in_left_top;
        slideOutRightBottom = R.anim.slide_out_right_bottom;
        slideInRightBottom = R.anim.slide_in_right_bottom;
        slideOutLeftTop = R.anim.slide_out_left_top;

        slideInFromBottomQuick = R.anim.slide_in_from_bottom_quick;
        slideInFromBottomBezier = R.anim.slide_in_from_bottom_with_bezier;
        slideOutToBottomQuick = R.anim.slide_out_to_bottom_quick;
        slideOutToBottomBezier = R.anim.slide_out_to_bottom_with_bezier;
        halfFadeInBezier = R.anim.half_fade_in_with_bezier;
        halfFadeIn = R.anim.half_fade_in;
        halfFadeOut = R.anim.half_fade_out;
        halfFadeOutBezier = R.anim.half_fade_out_with_bezier;
        pageStay = R.anim.page_stay;
        slideInRightBezier = R.anim.slide_in_right_with_bezier;
        slideOutRightBezier = R.anim.slide_out_right_with_bezier;
        scaleInBezier = R.anim.scale_in_with_bezier;
        scaleOutBezier = R.anim.scale_out_with_bezier;
        slideInRightNew = R.anim.slide_in_right_new;
        slideOutRightNew = R.anim.slide_out_right_new;
        scaleInNormal = R.anim.scale_in_normal;
        scaleOutNormal = R.anim.scale_out_normal;
    }
}
