/*
 * Main-thread half of the delayed map set-up. It builds and initialises a "preview"
 * BasicMapScreen, gives it a click listener that opens the full map, and stores it on the
 * fragment.
 */
package de.talnolor.location.info;

import de.talnolor.maps.screen.BasicMapScreen;

class MapCreateRunnable implements Runnable {

    final DelayedMapInitRunnable parent;

    MapCreateRunnable(DelayedMapInitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LocationInfoFragment owner = parent.owner;

        BasicMapScreen mapScreen = new BasicMapScreen("preview", owner.talnolorContext, null);
        mapScreen.init();
        mapScreen.setPreviewClickListener(new MapPreviewClickListener(owner.talnolorContext,
                owner.targetFragment,
                owner.host.getInfoTransformer()));
        // Setting owner.mapScreen stops later onResume calls from starting another creation
        // thread. It also lets onCreateView attach the map later.
        owner.mapScreen = mapScreen;

        // The map is attached now only if the view is still live. Otherwise the next onCreateView
        // attaches it.
        if (owner.initialized && owner.getView() != null) {
            owner.attachMapScreen();
        }
    }
}
