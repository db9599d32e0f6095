package plugin.resource;

import android.app.ActivityManager;

import app.plugin.hook.ActivityThreadHook;
import plugin.reflect.FieldReader;
import plugin.reflect.MethodInvoker;
import plugin.util.PluginLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Puts a proxy in front of the process's activity manager service (hidden API), so that what
 * the ActivityThread reports about plug-in services it created under local tokens reaches the
 * system under the system's own tokens and intents. A process without that service (no system
 * behind it) is left as it is.
 */
public final class ProxyInstaller {

    public static void install() {
        try {
            Object singleton = FieldReader.getField(ActivityManager.class, "IActivityManagerSingleton").get(null);
            Object service = MethodInvoker.invoke(singleton, "get");
            if (service == null || Proxy.isProxyClass(service.getClass())) {
                return;
            }
            Class<?> api = Class.forName("android.app.IActivityManager");
            Object proxy = Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, new ActivityManagerHandler(service));
            FieldReader.writeField(singleton, "mInstance", proxy);
        } catch (Exception e) {
            PluginLog.error("install activity manager proxy failed: " + e);
        }
    }

    public static final class ActivityManagerHandler implements InvocationHandler {
        public final Object base;

        public ActivityManagerHandler(Object base) {
            this.base = base;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            ActivityThreadHook hook = ActivityThreadHook.getInstance();
            if (hook != null) {
                String name = method.getName();
                if ("serviceDoneExecuting".equals(name)) {
                    hook.replaceServiceToken(args);
                } else if ("publishService".equals(name) || "unbindFinished".equals(name)) {
                    hook.restoreArgsBeforeCall(args);
                }
            }
            try {
                return method.invoke(base, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
