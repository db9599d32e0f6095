/*
 * Shared timing values in milliseconds and the deceleration factor used by the animation classes;
 * long and int forms of the same number exist side by side.
 */
package com.mitara.common.ui.animation;

public class AnimationConstants {


    /**
     * The long forms fit Animation.setDuration and setStartOffset, which take long values;
     * DURATION_150L, for example, times both children and the start delay of AlphaOutThenSqueeze.
     */
    public static final long DURATION_800L = 800L;
    public static final long DURATION_600L = 600L;
    public static final long DURATION_400L = 400L;
    public static final long DURATION_300L = 300L;
    public static final long DURATION_250L = 250L;
    public static final long DURATION_200L = 200L;
    public static final long DURATION_150L = 150L;
    public static final long DURATION_140L = 140L;
    public static final long DURATION_100L = 100L;
    public static final long DURATION_80L = 80L;
    public static final long DURATION_30L = 30L;
    public static final long DURATION_10L = 10L;
    public static final long DURATION_20000L = 20000L;
    public static final long DURATION_2600L = 2600L;
    public static final long DURATION_2400L = 2400L;
    public static final long DURATION_2000L = 2000L;
    public static final long DURATION_1200L = 1200L;
    public static final long DURATION_1000L = 1000L;


    /**
     * The int forms serve code that needs an int; several repeat a long value, such as
     * DURATION_300 and DURATION_300L, so changing one does not change the other.
     */
    public static final int DURATION_6000 = 6000;
    public static final int DURATION_5000 = 5000;
    public static final int DURATION_3500 = 3500;
    public static final int DURATION_1500 = 1500;


    public static final int DURATION_550 = 550;
    public static final int DURATION_500 = 500;
    public static final int DURATION_450 = 450;
    public static final int DURATION_400 = 400;
    public static final int DURATION_350 = 350;


    public static final int DURATION_300 = 300;
    public static final int DURATION_250 = 250;
    public static final int DURATION_200 = 200;
    public static final int DURATION_180 = 180;
    public static final int DURATION_150 = 150;
    public static final int DURATION_100 = 100;
    public static final int DURATION_50 = 50;
    public static final int DURATION_30 = 30;

    public static final int DURATION_5 = 5;
    public static final int DURATION_2 = 2;

    /**
     * Factor for DecelerateInterpolator used by AlphaOutAnimation, SlideDownAnimation and
     * SqueezeAnimation; values above 1 start faster and slow more toward the end, while
     * AlphaInAnimation uses its own 2.5.
     */
    public static final float DECELERATE_FACTOR = 1.5f;


}
