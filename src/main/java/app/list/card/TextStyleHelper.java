/*
 * Sets fake bold on a non-null TextView's paint when fontTip is 1, and clears it otherwise.
 */
package app.list.card;

import android.widget.TextView;

public class TextStyleHelper {
    public static void setBold(TextView tv, int fontTip) {
        if (tv != null) {
            tv.getPaint().setFakeBoldText(1 == fontTip);
        }
    }
}
