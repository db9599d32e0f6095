package app.foreground;

/** Whether the app is in the background, as the activity callbacks last reported it. */
public class ForegroundStateReporter {
    public static volatile boolean background = true;

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }
}
