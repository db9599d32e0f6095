/*
 * Counts taps that follow each other within one second and calls the listener once the count
 * reaches requiredTaps, which stays 0, meaning disabled, until setTouchListener sets it to five.
 */
package com.mitara.common.toolbox;

import android.os.SystemClock;

public class TouchUtil {
    public int requiredTaps = 0;
    public TouchListener listener = null;
    public long lastTapTime = 0;
    public int tapCount = 0;

    public interface TouchListener {
        void onTouch();
    }

    public void setTouchListener(TouchListener listener){
        this.requiredTaps = 5; // five quick taps trigger the listener
        this.listener = listener;
    }

    public void recordTouch(){

        if (requiredTaps < 1) {
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();

        // if it's been too long since our last tap restart at one.
        if (currentTime - lastTapTime < 1000) {
          tapCount ++;

          // With five required taps, the count of 4 is not above 4 but 5 is, so the fifth fires;
          // lastTapTime is then set to now again below, so a tap within a second starts a new
          // count at 1.
          if (tapCount > requiredTaps - 1) {
              if (listener != null) {
                listener.onTouch();

              }

              tapCount = 0;
              lastTapTime = 0;
          }

        } else if (lastTapTime == 0) {
            tapCount ++;

        } else {
          tapCount = 1;
        }

        lastTapTime = currentTime;

    }
}
