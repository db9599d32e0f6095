package app.belvaren;

import android.content.Context;
import android.util.Log;

/**
 * Has no monitoring of its own: start() only writes one log line, and install() defers to
 * BlockCanaryInstaller.
 */
public final class BlockCanaryNoOp {

    public static BlockCanaryNoOp sInstance;

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static BlockCanaryNoOp install(Context context, BlockCanaryInstaller installer) {
        BlockCanaryInstaller.install(context, installer);
        return getInstance();
    }

    public static BlockCanaryNoOp getInstance() {
        if (sInstance == null) {
            synchronized (BlockCanaryNoOp.class) {
                if (sInstance == null) {
                    sInstance = new BlockCanaryNoOp();
                }
            }
        }
        return sInstance;
    }

    public void start() {
        Log.i("BlockCanary-no-op", "start");
    }
}
