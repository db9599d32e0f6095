package lib.net.http.header;

/**
 * One HTTP header of a download request. No caller reads it yet, so it carries no members.
 */
public class HeaderItem {
}
