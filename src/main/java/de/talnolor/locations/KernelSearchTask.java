/*
 * Looks up locations through ProviderInfo when kernel search is enabled in configuration. The
 * matches are posted as kernel suggestions in provider order. Each match is wrapped with its
 * position as index and merged, so repeated locations collapse into one item. Every match is kept
 * unless the view model's type restriction rejects it.
 */
package de.talnolor.locations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.offline.ProviderInfo;

import java.util.Vector;

class KernelSearchTask extends LocationSearchTask {
    final KernelSearchViewModel kernelViewModel;

    KernelSearchTask(KernelSearchViewModel kernelViewModel) {
        super(kernelViewModel);
        this.kernelViewModel = kernelViewModel;
    }

    @Override
    protected void search(@NonNull String query, @Nullable GeoPoint location) {
        // When kernel search is disabled the task returns before posting anything, so the loading
        // flag and the suggestions keep their previous values.
        if (!MainConfig.getInstance().isKernelSearchEnabled())
            return;

        postLoading(true);
        // When the app is offline, -1 is passed to the provider in place of the configured
        // maximum.
        int max = AppPreferences.getInstance().isOffline() ? -1 : kernelViewModel.maxResults;
        Vector<GeoLocation> matches = ProviderInfo.search(new GeoLocation(query), 1, false, max);
        SuggestionList sl = new SuggestionList(kernelViewModel.context);

        for (int i = 0; i < matches.size(); i++) {
            GeoLocation loc = matches.get(i);

            if (!kernelViewModel.acceptsSuggestion(loc))
                continue;

            LocationItem item = new LocationItem(kernelViewModel.context, loc, SuggestionType.KERNEL, i);
            sl.mergeSuggestion(item);
        }

        postLoading(false);
        postSuggestions(sl);
    }
}
