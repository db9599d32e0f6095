/*
 * Forwards payment requests to an IAliPayDepend implementation that is loaded by reflection from a
 * fixed class name when the shared instance is created. The static holder builds the instance and
 * calls initialize, which runs loadDelegate, so an instance from getInstance already has its
 * delegate either set or left null.
 */
package app.dex.depend;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import lib.base.framework.plugin.util.Singleton;

import com.bytedance.article.dex.IAliPayDepend;

public class AliPayDependManager implements IAliPayDepend {

    public IAliPayDepend delegate;

    public static Singleton<AliPayDependManager> instanceHolder = new Singleton<AliPayDependManager>() {
        @Override
        public AliPayDependManager create() {
            AliPayDependManager instance = new AliPayDependManager();
            initialize(instance);
            return instance;
        }
    };

    public static void initialize(AliPayDependManager instance) {
        instance.loadDelegate();
    }

    public static AliPayDependManager getInstance() {
        return instanceHolder.get();
    }

    @Override
    public String pay(Activity activity, String orderInfo) {
        // With no delegate loaded, pay returns an empty string rather than null; exceptions thrown
        // by the delegate itself are not caught here.
        if (null != delegate) {
            return delegate.pay(activity, orderInfo);
        }
        return "";
    }

    public final void loadDelegate() {
        if (null != delegate) {
            return;
        }

        // 填入插件化类名
        String delegateClazz = "com.ss.android.dex.party.alipay.AliPayDependAdapter";
        if (!TextUtils.isEmpty(delegateClazz)) {
            try {
                Class<?> clazz = Class.forName(delegateClazz);
                Object obj = clazz.newInstance();
                if (obj instanceof IAliPayDepend) {
                    delegate = (IAliPayDepend) obj;
                }
            } catch (Throwable t) {
                // A missing class or failed construction is only logged, leaving delegate null so
                // pay keeps returning an empty string.
                Log.d("DexParty", "load AliPayDependManager exception: " + t);
            }
        }
    }
}
