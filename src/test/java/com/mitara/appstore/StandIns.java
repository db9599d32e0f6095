package com.mitara.appstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import app.download.DownloadController;
import app.notification.status.NotificationDispatcher;
import app.notification.status.NotificationHelper;
import app.store.cache.AppCacheManager;
import app.store.common.core.data.DownloadDescriptionBuilder;
import app.util.StoreUtils;

import com.mitara.common.core.ui.StoreServerRule;

import appstore.database.AppDatabaseHelper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowStatFs;

/**
 * What the install part's tests play of Android: free storage, a Wi-Fi network, the delivery of
 * started services' intents, and the system download manager fetching a file over loopback.
 */
public final class StandIns {
    private StandIns() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A download folder with room, and Wi-Fi up. Another app's download takes id 0 (the shadow
     * counts from 0, the platform from 1; the store reads 0 as no download).
     */
    public static void device() {
        freshProcess();
        ((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(
                new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/other.bin"))
                        .setTitle("other").setDescription("another app's file"));
        File dir = StoreUtils.getDownloadDir();
        dir.mkdirs();
        ShadowStatFs.registerStats(dir, 100_000, 50_000, 50_000);
        ShadowStatFs.registerStats(app().getFilesDir(), 100_000, 50_000, 50_000);
        StoreServerRule.onWifi();
    }

    /**
     * The store's singletons as a new process has them: Robolectric ends a test's background
     * loopers, which the old caches and notifiers run on.
     */
    public static void freshProcess() {
        AppCacheManager.instance = null;
        NotificationDispatcher.instance = null;
        NotificationHelper.instance = null;
        DownloadController.instance = null;
        DownloadDescriptionBuilder.instance = null;
        AppDatabaseHelper.instance = null;
    }

    /**
     * A time zone where it is now about noon, inside the hours that the store shows update
     * notifications in (the store reads the hour from the wall clock).
     */
    public static void middayClock() {
        int utcHour = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                .get(java.util.Calendar.HOUR_OF_DAY);
        int offset = 12 - utcHour;
        if (offset > 12) {
            offset -= 24;
        }
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(
                String.format(java.util.Locale.US, "GMT%+03d:00", offset)));
    }

    /** The next started service intent of this class; earlier ones of other classes are dropped. */
    public static Intent nextService(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no started " + service.getSimpleName());
    }

    /** Hands the intent to a new instance of its IntentService, as the service's worker would. */
    @SuppressWarnings("unchecked")
    public static void handle(Intent intent) throws Exception {
        Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
        IntentService service = Robolectric.buildIntentService(type, intent).create().get();
        Method handle = type.getMethod("onHandleIntent", Intent.class);
        handle.invoke(service, intent);
    }

    /** Runs what is queued on a background looper and on the main one. */
    public static void idle(Looper... loopers) {
        for (Looper looper : loopers) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out as a screen 480 px wide and height px high would. */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /** The screen's header shows whole below the view that StatusBarHelper draws over the window's top. */
    public static void headerBelowStatusBar(android.app.Activity screen) {
        int[] at = new int[2];
        ((com.mitara.common.ui.StatusBarActivity) screen).header.getLocationInWindow(at);
        View bar = screen.getWindow().getDecorView().findViewById(com.mitara.common.R.id.decorview);
        org.junit.Assert.assertTrue(bar.getBottom() > 0 && at[1] >= bar.getBottom());
    }

    /** Draws the screen's window, as the default 320 x 470 screen shows it, into target/name. */
    public static void screenshot(android.app.Activity screen, String name) throws java.io.IOException {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888);
        screen.getWindow().getDecorView().draw(new android.graphics.Canvas(shot));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** How long the tests wait for work on other threads: ample for a busy machine, as a wait ends once done. */
    public static final int WAIT = 60_000;

    /** Waits up to WAIT ms for the condition, idling the main looper meanwhile. */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The package manager holds the package, with a launcher activity, as after its install. */
    public static void platformInstalls(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The system tells the store that it added this package (after platformInstalls). */
    public static void packageAdded(String pkg) throws Exception {
        new SystemBroadcastReceiver().onReceive(app(), new Intent(Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.parse("package:" + pkg)));
        handle(nextService(com.mitara.common.core.install.PackageAddAndRemoveService.class));
    }

    public static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * The system's download manager at work on one request: fetches its URI into its destination
     * and marks it done, with its size.
     */
    public static File systemDownload(long id) throws Exception {
        DownloadManager.Request request = downloads().getRequest(id);
        ShadowDownloadManager.ShadowRequest row = Shadow.extract(request);
        File file = new File(row.getDestination().getPath());
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(row.getUri().toString()).openConnection();
        connection.setConnectTimeout(WAIT);
        connection.setReadTimeout(WAIT);
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            connection.disconnect();
        }
        row.setTotalSize(file.length());
        row.setBytesSoFar(file.length());
        row.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return file;
    }
}
