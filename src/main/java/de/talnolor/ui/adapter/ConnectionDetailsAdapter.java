package de.talnolor.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.IVConSection;
import de.talnolor.data.ItinerarySection;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.PerlProgressController;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of one connection for its details screen: per section its departure stop, an
 * {@link ExpandView} with the section's product line and, expanded, its intermediate stops, and its
 * arrival stop. A stop row's tag is its stop, which a tap opens (see ItemActionHandler). The perls
 * of all sections show the journey's progress while updates run.
 */
public class ConnectionDetailsAdapter extends ConnectionAdapter {

    private final TalnolorActivityHost host;
    private final PerlProgressController perlController = new PerlProgressController();
    private final List<View> sectionViews = new ArrayList<>();

    public ConnectionDetailsAdapter(TalnolorActivityHost host, @Nullable Itinerary connection) {
        super(host.getContext(), null, false);
        this.host = host;
        setConnection(connection);
    }

    @Override
    public void setConnection(@Nullable Itinerary connection) {
        super.setConnection(connection);
        buildSectionViews();
    }

    @Override
    public void refresh() {
        buildSectionViews();
        super.refresh();
    }

    @Override
    public void setSectionClickListener(@Nullable SectionClickListener listener) {
        super.setSectionClickListener(listener);
        buildSectionViews();
    }

    private void buildSectionViews() {
        sectionViews.clear();
        perlController.clearPerls();
        if (connection == null) {
            return;
        }
        perlController.setRouteData(connection);
        for (int i = 0; i < connection.getSectionCount(); i++) {
            final ItinerarySection section = connection.getSectionAt(i);
            // the stop rows' perls at the section's first and last stop (a walk's have no stop of their own)
            int stops = section instanceof ConnectionLoadable ? ((ConnectionLoadable) section).getStopCount() : 0;
            StopLineView departure = createStopView(section, section.getDepartureStop(), false);
            perlController.addPerl(departure.getPerlView(), stops > 0 ? i : -1, 0);
            sectionViews.add(departure);
            ConnectionDetailsSection provider = section instanceof IVConSection
                    ? new IVNavigationViewProvider(host, connection, i, perlController)
                    : new ConnectionDetailsSection(host, connection, i, perlController);
            if (sectionClickListener != null) {
                final SectionClickListener listener = sectionClickListener;
                provider.getProductLine().setPreviewMapClickListener(v -> listener.onSectionClick(section));
            }
            ExpandView view = new ExpandView(context);
            view.setAdapter(provider);
            view.setTag(section);
            sectionViews.add(view);
            StopLineView arrival = createStopView(section, section.getArrivalStop(), true);
            perlController.addPerl(arrival.getPerlView(), stops > 0 ? i : -1, stops - 1);
            sectionViews.add(arrival);
        }
    }

    /**
     * The row of the section's departure stop with its departure time, or of its arrival stop with
     * its arrival time, each with its platform.
     */
    private StopLineView createStopView(ItinerarySection section, SectionStop stop, boolean arrival) {
        StopLineView view = (StopLineView) LayoutInflater.from(context).inflate(R.layout.haf_view_journey_stop, null, false);
        ChangeRoute route = ChangeRoute.forSection(context, section);
        view.setStop(stop, route, arrival, !arrival, true, null, false, null, null);
        view.setCompact(true);
        view.setFamiliarity(section.isFamiliar());
        // the perl continues the section's line (as the product line draws it)
        view.getPerlView().setLineStyle(route.getLineStyle());
        view.getPerlView().setColor(section.isFamiliar() ? ContextCompat.getColor(context, R.color.haf_perl_known_routes) : route.getColor());
        view.setTag(stop);
        return view;
    }

    @Override
    public int getItemCount() {
        return sectionViews.size();
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        return sectionViews.get(position);
    }

    @Nullable
    @Override
    public View getFooterView(ViewGroup parent) {
        return null;
    }

    @Override
    public void startUpdates() {
        perlController.startTimer();
    }

    @Override
    public void stopUpdates() {
        perlController.stopTimer();
    }
}
