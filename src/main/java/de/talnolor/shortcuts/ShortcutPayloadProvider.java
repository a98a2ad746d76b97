/*
 * Supplies a shortcut's payload string and is meant to be called on a worker thread.
 */
package de.talnolor.shortcuts;

import android.support.annotation.WorkerThread;

interface ShortcutPayloadProvider {

    @WorkerThread
    String getPayload();

}
