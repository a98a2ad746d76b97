package de.talnolor.notification.messaging;

/**
 * Told when a push message has been handled, either way.
 */
public interface PushMessageProcessingListener {
    void onSuccess();

    void onError();
}
