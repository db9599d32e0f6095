/*
 * Fires a connectivity probe on a background task. It runs the system ping command against a fixed
 * external host, only logs whether it succeeded, and returns nothing to the caller.
 */
package app.store.helper;

import android.util.Log;

import app.task.BackgroundTaskRunner;

public class NetworkPinger {
    public static void checkNetworkConnection() {
        BackgroundTaskRunner.runInBackground(() -> {
            int ret = 0;
            try {
                Runtime runtime = Runtime.getRuntime();
                String ip = "baidu.com";
                Process p = runtime.exec("ping -c 3 -w 10 " + ip);// ping3次
                //线程等待
                ret = p.waitFor();
                // Exit status 0 means at least one reply arrived.
                if (ret == 0) {
                    Log.d("NetState", "judgeTheConnect: ping success");
                } else {
                    Log.d("NetState", "judgeTheConnect: ping failed");
                }
            } catch (Exception e) {
                Log.e("NetState", "judgeTheConnect: " + e.getMessage());
            }
        });
    }
}
