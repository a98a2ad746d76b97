/*
 * Runs on the UI thread after PreviewMapScreenLoader. It swaps the view's map presenter for one
 * built from the section list and journey, sets the preview click handling and zooms to the
 * content. It relies on the loader having left a map screen on the view.
 */
package de.talnolor.ui.view;

class PreviewMapScreenUpdater implements Runnable {

    final PreviewMapScreenLoader loader;
    /**
     * The loader's mapChanged flag: true when the screen was new or not yet added.
     */
    final boolean created;

    PreviewMapScreenUpdater(PreviewMapScreenLoader loader, boolean created) {
        this.loader = loader;
        this.created = created;
    }

    @Override
    public void run() {
        // replace the previous presenter
        if (loader.view.mapPresenter != null) {
            loader.view.mapScreen.removePresenter(loader.view.mapPresenter);
        }

        loader.view.mapPresenter = loader.view.mapScreen.addPresenter(loader.view.sectionList, loader.view.journey);

        loader.view.mapScreen.setPreviewClickListener(loader.view.previewMapClickListener, loader.view.previewMapDescription);
        // For a walk section drawn by a route marker overlay, the map zooms to that section's
        // overlay area and passes the marker height; anything else zooms to the presenter.
        if (loader.view.mapPresenter instanceof de.talnolor.maps.overlay.RouteMarkerOverlay && loader.view.journey instanceof
                de.talnolor.data.ConnectionWalkSection) {
            loader.view.mapScreen.zoomToArea(de.talnolor.maps.overlay.OverlayFactory.createSectionOverlay(loader.view.context, (de.talnolor.data.ConnectionWalkSection) loader.view.journey, null), false,
                    ((de.talnolor.maps.overlay.RouteMarkerOverlay) loader.view.mapPresenter).getMarkerHeight(loader.view.journey));
        } else {
            loader.view.mapScreen.zoomToPresenter(loader.view.mapPresenter, false);
        }

        // Only a new or not-yet-added screen, on an expanded view, is loaded into the layout.
        if (created && loader.view.expanded) {
            this.loader.view.loadMapScreen();
        }
    }
}
