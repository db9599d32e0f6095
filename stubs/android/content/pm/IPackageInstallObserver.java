/*
 * Stand-in for Android's hidden binder interface android.content.pm.IPackageInstallObserver,
 * which the platform this build runs on no longer has. Only what the app uses: the callback and
 * its Stub base class.
 */
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
