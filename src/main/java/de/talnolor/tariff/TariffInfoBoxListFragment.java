/*
 * Screen listing the tariff groups for one connection. setViewModel must be called before the view
 * is created, because onCreateView builds the adapter's action handler from the view model's
 * current info pair and subscribes to its loading and info data. Both steps are skipped when no
 * view model is set. Each info pair (connection, request) rebuilds the groups and shows the
 * connection summary, while the loading flag hides the list until loading ends.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.talnolor.data.Itinerary;
import de.talnolor.data.JourneyData;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class TariffInfoBoxListFragment extends LiveDataFragment {
    private TariffInfoBoxAdapter adapter;
    private ConnectionView connectionView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Back target, stored by setViewModel and read in onAttach, so it only takes effect if it is
     * set before attach.
     */
    private TalnolorFragment selectedConnection;
    private TariffInfoBoxListViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addDefaultMenuActions();
        setOnBackTarget(this.selectedConnection);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.haf_screen_tariff_infobox_list, viewGroup, false);
        this.connectionView = (ConnectionView) rootView.findViewById(R.id.connection_tariff_infobox_list);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress_load_tariffs);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.list_tariff_infobox_groups);
        // The handler is fixed here from the info value at this moment; if the pair is not yet
        // available, the adapter keeps a null listener and taps on boxes do nothing.
        this.adapter = new TariffInfoBoxAdapter(createActionHandler());
        this.recyclerView.setAdapter(this.adapter);
        setTitleText(getResources().getString(R.string.haf_nav_title_tariff_infobox_list));
        observeViewModel();
        return rootView;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "tariffgroup-overview");
    }

    public void setViewModel(@NonNull TariffInfoBoxListViewModel tariffInfoBoxListViewModel, @Nullable TalnolorFragment talnolorFragment) {
        this.viewModel = tariffInfoBoxListViewModel;
        this.selectedConnection = talnolorFragment;
    }

    private void observeViewModel() {
        if (this.viewModel != null) {
            bindEnabled(this.progressBar, this.viewModel.getLoading());
            this.viewModel.getLoading().observe(this, loading -> updateListVisibility(loading));
            this.viewModel.getInfo().observe(this, info -> onConnectionPair(info));
        }
    }

    // the list is shown once loading has finished
    private void updateListVisibility(Boolean loading) {
        // A null flag counts as still loading, so the list stays hidden until false is posted.
        ViewUtils.setVisible(this.recyclerView, loading != null && !loading.booleanValue());
    }

    private void onConnectionPair(Pair pair) {
        // A null pair is ignored, and the list and summary keep what they showed before.
        if (pair != null) {
            showConnection((Itinerary) pair.first, (ConnectionRequest) pair.second);
        }
    }

    private void showConnection(@Nullable Itinerary connection, @Nullable ConnectionRequest connectionRequest) {
        if (connection != null) {
            // Guards against a pair arriving before onCreateView, when the list view and adapter
            // are still null.
            if (!(this.recyclerView == null || this.adapter == null)) {
                JourneyData journeyData = connection.getJourneyData();
                // Without journey data, the list keeps its previous groups.
                if (journeyData != null) {
                    List<TariffItemGroup> buildOptions = new TariffListBuilder().buildOptions(this.talnolorContext.getContext(), getViewNavigator(), journeyData, connection);
                    this.adapter.setGroups(buildOptions);
                    this.adapter.notifyDataSetChanged();
                }
            }
            // The summary needs the request too, so a null request leaves the summary unchanged
            // while the list is still updated.
            if (this.connectionView != null && connectionRequest != null) {
                this.connectionView.setConnection(connectionRequest, connection);
            }
        }
    }

    @Nullable
    private TariffInfoBoxActionHandler createActionHandler() {
        // Both halves of the pair must be non-null; the pair is raw-typed, so each element is
        // cast.
        if (this.viewModel == null || this.viewModel.getInfo().getValue() == null || ((Pair) this.viewModel.getInfo().getValue()).first == null || ((Pair) this.viewModel.getInfo().getValue()).second == null) {
            return null;
        }
        return new TariffInfoBoxActionHandler(this.talnolorContext, getViewNavigator(), (Itinerary) ((Pair) this.viewModel.getInfo().getValue()).first, (ConnectionRequest) ((Pair) this.viewModel.getInfo().getValue()).second);
    }
}
