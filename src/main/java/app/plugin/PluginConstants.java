/*
 * Integer status codes and the progress maximum shared by plugin install code.
 */
package app.plugin;

public class PluginConstants {
    public static int STATUS_ERROR = -1;
    public static int STATUS_NONE = 0;
    public static int STATUS_READY = 1;
    public static int STATUS_INSTALLED = 2;
    public static int PROGRESS_MAX = 100;
}
