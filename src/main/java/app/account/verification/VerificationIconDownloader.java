/*
 * Downloads the account verification image into the app's files directory under a fixed name, and
 * lets callers get that file back only when it exists. When the download reports an error or
 * throws, the stored file is deleted so that a failed attempt leaves nothing behind for the lookup
 * to return.
 */
package app.account.verification;

import android.content.Context;

import com.mitara.common.core.account.cloudsync.http.download.DownloadExcutor;
import com.mitara.common.core.account.cloudsync.util.CloudSyncFile;

import java.io.File;

import net.zendezo.CommonDownloadExecutor;

public class VerificationIconDownloader {
    private static final String FILE_NAME = "verification.png";

    public static void downloadVerificationIcon(final Context context, String imageUrl) {
        AccountsUtil.verifyNotEmpty("AccountsUtil", "downloadAccountVerificationIcon()");
        CommonDownloadExecutor downloadAPI = new CommonDownloadExecutor();
        // The literal name here matches FILE_NAME, which deleteFile and getVerificationIconFile
        // use, so all three refer to the same file.
        String downloadPath = AccountsUtil.getFilesDirPath(context) + "/" + "verification.png";
        try {
            // Of the listener callbacks, only onError changes state: it removes the file.
            // Completion makes no further call.
            downloadAPI.download(imageUrl, downloadPath, new DownloadExcutor.DownloadProgressListener() {
                @Override
                public void onStart(CloudSyncFile cloudFile) {
                }

                @Override
                public void onStop(CloudSyncFile cloudFile) {
                }

                @Override
                public void onCompleted(CloudSyncFile cloudFile) {
                    AccountsUtil.verifyNotEmpty("AccountsUtil", "onCompleted()");
                }

                @Override
                public void onPause(CloudSyncFile cloudFile) {
                }

                @Override
                public void onProgress(CloudSyncFile cloudFile) {
                }

                @Override
                public void onError(CloudSyncFile cloudFile) throws Exception {
                    AccountsUtil.verifyNotEmpty("AccountsUtil", "onError()");
                    AccountsUtil.deleteFile(context, VerificationIconDownloader.FILE_NAME);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers a failure thrown by download itself, as opposed to one reported later through
            // onError; both paths delete the same file.
            AccountsUtil.deleteFile(context, FILE_NAME);
        }
    }

    /**
     * Returns null when no image has been saved, so callers must check before use.
     */
    public static File getVerificationIconFile(Context context) {
        File verfication = new File(context.getFilesDir() + "/" + FILE_NAME);
        if (verfication.exists()) {
            return verfication;
        }
        return null;
    }
}
