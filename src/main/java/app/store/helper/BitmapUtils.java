/*
 * Bitmap helpers for the store: scaling to small squares and PNG bytes, drawing a rounded
 * one-pixel border, loading from a file path, matrix scaling, and building a fade-in drawable from
 * a resource. toPngBytes and a successful withRoundBorder recycle the bitmap they are given, and
 * cropToSquare does so when asked, so callers must not use such a bitmap afterwards. The border
 * color and the resource bitmap both come from the application's resources.
 */
package app.store.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtils {
    /**
     * Scales to a square of at most 90 pixels and returns its PNG bytes. toPngBytes recycles the
     * intermediate square.
     */
    public static byte[] cropSquareToBytes(Bitmap origin, boolean recycleOrigin) {
        Bitmap result = cropToSquare(origin, 90, recycleOrigin);
        return toPngBytes(result);
    }

    /**
     * Compresses the bitmap as PNG into an OutputStream, recycles it and returns the bytes.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream dataBaos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, dataBaos);
        // Recycling before reading the stream is fine, because compress has already written every
        // byte into it.
        bitmap.recycle();
        byte[] byteArray = dataBaos.toByteArray();
        try {
            dataBaos.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return byteArray;
    }

    public static Bitmap cropToSquare(Bitmap origin, int radius, boolean recycleOrigin) {
        // The square's side is the shorter edge, capped at radius: a 200x120 bitmap with radius 90
        // gives 90, and a 60x80 one gives 60. The whole bitmap is scaled to that square, so a
        // non-square input is stretched rather than cut.
        int size = Math.min(origin.getHeight(), origin.getWidth());
        int maxWidth = radius;
        int newSize = size > maxWidth ? maxWidth : size;
        Bitmap scaled = Bitmap.createScaledBitmap(origin, newSize, newSize, true);
        // createScaledBitmap can return the origin itself when no scaling is needed, so the origin
        // is recycled here only when it is a separate object.
        if (recycleOrigin && scaled != origin) {
            origin.recycle();
        }
        // Drawing into a new ARGB_8888 bitmap makes the result ARGB_8888 whatever the input config
        // was. The scaled copy is then recycled, unless it is the origin and that must be kept.
        Bitmap result = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        final Rect rect = new Rect(0, 0, newSize, newSize);
        canvas.drawBitmap(scaled, rect, rect, null);
        if (scaled != origin || recycleOrigin) {
            scaled.recycle();
        }

        return result;
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap of the same size, draws the border over it and
     * recycles the origin. If a RuntimeException occurs, the origin is returned instead of a new
     * bitmap.
     */
    public static Bitmap withRoundBorder(final String key, final Bitmap origin, final float radius) {
        try {
            Bitmap result = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(origin, 0, 0, null);
            drawRoundBorder(canvas, radius);
            if (origin != null) {
                origin.recycle();
            }

            return result;
        } catch (RuntimeException ex) {
            // Fall back to the original bitmap if drawing fails
            return origin;
        }
    }

    public static void drawRoundBorder(Canvas canvas, float radius) {
        // On a canvas over a fresh bitmap the clip bounds cover the whole bitmap, so the border
        // traces its outer edge.
        Rect rect = canvas.getClipBounds();
        Paint paint = new Paint();
        int color = BaseApplication.getInstance().getResources().getColor(R.color.header_view_icon_color_border);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0F);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * Returns null when the file does not exist or BitmapFactory cannot decode it.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }

        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
        float width = origin.getWidth();
        float height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target size over source size: 200x100 to 100x100 gives 0.5 across and
        // 1.0 down, and the filtered result comes out at about the target size.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(origin, 0, 0, (int) width, (int) height, matrix, true);

        return newBitmap;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public static TransitionDrawable createFadeDrawable(int pictureRes) {
         // The transparent layer comes first, so the drawable shows nothing until startTransition
         // is called on it, and then it fades the picture in.
         Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
                 pictureRes);
         Drawable[] layers = new Drawable[] {
                 new ColorDrawable(BaseApplication.getInstance().getResources().getColor(android.R.color.transparent)),
                 new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap)
         };
         return new TransitionDrawable(layers);
    }
}
