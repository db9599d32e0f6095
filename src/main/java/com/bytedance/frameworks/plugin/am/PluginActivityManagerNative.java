/*
 * Decodes numbered Parcel transactions into calls on the IPluginActivityManager methods, and
 * exposes a client for them that is reached through a content-provider URI. getInstance asks the
 * Singleton, whose create builds the URI from the app package name when none is set, resolves a
 * courier for it with CourierResolver, and wraps that courier in a PluginActivityManagerProxy. On
 * the serving side, dispatchTransact reads each code's arguments in a fixed order and calls the
 * matching abstract method. It then writes the no-exception marker and, for selection and query
 * codes, a result, following the AIDL reply layout.
 */
package com.bytedance.frameworks.plugin.am;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import app.plugin.am.PluginActivityManagerProxy;
import lib.base.framework.plugin.courier.CourierResolver;
import lib.base.framework.plugin.util.Singleton;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.core.Courier;
import com.bytedance.frameworks.plugin.core.ICourier;

import java.util.ArrayList;

public abstract class PluginActivityManagerNative extends Courier implements IPluginActivityManager {
   /**
    * If providerUri is empty when create runs, create reads the package name from
    * PluginApplication.getContext, so that Context must already be set, for example by
    * PluginApplication.onCreate.
    */
   public static final Singleton<IPluginActivityManager> instance;
   /**
    * A non-empty value assigned before create runs is used unchanged; otherwise create fills it
    * in, and later runs of create reuse it.
    */
   public static String providerUri = null;

   static {
      instance = new Singleton<IPluginActivityManager>() {
         @Override
         public IPluginActivityManager create() {
            if(TextUtils.isEmpty(PluginActivityManagerNative.providerUri)) {
               PluginActivityManagerNative.providerUri = String.format("content://%s.am.PAMP/call", new Object[]{PluginApplication.getContext().getPackageName()});
            }

            // If the resolver returns null, fromCourier yields null, so create produces no
            // manager.
            return PluginActivityManagerNative.fromCourier(CourierResolver.resolve(PluginActivityManagerNative.providerUri));
         }
      };
   }

   public static IPluginActivityManager fromCourier(ICourier courier) {
      IPluginActivityManager manager;
      if(courier == null) {
         manager = null;
      } else {
         manager = new PluginActivityManagerProxy(courier);
      }

      return manager;
   }

   public static IPluginActivityManager getInstance() {
      return instance.get();
   }

   /**
    * For each code, the read order must match the order in which the caller wrote its arguments;
    * one mismatch shifts every later read in that Parcel.
    */
   @Override
   public void dispatchTransact(int code, Parcel data, Parcel reply) throws Exception {
      switch(code) {
      case 1:
         // Codes 1 to 4 pass the parcelled info to a selectStub method. The null ClassLoader makes
         // Parcel use the framework loader, which is enough for these platform classes. A null
         // selection leaves nothing after the marker.
         ActivityInfo selectedActivity = this.selectStubActivity((ActivityInfo)data.readParcelable(null));
         reply.writeNoException();
         if(selectedActivity != null) {
            reply.writeParcelable(selectedActivity, 0);
         }
         break;
      case 2:
         ActivityInfo selectedReceiver = this.selectStubReceiver((ActivityInfo)data.readParcelable(null));
         reply.writeNoException();
         if(selectedReceiver != null) {
            reply.writeParcelable(selectedReceiver, 0);
         }
         break;
      case 3:
         ServiceInfo selectedService = this.selectStubService((ServiceInfo)data.readParcelable(null));
         reply.writeNoException();
         if(selectedService != null) {
            reply.writeParcelable(selectedService, 0);
         }
         break;
      case 4:
         ProviderInfo selectedProvider = this.selectStubProvider((ProviderInfo)data.readParcelable(null));
         reply.writeNoException();
         if(selectedProvider != null) {
            reply.writeParcelable(selectedProvider, 0);
         }
         break;
      case 5:
         // Code 5 reads the ApplicationInfo, the process name, the pid and then the thread binder,
         // in that order.
         ApplicationInfo appInfo = (ApplicationInfo)data.readParcelable(null);
         String processName = data.readString();
         int pid = data.readInt();
         IBinder threadBinder = data.readStrongBinder();
         IApplicationThread applicationThread;
         // A present binder becomes a local Stub or a remote Proxy through asInterface; an absent
         // one passes null.
         if(threadBinder != null) {
            applicationThread = IApplicationThread.Stub.asInterface(threadBinder);
         } else {
            applicationThread = null;
         }

         this.applicationCreated(appInfo, processName, pid, applicationThread);
         reply.writeNoException();
         break;
      case 6:
         // Codes 6 to 12 each read a stub info and then a target info (code 7 also reads an
         // Intent), call the matching method, and reply with only the marker.
         ActivityInfo createdStubActivity = (ActivityInfo)data.readParcelable(null);
         ActivityInfo createdTargetActivity = (ActivityInfo)data.readParcelable(null);
         this.activityCreated(createdStubActivity, createdTargetActivity);
         reply.writeNoException();
         break;
      case 7:
         ActivityInfo newIntentStubActivity = (ActivityInfo)data.readParcelable(null);
         ActivityInfo newIntentTargetActivity = (ActivityInfo)data.readParcelable(null);
         Intent newIntent = (Intent)data.readParcelable(null);
         this.activtyOnNewIntent(newIntentStubActivity, newIntentTargetActivity, newIntent);
         reply.writeNoException();
         break;
      case 8:
         ActivityInfo destroyedStubActivity = (ActivityInfo)data.readParcelable(null);
         ActivityInfo destroyedTargetActivity = (ActivityInfo)data.readParcelable(null);
         this.activityDestory(destroyedStubActivity, destroyedTargetActivity);
         reply.writeNoException();
         break;
      case 9:
         ServiceInfo createdStubService = (ServiceInfo)data.readParcelable(null);
         ServiceInfo createdTargetService = (ServiceInfo)data.readParcelable(null);
         this.serviceCreated(createdStubService, createdTargetService);
         reply.writeNoException();
         break;
      case 10:
         ServiceInfo destroyedStubService = (ServiceInfo)data.readParcelable(null);
         ServiceInfo destroyedTargetService = (ServiceInfo)data.readParcelable(null);
         this.serviceDestory(destroyedStubService, destroyedTargetService);
         reply.writeNoException();
         break;
      case 11:
         ProviderInfo createdStubProvider = (ProviderInfo)data.readParcelable(null);
         ProviderInfo createdTargetProvider = (ProviderInfo)data.readParcelable(null);
         this.providerCreated(createdStubProvider, createdTargetProvider);
         reply.writeNoException();
         break;
      case 12:
         ActivityInfo finishedStubReceiver = (ActivityInfo)data.readParcelable(null);
         ActivityInfo finishedTargetReceiver = (ActivityInfo)data.readParcelable(null);
         this.receiverFinished(finishedStubReceiver, finishedTargetReceiver);
         reply.writeNoException();
         break;
      case 13:
         // Codes 13 to 16 encode their boolean after the marker as int 1 for true and 0 for false;
         // for example, isStubActivity returning false writes 0.
         boolean isActivity = this.isStubActivity((ActivityInfo)data.readParcelable(null));
         reply.writeNoException();
         int activityFlag;
         if(isActivity) {
            activityFlag = 1;
         } else {
            activityFlag = 0;
         }

         reply.writeInt(activityFlag);
         break;
      case 14:
         boolean isService = this.isStubService((ServiceInfo)data.readParcelable(null));
         reply.writeNoException();
         int serviceFlag;
         if(isService) {
            serviceFlag = 1;
         } else {
            serviceFlag = 0;
         }

         reply.writeInt(serviceFlag);
         break;
      case 15:
         boolean isReceiver = this.isStubReceiver((ActivityInfo)data.readParcelable(null));
         reply.writeNoException();
         int receiverFlag;
         if(isReceiver) {
            receiverFlag = 1;
         } else {
            receiverFlag = 0;
         }

         reply.writeInt(receiverFlag);
         break;
      case 16:
         boolean isProvider = this.isStubProvider((ProviderInfo)data.readParcelable(null));
         reply.writeNoException();
         int providerFlag;
         if(isProvider) {
            providerFlag = 1;
         } else {
            providerFlag = 0;
         }

         reply.writeInt(providerFlag);
         break;
      case 17:
         // Java evaluates arguments left to right, so the first string written by the caller
         // becomes the first parameter.
         this.runInStubProcess(data.readString(), data.readString());
         reply.writeNoException();
         break;
      case 18:
         // readStringList fills this fresh list with the process names the caller wrote.
         ArrayList<String> processNames = new ArrayList<>();
         data.readStringList(processNames);
         this.shareStubProcess(processNames);
         reply.writeNoException();
         break;
      // Unknown codes do nothing: no marker is written and the reply stays as it was.
      default:
      }

   }
}
