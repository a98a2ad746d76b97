/*
 * Callbacks for a result load: onLoadStarted fires only when a search begins, and onResultLoaded
 * fires when it ends.
 */
package de.talnolor.data.takemethere;

public interface TakeMeThereResultListener {
    void onLoadStarted(TakeMeThereResult result);

    void onResultLoaded(TakeMeThereResult result);
}
