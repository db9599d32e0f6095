/*
 * Counts retries and throws DownloadRetryException on the third call to retry(), since canRetry
 * allows attempts up to 2, so a caller gets two retries after its first try.
 */
package app.download2;

import com.ss.android.saveu.plugin.DownloadRetryException;
import com.ss.android.saveu.plugin.RetryPolicy;

public class RetryCounter implements RetryPolicy {
    public int attempts = 0;

    @Override
    public int getCurrentRetryCount() {
        return attempts;
    }

    @Override
    public void retry() throws DownloadRetryException {
        attempts++;
        if (!canRetry()) {
            throw new DownloadRetryException();
        }
    }

    public boolean canRetry() {
        return this.attempts <= 2;
    }
}
