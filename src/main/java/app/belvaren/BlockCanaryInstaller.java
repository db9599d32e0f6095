package app.belvaren;

import android.content.Context;

/**
 * 卡顿监控安装器
 */
public class BlockCanaryInstaller {

    /**
     * Has no effect; BlockCanaryNoOp.install calls it before returning the instance.
     */
    public static void install(Context context, BlockCanaryInstaller installer) {
    }
}
