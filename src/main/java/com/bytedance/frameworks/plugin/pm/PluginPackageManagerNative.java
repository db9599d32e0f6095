package com.bytedance.frameworks.plugin.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.plugin.intent.PluginPackageManagerProxy;
import lib.base.framework.plugin.courier.CourierResolver;
import lib.base.framework.plugin.util.Singleton;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.core.Courier;
import com.bytedance.frameworks.plugin.core.ICourier;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;

import java.util.List;

/**
 * Provider side of the plug-in package manager: each transaction code of
 * PluginPackageManagerProxy is read back in the order the proxy wrote it, and the answer is
 * written in the order the proxy reads it.
 */
public abstract class PluginPackageManagerNative extends Courier implements IPluginPackageManager {
    public static String providerUri = null;

    public static final Singleton<IPluginPackageManager> instance = new Singleton<IPluginPackageManager>() {
        @Override
        public IPluginPackageManager create() {
            if (TextUtils.isEmpty(providerUri)) {
                providerUri = String.format("content://%s.pm.PPMP/call", PluginApplication.getContext().getPackageName());
            }
            return fromCourier(CourierResolver.resolve(providerUri));
        }
    };

    /**
     * A null courier gives a null manager.
     */
    public static IPluginPackageManager fromCourier(ICourier courier) {
        return courier == null ? null : new PluginPackageManagerProxy(courier);
    }

    public static IPluginPackageManager getInstance() {
        return instance.get();
    }

    @Override
    public void dispatchTransact(int code, Parcel data, Parcel reply) throws Exception {
        switch (code) {
            case 1:
                reply.writeNoException();
                reply.writeParcelable(getPackageInfo(data.readString(), data.readInt()), 0);
                break;
            case 2:
                reply.writeNoException();
                reply.writeInt(isPluginPackage(data.readString()) ? 1 : 0);
                break;
            case 3:
                reply.writeNoException();
                reply.writeParcelable(getActivityInfo(readComponent(data), data.readInt()), 0);
                break;
            case 4:
                reply.writeNoException();
                reply.writeParcelable(getReceiverInfo(readComponent(data), data.readInt()), 0);
                break;
            case 5:
                reply.writeNoException();
                reply.writeParcelable(getServiceInfo(readComponent(data), data.readInt()), 0);
                break;
            case 6:
                reply.writeNoException();
                reply.writeParcelable(getProviderInfo(readComponent(data), data.readInt()), 0);
                break;
            case 7:
                reply.writeNoException();
                reply.writeParcelable(resolveIntent(readIntent(data), data.readString(), data.readInt()), 0);
                break;
            case 8:
                writeList(reply, queryIntentActivities(readIntent(data), data.readString(), data.readInt()));
                break;
            case 9:
                writeList(reply, queryIntentReceivers(readIntent(data), data.readString(), data.readInt()));
                break;
            case 10:
                reply.writeNoException();
                reply.writeParcelable(resolveService(readIntent(data), data.readString(), data.readInt()), 0);
                break;
            case 11:
                writeList(reply, queryIntentServices(readIntent(data), data.readString(), data.readInt()));
                break;
            case 12:
                writeList(reply, queryIntentProviders(readIntent(data), data.readString(), data.readInt()));
                break;
            case 13:
                reply.writeNoException();
                reply.writeParcelable(resolveContentProvider(data.readString(), data.readInt()), 0);
                break;
            case 14:
                reply.writeNoException();
                reply.writeParcelable(getApplicationInfo(data.readString(), data.readInt()), 0);
                break;
            case 15: {
                String path = data.readString();
                boolean verifyPermission = data.readInt() == 1;
                int result = installPackage(path, verifyPermission, data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }
            case 16: {
                int result = deletePackage(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }
            case 17:
                reply.writeNoException();
                reply.writeInt(checkPluginInstalled(data.readString()) ? 1 : 0);
                break;
            case 18:
                writeList(reply, getProviders(data.readString(), data.readString(), data.readInt()));
                break;
            case 19:
                reply.writeNoException();
                reply.writeInt(getInstalledPluginVersion(data.readString()));
                break;
            case 20:
                writeStrings(reply, getInstalledPackageNames());
                break;
            case 21:
                reply.writeNoException();
                reply.writeInt(shareResources(data.readString()) ? 1 : 0);
                break;
            case 22:
                reply.writeNoException();
                reply.writeInt(isReady() ? 1 : 0);
                break;
            case 23:
                waitForReady();
                reply.writeNoException();
                break;
            case 24:
                tryLoad(data.readString());
                reply.writeNoException();
                break;
            case 25:
                writeStrings(reply, getExistedPluginPackageNames());
                break;
            case 26:
                reply.writeNoException();
                reply.writeParcelable(getPluginBaseAttribute(data.readString()), 0);
                break;
            case 27:
                writeList(reply, getAllPluginBaseAttribute());
                break;
            case 28:
                activate(data.readString());
                reply.writeNoException();
                break;
            case 29:
                reply.writeNoException();
                reply.writeString(getKingPluginPackageName());
                break;
            case 30:
                reply.writeNoException();
                reply.writeString(generateContextPackageName(data.readString()));
                break;
            case 31:
                reply.writeNoException();
                reply.writeInt(isStandalone(data.readString()) ? 1 : 0);
                break;
            default:
        }
    }

    public static ComponentName readComponent(Parcel data) {
        return data.readParcelable(ComponentName.class.getClassLoader());
    }

    public static Intent readIntent(Parcel data) {
        return data.readParcelable(Intent.class.getClassLoader());
    }

    public static void writeList(Parcel reply, List<? extends Parcelable> list) {
        reply.writeNoException();
        reply.writeParcelableArray(list == null ? null : list.toArray(new Parcelable[0]), 0);
    }

    public static void writeStrings(Parcel reply, List<String> list) {
        reply.writeNoException();
        reply.writeStringArray(list == null ? null : list.toArray(new String[0]));
    }
}
