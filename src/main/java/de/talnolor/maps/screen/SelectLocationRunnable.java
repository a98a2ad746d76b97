package de.talnolor.maps.screen;

import de.talnolor.data.Location2;
import de.talnolor.utils.LocationResolver;

class SelectLocationRunnable implements Runnable {
    final SearchResultCallback parent;
    final Location2 location;

    SelectLocationRunnable(SearchResultCallback parent, Location2 location) {
        this.parent = parent;
        this.location = location;
    }

    @Override
    public void run() {
        // Returns to the requesting fragment before the location is handled.
        parent.screen.talnolorContext
                .getViewNavigator()
                .a(parent.request, parent.request, 9);
        if (location != null) {
            // Locations of type 98 go to a LocationResolver reporting to parent and are not shown
            // directly.
            if (location.getType() == 98) {
                new LocationResolver(parent.screen.talnolorContext
                        .n(), parent.screen.talnolorContext.r(), null, parent, 0).a();
            } else {
                // Suppression keeps the camera move caused by showing this location from
                // scheduling an automatic selection that would replace it.
                parent.screen.mapListener.suppress();
                parent.screen.inputLayout.setHideCenterMarker(true);
                parent.screen.showLocation(location, true);
            }
        }

    }
}
