package de.talnolor.ui.events;

/**
 * Puts a message into the event list's empty view.
 */
class SetMessageRunnable implements Runnable {
    final EventListAdapter adapter;
    final String message;

    SetMessageRunnable(EventListAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.emptyView.setText(message);
    }
}
