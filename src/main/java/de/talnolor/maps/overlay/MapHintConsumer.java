package de.talnolor.maps.overlay;

import android.support.annotation.NonNull;

import de.talnolor.maps.view.MapNotification;

import java.util.concurrent.BlockingQueue;

/**
 * Takes the hints of one kind from their queue, one after the other, on a thread of its own, and
 * shows each in the notification view while it is consumed.
 *
 * @param <T> the kind of hint
 */
public abstract class MapHintConsumer<T extends MapHint> implements Runnable {
    private final BlockingQueue<T> queue;
    /**
     * Put into the queue to wake the consumer up when it is stopped.
     */
    private final T stopHint;
    private final MapNotification notification;
    private Thread thread;
    private volatile boolean running;

    protected MapHintConsumer(@NonNull BlockingQueue<T> queue, @NonNull T stopHint, @NonNull MapNotification notification) {
        this.queue = queue;
        this.stopHint = stopHint;
        this.notification = notification;
    }

    public synchronized void start() {
        if (thread == null) {
            queue.remove(stopHint);
            running = true;
            thread = new Thread(this, getClass().getSimpleName());
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            queue.offer(stopHint);
            thread.interrupt();
            thread = null;
        }
        hide();
    }

    @Override
    public void run() {
        while (running) {
            try {
                T hint = queue.take();
                if (!running || hint == stopHint) {
                    break;
                }
                consume(hint);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    protected abstract void consume(T hint);

    protected void show(CharSequence text) {
        notification.show(text);
    }

    protected void hide() {
        notification.hide();
    }
}
