/*
 * Puts a JSON serializer implementation, loaded by reflection, behind IGsonDepend so the rest of
 * the app has one shared entry point. The static holder creates the instance and runs loadDelegate
 * through initialize. Each conversion method forwards to the delegate and returns null when there
 * is no delegate or the call throws. In debug builds, as reported by LogTagHolder.isDebug(), a
 * thrown exception is instead rethrown wrapped in IllegalArgumentException so failures surface
 * during development.
 */
package app.dex.depend;

import android.text.TextUtils;
import android.util.Log;

import lib.base.framework.plugin.util.Singleton;
import lib.core.common.log.LogTagHolder;

import com.bytedance.article.dex.IGsonDepend;

import java.lang.reflect.Type;

public class GsonDependManager implements IGsonDepend {

    public IGsonDepend delegate;

    public static Singleton<GsonDependManager> instanceHolder = new Singleton<GsonDependManager>() {
        @Override
        public GsonDependManager create() {
            GsonDependManager instance = new GsonDependManager();
            initialize(instance);
            return instance;
        }
    };

    public static void initialize(GsonDependManager instance) {
        instance.loadDelegate();
    }

    public static GsonDependManager getInstance() {
        return instanceHolder.get();
    }

    @Override
    public Type canonicalize(Type type) {
        // Every forwarding method here follows the same pattern: a missing delegate goes straight
        // to the null return, and a caught exception is logged and then either rethrown in debug
        // builds or swallowed so the caller gets null.
        if (null != delegate) {
            try {
                return delegate.canonicalize(type);
            } catch (Exception e) {
                Log.d("GsonDependManager", "canonicalize exception: " + e);
                if (LogTagHolder.isDebug()) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return null;
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        if (null != delegate) {
            try {
                return delegate.fromJson(json, clazz);
            } catch (Exception e) {
                Log.d("GsonDependManager", "fromJson exception: " + e);
                if (LogTagHolder.isDebug()) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return null;
    }

    @Override
    public String toJson(Object obj) {
        if (null != delegate) {
            try {
                return delegate.toJson(obj);
            } catch (Exception e) {
                Log.d("GsonDependManager", "toJson exception: " + e);
                if (LogTagHolder.isDebug()) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return null;
    }

    public final void loadDelegate() {
        // The null check makes repeated calls cheap and keeps the first delegate that was loaded.
        if (null != delegate) {
            return;
        }

        // 填入插件化类名
        String delegateClazz = "com.ss.android.article.base.app.GsonDependAdapter";
        if (!TextUtils.isEmpty(delegateClazz)) {
            try {
                Class<?> clazz = Class.forName(delegateClazz);
                Object obj = clazz.newInstance();
                // An object of the named class that does not implement IGsonDepend is dropped
                // without any log, leaving delegate null.
                if (obj instanceof IGsonDepend) {
                    delegate = (IGsonDepend) obj;
                }
            } catch (Throwable t) {
                Log.d("DexParty", "load GsonDependManager exception: " + t);
                // This debug rethrow escapes from loadDelegate, through initialize, into the
                // holder's create(), so a missing or broken adapter class surfaces when the
                // instance is built rather than later as null results.
                if (LogTagHolder.isDebug()) {
                    throw new IllegalArgumentException(t);
                }
            }

        }
    }

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        if (null != delegate) {
            try {
                return delegate.fromJson(json, typeOfT);
            } catch (Exception e) {
                Log.d("GsonDependManager", "fromJson exception: " + e);
                if (LogTagHolder.isDebug()) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return null;
    }

    @Override
    public <T> String toJson(Object src, Type typeOfSrc) {
        if (null != delegate) {
            try {
                return delegate.toJson(src, typeOfSrc);
            } catch (Exception e) {
                Log.d("GsonDependManager", "toJson exception: " + e);
                if (LogTagHolder.isDebug()) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return null;
    }
}
