/*
 * Glide bitmap transformation that rotates an image around the Y axis by angle degrees, using an
 * android.graphics.Camera projection, so the result has perspective skew. The angle must be set
 * before the transformation runs. The angle is also written into the disk cache key, so images
 * rotated by different angles are cached separately.
 */
package app.util.image;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    public static final byte[] TRANSFORM_KEY = "com.mitara.common.toolbox.glide.RotateTransformation"
            .getBytes(Charset.forName("UTF-8"));
    public Matrix matrix;
    public float angle = 0;

    public RotateTransformation() {
        matrix = new Matrix();
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The matrix is reused across calls, so it is reset first; otherwise the previous rotation
        // would compound.
        matrix.reset();
        Camera camera = new Camera();
        // Translates the camera down by the bitmap's height before rotating, which moves the pivot
        // of the projected rotation.
        camera.translate(camera.getLocationX(), camera.getLocationY() + toTransform.getHeight(), camera.getLocationZ());
        camera.save();
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();
        // outWidth and outHeight are not used. The output size comes from the matrix applied to
        // the full bitmap, with filtering on.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(TRANSFORM_KEY);
        // Eight bytes hold the 4-byte matrix hash followed by the 4-byte angle.
        messageDigest.update(ByteBuffer.allocate(8).putInt(matrix.hashCode()).putFloat(angle).array());
    }
}
