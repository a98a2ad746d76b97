/*
 * Refreshes the wrapped LocationView each time the callback is triggered.
 */
package de.talnolor.ui.view;

class LocationViewRefresher implements SimpleCallback {

    final LocationView view;

    LocationViewRefresher(LocationView view) {
        this.view = view;
    }

    @Override
    public void onTriggered() {
        view.refresh();
    }
}
