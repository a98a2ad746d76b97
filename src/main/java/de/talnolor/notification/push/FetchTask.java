package de.talnolor.notification.push;

import de.talnolor.app.ErrorWithCode;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.notification.subscriptions.SubscriptionStore;

/**
 * Worker that reloads the session into lastResult under the store lock and copies its line count
 * to the subscription store. It then hands the list, plus an optional channel icon, to onLoaded.
 * Errors are reported as in the other store tasks.
 */
class FetchTask implements Runnable {

    final AbstractStore owner;
    final String key;

    FetchTask(AbstractStore owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        /* Run one store operation at a time. */
        synchronized (owner.lock) {
            try {
                /* Load the current status and pass it to the callback. */
                owner.lastResult = owner.loadSession();
                SubscriptionStore.setLineAboCount(owner.lastResult.getLineAboCount());

                // Only the part before the first comma is used for the icon lookup, e.g. key "a,b"
                // looks up "a"; a key without a comma is used whole.
                String iconId = (key != null ? owner.lastResult.getChannelIcon(key.split(",")[0]) : null);
                owner.callback.onLoaded(owner.lastResult, iconId);

            } catch (ErrorWithCode e) {
                owner.callback.onError(e.getErrorMessage());

            } catch (Exception e) {
                owner.callback.onError(owner.context.getString(R.string.haf_error_unknown));
            }
        }
    }
}
