/*
 * Binder interface that declares no methods of its own, with a Stub for the implementing side and
 * a Proxy for the calling side. asInterface maps an IBinder to a same-process Stub when
 * queryLocalInterface finds one under the descriptor, and otherwise to a Proxy around the remote
 * binder. The Stub handles only the interface-descriptor query and passes every other code to
 * Binder.
 */
package com.bytedance.frameworks.plugin.am;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApplicationThread extends IInterface {
   public abstract static class Stub extends Binder implements IApplicationThread {
      public Stub() {
         // Registering under this descriptor is what lets queryLocalInterface in asInterface
         // return this object within the same process.
         this.attachInterface(this, "com.bytedance.frameworks.plugin.am.IApplicationThread");
      }

      public static IApplicationThread asInterface(IBinder binder) {
         boolean isLocal = false;
         IInterface localInterface;
         IApplicationThread result;
         // A null binder yields null, not a Proxy.
         if(binder == null) {
            result = null;
         } else {
            localInterface = binder.queryLocalInterface("com.bytedance.frameworks.plugin.am.IApplicationThread");
            if(localInterface != null && localInterface instanceof IApplicationThread) {
               isLocal = true;
            }

            if(isLocal) {
               result = (IApplicationThread)localInterface;
            } else {
               result = new IApplicationThread.Stub.Proxy(binder);
            }
         }

         return result;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         // The reply is the descriptor string checked by queryLocalInterface.
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString("com.bytedance.frameworks.plugin.am.IApplicationThread");
            break;
         default:
            return super.onTransact(code, data, reply, flags);
         }

         // Returning true marks the transaction as handled here.
         return true;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      public static class Proxy implements IApplicationThread {
         public IBinder remote;

         public Proxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }
      }
   }
}
