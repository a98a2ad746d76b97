/*
 * Supplies a shortcut key on a worker thread, and a null result is allowed.
 */
package de.talnolor.shortcuts;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

interface ShortcutKeyProvider {

    @WorkerThread
    @Nullable
    String getKey();

}
