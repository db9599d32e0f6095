/*
 * An entry for the letters bar: a string plus a type telling whether it is drawn as a plain
 * letter, a locale letter or a symbol made of bitmaps. The static factories fix the type, and only
 * symbols carry bitmaps, one per drawing state.
 */
package smartisan.widget.letters;

import android.graphics.Bitmap;

public class LBLetter {

    public static final int TYPE_LETTER = 0;
    public static final int TYPE_LOCALE_LETTER = 1;
    public static final int TYPE_SYMBOL = 2;

    public String letter;
    public int type;
    public Bitmap[] letterBitmaps;

    /**
     * Indexes into letterBitmaps for the normal, holder and touched states in which a symbol is
     * drawn.
     */
    public static final int ICON_STATUS_NORMAL = 0;
    public static final int ICON_STATUS_HOLDER = 1;
    public static final int ICON_STATUS_TOUCHED = 2;

    /**
     * A ready-made plain-letter entry for "#"; as TYPE_LETTER it needs no bitmaps.
     */
    public static LBLetter POUND = LBLetter.fromLetter("#");

    public LBLetter(int type, String letter, Bitmap[] letterBitmaps) {
        this.type = type;
        this.letter = letter;
        // Only symbols keep bitmaps; for the other types the passed array is ignored and
        // letterBitmaps stays null.
        if (this.type == TYPE_SYMBOL) {
            // Exactly three are required because drawing indexes them with the ICON_STATUS
            // constants 0 to 2.
            if (letterBitmaps == null || letterBitmaps.length != 3) {
                throw new IllegalStateException("symbol must have 3 bitmaps!");
            }
            this.letterBitmaps = letterBitmaps;
        }
    }

    public static LBLetter fromLetter(String letter) {
        return new LBLetter(TYPE_LETTER, letter, null);
    }

    public static LBLetter fromLocaleLetter(String letter) {
        return new LBLetter(TYPE_LOCALE_LETTER, letter, null);
    }

    public static LBLetter fromSymbol(String letter, Bitmap[] letterBitmaps) {
        return new LBLetter(TYPE_SYMBOL, letter, letterBitmaps);
    }

    public String getLetter() {
        return letter;
    }

    public Bitmap[] getLetterBitmaps() {
        return letterBitmaps;
    }

    public int getType() {
        return type;
    }
}
