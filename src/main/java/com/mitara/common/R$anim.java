package com.mitara.common;

/**
 * Each field holds an Android resource ID for an animation, for use wherever the platform expects
 * an animation resource.
 */
public final class R$anim {
    /**
     * These are static final int constants, so javac copies their values into every class that
     * reads them. If the IDs change, code compiled against the old values keeps the stale numbers
     * until it is rebuilt. Refer to fields by name, never by copied number.
     */
    public static final int a_search_fade_in = 2130771968;
    public static final int a_search_fade_out = 2130771969;
    public static final int abc_fade_in = 2130771970;
    public static final int abc_fade_out = 2130771971;
    public static final int abc_grow_fade_in_from_bottom = 2130771972;
    public static final int abc_popup_enter = 2130771973;
    public static final int abc_popup_exit = 2130771974;
    public static final int abc_shrink_fade_out_from_bottom = 2130771975;
    public static final int abc_slide_in_bottom = 2130771976;
    public static final int abc_slide_in_top = 2130771977;
    public static final int abc_slide_out_bottom = 2130771978;
    public static final int abc_slide_out_top = 2130771979;
    public static final int activity_down_out = 2130771981;
    public static final int bhm_slide_in_from_left = 2130771982;
    public static final int bhm_slide_in_from_right = 2130771983;
    public static final int bhm_slide_out_to_left = 2130771984;
    public static final int bhm_slide_out_to_right = 2130771985;
    public static final int close_activity_enter = 2130771986;
    public static final int close_activity_exit = 2130771987;
    public static final int fake_anim = 2130771989;
    public static final int open_activity_enter = 2130772000;
    public static final int open_activity_exit = 2130772001;
    public static final int pop_up_in = 2130772005;
    public static final int popup_enter = 2130772006;
    public static final int popup_exit = 2130772007;
    public static final int push_up_in = 2130772008;
    public static final int push_up_out = 2130772009;
    public static final int remind_week_left_in = 2130772012;
    public static final int remind_week_left_out = 2130772013;
    public static final int remind_week_right_in = 2130772014;
    public static final int remind_week_right_out = 2130772015;
    public static final int revone_popup_fade_in = 2130772016;
    public static final int slide_down_out = 2130772028;
    public static final int slide_in_from_left = 2130772032;
    public static final int slide_in_from_right = 2130772033;
    public static final int slide_out_to_left = 2130772051;
    public static final int slide_out_to_right = 2130772052;
    public static final int splash_fade_in = 2130772055;
    public static final int splash_fade_out = 2130772056;
    public static final int splash_hold = 2130772057;
    public static final int support_comments = 2130772059;
    public static final int tooltip_enter = 2130772060;
    public static final int tooltip_exit = 2130772061;
}
