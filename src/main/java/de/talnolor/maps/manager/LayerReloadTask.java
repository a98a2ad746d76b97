package de.talnolor.maps.manager;

import de.talnolor.maps.overlay.MapLayerLoader;

import es.treenovum.desktop_app.ui.R;

/**
 * Restarts the haiti loader thread and the marker loader.
 */
class LayerReloadTask implements Runnable {

    /* Used reference for the source data needed to build the request. */
    final MapLayerManager manager;

    /**
     * @param manager Instance of the underlying manager.
     */
    LayerReloadTask(MapLayerManager manager) {
        this.manager = manager;
    }

    /**
     * Interrupts running loaders and starts new ones.
     */
    @Override
    public void run() {

            // Each run replaces both loaders. The interrupted haiti thread may still post its
            // result if it is past its interrupt check.
            if (this.manager.layerThread != null) {
                this.manager.layerThread.interrupt();
            }
            this.manager.layerThread = new HaitiLoaderThread(this.manager);
            this.manager.layerThread.start();

            if (this.manager.layerLoader != null) {
                this.manager.layerLoader.interrupt();
            }
           // LayerListener shows the markers, and the external layerListener set on the manager is
           // added as well.
           this.manager. layerLoader = new MapLayerLoader(this.manager.app.getContext(), new LayerListener(this.manager), this.manager.mapConfig,
                this.manager.mapState);

            // The filter last passed to setSelection is applied here and may be null.
            this.manager.layerLoader.setTimeFilter(this.manager.lastFilter);

            this.manager.layerLoader.addListener(this.manager.layerListener);

            // The progress notification is shown only when prepareRequests reports requests to
            // run.
            if (this.manager.layerLoader.prepareRequests()) {
                /* Show the loading notification. */
                this.manager.mapScreen.showProgressNotification(R.string.haf_map_notification_loading, this.manager.layerLoader);
            }

            // Cleared at the end, so a new reload will not try to cancel this finished task.
            this.manager.pendingReload = null;
    }
}
