/*
 * Shows journeys near a location in a list. With a location given, the search starts once the view
 * is created; without one, onStart resolves the current position first and NearbyLocationListener
 * stores it and starts the same search. Results reach the adapter through JourneyRequestCallback,
 * and the loading state is switched on the main thread by ProgressVisibilityRunnable, which relies
 * on progressBar being bound in onCreateView.
 */
package de.talnolor.ui.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.trainsearch.SearchFactory;
import de.talnolor.data.request.trainsearch.SearchStrategy;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.adapter.NearbyJourneyAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.CurrentPositionResolver;

import es.treenovum.desktop_app.ui.R;

public class NearbyJourneysFragment extends TalnolorFragment {

    /**
     * Shared with JourneyRequestCallback, which replaces its journeys.
     */
    NearbyJourneyAdapter adapter;
    ProgressBar progressBar;
    /**
     * Null until given or resolved; NearbyLocationListener writes it.
     */
    GeoLocation location;

    private ViewGroup rootView;


    public NearbyJourneysFragment(@NonNull TalnolorActivityHost context, @Nullable TalnolorFragment parent,
                                  @Nullable GeoLocation location) {
        super(context);
        this.location = location;
        this.adapter = new NearbyJourneyAdapter(context);
        addDefaultMenuActions();
        setOnBackTarget(parent);
    }

    @Override
    public View getContentView() {
        return rootView;
    }


    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_nearby_journeys, container, false);
        CustomListView view = (CustomListView) rootView.findViewById(R.id.result_list);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new NearbyJourneyClickListener(this));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_load);
        // Without a location the search waits for the position lookup started in onStart.
        if (location != null) {
            searchNearbyJourneys();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A location given in the constructor skips the lookup; otherwise loading shows until a
        // position arrives.
        if (location == null) {
            setLoading(true);
            CurrentPositionResolver finder = new CurrentPositionResolver(getActivity(), talnolorContext.getSearchRequester(),
                    null, new NearbyLocationListener(this), 0);
            finder.start();
        }
    }

    /**
     * Loads and shows the result list with the current location.
     */
    final void searchNearbyJourneys() {
        TrainSearchRequest request = new TrainSearchRequest();
        request.setLocation(location);
        request.setTimeOffset(5000);
        SearchStrategy search = SearchFactory.create(getContext(), request);
        // The listener is added before the search starts so no callback is missed.
        search.addListener(new JourneyRequestCallback(this));
        setLoading(true);
        search.searchNearby();
    }

    /**
     * Switches visibility of the progress bar on the main thread.
     * @param active if progress bar should be visible
     */
    void setLoading(boolean active) {
        // Posting lets callbacks from any thread call this, since the view itself is changed on
        // the main thread.
        postToMainThread(new ProgressVisibilityRunnable(this, active));
    }
}
