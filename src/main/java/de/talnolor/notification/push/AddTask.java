package de.talnolor.notification.push;

import de.talnolor.app.ErrorWithCode;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.notification.subscriptions.SubscriptionStore;

/**
 * Worker that loads the session, registers the key with its optional journey key through the store
 * hook, and raises the stored line count by the amount the hook returns. It then reports onAdded.
 * An ErrorWithCode passes its own message to onError; any other exception reports the generic
 * unknown-error string.
 */
class AddTask implements Runnable {

    final AbstractStore owner;
    final String journeyKey;
    final String key;

    AddTask(AbstractStore owner, String key, String journeyKey) {
        this.owner = owner;
        this.key = key;
        this.journeyKey = journeyKey;
    }

    @Override
    public void run() {
        /* Run one store operation at a time. */
        synchronized (owner.lock) {
            try {
                // Loaded first so the count below starts from the current session, e.g. a count of
                // 3 plus an amount of 2 stores 5.
                owner.lastResult = owner.loadSession();
                int amount = owner.doAddWith(key, journeyKey);

                SubscriptionStore.setLineAboCount(
                        owner.lastResult.getLineAboCount() + amount);

                // Not reached if an earlier step throws, so each run ends in exactly one of
                // onAdded or onError.
                owner.callback.onAdded(key);

            } catch (ErrorWithCode e) {
                owner.callback.onError(e.getErrorMessage());

            } catch (Exception e) {
                owner.callback.onError(owner.context.getString(R.string.haf_error_unknown));
            }
        }
    }
}
