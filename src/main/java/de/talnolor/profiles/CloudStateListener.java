/*
 * Forwards each cloud state change to the profile manager and drops the requested flag; the
 * manager treats a null state as the cloud being unavailable.
 */
package de.talnolor.profiles;

import de.talnolor.cloud.state.CloudState;
import de.talnolor.cloud.state.CloudStateObserver;

class CloudStateListener implements CloudStateObserver {
    final ProfileManager manager;

    CloudStateListener(ProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCloudStateChanged(CloudState newState, boolean requested) {
        manager.onCloudStateChanged(newState);
    }
}
