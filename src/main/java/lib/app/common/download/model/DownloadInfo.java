package lib.app.common.download.model;

/**
 * One file download as its callbacks report it. No caller reads it yet, so it carries no members.
 */
public class DownloadInfo {
}
