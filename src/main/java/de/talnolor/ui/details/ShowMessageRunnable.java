/*
 * Runs on the main thread to show a message in the empty view of the nearby locations screen: it
 * clears the list so the empty view appears, then ends loading.
 */
package de.talnolor.ui.details;

class ShowMessageRunnable implements Runnable {

    final NearbyLocationsFragment fragment;
    final CharSequence message;

    ShowMessageRunnable(NearbyLocationsFragment listener, CharSequence message) {
        this.fragment = listener;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.emptyView.setText(message);
        fragment.adapter.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.setLoading(false);
    }
}
