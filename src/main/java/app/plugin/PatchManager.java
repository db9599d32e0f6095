/*
 * Applies remote patch and plugin configuration delivered as a PatchInfo message. A main-thread
 * WeakHandler receives message 1000 and stores the payload. handlePatchInfo then passes the patch
 * list to the static patch hook and walks the plugin list. Each plugin is either deleted on a new
 * thread or queued for download.
 */
package app.plugin;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import app.download2.DownloadManager2;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.plugin.PluginApplication;
import com.ss.android.saveu.MonitorListener;
import com.ss.android.saveu.patch.ModuleConfigHook$IPatchHook;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatchManager implements WeakHandler.IHandler {

    /**
     * Both flags gate handlePatchInfo separately; clearing one skips only its list.
     */
    public boolean remotePatchEnabled = true;
    public boolean pluginEnabled = true;
    public volatile MonitorListener monitorListener;
    /**
     * Volatile together with the lock gives double-checked creation of one instance.
     */
    public static volatile PatchManager instance;
    public static Object lock = new Object();
    public static ModuleConfigHook$IPatchHook patchHook;
    public PatchInfo patchInfo;
    public Context context;
    public WeakHandler handler;


    public PatchManager(Context context) {
        this.context = context;
        if (this.context != null) {
            // Without a context no handler exists, so messages cannot be delivered to this
            // instance.
            handler = new WeakHandler(Looper.getMainLooper(), this);
        }
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static PatchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PatchManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMsg(Message msg) {
        // Only 1000 carrying a PatchInfo does work; -1 and other codes are ignored.
        switch (msg.what) {
            case -1:
                break;
            case 1000:
                Object payload = msg.obj;
                if (payload instanceof PatchInfo) {
                    patchInfo = (PatchInfo) payload;
                    handlePatchInfo(patchInfo);
                }
                break;
        }
    }

    public MonitorListener getMonitorListener() {
        return monitorListener;
    }

    public static class PatchInfo {
        public JSONArray patchList;
        public JSONArray pluginList;
    }

    public final void handlePatchInfo(PatchInfo patchInfo) {

        if (remotePatchEnabled && patchInfo != null && patchInfo.patchList != null) {
            // Read into a local once so that a concurrent reset cannot cause a null call between
            // the check and use.
            ModuleConfigHook$IPatchHook patchHook = PatchManager.patchHook;
            if (patchHook != null) {
                patchHook.remotePatchInfos(patchInfo.patchList);
            }
        }

        if (pluginEnabled && patchInfo != null && patchInfo.pluginList != null
                && patchInfo.pluginList.length() > 0) {
            // Each entry has its own try block, so a bad entry (getJSONObject throws on a
            // non-object) is logged and the rest still run.
            for (int i = 0; i < patchInfo.pluginList.length(); i++) {
                try {
                    JSONObject object = patchInfo.pluginList.getJSONObject(i);
                    if (object != null) {
                        final String packageName = object.optString("packagename");
                        final int versionCode = object.optInt("versioncode");
                        String url = object.optString("url");
                        String md5 = object.optString("md5");
                        boolean offline = object.optBoolean("offline");
                        // Downloads are Wi-Fi only unless the entry sets wifionly to false.
                        boolean wifiOnly = object.optBoolean("wifionly", true);
                        if (offline) {
                            // Deletion touches the file system, so it runs off the main thread
                            // that delivered the message.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PluginHelper.deletePlugin(packageName);
                                }
                            });
                            thread.start();
                        } else {
                            DownloadManager2 downloadManager = DownloadManager2
                                    .getInstance(PluginApplication.getContext());
                            downloadManager.download(url, packageName, versionCode, md5, wifiOnly);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
