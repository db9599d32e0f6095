package com.mitara.appstore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitara.common.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import com.mitara.common.core.ui.StoreServerRule;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The start: the Application from the manifest, then the launcher activity (README's start command). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /** The app reaches the stand-in store server through its own host setting. */
    @Rule
    public StoreServerRule store = new StoreServerRule();

    @Test
    public void applicationFromManifestRunsOnCreate() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
    }

    @Test
    public void launcherActivityOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", launcher);
        Class<? extends Activity> cls =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // the pages that the start goes on to, as a user would see them
        for (int hop = 0; hop < 3; hop++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + cls.getName() + "; texts that show:");
        printTexts(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        }
        StandIns.headerBelowStatusBar(activity);
        // the welcome title shows whole beside the Skip button
        org.junit.Assert.assertTrue(activity.findViewById(R.id.tv_title).getRight() <= activity.findViewById(R.id.btn_cancel).getLeft());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
