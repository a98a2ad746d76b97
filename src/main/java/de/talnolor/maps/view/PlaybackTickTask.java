package de.talnolor.maps.view;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * One tick of the historic playback: moves the played-back time on by the time passed since the
 * last tick, multiplied by the speed, and schedules the next tick.
 */
class PlaybackTickTask extends TimerTask {
    final HistoricPlaybackController controller;

    PlaybackTickTask(HistoricPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long passed = controller.lastTickMillis > 0 ? now - controller.lastTickMillis : 0;
        controller.lastTickMillis = now;
        int speed = controller.speeds[controller.speedIndex];
        synchronized (controller.historicTime) {
            controller.historicTime.setMillis(controller.historicTime.getMillis() + passed * speed);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            controller.updateDateText();
            controller.scheduleTick();
        });
    }
}
