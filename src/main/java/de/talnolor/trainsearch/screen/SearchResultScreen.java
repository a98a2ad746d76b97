/*
 * Shows the results of one train search as a list. startSearch picks a strategy for the request,
 * may move a hybrid search onto its cache source, registers the SearchCallback and starts
 * searching. The callback then stores journeys and calls showResults, showMessage or setLoading.
 * Loading changes are posted to the main thread as LoadingUpdate objects. parentScreen is the
 * screen passed in by the creator, which SearchRequestCallback sets to the request screen.
 */
package de.talnolor.trainsearch.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Journey;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.trainsearch.HybridSearch;
import de.talnolor.data.request.trainsearch.SearchFactory;
import de.talnolor.data.request.trainsearch.SearchStrategy;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.trainsearch.JourneyListAdapter;
import de.talnolor.ui.details.JourneyDetailsScreen;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultScreen extends TalnolorFragment {

    final TalnolorFragment parentScreen;

    SearchCallback callback;

    List<TrainJourney> journeys;

    JourneyListAdapter resultAdapter;

    private TrainSearchRequest request;

    private TextView headerText;
    private View offlineView;
    private boolean offline;

    public SearchResultScreen(TalnolorActivityHost host, TalnolorFragment parent) {
        super(host);
        parentScreen = parent;
        setTitleText(host.getContext().getResources().getString(R.string.haf_nav_title_trainsearch));
        callback = new SearchCallback(this);
        resultAdapter = new JourneyListAdapter(host);
        journeys = new ArrayList<>(0);
        addDefaultMenuActions();
        setOnBackTarget(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.haf_screen_train_search_overview, container, false);

        ListView journeyList = (ListView) rootView.findViewById(R.id.list_train_search_result);
        journeyList.setAdapter(resultAdapter);
        journeyList.setOnItemClickListener(new ResultClickListener(this));

        headerText = (TextView) rootView.findViewById(R.id.header_trainsearch_overview);
        offlineView = rootView.findViewById(R.id.text_offline);

        // The offline label follows the flag set by startSearch, both here and again in
        // showResults.
        ViewUtils.setVisible(offlineView, offline);

        return rootView;
    }

    public void startSearch(TrainSearchRequest request, boolean useCache) {
        this.request = request;
        SearchStrategy searcher = SearchFactory.create(getContext(), request);

        // A hybrid search first switches according to useCache. If a non-cache attempt reports
        // DEVICE_OFFLINE it switches to the cache, and shows a hint when that result is an offline
        // fallback.
        if (searcher instanceof HybridSearch) {
            HybridSearch hybridSearch = (HybridSearch) searcher;
            RequestError error = hybridSearch.switchTo(useCache);

            if (!useCache && error.getErrorCode() == RequestErrorCode.DEVICE_OFFLINE) {
                error = hybridSearch.switchTo(true);

                if (error.isOfflineFallback()) {
                    String message = getContext()
                            .getResources().getString(R.string.haf_offline_fallback_hint);
                    ViewUtils.showMessage(talnolorContext.getContext(), message, false);
                }
            }

            // offline records whether the hybrid search ended on its second source; other
            // strategies leave it false.
            offline = hybridSearch.isUsingSecond();
        }

        // The callback is registered before searchJourneys starts, so it is in place for the first
        // event.
        searcher.addListener(callback);

        searcher.searchJourneys();

        setLoading(true);
    }

    @Override
    public void applyPendingUi() {
        // request is dereferenced here, so startSearch must have run first. The header is the
        // resource text followed by the start name in quotes.
        String header = getContext().getResources().getString(R.string.haf_trainsearch_overview_header)
                + " \"" + request.getStartName() + "\"";

        headerText.setText(header);
    }

    final void showResults() {
        resultAdapter.setJourneys(journeys);
        resultAdapter.notifyDataSetChanged();
        ViewUtils.setVisible(offlineView, offline);
    }

    void showMessage(String message) {
        // The message replaces the placeholder text, which is visible only while the list is
        // empty.
        resultAdapter.setMessage(message);
        setLoading(false);
    }

    /**
     * Posting to the main thread lets search callbacks call this from any thread.
     */
    synchronized void setLoading(boolean loading) {
        postToMainThread(new LoadingUpdate(this, loading));
    }

    /**
     * returnScreen goes to the details screen, while the stack push records this screen together
     * with requestCode.
     */
    void openJourney(Journey journey, TalnolorFragment returnScreen, int requestCode) {
        JourneyDetailsScreen jDetailsScreen = new JourneyDetailsScreen(talnolorContext, returnScreen, journey, null);

        talnolorContext.getScreenStack().push(jDetailsScreen, this, requestCode);
    }
}
