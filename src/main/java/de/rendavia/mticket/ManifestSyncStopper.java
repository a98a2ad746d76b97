/*
 * Runnable that restarts manifest sync from the owning settings listener's activity. It stops the
 * sync service first, then starts sync again through the SDK with both boolean arguments true.
 */
package de.rendavia.mticket;

import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.services.sync.manifest.ManifestSyncService;

final class ManifestSyncStopper implements Runnable {



    final SettingsChangeListener owner;
    final boolean visible;

    ManifestSyncStopper(SettingsChangeListener owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public final void run() {
        ManifestSyncService.stop(this.owner.activity.getApplicationContext());
        RenteroSdk.startManifestSync(this.owner.activity.getApplicationContext(),
            true, true);
    }

}
