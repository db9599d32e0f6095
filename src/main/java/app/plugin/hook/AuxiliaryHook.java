package app.plugin.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.plugin.am.PluginActivityManagerHelper;
import app.plugin.intent.PluginPackageManagerHelper;
import plugin.core.ActivityThreadHelper;
import plugin.reflect.FieldReader;

/**
 * The start side of ActivityThreadHook: every activity start of the process passes through the
 * thread's Instrumentation, which this hook wraps. A start of a plug-in activity becomes a start
 * of the stub the plug-in activity manager picks, carrying the target's intent and info for
 * ActivityThreadHook to put back at launch. The displaced Instrumentation becomes the target and
 * still performs every start.
 */
public class AuxiliaryHook extends BaseHook {

    @Override
    public void install() {
        try {
            Object thread = ActivityThreadHelper.currentActivityThread();
            Instrumentation base = (Instrumentation) FieldReader.readField(thread, "mInstrumentation");
            if (base instanceof PluginInstrumentation) {
                return;
            }
            setTarget(base);
            FieldReader.writeField(thread, "mInstrumentation", new PluginInstrumentation(base));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The intent unchanged unless it names or resolves to a known plug-in activity for which a
     * stub is free.
     */
    public static Intent toStubIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        ActivityInfo target = null;
        ComponentName component = intent.getComponent();
        if (component != null) {
            if (PluginPackageManagerHelper.isPluginPackage(component.getPackageName())) {
                target = PluginPackageManagerHelper.getActivityInfo(component, 0);
            }
        } else {
            ResolveInfo resolved = PluginPackageManagerHelper.resolveIntent(intent, 0);
            target = resolved == null ? null : resolved.activityInfo;
        }
        if (target == null || target.name == null) {
            return intent;
        }
        ActivityInfo stub = PluginActivityManagerHelper.selectStubActivity(target);
        if (stub == null) {
            return intent;
        }
        Intent stubIntent = new Intent();
        stubIntent.setClassName(stub.packageName, stub.name);
        stubIntent.setFlags(intent.getFlags());
        stubIntent.putExtra("target_intent", intent);
        stubIntent.putExtra("target_activityinfo", target);
        stubIntent.putExtra("stub_activityinfo", stub);
        return stubIntent;
    }

    public static class PluginInstrumentation extends Instrumentation {
        public final Instrumentation base;

        /**
         * Takes over the state the thread gave the displaced Instrumentation, so the thread's other
         * calls find it here too.
         */
        public PluginInstrumentation(Instrumentation base) {
            this.base = base;
            for (Field field : Instrumentation.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        field.set(this, field.get(base));
                    } catch (Exception e) {
                        // left at its default
                    }
                }
            }
        }

        public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                                Intent intent, int requestCode, Bundle options) {
            return base.execStartActivity(who, contextThread, token, target, toStubIntent(intent), requestCode, options);
        }
    }
}
