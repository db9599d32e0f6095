package lib.net.client.core.internal.request.download;

/**
 * The network client's handle on a download in progress. No caller uses it yet, so it carries no
 * members.
 */
public class DownloadRequest {
}
