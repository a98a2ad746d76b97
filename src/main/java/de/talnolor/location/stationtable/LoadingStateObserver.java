/*
 * Mirrors the request status into the fragment's loading flag; any status other than LOADING, null
 * included, counts as finished, stamps lastRefreshTime, which AutoRefreshTask measures its period
 * from, and clears refreshPending.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.ResultStatus;
import de.talnolor.data.permission.PermissionState;
import de.talnolor.utils.Clock;
import de.talnolor.utils.MessageHelper;

class LoadingStateObserver implements Observer<ResultStatus> {
    final StationTableFragment fragment;

    LoadingStateObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable ResultStatus requestState) {
        fragment.loading = requestState == ResultStatus.LOADING;
        if (!fragment.loading) {
            //save time of last request to know when search for new connections is sensible
            fragment.lastRefreshTime = Clock.getInstance().getTimeMillis();
            //request is complete again
            fragment.refreshPending = false;
            MessageHelper.show(fragment.getContext(), PermissionState.DENIED, null);
        }
        // Runs on every change so the swipe spinner and offline button follow the new flags.
        fragment.updateLoadingViews();
    }
}
