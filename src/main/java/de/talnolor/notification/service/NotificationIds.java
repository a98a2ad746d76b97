package de.talnolor.notification.service;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the ids of the app's notifications, each one once per process.
 */
public class NotificationIds {

    private static final AtomicInteger next = new AtomicInteger(1000);

    private NotificationIds() {
    }

    public static int nextId() {
        return next.getAndIncrement();
    }
}
