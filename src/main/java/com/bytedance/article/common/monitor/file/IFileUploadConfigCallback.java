package com.bytedance.article.common.monitor.file;

import com.monitor.cloudmessage.upload.callback.IFileUploadCallback;

/**
 * A file source that also sets how its files are uploaded: whether the ten-minute interval is
 * skipped, whether the upload is compressed and whether a sent file is deleted.
 */
public interface IFileUploadConfigCallback extends IFileUploadCallback {
    boolean isSkipUploadInternal();

    boolean isCompress();

    boolean isDelSourceFile();
}
