/*
 * Reacts to each departure result in two ways: it carries out a pending scroll to the top of the
 * list and it shows or hides the offline hint.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkMode;
import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.ResultStatus;
import de.talnolor.utils.TextFormatter;

class ResultObserver implements Observer<DataResult<Departure>> {
    final StationTableFragment fragment;

    ResultObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable DataResult<Departure> result) {
        // scrollToTop is used up only by a successful result with at least one entry, so a failed
        // or empty result keeps the scroll pending.
        if (fragment.stationList != null && fragment.scrollToTop
                && result != null && result.status == ResultStatus.SUCCESS && result.data != null && result.data.getEntryCount() > 0) {
            fragment.scrollToTop = false;
            fragment.stationList.smoothScrollToPosition(0);
        }

        if (fragment.offlineText != null) {

            // The hint applies only in hybrid network mode to data marked offline; it stays hidden
            // while loading, but its text is still set from the offline date.
            boolean isOffline = AppConfig.getInstance().getNetworkMode() == NetworkMode.HYBRID && result != null && result.data != null && result.data.isOfflineData();
            fragment.offlineText.setVisibility(isOffline && result.status != ResultStatus.LOADING ? View.VISIBLE : View.GONE);
            if (isOffline) {
                fragment.offlineText.setText(TextFormatter.formatOfflineHint(fragment.getContext(), result.data.getOfflineDate()));
            }
        }
    }
}
