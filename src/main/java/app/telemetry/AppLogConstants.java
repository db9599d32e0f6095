package app.telemetry;

/** The usage log's settings. */
public class AppLogConstants {
    /** The default configuration's name. */
    public static final String DEFAULT_CONFIG = "default";
}
