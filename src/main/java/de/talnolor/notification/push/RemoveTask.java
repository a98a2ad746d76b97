package de.talnolor.notification.push;

import de.talnolor.app.ErrorWithCode;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.notification.subscriptions.SubscriptionStore;

/**
 * Worker that loads the session, removes the key through the store's doAdd hook and lowers the
 * stored line count by the amount returned. It then reports onRemoved. Error reporting matches
 * AddTask.
 */
class RemoveTask implements Runnable {

    final AbstractStore owner;
    final String key;

    RemoveTask(AbstractStore owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        /* Run one store operation at a time. */
        synchronized (owner.lock) {
            try {
                owner.lastResult = owner.loadSession();
                int amount = owner.doAdd(key);

                // E.g. a loaded count of 5 and an amount of 2 stores 3; the result is not clamped
                // at zero.
                SubscriptionStore.setLineAboCount(
                        owner.lastResult.getLineAboCount() - amount);

                owner.callback.onRemoved(key);

            } catch (ErrorWithCode e) {
                owner.callback.onError(e.getErrorMessage());

            } catch (Exception e) {
                owner.callback.onError(owner.context.getString(R.string.haf_error_unknown));
            }
        }
    }
}
