/*
 * Static registry of activity instances by key, used to report which are still registered and
 * which were unregistered but are still finishing. Activities call registerRecorder once their key
 * is set and unregisterRecorder on destroy; the recorder list only grows here while the key set
 * shrinks, and the two report methods compare them.
 */
package com.ss.android.common.app;

import android.app.Activity;

import lib.base.common.collection.observer.ObserverList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ActivityStackManager {
    /**
     * Keys of recorders registered and not yet unregistered.
     */
    public static Set<String> recorderKeys = new HashSet<>();
    /**
     * Every recorder registered; unregisterRecorder leaves it here.
     */
    public static ObserverList<StackRecorder> recorders = new ObserverList();
    public static volatile int sequence;

    public interface StackRecorder {
        String getRecorderKey();

        boolean isFinishing();
    }

    /**
     * One counter serves all classes: when it is 3, an activity of class p.Foo gets "p.Foo@3" and
     * the counter becomes 4.
     */
    public static String buildRecorderKey(Activity activity) {
        int i = sequence;
        sequence = i + 1;
        return activity.getClass().getCanonicalName() + "@" + i;
    }

    public static void unregisterRecorder(StackRecorder recorder) {
        if (recorder != null) {
            // Errors from getRecorderKey are swallowed, as in registerRecorder.
            try {
                recorderKeys.remove(recorder.getRecorderKey());
            } catch (Throwable th) {
            }
        }
    }

    public static void registerRecorder(StackRecorder recorder) {
        if (recorder != null) {
            try {
                recorders.add(recorder);
                recorderKeys.add(recorder.getRecorderKey());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Lists recorders whose key has been unregistered and whose isFinishing returns true, joined
     * by "|", e.g. "p.A@0|p.B@2"; empty string when there are none or on any error.
     */
    public static String getUnclosedRecorderKeys() {
        if (recorders != null && !recorders.isEmpty()) {
            try {
                StringBuilder sb = new StringBuilder();
                int index = 0;
                Iterator it = recorders.iterator();
                while (it.hasNext()) {
                    boolean add = false;
                    StackRecorder recorder = (StackRecorder) it.next();
                    if (recorder != null && !recorderKeys.contains(recorder.getRecorderKey())) {
                        add = recorder.isFinishing();
                    }
                    if (add) {
                        if (index > 0) {
                            sb.append("|");
                        }
                        sb.append(recorder.getRecorderKey());
                        index++;
                    }
                }
                return sb.toString();
            } catch (Throwable th) {
            }
        }
        return "";
    }

    /**
     * Joins all current keys with "|" and no trailing separator; order follows HashSet iteration
     * and is not fixed.
     */
    public static String getRecorderKeys() {
        if (recorderKeys != null && !recorderKeys.isEmpty()) {
            try {
                StringBuilder sb = new StringBuilder();
                int i = 0;
                Iterator it = recorderKeys.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    if (i < recorderKeys.size() - 1) {
                        sb.append(key);
                        sb.append("|");
                    } else {
                        sb.append(key);
                    }
                    i++;
                }
                return sb.toString();
            } catch (Throwable th) {
            }
        }
        return "";
    }
}
