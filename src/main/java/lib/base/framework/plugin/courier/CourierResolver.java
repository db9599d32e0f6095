package lib.base.framework.plugin.courier;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.core.Courier;
import com.bytedance.frameworks.plugin.core.ICourier;

/**
 * Client side of a Courier provider: a transaction travels as the "execTransact" call of the
 * provider named by the uri, its code first and then its arguments, packed into a Bundle.
 */
public final class CourierResolver {

    /**
     * Null when no provider of this package answers for the uri's authority.
     */
    public static ICourier resolve(String uri) {
        final Context context = PluginApplication.getContext();
        final Uri target = Uri.parse(uri);
        if (context == null || context.getPackageManager().resolveContentProvider(target.getAuthority(), 0) == null) {
            return null;
        }
        return new ICourier() {
            @Override
            public void execTransact(int code, Parcel data, Parcel reply) {
                Parcel request = Parcel.obtain();
                request.writeInt(code);
                request.appendFrom(data, 0, data.dataSize());
                data.recycle();
                Bundle answer = context.getContentResolver().call(target, "execTransact", null, Courier.parcelToBundle(request));
                Parcel result = Courier.bundleToParcel(answer);
                reply.appendFrom(result, 0, result.dataSize());
                reply.setDataPosition(0);
                result.recycle();
            }
        };
    }
}
