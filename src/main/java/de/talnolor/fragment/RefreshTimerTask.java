package de.talnolor.fragment;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.main.TimerListener;

import java.util.TimerTask;

/**
 * Hands the firing of a timer to its listener on the main thread.
 */
public class RefreshTimerTask extends TimerTask {

    private final TimerListener listener;

    public RefreshTimerTask(TimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onTimer(0));
    }
}
