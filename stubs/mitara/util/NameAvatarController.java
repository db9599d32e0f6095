/*
 * Stand-in for the device library's avatar helper (not served by any registry): only the member
 * that smartisan.widget.search.WebSearchViewGroup calls, written here.
 */
package mitara.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class NameAvatarController {

    /**
     * Returns a square bitmap of the source's smaller side with everything outside the inscribed
     * circle transparent. With recycle true the source is recycled afterwards.
     */
    public static Bitmap getCircleBitmap(Bitmap source, boolean recycle) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (recycle && source != out) {
            source.recycle();
        }
        return out;
    }
}
