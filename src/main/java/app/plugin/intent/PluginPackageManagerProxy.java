/*
 * Client-side stub for the plugin package manager. Each interface method packs its arguments into
 * a fresh data Parcel, hands it with an empty reply Parcel to the shared courier under its own
 * transaction code, then unpacks the reply. The 31 methods use the codes 1 through 31, each
 * exactly once, so the receiving side must dispatch on the same numbers and read arguments in the
 * same order they are written here. Every reply is read in two steps: readException first rethrows
 * any exception the receiver reported, then the result value is read. Booleans travel as ints
 * where 1 means true, and lists travel as arrays that are copied or wrapped into lists on return.
 */
package app.plugin.intent;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.frameworks.plugin.core.ICourier;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.pm.IPluginPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Proxy implementation of IPluginPackageManager that forwards every call
 * as a numbered transaction through an {@link ICourier}.
 */

public class PluginPackageManagerProxy implements IPluginPackageManager {
    /**
     * Single channel for every transaction; it is set by the constructor and read on each call, so
     * replacing it redirects all later calls.
     */
    public ICourier courier;

    /**
     * The courier is stored without checks, so a null courier only fails, with a
     * NullPointerException, when the first method calls execTransact.
     */
    public PluginPackageManagerProxy(ICourier courier) {
        this.courier = courier;
    }


    @Override
    public List<String> getExistedPluginPackageNames() {
        // Both parcels are obtained fresh for this call; nothing is written to data because this
        // transaction takes no arguments.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        courier.execTransact(25, data, reply);
        // readException must come before reading the payload; if the receiver reported an
        // exception it is rethrown here and the string array is never read.
        reply.readException();
        String[] array = reply.createStringArray();
        // A null or empty array becomes an immutable empty list, so callers never see null; a
        // non-empty array is wrapped by Arrays.asList, which is fixed-size, so in neither case can
        // callers add or remove elements.
        if (array != null && array.length > 0) {
            return Arrays.asList(array);
        } else {
            return Collections.emptyList();
        }
    }


    @Override
    public List<String> getInstalledPackageNames() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        courier.execTransact(20, data, reply);
        reply.readException();
        // Decoded exactly like getExistedPluginPackageNames; only the transaction code differs.
        String[] array = reply.createStringArray();
        if (array != null && array.length > 0) {
            return Arrays.asList(array);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public int getInstalledPluginVersion(String pluginPackageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pluginPackageName);
        courier.execTransact(19, data, reply);
        reply.readException();
        // The int from the reply is returned unchanged; no value is given special meaning on this
        // side.
        return reply.readInt();
    }

    @Override
    public boolean shareResources(String pluginPackageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pluginPackageName);
        courier.execTransact(21, data, reply);
        reply.readException();
        int ret = reply.readInt();

        // Any value other than 1, including 0 or 2, is reported as false.
        return ret == 1;
    }

    @Override
    public boolean checkPluginInstalled(String pkgName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pkgName);
        courier.execTransact(17, data, reply);
        reply.readException();
        int ret = reply.readInt();

        return ret == 1;
    }

    @Override
    public void waitForReady() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // No arguments are sent and no result is read; the method returns once execTransact and
        // readException return, rethrowing any exception the receiver reported.
        courier.execTransact(23, data, reply);
        reply.readException();
    }

    @Override
    public boolean isReady() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        courier.execTransact(22, data, reply);
        reply.readException();
        int ret = reply.readInt();

        return ret == 1;
    }

    @Override
    public void tryLoad(String pluginPackageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Only the package name is sent, and as in activate nothing is read back beyond the
        // exception check.
        data.writeString(pluginPackageName);
        courier.execTransact(24, data, reply);
        reply.readException();
    }

    @Override
    public void activate(String pluginPkgName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pluginPkgName);
        courier.execTransact(28, data, reply);
        reply.readException();
    }

    @Override
    public int deletePackage(String pluginPackageName, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pluginPackageName);
        // flags follows the package name, so the receiver must read a string and then an int in
        // this order.
        data.writeInt(flags);
        courier.execTransact(16, data, reply);
        reply.readException();

        return reply.readInt();
    }

    @Override
    public int installPackage(String pkgPath, boolean silent, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pkgPath);
        // The boolean is encoded as 1 for true and 0 for false and sits between the path and the
        // flags, so the receiver reads string, int, int.
        data.writeInt(silent ? 1 : 0);
        data.writeInt(flags);
        courier.execTransact(15, data, reply);
        reply.readException();

        return reply.readInt();
    }

    @Override
    public boolean isPluginPackage(String packageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(packageName);
        courier.execTransact(2, data, reply);
        reply.readException();

        return reply.readInt() == 1;
    }

    @Override
    public PackageInfo getPackageInfo(String pkgName, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pkgName);
        data.writeInt(flags);
        courier.execTransact(1, data, reply);
        reply.readException();

        // A null class loader makes Parcel use its default loader, which can resolve the framework
        // type PackageInfo; if the receiver wrote a null parcelable, null is returned.
        return reply.readParcelable(null);
    }

    @Override
    public ApplicationInfo getApplicationInfo(String pkgName, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pkgName);
        data.writeInt(flags);
        courier.execTransact(14, data, reply);
        reply.readException();

        return reply.readParcelable(null);
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName className, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // writeParcelable records the ComponentName's class name ahead of its contents, and a null
        // component is written as a null marker that the receiver reads back as null.
        data.writeParcelable(className, 0);
        data.writeInt(flags);
        courier.execTransact(3, data, reply);
        reply.readException();

        return reply.readParcelable(null);
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName className, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeParcelable(className, 0);
        data.writeInt(flags);
        courier.execTransact(5, data, reply);
        reply.readException();

        return reply.readParcelable(null);
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName className, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeParcelable(className, 0);
        data.writeInt(flags);
        courier.execTransact(4, data, reply);
        reply.readException();

        return reply.readParcelable(null);
    }

    @Override
    public ProviderInfo getProviderInfo(ComponentName className, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeParcelable(className, 0);
        data.writeInt(flags);
        courier.execTransact(6, data, reply);
        reply.readException();

        return reply.readParcelable(null);
    }

    @Override
    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Argument order is intent, resolved type, flags; every intent-based resolve and query
        // call below uses this same layout and differs only in transaction code.
        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        courier.execTransact(7, data, reply);
        reply.readException();

        return reply.readParcelable(null);
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        courier.execTransact(8, data, reply);
        reply.readException();

        // The reply carries an array rather than a list, so it is copied element by element; a
        // null or empty array yields an empty, modifiable ArrayList, and an element that is not a
        // ResolveInfo throws ClassCastException at the cast.
        Parcelable[] parcelables = reply.readParcelableArray(null);
        List<ResolveInfo> result = new ArrayList<>();
        if (parcelables != null && parcelables.length > 0) {
            for (Parcelable p : parcelables) {
                result.add((ResolveInfo) p);
            }
        }

        return result;
    }

    @Override
    public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        courier.execTransact(9, data, reply);
        reply.readException();

        Parcelable[] parcelables = reply.readParcelableArray(null);
        List<ResolveInfo> result = new ArrayList<>();
        if (parcelables != null && parcelables.length > 0) {
            for (Parcelable p : parcelables) {
                result.add((ResolveInfo) p);
            }
        }

        return result;
    }

    @Override
    public ResolveInfo resolveService(Intent intent, String resolvedType, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        courier.execTransact(10, data, reply);
        reply.readException();

        return reply.readParcelable(null);
    }

    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        courier.execTransact(11, data, reply);
        reply.readException();

        Parcelable[] parcelables = reply.readParcelableArray(null);
        List<ResolveInfo> result = new ArrayList<>();
        if (parcelables != null && parcelables.length > 0) {
            for (Parcelable p : parcelables) {
                result.add((ResolveInfo) p);
            }
        }

        return result;
    }

    @Override
    public List<ResolveInfo> queryIntentProviders(Intent intent, String resolvedType, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeParcelable(intent, 0);
        data.writeString(resolvedType);
        data.writeInt(flags);
        courier.execTransact(12, data, reply);
        reply.readException();

        Parcelable[] parcelables = reply.readParcelableArray(null);
        List<ResolveInfo> result = new ArrayList<>();
        if (parcelables != null && parcelables.length > 0) {
            for (Parcelable p : parcelables) {
                result.add((ResolveInfo) p);
            }
        }

        return result;
    }

    @Override
    public ProviderInfo resolveContentProvider(String name, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Sent as the name string followed by flags; the result is decoded like the other
        // single-parcelable lookups.
        data.writeString(name);
        data.writeInt(flags);
        courier.execTransact(13, data, reply);
        reply.readException();

        return reply.readParcelable(null);
    }

    @Override
    public List<ProviderInfo> getProviders(String processName, String metaData, int flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(processName);
        // metaData sits between processName and flags; either string may be null, since
        // writeString encodes null and the receiver reads it back as null.
        data.writeString(metaData);
        data.writeInt(flags);
        courier.execTransact(18, data, reply);
        reply.readException();

        Parcelable[] parcelables = reply.readParcelableArray(null);
        List<ProviderInfo> result = new ArrayList<>();
        if (parcelables != null && parcelables.length > 0) {
            for (Parcelable p : parcelables) {
                result.add((ProviderInfo) p);
            }
        }

        return result;
    }

    @Override
    public BaseAttribute getPluginBaseAttribute(String pluginPackageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pluginPackageName);

        courier.execTransact(26, data, reply);

        reply.readException();

        // BaseAttribute is an application type rather than a framework one, so this class's own
        // loader is passed to let unparcelling resolve it instead of relying on the default loader
        // used by the other lookups.
        return reply.readParcelable(PluginPackageManagerProxy.class.getClassLoader());
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<BaseAttribute> getAllPluginBaseAttribute() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        courier.execTransact(27, data, reply);

        reply.readException();

        // The same loader is needed here because every array element must be resolved as a
        // BaseAttribute.
        Parcelable[] parcelables = reply.readParcelableArray(PluginPackageManagerProxy.class.getClassLoader());

        // A raw List lets elements be added without generic checks, which the unchecked
        // suppression covers; the explicit cast still checks each element at runtime.
        List result = new ArrayList<BaseAttribute>();
        if (parcelables != null && parcelables.length > 0) {
            for (Parcelable p : parcelables) {
                result.add((BaseAttribute)p);
            }
        }

        return result;
    }

    @Override
    public String getKingPluginPackageName() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        courier.execTransact(29, data, reply);
        reply.readException();

        // readString yields null when the receiver wrote a null string, so the result may be null.
        return reply.readString();
    }

    @Override
    public String generateContextPackageName(String pluginPackageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pluginPackageName);

        courier.execTransact(30, data, reply);
        reply.readException();

        // The given name is sent unchanged, and the returned name is whatever the receiver
        // computed; nothing is derived on this side.
        return reply.readString();
    }

    @Override
    public boolean isStandalone(String pluginPackageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeString(pluginPackageName);
        courier.execTransact(31, data, reply);
        reply.readException();

        // Uses the same 1-means-true decoding as the other boolean calls.
        return reply.readInt() == 1;
    }
}
