/*
 * Holds the display set of an ad: an atype value and a nested Settings block of per-ad display
 * flags and timings. getSettings never hands out null, so a chain such as
 * ad.getSet().getSettings().getEnable_skip() needs no null checks. When both levels are absent,
 * that chain returns 1, the Settings default. The fallback objects are created anew on each call
 * and never stored.
 */
package com.mitara.common.ad.entity.rep;

public class RepSetEntity {
    public int atype;
    public Settings settings;

    {
        this.atype = 0;
    }

    public int getAtype() {
        return atype;
    }

    /**
     * Because the fallback is not kept, calling getSettings().setDisplay_time(5) on a set without
     * settings changes nothing that a later call sees; call setSettings first.
     */
    public Settings getSettings() {
        // never returns null: falls back to a default instance
        return settings == null ? new Settings() : settings;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Most values here are int flags or counts that start at 0, aid starts as "", and enable_skip
     * is the only one that defaults to 1. Setters store any int they are given, without range
     * checks.
     */
    public static class Settings {
        public int frame_index;
        public int display_time;
        public int enable_click;
        public int enable_skip;
        public String aid;
        public int show_ad_number;
        public int show_recmd_brief;
        public int show_filesize;
        public int show_category_name;

        {
            this.frame_index = 0;
            this.display_time = 0;
            this.enable_click = 0;
            this.enable_skip = 1;//1有跳过，0没有跳过,默认为有跳过
            this.aid = "";
            this.show_ad_number = 0;
            this.show_recmd_brief = 0;
            this.show_filesize = 0;
            this.show_category_name = 0;
        }

        public String getAid() {
            return aid;
        }

        public int getDisplay_time() {
            return display_time;
        }

        public int getEnable_click() {
            return enable_click;
        }

        public int getEnable_skip() {
            return enable_skip;
        }

        public int getFrame_index() {
            return frame_index;
        }

        public int getShow_ad_number() {
            return show_ad_number;
        }

        public int getShow_category_name() {
            return show_category_name;
        }

        public int getShow_filesize() {
            return show_filesize;
        }

        public int getShow_recmd_brief() {
            return show_recmd_brief;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setDisplay_time(int display_time) {
            this.display_time = display_time;
        }

        public void setEnable_click(int enable_click) {
            this.enable_click = enable_click;
        }

        public void setEnable_skip(int enable_skip) {
            this.enable_skip = enable_skip;
        }

        public void setFrame_index(int frame_index) {
            this.frame_index = frame_index;
        }

        public void setShow_ad_number(int show_ad_number) {
            this.show_ad_number = show_ad_number;
        }

        public void setShow_category_name(int show_category_name) {
            this.show_category_name = show_category_name;
        }

        public void setShow_filesize(int show_filesize) {
            this.show_filesize = show_filesize;
        }

        public void setShow_recmd_brief(int show_recmd_brief) {
            this.show_recmd_brief = show_recmd_brief;
        }
    }
}
