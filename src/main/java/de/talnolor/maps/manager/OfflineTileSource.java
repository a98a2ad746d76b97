package de.talnolor.maps.manager;

import android.support.annotation.NonNull;

import de.talnolor.maps.offline.OfflinePackageSource;
import de.talnolor.maps.pojo.MapMode;

import java.io.File;

/**
 * Describes the offline tile package of a map mode.
 */
class OfflineTileSource implements OfflinePackageSource {

    private MapMode mode;

    /**
     * Directory of the base package below the external "tiles" directory.
     */
    private File tileDir;

    /**
     * The owning mode controller.
     */
    final MapModeController controller;

    public OfflineTileSource(MapModeController controller, MapMode mode) {
        this.controller = controller;
        this.mode = mode;
        // The directory is resolved once here, while getPackageName reads the mode on every call.
        this.tileDir = new File(controller.context.getExternalFilesDir("tiles"), mode.getOfflineSupport().getBasePackage());
    }

    /**
     * @return true if the package directory does not exist yet.
     */
    @Override
    public boolean needsDownload() {
        // Only the existence of the directory is checked, not its contents.
        return !tileDir.exists();
    }

    /**
     * @return the base package of the mode's offline support.
     */
    @Override
    @NonNull
    public String getPackageName() {
        return mode.getOfflineSupport().getBasePackage();
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public String getTargetPath() {
        return null;
    }

    @Override
    public int getVersion() {
        return -1;
    }
}
