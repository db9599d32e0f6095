/*
 * Bold, single-line, clickable TextView chip at 13.5 sp whose background drawable and text color
 * come from its type code. The constructor applies the fixed styling and then calls
 * setType(WHITE), so a newly built chip already has the white look. Each later setType call stores
 * the code and reapplies both resources at once.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.mitara.common.R;

public class SearchChipsView extends TextView {

    /**
     * Passed to setTextSize(float), which reads the value in scaled pixels.
     */
    public static final float CHIPS_DEFAULT_FONT_SIZE = (float) 13.5;
    public static final int CHIPS_MAX_LINES = 1;

    /**
     * Type codes for setType. updateBackgroundAndTextColor matches each one exactly rather than
     * testing bit flags, so a combination such as RED | YELLOW (2 | 8 = 10) falls back to the
     * white look.
     */
    public static final int WHITE = 0;
    public static final int WHITE_ICON = 1;
    public static final int RED = 2;
    public static final int RED_ICON = 4;
    public static final int YELLOW = 8;
    public static final int BROWN = 144;
    public static final int BLUE = 145;
    public static final int BLUE_ICON = 146;


    /**
     * Writing this field directly has no visible effect until the next setType call, because only
     * updateBackgroundAndTextColor applies the resources.
     */
    public int mType = WHITE;

    public SearchChipsView(Context context) {
        this(context, null);
    }

    public SearchChipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchChipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTextSize(CHIPS_DEFAULT_FONT_SIZE);
        setTypeface(null, Typeface.BOLD);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setMaxLines(CHIPS_MAX_LINES);
        setSingleLine();

        setType(WHITE);
    }

    /**
     * Starts from the white drawable and white text color and overrides them per type. WHITE and
     * any unlisted code keep both defaults, and WHITE_ICON changes only the drawable while keeping
     * the white text color.
     */
    private void updateBackgroundAndTextColor(){
        int background = R.drawable.search_chips_view_white;
        int color = R.color.search_chips_view_white_text_color;

        switch(mType){
            case WHITE_ICON:
                background = R.drawable.search_chips_view_white_icon;
                break;

            case RED:
                background = R.drawable.search_chips_view_red;
                color = R.color.search_chips_view_red_text_color;
                break;

            case RED_ICON:
                background = R.drawable.search_chips_view_red_icon;
                color = R.color.search_chips_view_red_text_color;
                break;

            case YELLOW:
                background = R.drawable.search_chips_view_yellow;
                color = R.color.search_chips_view_yellow_text_color;
                break;

            case BROWN:
                background = R.drawable.search_chips_view_brown;
                color = R.color.search_chips_view_brown_text_color;
                break;

            case BLUE:
                background = R.drawable.search_chips_view_blue;
                color = R.color.search_chips_view_blue_text_color;
                break;

            case BLUE_ICON:
                background = R.drawable.search_chips_view_blue_icon;
                color = R.color.search_chips_view_blue_text_color;
                break;
        }

        setBackgroundResource(background);
        setTextColor(getResources().getColor(color));
    }

    public int getType(){
        return mType;
    }

    public void setType(int type){
        mType = type;
        updateBackgroundAndTextColor();
    }
}
