package com.bravolor.tool.util.widget.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Countdown in whole seconds on the main thread. The listener may be set after start(); it is
 * read on every tick.
 */
public class BszTimer {
    private static final long SECOND = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long secondsLeft;
    private boolean running;
    private ITimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            secondsLeft--;
            if (secondsLeft > 0) {
                handler.postDelayed(this, SECOND);
                if (listener != null) {
                    listener.onTick(secondsLeft);
                }
            } else {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    };

    public BszTimer(long seconds) {
        this.secondsLeft = seconds;
    }

    /**
     * Starts counting: onTick(seconds left) once a second, then onFinish when it reaches 0.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, SECOND);
    }

    /**
     * Stops the countdown; no callback follows. Safe at any time.
     */
    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void setTimerListener(ITimerListener listener) {
        this.listener = listener;
    }

    public interface ITimerListener {
        void onTick(long secondsLeft);

        void onFinish();
    }
}
