/*
 * Client side of IPluginActivityManager. Each method writes its arguments into a request Parcel,
 * sends them through ICourier.execTransact with a fixed integer code, and then reads the reply.
 * The receiving side must read arguments in the same order they are written here and must use the
 * same code for each method. The courier is the only shared state, and every call goes through it.
 */
package app.plugin.am;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Parcel;

import com.bytedance.frameworks.plugin.am.IApplicationThread;
import com.bytedance.frameworks.plugin.am.IPluginActivityManager;
import com.bytedance.frameworks.plugin.core.ICourier;

import java.util.List;

public class PluginActivityManagerProxy implements IPluginActivityManager {

    /**
     * Must be non-null before any call, since every method dereferences it directly.
     */
    public ICourier courier;

    public PluginActivityManagerProxy(ICourier as) {
        this.courier = as;
    }

    /**
     * Writes info as a Parcelable with flags 0 and sends code 1. Reading the result with a null
     * class loader leaves ActivityInfo to the framework's default loader.
     */
    @Override
    public ActivityInfo selectStubActivity(ActivityInfo info) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(info, 0);
        courier.execTransact(1, request, response);
        // readException must come before the result. It consumes the status header at the start of
        // the reply and rethrows any exception recorded by the other side.
        response.readException();
        return (ActivityInfo) response.readParcelable(null);
    }

    /**
     * Same pattern with code 4. Codes do not follow method order here (activity 1, receiver 2,
     * service 3, provider 4), so each code must match the receiving side's numbering, not its
     * position in this file.
     */
    @Override
    public ProviderInfo selectStubProvider(ProviderInfo info) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(info, 0);
        courier.execTransact(4, request, response);
        response.readException();
        return (ProviderInfo) response.readParcelable(null);
    }

    @Override
    public ActivityInfo selectStubReceiver(ActivityInfo info) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(info, 0);
        courier.execTransact(2, request, response);
        response.readException();
        return (ActivityInfo) response.readParcelable(null);
    }

    @Override
    public ServiceInfo selectStubService(ServiceInfo info) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(info, 0);
        courier.execTransact(3, request, response);
        response.readException();
        return (ServiceInfo) response.readParcelable(null);
    }

    /**
     * Writes the info, then the string, then the int, then the binder, and the reader must take
     * them in that order. The call returns nothing beyond the exception check.
     */
    @Override
    public void applicationCreated(ApplicationInfo applicationInfo, String pkgConfigFile, int packageVersionCode, IApplicationThread appThread) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(applicationInfo, 0);
        request.writeString(pkgConfigFile);
        request.writeInt(packageVersionCode);
        // When appThread is null nothing is written for it, so the request ends after the version
        // code instead of carrying a null binder marker.
        if (appThread != null) {
            request.writeStrongBinder(appThread.asBinder());
        }
        courier.execTransact(5, request, response);
        response.readException();
    }

    /**
     * Lifecycle notices share one layout: the stub info, then the target info, each as a
     * Parcelable. They use codes 6 to 12 and return no value.
     */
    @Override
    public void providerCreated(ProviderInfo stubInfo, ProviderInfo targetInfo) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(stubInfo, 0);
        request.writeParcelable(targetInfo, 0);
        courier.execTransact(11, request, response);
        response.readException();
    }

    @Override
    public void receiverFinished(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(stubInfo, 0);
        request.writeParcelable(targetInfo, 0);
        courier.execTransact(12, request, response);
        response.readException();
    }

    @Override
    public void activityCreated(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(stubInfo, 0);
        request.writeParcelable(targetInfo, 0);
        courier.execTransact(6, request, response);
        response.readException();
    }

    @Override
    public void serviceCreated(ServiceInfo stubInfo, ServiceInfo targetInfo) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(stubInfo, 0);
        request.writeParcelable(targetInfo, 0);
        courier.execTransact(9, request, response);
        response.readException();
    }

    @Override
    public void activityDestory(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(stubInfo, 0);
        request.writeParcelable(targetInfo, 0);
        courier.execTransact(8, request, response);
        response.readException();
    }

    @Override
    public void serviceDestory(ServiceInfo stubInfo, ServiceInfo targetInfo) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(stubInfo, 0);
        request.writeParcelable(targetInfo, 0);
        courier.execTransact(10, request, response);
        response.readException();
    }

    /**
     * Adds the Intent as a third Parcelable after the pair and sends code 7.
     */
    @Override
    public void activtyOnNewIntent(ActivityInfo stubInfo, ActivityInfo targetInfo, Intent intent) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(stubInfo, 0);
        request.writeParcelable(targetInfo, 0);
        request.writeParcelable(intent, 0);
        courier.execTransact(7, request, response);
        response.readException();
    }

    /**
     * Queries use codes 13 to 16 and decode the reply as an int. Only exactly 1 means true, so 0,
     * 2 or -1 all give false.
     */
    @Override
    public boolean isStubActivity(ActivityInfo info) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(info, 0);
        courier.execTransact(13, request, response);
        response.readException();
        return response.readInt() == 1;
    }

    @Override
    public boolean isStubService(ServiceInfo info) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(info, 0);
        courier.execTransact(14, request, response);
        response.readException();
        return response.readInt() == 1;
    }

    @Override
    public boolean isStubReceiver(ActivityInfo info) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(info, 0);
        courier.execTransact(15, request, response);
        response.readException();
        return response.readInt() == 1;
    }

    @Override
    public boolean isStubProvider(ProviderInfo info) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeParcelable(info, 0);
        courier.execTransact(16, request, response);
        response.readException();
        return response.readInt() == 1;
    }

    /**
     * Sends two strings in order with code 17 and reads nothing back except the exception header.
     */
    @Override
    public void runInStubProcess(String processName, String invokerVersion) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeString(processName);
        request.writeString(invokerVersion);
        courier.execTransact(17, request, response);
        response.readException();
    }

    /**
     * writeStringList also accepts a null list and writes it as a length of -1.
     */
    @Override
    public void shareStubProcess(List<String> stubProcessList) {
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();
        request.writeStringList(stubProcessList);
        courier.execTransact(18, request, response);
        response.readException();
    }
}
