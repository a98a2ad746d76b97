/*
 * Handles the outcome of the remote text search that UpdateSearchRunnable starts. On HTTP 200 it
 * switches the fragment to remote mode, stores and shows the returned locations and scrolls to the
 * top. Any other status opens an error dialog and keeps the previous list. After either outcome
 * the task reference is cleared and the progress bar hidden, so setProgressVisible can hide the
 * bar again.
 */
package de.rendavia.mticket.fragment.location;

import android.view.View;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;

import java.util.List;

final class SearchResponseCallback implements TaskListener<List<BaseLocation>> {

    final LocationFragment fragment;
    final String query;

    SearchResponseCallback(LocationFragment fragment, String query) {
        super();
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void onResult(TaskResult<List<BaseLocation>> res) {
        HttpResponseStatus status = res.getResponse().getStatus();
        switch (status.getStatusCode()) {
            case 200:
                fragment.searchMode = 2;
                fragment.remoteLocations = res.getData();
                fragment.showRemoteResults();
                fragment.candidateList.smoothScrollToPositionFromTop(0, 0); // new results start at the top
                break;

            default:
                HttpErrorDialog.buildErrorDialog(fragment.mActivity, status).show();
                break;
        }
        fragment.searchTask = null;
        fragment.mProgressbarHorizontal.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFailure() {
        // Only logs here; the fragment's list, mode and progress bar stay as they are.
        LogCat.e(LocationFragment.TAG, "requestUpdate: onAuthRequired");
    }
}
