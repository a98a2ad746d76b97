/*
 * Runs on the main thread after a load with results, completing the callback and then filling the
 * adapter with the loaded locations relative to the fragment's position.
 */
package de.talnolor.ui.details;

class ShowResultsRunnable implements Runnable {

    final LocationLoadRunnable loader;

    ShowResultsRunnable(LocationLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.callback.onComplete();
        loader.fragment.adapter.setLocations(loader.results, loader.fragment.location.getGeoPoint());
        loader.fragment.adapter.notifyDataSetChanged();
    }
}
