/*
 * Starts an offline-only search on the fragment's searcher and hides the offline button;
 * updateLoadingViews can show it again while a later load runs.
 */
package de.talnolor.location.stationtable;

import android.view.View;

import de.talnolor.data.TalnolorDataTypes;

class OfflineSearchClickListener implements View.OnClickListener {
    final StationTableFragment fragment;

    OfflineSearchClickListener(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewModel.getSearcher().search(TalnolorDataTypes.SearchMode.OFFLINE_ONLY, true);
        fragment.offlineButton.setVisibility(View.GONE);
    }
}
