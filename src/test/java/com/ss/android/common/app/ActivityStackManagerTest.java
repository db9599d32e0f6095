package com.ss.android.common.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The base screens record themselves; a screen unregistered while still held and finishing is reported as not closed. */
public class ActivityStackManagerTest {

    static class Recorder implements ActivityStackManager.StackRecorder {
        final String key;
        boolean finishing;

        Recorder(String key) {
            this.key = key;
        }

        public String getRecorderKey() {
            return key;
        }

        public boolean isFinishing() {
            return finishing;
        }
    }

    @Test
    public void screensGoneFromTheStackButStillHeldAreReported() {
        Recorder open = new Recorder("Open@1");
        Recorder leaked = new Recorder("Leaked@2");
        ActivityStackManager.registerRecorder(open);
        ActivityStackManager.registerRecorder(leaked);
        assertEquals("", ActivityStackManager.getUnclosedRecorderKeys());

        leaked.finishing = true;
        ActivityStackManager.unregisterRecorder(leaked);
        assertEquals("Leaked@2", ActivityStackManager.getUnclosedRecorderKeys());
        assertEquals("Open@1", ActivityStackManager.getRecorderKeys());
        ActivityStackManager.recorders.remove(open);
        ActivityStackManager.recorders.remove(leaked);
        ActivityStackManager.unregisterRecorder(open);
    }
}
