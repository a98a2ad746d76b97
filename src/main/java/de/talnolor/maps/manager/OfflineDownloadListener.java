package de.talnolor.maps.manager;

import de.talnolor.maps.location.CopyrightProvider;
import de.talnolor.maps.offline.OfflinePackageDownloader;
import de.talnolor.maps.overlay.CopyrightRegistry;
import de.talnolor.maps.pojo.MapMode;

/**
 * Starts the offline package download of a mode and provides its copyright.
 */
class OfflineDownloadListener implements CopyrightProvider {

    private MapMode mode;
    private final MapModeController controller;


    OfflineDownloadListener(MapModeController controller, MapMode mode) {
        this.controller = controller;
        this.mode = mode;
        // The download starts as a side effect of construction, so each new instance starts
        // another one.
        new OfflinePackageDownloader(controller.context, null, new OfflineTileSource(controller, mode)).start();
        // Register the mode's offline support for copyright lookups.
        CopyrightRegistry.getInstance().register(mode.getId(), mode.getOfflineSupport());
    }

    /**
     * @return the copyright string to display.
     */
    @Override
    public String getCopyright() {
        // Uses the registry entry stored under this mode's id by the constructor.
        return CopyrightRegistry.getInstance().getCopyright(this.mode.getId(), this.controller.context);
    }
}
