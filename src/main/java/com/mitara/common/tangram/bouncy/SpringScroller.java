package com.mitara.common.tangram.bouncy;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A damped spring that carries a point from where it is started back to (0, 0), reporting each
 * frame's position and, once settled, that it is at rest. Tension pulls it home, friction brakes
 * it.
 */
public class SpringScroller implements Runnable {
    public static final long FRAME_MS = 16;

    public final double tension;
    public final double friction;
    public final SpringScrollerListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public double x, y, vx, vy;
    public long lastTime;
    public boolean running;

    public SpringScroller(int tension, int friction, SpringScrollerListener listener) {
        this.tension = tension;
        this.friction = friction;
        this.listener = listener;
    }

    /** Starts the spring at (startX, startY), at rest speed, toward (0, 0). */
    public void start(int startX, int startY) {
        stop();
        x = startX;
        y = startY;
        vx = 0;
        vy = 0;
        lastTime = SystemClock.uptimeMillis();
        running = true;
        handler.postDelayed(this, FRAME_MS);
    }

    /** Stops the spring where it is, without a rest report. */
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = Math.max(1, Math.min(now - lastTime, 64));
        lastTime = now;
        // one millisecond steps keep the integration stable at high friction
        for (long i = 0; i < elapsed; i++) {
            double dt = 0.001;
            vx += (-tension * x - friction * vx) * dt;
            vy += (-tension * y - friction * vy) * dt;
            x += vx * dt;
            y += vy * dt;
        }
        boolean settled = Math.abs(x) < 0.5 && Math.abs(y) < 0.5 && Math.abs(vx) < 1 && Math.abs(vy) < 1;
        if (settled) {
            x = 0;
            y = 0;
            running = false;
            listener.onSpringUpdate(0, 0);
            listener.onSpringAtRest();
            return;
        }
        listener.onSpringUpdate((int) Math.round(x), (int) Math.round(y));
        if (running) {
            handler.postDelayed(this, FRAME_MS);
        }
    }

    public interface SpringScrollerListener {
        void onSpringUpdate(int x, int y);

        void onSpringAtRest();
    }
}
