/*
 * Declares pause, resume, stop and destroy callbacks; the nested abstract base gives empty pause,
 * resume and stop bodies and leaves onDestroy to subclasses.
 */
package com.ss.android.common.app;

public interface LifeCycleMonitor {
    void onPause();

    void onResume();

    void onStop();

    void onDestroy();


    abstract class EmptyLifeCycleMonitor implements LifeCycleMonitor {

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onStop() {

        }
    }
}
