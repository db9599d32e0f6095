/*
 * Downloads an image over HTTP and decodes it no larger than the screen. downloadBitmap reads the
 * whole response into memory, takes the default display size as the target and hands the bytes to
 * openBitmap. openBitmap first decodes only the bounds and computes the target size with
 * calculateTargetSize. It then picks a power-of-two subsample with calculateSampleSize and scales
 * the result down if it still exceeds the target.
 */
package app.network.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader {

    public static void disableKeepAlive() {
        // Keep-alive is turned off only below API level 8 (Froyo); later versions keep the
        // default.
        if (isPreFroyo()) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    public static boolean isPreFroyo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
    }

    public static Bitmap openBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Example: a 4000x3000 image for a 1080x1920 screen gives scaleWidth 1080 and, with the
        // arguments swapped, scaleHeight 810, which keeps the 4:3 shape.
        int scaleWidth = calculateTargetSize(reqWidth, reqHeight, width, height);
        int scaleHeight = calculateTargetSize(reqHeight, reqWidth, height, width);
        options.inJustDecodeBounds = false;
        // In the same example both ratios are about 3.7, so the sample is 2 and the decode yields
        // 2000x1500.
        options.inSampleSize = calculateSampleSize(width, height, scaleWidth, scaleHeight);
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // The 2000x1500 result exceeds 1080x810, so it is resized to exactly that target.
        if (bmp != null && (bmp.getWidth() > scaleWidth || bmp.getHeight() > scaleHeight)) {
            // scale down to the target size and drop the larger original
            Bitmap resized = Bitmap.createScaledBitmap(bmp, scaleWidth, scaleHeight, true);
            bmp.recycle();
            bmp = resized;
        }
        return bmp;
    }
    /**
     * When both requests are 0 the source size is kept. A zero requiredWidth scales width by
     * requiredHeight/height, and a zero requiredHeight returns requiredWidth unchanged. Otherwise
     * requiredWidth is reduced when the source's aspect ratio would push the other side past
     * requiredHeight.
     */
    public static int calculateTargetSize(int requiredWidth, int requiredHeight, int width,
                                           int height) {
        if (requiredWidth == 0 && requiredHeight == 0) {
            return width;
        }
        if (requiredWidth == 0) {
            return (int) (width * ((double) requiredHeight / (double) height));
        }
        if (requiredHeight == 0) {
            return requiredWidth;
        }

        double aspectRatio = ((double) height / (double) width);
        // Example: width 3000 and height 4000 against 1920 by 1080 give 1920 * 1.333 = 2560, which
        // exceeds 1080, so 1080 / 1.333 = 810 is returned.
        if ((requiredWidth * aspectRatio) > requiredHeight) {
            return (int) (requiredHeight / aspectRatio);
        }
        return requiredWidth;
    }
    public static int calculateSampleSize(
            int width, int height, int requiredWidth, int requiredHeight) {
        double widthRatio = (double) width / (double) requiredWidth;
        double heightRatio = (double) height / (double) requiredHeight;
        // Taking the smaller ratio keeps both decoded sides at or above the target.
        double sampleSize = Math.min(widthRatio, heightRatio);
        int sample = 1;
        // Finds the largest power of two not above sampleSize; for example, 3.7 gives 2 and 8.0
        // gives 8.
        while ((sample * 2) <= sampleSize) {
            sample = sample * 2;
        }
        return sample;
    }

    public static Bitmap downloadBitmap(Context context,String urlString) throws IOException {
        disableKeepAlive();

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(5000);
            InputStream in = urlConnection.getInputStream();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            int n = 0;
            byte[] buffer = new byte[1024];
            // Buffers the entire body in memory, in 1 KB reads, before decoding.
            while (-1 != (n = in.read(buffer))) {
                out.write(buffer, 0, n);
            }
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // The display size in pixels becomes the decode target, so the returned bitmap is no
            // larger than the screen.
            int defaultWidth = wm.getDefaultDisplay().getWidth();
            int defaultHeight = wm.getDefaultDisplay().getHeight();

            return openBitmap(out.toByteArray(), defaultWidth, defaultHeight);
        } catch (IOException e) {
            // IO failures pass to the caller, and the finally block still disconnects.
            throw e;
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
    }


}
