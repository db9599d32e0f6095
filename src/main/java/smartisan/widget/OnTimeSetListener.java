package smartisan.widget;

/**
 * Told the time the user picked, in milliseconds since the epoch.
 */
public interface OnTimeSetListener {

    void onTimeSet(long timeMillis);
}
