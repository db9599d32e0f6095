/*
 * Callback that receives the source and destination paths once an unzip finishes.
 */
package com.mitara.appstore.PreloadInstall;

public interface UnzipFileCallback {
    void unzipFileFinished(String src, String dst);
}
