package lib.base.boot.timing.launch;

/**
 * Times of the app's launch, in milliseconds: when the launch began (0 once it is no longer
 * measured) and when the app last went to the background (0 when it did not).
 */
public final class LaunchTimer {
    public static volatile long launchTime;
    public static volatile long pauseTime;

    public static long getLaunchTime() {
        return launchTime;
    }

    public static void setLaunchTime(long time) {
        launchTime = time;
    }

    public static long getPauseTime() {
        return pauseTime;
    }

    public static void setPauseTime(long time) {
        pauseTime = time;
    }
}
