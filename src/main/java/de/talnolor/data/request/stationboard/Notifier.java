package de.talnolor.data.request.stationboard;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.request.RequestError;

/**
 * Tells the listeners of a local station board request of its outcome: the board's entries were
 * added (a load of newer entries) or changed, or an error.
 */
class Notifier {

    private final LocalRequest owner;
    private final boolean onlyNew;

    Notifier(LocalRequest owner, boolean onlyNew) {
        this.owner = owner;
        this.onlyNew = onlyNew;
    }

    private List<RequestListener> listeners() {
        synchronized (owner) {
            return new ArrayList<>(owner.listeners);
        }
    }

    void onError(RequestError error) {
        for (RequestListener listener : listeners()) listener.onError(error);
    }

    void onComplete() {
        for (RequestListener listener : listeners()) {
            if (onlyNew) {
                listener.onDataAdded(owner.results);
            } else {
                listener.onDataChanged(owner.results);
            }
            listener.onFinish();
        }
    }
}
