/*
 * Extends File with upload and download bookkeeping for cloud sync: a display file name, an upload
 * path and byte counters that callers keep, next to the real on-disk length and a whole-file read
 * into memory.
 */
package com.mitara.common.core.account.cloudsync.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CloudSyncFile extends File {

    public String fileName = "";
    public String uploadFilePath = "";
    /**
     * Byte counts are set only through the setters by callers; nothing in this class updates them
     * from the file on disk.
     */
    public long uploadedLength = 0;
    public long downloadLength = 0;
    public static final long serialVersionUID = 1L;

    public CloudSyncFile(String path) {
        super(path);
    }

    public CloudSyncFile(File parent, String child) {
        super(parent, child);
    }

    public long getDownloadedLength() {
        return downloadLength;
    }

    public void setDownloadedLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    /**
     * Reads the file's current size on disk, so it can differ from downloadLength while a download
     * is still being written.
     */
    public long getFileLength() {
        return length();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public long getUploadedLength() {
        return uploadedLength;
    }

    public void setUploadedLength(long uploadedLength) {
        this.uploadedLength = uploadedLength;
    }

    /**
     * Reads the whole file into memory in 4096-byte chunks and returns null on any IOException
     * after printing the trace; a missing file also gives null, because FileInputStream then
     * throws FileNotFoundException.
     */
    public byte[] toByteArray() {
        byte[] data = null;
        try {
            FileInputStream fs = new FileInputStream(this);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
            byte[] buffer = new byte[4096];
            int length = 0;
            while ((length = fs.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            fs.close();
            bos.close();
            data = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

}
