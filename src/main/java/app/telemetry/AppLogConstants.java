package app.telemetry;

public class AppLogConstants {
    /**
     * Where the app log sends its events, on the host that ApiUrls.onHost picks.
     */
    public static final String DEFAULT_CONFIG = "https://log.example/service/2/app_log/";
}
