/*
 * Turns pictures the user picks into downscaled, rotation-corrected JPEG copies. The copies are
 * stored in one folder per package under public external storage, then sent Base64-encoded inside
 * the feedback request JSON, and the reply's result code is read back. The constructor fixes the
 * decode bounds at half the screen size and creates the base folder up front. loadThumbnail starts
 * an ImageUploadTask per slot that resolves the Uri to a path, decodes, rotates, shows the bitmap
 * and writes the copy; buildRequestJson later lists whatever that folder holds. cancelTasks and
 * clearFeedbackDir end a session.
 */
package com.mitara.common.utils;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.task.BackgroundTaskRunner;
import app.util.LogUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepares pictures to be uploaded as attachments of feedback.
 */

@TargetApi(Build.VERSION_CODES.FROYO)
public class FeedBackUtil {
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Applied only in the constructor; changing it afterwards does not change scaledWidth or
     * scaledHeight.
     */
    public float scale = 0.5f;
    /**
     * Decode bound in pixels, truncated toward zero; for example, a 1080x1920 screen gives
     * 540x960.
     */
    public int   scaledWidth  = 0;
    public int   scaledHeight = 0;
    /**
     * JPEG quality for the first compression attempt in saveCompressedBitmap.
     */
    public int   quality = 70;
    public File feedbackDir = null;

    /**
     * One slot per thumbnail, so loadThumbnail indexes must be 0 to 3 or it throws
     * ArrayIndexOutOfBoundsException.
     */
    public ImageUploadTask[] tasks = new ImageUploadTask[4];

    public FeedBackUtil(int screenWidth, int screenHeight) {
        this.scaledWidth  = (int)(screenWidth  * scale);
        this.scaledHeight = (int)(screenHeight * scale);
        // Runs after scaledWidth and scaledHeight are set, so the folder exists before any task is
        // started.
        feedbackDir = ensureFeedbackDir();
    }

    /**
     * Decodes only the header, so no pixel memory is allocated; a file that is not a decodable
     * image yields a non-positive side and counts as invalid.
     */
    public static boolean isValidImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean isValid = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int realWidth = (imageWidth < imageHeight ? imageWidth : imageHeight);
        if (realWidth <= 0) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Each entry in feedbackDir/packageName becomes one object, and the whole file is read into
     * memory for its content. A missing folder makes listFiles return null, which gives an empty
     * array.
     */
    public final JSONArray listImages(String packageName) throws JSONException {
        File targetDir = new File(feedbackDir, packageName);
        File[] images  = targetDir.listFiles();
        JSONArray jsonImages = new JSONArray();
        if (images == null || images.length == 0) {
            LogUtils.debug("no upload Images ");
            return jsonImages;
        }
        for (File item : images) {
            JSONObject jsonImage = new JSONObject();
            String imageName = item.getName();
            String mimeType = getMimeType(imageName);
            jsonImage.put("name",  imageName);
            jsonImage.put("type",  mimeType);
            jsonImage.put("size",  item.length());
            // encodeFileBase64 returns the literal "-1" when the read fails, and that string is
            // stored as info.
            jsonImage.put("info",  encodeFileBase64(item));
            jsonImages.put(jsonImage);
        }
        return jsonImages;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees for rotateBitmap; an unreadable file or any
     * other orientation value, mirrored ones included, gives 0.
     */
    public final int readExifRotation(String filePath) {
        ExifInterface exif = null;
        int rotationAngle = 0;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationAngle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationAngle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationAngle = 270;
            }
        }
        return rotationAngle;
    }

    public final File ensureFeedbackDir() {
        File parentDir = Environment.getExternalStoragePublicDirectory("/smartisan/appstore/");
        File baseDir = new File(parentDir, "/feedback/");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        // The result of mkdirs is ignored, so the returned File may point at a folder that does
        // not exist.
        return baseDir;
    }

    public void clearFeedbackDir() {
        // Runs off the caller's thread. ensureFeedbackDir recreates the folder first, so the
        // directory check fails only when the path cannot be a directory; a non-empty folder is
        // emptied but itself kept.
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                File baseDir = ensureFeedbackDir();
                if (baseDir == null || !baseDir.isDirectory()) {
                    LogUtils.debug("file is null:" + baseDir);
                    return;
                }
                deleteRecursively(baseDir);
            }
        });
    }

    public final String encodeFileBase64(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read; Base64.DEFAULT
            // inserts line breaks into the output.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "-1";
    }

    /**
     * Decided by extension only; anything else, including ".jpg", is labelled "image/jpg".
     */
    public final String getMimeType(String path) {
        String mimeType = "image/jpg";
        String pathLower = path.toLowerCase();
        if (pathLower.endsWith(".png")) {
            mimeType = "image/png";
        } else if (pathLower.endsWith(".jpeg")) {
            mimeType = "image/jpeg";
        }
        return mimeType;
    }
    public void loadThumbnail(int index, Uri uri, String packageName, ImageView imageView) {
        if (uri == null || imageView == null) {
            return;
        }
        // Reusing an index overwrites the slot without cancelling the task already held there.
        // AsyncTask.execute has to be called from the main thread.
        tasks[index] = new ImageUploadTask(imageView);
        tasks[index].execute(uri, packageName);
    }

    public void cancelTasks() {
        // cancel(true) interrupts running work, and onProgressUpdate checks isCancelled so
        // cancelled tasks leave their views alone; slots are not cleared.
        for (AsyncTask task : tasks) {
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    public final Bitmap rotateBitmap(Bitmap bitmap, int rotationAngle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        // Builds a new bitmap with filtering on; for 90 or 270 degrees width and height swap, and
        // the input bitmap is left as is.
        Bitmap rotatedBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return rotatedBmp;
    }

    public static String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String col = MediaStore.Images.Media.DATA;
            String[] proj = { col };
            // Reads the DATA column of the first row; no cursor, no row or any exception gives
            // null, and the cursor is closed on every path.
            cursor = BaseApplication.getInstance().getContentResolver()
                    .query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) throws IOException {
        FileInputStream fis = null;
        byte[] buffer;
        try {
            fis = new FileInputStream(file);
            // The whole file is read once so the same bytes can be decoded twice, first for bounds
            // only.
            buffer = new byte[fis.available()];
            fis.read(buffer);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer,0, buffer.length, options);
        // Raw height and width of image
        final int outWidth  = options.outWidth;
        final int outHeight = options.outHeight;
        // An undecodable buffer also lands here, because its reported sizes are not positive, and
        // then null is returned.
        if (outWidth <= reqWidth && outHeight <= reqHeight) {
            return BitmapFactory.decodeByteArray(buffer,0, buffer.length);
        }
        // Calculate the target width and height keeping the aspect ratio
        final int targetWidth  = computeTargetSize(reqWidth, reqHeight, outWidth, outHeight);
        final int targetHeight = computeTargetSize(reqHeight, reqWidth, outHeight, outWidth);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // For the example, min(4000/540, 3000/405)=7.4, giving a sample size of 4 and a decoded
        // size of 1000x750, still at least the target.
        options.inSampleSize = calculateInSampleSize(outWidth, outHeight, targetWidth, targetHeight);
        return BitmapFactory.decodeByteArray(buffer,0, buffer.length, options);
    }

    public final File resolveUploadFile(String packageName, String fileName) {
        // Uses mkdir, which creates one level only, so it relies on feedbackDir already existing.
        File baseDir = new File(feedbackDir, packageName);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }
        String filePath = fileName;
        String path = fileName.toLowerCase();
        // png files are stored as jpeg
        if (path.endsWith(".png")) {
            int index = path.lastIndexOf(".png");
            filePath  = fileName.substring(0, index) + ".jpeg";
        }
        return new File(baseDir, filePath);
    }
    public final void saveCompressedBitmap(File file, String packageName, Bitmap bitmap) throws IOException {
        // Null input returns before the output file is opened, so no file is created.
        if (file == null || bitmap == null) {
            LogUtils.debug("fileName = " + file);
            return;
        }
        BufferedOutputStream bos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // The stream is opened before compressing, so the target file is created, or
            // truncated, even if compression later throws.
            bos = new BufferedOutputStream(new FileOutputStream(file), BUFFER_SIZE);
            // start with the configured quality
            int bqual = this.quality;
            // fall back to low quality when the output is too large
            bitmap.compress(Bitmap.CompressFormat.JPEG, bqual, baos);
            // Output above 204,800 bytes is compressed again at quality 10, whatever size that
            // produces.
            if (baos.toByteArray().length > 200 * 1024) { // 200k
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
            }
            baos.writeTo(bos);
        } finally {
            // The in-memory stream is closed first; closing bos flushes the buffered bytes to the
            // file.
            if (baos != null) {
                baos.flush();
                baos.close();
            }
            if (bos != null) {
                bos.flush();
                bos.close();
            }
        }
    }

    /**
     * Find the largest power-of-two inSampleSize that keeps the image at least as large as the requested size
     */
    public final int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        // Example: a 1000x800 image with a 300x300 request gives min(3.33, 2.67)=2.67, so the loop
        // stops at 2; the result is never below 1.
        double sampleSize = Math.min((double) width / reqWidth, (double) height / reqHeight);
        int power2 = 1;
        while (power2 * 2 <= sampleSize) {
            power2 *= 2;
        }
        return power2;
    }

    /**
     * Returns the first dimension after fitting curSize by otherCurSize inside size by otherSize
     * with the aspect ratio kept, where a zero request means unbounded; both zero keeps the
     * current size.
     */
    public static int computeTargetSize(int size, int otherSize,
                                         int curSize, int otherCurSize) {
        if (size == 0 && otherSize == 0) {
            return curSize;
        }
        if (size == 0) {
            // Example: curSize 4000, otherCurSize 3000 and otherSize 600 give 4000*0.2=800.
            return (int) (curSize * ((double) otherSize / otherCurSize));
        }
        if (otherSize == 0) {
            return size;
        }
        double aspectRatio = (double) otherCurSize / curSize;
        if (size * aspectRatio > otherSize) {
            size = (int) (otherSize / aspectRatio);
        }
        return size;
    }

    /**
     * Null is ignored, a plain file or an empty folder is deleted, and a non-empty folder has its
     * children removed but stays itself; delete results are not checked.
     */
    public final void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            file.delete();
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // The subfolder is emptied first because File.delete fails on a non-empty
                // directory; item.delete then removes it.
                deleteRecursively(item);
            }
            item.delete();
        }
    }

    // task that loads an image into the view and stores a compressed copy for upload
    public class ImageUploadTask extends AsyncTask<Object, Bitmap, Bitmap> {
        /**
         * Held weakly so a running task does not keep the view alive. The inner task reads the
         * outer bounds and helpers, and no onPostExecute exists, so the view is updated only
         * through progress.
         */
        public final WeakReference<ImageView> viewRef;
        public File imageFile = null;
        public ImageUploadTask(ImageView imageView) {
            viewRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        public void onPreExecute() {
            // Disabling blocks a second pick on the same slot while loading; only the failure path
            // enables it again.
            if (viewRef != null) {
                ImageView view = viewRef.get();
                if (view != null) {
                    view.setEnabled(false);
                }
            }
        }

        @Override
        public Bitmap doInBackground(Object... params) {
            // Parameter order is fixed by loadThumbnail: the Uri, then the package name.
            Uri uri = (Uri) params[0];
            String packageName = (String) params[1];
            Bitmap bitmap = null;
            try {
                String filePath = getRealPathFromUri(uri);
                if (filePath == null) {
                    LogUtils.debug("file is not exist path:" + filePath);
                    return null;
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    LogUtils.debug("file is not exist file:" + file);
                    return null;
                }
                bitmap = decodeSampledBitmap(file, scaledWidth, scaledHeight);
                int rotateImgValue = readExifRotation(filePath);
                if (rotateImgValue != 0) {
                    bitmap = rotateBitmap(bitmap, rotateImgValue);
                }

                // resolve the destination file
                imageFile = resolveUploadFile(packageName, file.getName());
                // Published before the write so the thumbnail appears during compression;
                // imageFile is already set for onProgressUpdate.
                publishProgress(bitmap);
                // An existing copy is kept, so picking the same file name again does not rewrite
                // it.
                if (!imageFile.exists()) {
                    saveCompressedBitmap(imageFile, packageName, bitmap);
                } else {
                    LogUtils.debug("upload file exist:" + imageFile);
                }
            } catch (FileNotFoundException e) {
                // FileNotFoundException is an IOException and must be caught first. The partial
                // copy is deleted, and a null progress then shows the failure toast even if a
                // thumbnail was already published.
                LogUtils.debug("uri = " + uri);
                e.printStackTrace();
                if (imageFile != null) {
                    imageFile.delete();
                }
                publishProgress((Bitmap) null);
            } catch (IOException e) {
                e.printStackTrace();
                if (imageFile != null) {
                    imageFile.delete();
                }
                publishProgress((Bitmap) null);
            }
            return bitmap;
        }

        @Override
        public void onProgressUpdate(Bitmap... value) {
            // Cancelled tasks must not touch views that may already be reused.
            if (isCancelled()) {
                return;
            }
            // A null bitmap means loading failed; the user gets a toast and the view is enabled
            // again.
            if (value[0] == null) {
                ToastUtils.showToastResId(R.string.feedback_image_fail);
                ImageView failedView = viewRef.get();
                if (failedView != null) {
                    failedView.setEnabled(true);
                }
                return;
            }
            if (viewRef != null) {
                ImageView view = viewRef.get();
                if(view == null) {
                    LogUtils.debug("WeakReference is null:" + imageFile);
                    return;
                }
                view.setContentDescription(BaseApplication.getInstance().getResources()
                        .getString(R.string.feed_back_exist_image));
                // The view stays disabled. If its tag is an ImageButton, that button is shown and
                // tagged with the stored copy, so later code can find the file.
                if (value[0] != null) {
                    view.setImageDrawable(new BitmapDrawable(value[0]));
                    view.setEnabled(false);
                    Object tag = view.getTag();
                    if (tag instanceof ImageButton) {
                        ImageButton imageButton = (ImageButton) tag;
                        imageButton.setTag(imageFile);
                        imageButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setEnabled(true);
                    LogUtils.debug("Bitmap is null:" + imageFile);
                }
            }
        }
    }

    /**
     * On JSONException the result is an empty string. Every stored file under the package folder
     * is embedded, Base64-encoded, in "pic".
     */
    public String buildRequestJson(String packageName, int version_code, StringBuilder types, String feedbackContent) {
        String ret = "";
        try {
            JSONObject jsonAll = new JSONObject();
            jsonAll.put("source",   BaseApplication.getInstance().isAppStore()? "1" : "2");
            jsonAll.put("package",  packageName);
            jsonAll.put("version_code", version_code);
            jsonAll.put("type",     types.toString());
            jsonAll.put("feedback", feedbackContent);
            JSONArray jsArray = listImages(packageName);
            jsonAll.put("pic", jsArray);
            ret = jsonAll.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Gives -1 for an empty or non-object response or a missing "head". A head without "code"
     * gives 0, because optInt defaults to 0.
     */
    public int parseResponseCode(String response) {
        int result = -1;
        if(TextUtils.isEmpty(response)) {
            return result;
        }
        try {
            JSONObject respJson = new JSONObject(response);
            JSONObject headJson = respJson.optJSONObject("head");
            if(headJson == null) {
                return result;
            }
            result = headJson.optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
