/*
 * A TextView preset to show a single index letter. The three-argument constructor, which the other
 * constructors reach, calls init once to centre the text, size it from a dimension resource, make
 * it bold and colour it translucent black.
 */
package smartisan.widget.letters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import smartisan.widget.R;

public class AlphabetView extends TextView {

    public AlphabetView(Context context) {
        this(context, null);
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphabetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; the default sp unit
        // would scale the size a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                R.dimen.smartisan_quickbarex_gridview_font_size));
        setTypeface(null, Typeface.BOLD);
        // An ARGB string: alpha 0x80 over black gives a half-transparent black.
        setTextColor(Color.parseColor("#80000000"));
    }
}
