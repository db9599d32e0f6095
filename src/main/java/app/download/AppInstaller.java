/*
 * Abstract contract for installing an app, with one variant taking a flag for using root.
 */
package app.download;

import android.content.Context;

import com.mitara.common.model.AppInfo;

public abstract class AppInstaller {
    public abstract void installApp(Context context, AppInfo app);

    public abstract void install(Context context, AppInfo app, boolean useRoot);
}
