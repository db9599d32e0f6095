/*
 * Application subclass that stores itself as a static Context, then initializes ConfigManager and
 * installs all hooks through HookManager, but only in processes that ProcessChecker reports as
 * host or plugin. Any Throwable from that setup is printed and swallowed, so onCreate still
 * returns normally.
 */
package com.bytedance.frameworks.plugin;

import android.app.Application;
import android.content.Context;

import lib.base.framework.plugin.process.ProcessChecker;
import app.plugin.hook.HookManager;
import lib.base.framework.plugin.config.ConfigManager;

public class PluginApplication extends Application {
   public static Context context;

   public static Context getContext() {
      return context;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      context = this;
      if (ProcessChecker.isHostProcess(this) || ProcessChecker.isPluginProcess(this)) {
         try {
            // If init throws, installAll is skipped.
            ConfigManager.getInstance().init();
            HookManager.getInstance().installAll();
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

   }

   public static void setContext(Context context) {
      PluginApplication.context = context;
   }
}
