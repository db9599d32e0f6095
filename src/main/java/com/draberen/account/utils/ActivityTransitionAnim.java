/*
 * Launches activities with paired enter and exit transition animations chosen from AnimType,
 * turning each type into an animation resource id through getAnimResId. startWithDefaultAnim and
 * startActivityWithAnim fill in a fixed set of four types and pass them to
 * startActivityWithAnimTypes, which does the launch. When the CommonUtils device check is true,
 * ids are looked up by name in a system package and a back-navigation pair is also stored on the
 * intent. Otherwise this app's own R.anim resources are used.
 */
package com.draberen.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import account.util.CommonUtils;

import com.draberen.account.R;


public class ActivityTransitionAnim {

    private static final String TAG = "ActivityTransitionAnim";

    /**
     * NullAnim resolves to id 0, which overridePendingTransition treats as no animation for that
     * side.
     */
    public static enum AnimType {
        NullAnim, FakeAnim, PopUpAnim, SlideDownOutAnim, SlideInFromLeft, SlideInFromRight, SlideOutToLeft, SlideOutToRight
    };

    public static void startWithDefaultAnim(Context context, Intent intent) {
        // Not for a result and request code -1; the default set is pop-up enter, fake exit, no
        // animation on back-enter and slide-down on back-exit.
        startActivityWithAnim(context, intent, false, -1);
    }

    public static void startActivityWithAnim(Context context, Intent intent, boolean forResult, int requestCode) {
        startActivityWithAnimTypes(context, intent, forResult, requestCode, AnimType.PopUpAnim, AnimType.FakeAnim,
                AnimType.NullAnim, AnimType.SlideDownOutAnim);
    }

    public static void startActivityWithAnimTypes(Context context, Intent intent, boolean forResult, int requestCode, AnimType enterAnim,
            AnimType exitAnim, AnimType backEnterAnim, AnimType backExitAnim) {
        if (CommonUtils.isSmartisanDevice()) {
            // The array holds back-enter at index 0 and back-exit at index 1; it is only attached
            // when the device check is true, so other devices get no extra.
            int[] backAnims = { getAnimResId(context, backEnterAnim), getAnimResId(context, backExitAnim) };
            intent.putExtra("mitara.intent.extra.ANIM_RESOURCE_ID", backAnims);
        }
        // With forResult the context is cast without a check, so a non-Activity context throws
        // ClassCastException here; overridePendingTransition is called right after the start so it
        // applies to this launch.
        if (forResult) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(getAnimResId(context, enterAnim), getAnimResId(context, exitAnim));
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(getAnimResId(context, enterAnim), getAnimResId(context, exitAnim));
        } else {
            // A plain Context has no pending transition to override, so the animation types have
            // no effect on this path.
            context.startActivity(intent);
        }
    }

    /**
     * Returns 0 for NullAnim. On the device-check path getIdentifier returns 0 when the name is
     * absent from that package, which also means no animation; elsewhere the compile-time R.anim
     * id is returned.
     */
    public static int getAnimResId(Context context, AnimType anim) {
        int animResId = 0;
        switch(anim) {
            case NullAnim:
                break;
            case FakeAnim:
                animResId = CommonUtils.isSmartisanDevice()
                        ? context.getResources().getIdentifier("fake_anim", "anim", "mitara")
                        : R.anim.fake_anim;
                break;
            case PopUpAnim:
                animResId = CommonUtils.isSmartisanDevice()
                        ? context.getResources().getIdentifier("pop_up_in", "anim", "mitara")
                        : R.anim.pop_up_in;
                break;
            case SlideDownOutAnim:
                animResId = CommonUtils.isSmartisanDevice()
                        ? context.getResources().getIdentifier("slide_down_out", "anim", "mitara")
                        : R.anim.slide_down_out;
                break;
            case SlideInFromLeft:
                animResId = CommonUtils.isSmartisanDevice()
                        ? context.getResources().getIdentifier("slide_in_from_left", "anim", "mitara")
                        : R.anim.slide_in_from_left;
                break;
            case SlideInFromRight:
                animResId = CommonUtils.isSmartisanDevice()
                        ? context.getResources().getIdentifier("slide_in_from_right", "anim", "mitara")
                        : R.anim.slide_in_from_right;
                break;
            case SlideOutToLeft:
                animResId = CommonUtils.isSmartisanDevice()
                        ? context.getResources().getIdentifier("slide_out_to_left", "anim", "mitara")
                        : R.anim.slide_out_to_left;
                break;
            case SlideOutToRight:
                animResId = CommonUtils.isSmartisanDevice()
                        ? context.getResources().getIdentifier("slide_out_to_right", "anim", "mitara")
                        : R.anim.slide_out_to_right;
                break;
        }
        Log.i(TAG, "isSmartisanPhone: " + CommonUtils.isSmartisanDevice() + ", animId: " + animResId);
        return animResId;
    }

}
