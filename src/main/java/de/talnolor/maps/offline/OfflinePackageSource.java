package de.talnolor.maps.offline;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A package of map tiles for offline use and where to get it from.
 */
public interface OfflinePackageSource {
    boolean needsDownload();

    @NonNull
    String getPackageName();

    /**
     * @return the address of the zip file of the package, or null when it cannot be downloaded
     */
    @Nullable
    String getDownloadUrl();

    /**
     * @return the folder to unpack into, or null for the package folder in the app's tile files
     */
    @Nullable
    String getTargetPath();

    int getVersion();
}
