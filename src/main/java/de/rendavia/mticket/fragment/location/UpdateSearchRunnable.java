/*
 * Runs the delayed remote search that scheduleSearch posts 500 ms after the last edit. It checks
 * that searchStage is still 2, builds a TextSearchRequest from the fragment's URL and current
 * text, shows the progress bar and starts a RequestTask. SearchResponseCallback then applies the
 * results.
 */
package de.rendavia.mticket.fragment.location;

import android.view.View;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.request.search.TextSearchRequest;
import de.rendavia.ticketkauf.service.RequestTask;

import java.util.List;

final class UpdateSearchRunnable implements Runnable {

    final LocationFragment fragment;

    UpdateSearchRunnable(LocationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.searchStage != 2) {
            LogCat.e(LocationFragment.TAG, "update: invalid mode: " + fragment.searchStage);
        } else {
            final CharSequence sequence = fragment.getSearchText();
            if (sequence != null) {
                final String query = sequence.toString();
                final TextSearchRequest request;
                // If the request cannot be built, the stack trace is printed and no task starts,
                // so the progress bar is not shown.
                try {
                    request = TextSearchRequest.forQuery(fragment.getActivity(), fragment.url, query);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                fragment.mProgressbarHorizontal.setVisibility(View.VISIBLE);
                // Stored on the fragment before it runs so that refreshSearch and onDestroy can
                // cancel it.
                fragment.searchTask = new RequestTask<List<BaseLocation>>(fragment.mActivity, new SearchResponseCallback(fragment, query));
                fragment.searchTask.execute(request);
            }
        }
    }
}
