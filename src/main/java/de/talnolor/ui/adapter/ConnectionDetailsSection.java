/*
 * Builds the views that show one section of an itinerary in an expandable list: a product line
 * view as the header and one stop view for each shown intermediate stop. The constructor resolves
 * the section from the connection by index, then inflates the header and then the stop views, and
 * both steps read the fields set before them. The header is served as the container and the stop
 * views as the right-hand children. When a PerlProgressController is given, the header's perl view
 * is registered over the full range and each stop's perl view by section index and stop index.
 */
package de.talnolor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.config.adapter.ConfigManager;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ItinerarySection;
import de.talnolor.ui.view.ChildViewProvider;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.ui.view.ProductLineView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.PerlProgressController;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Automatically creates all views required to visualize the details of a section of a {@link Itinerary}.
 * 
 *
 */
public class ConnectionDetailsSection implements ChildViewProvider {

	protected TalnolorActivityHost app;
	protected Itinerary connection;
	protected ItinerarySection section;
	protected int index;
	protected Context context;
	/**
	 * May be null; then no perl view of this section is registered anywhere.
	 */
	protected PerlProgressController listener;
	/**
	 * Stays null until createStopViews runs, and is a non-null list, possibly empty, afterwards.
	 */
	protected List<View> views;
	private ProductLineView productLineView;
	protected PerlView perlView;

	@Override
	public ViewGroup findContainer(ViewGroup parent) {
		// Goes through getExpandableView, so the section data is applied to the header again on
		// each call.
		return getExpandableView(parent);
	}

	/**
	 * Creates the product line view of the section at the given index as well
	 * as the views of its intermediate stops.
	 */
	public ConnectionDetailsSection(TalnolorActivityHost app, Itinerary connection,
			int index, PerlProgressController listener) {
		this.app = app;
		this.context = app.getContext();
		this.connection = connection;
		this.index = index;
		// Must be set before setupProductLine and createStopViews, which both read it.
		this.section = connection.getSectionAt(index);
		this.listener = listener;

		// Header first, then stop views; createStopViews does nothing on a second call because
		// views is then non-null.
		setupProductLine();
		createStopViews();
	}

	/**
	 * Inflates and initializes the product line view of this section.
	 */
	@SuppressLint("InflateParams")
	private void setupProductLine() {
		productLineView = (ProductLineView) LayoutInflater.from(context).inflate(
				R.layout.haf_view_details_product,
				null, false);
		productLineView.setShowBottomDivider(context.getResources().getBoolean(R.bool.haf_dividers_enabled));
		
		// Needs productLineView to exist, so it comes right after the inflation above.
		refreshSection();
		// Marks the header only when the connection's rating equals this section's index and the
		// problem is TOOLATE; for example rating 2 with index 2 marks it, while rating 2 with
		// index 1 leaves it unmarked.
		if (connection.getRating() == this.index
				&& connection.getProblemState() == TalnolorDataTypes.ProblemState.TOOLATE) {
			productLineView.setIsBadElement(true);
		}
		productLineView.setTag(section);
		// Kept in a field so that the same perl view is registered and recolored.
		perlView = productLineView.getPerlView();
		if (listener != null) {
			listener.addPerlFullRange(perlView);
		}
		// Familiar sections get the known-route perl color; the stop views below use the same
		// check.
		if (section.isFamiliar()) {
			perlView.setColor(ContextCompat.getColor(context, R.color.haf_perl_known_routes));
		}
	}

	/**
	 * Updates the product line view with the section and returns it.
	 * 
	 * @return the product line view of this section
	 */
	public ExpandableView getExpandableView(ViewGroup parent) {
		// Applies the current section data before handing out the view, unlike getProductLine.
		refreshSection();
		return this.productLineView;
	}

	private void refreshSection() {
		productLineView.setSection(app, section, connection);
	}

	@Override
	public List<View> getLeftViews(ViewGroup parent) {
		// A new empty list on each call: this section has no left-hand views.
		return new ArrayList<>();
	}

	@Override
	public List<View> getRightViews(ViewGroup parent) {
		// Returns the list built in the constructor itself, not a copy.
		return views;
	}

	/**
	 * This method will create all stop views and add them to the views list. If
	 * the list is already filled, nothing will be done.
	 */
	protected void createStopViews() {
		// Makes the method idempotent; the list is built at most once.
		if (views != null) {
			return;
		}
		views = new ArrayList<>();
		// Sections that cannot list their stops keep an empty views list.
		if(!(section instanceof ConnectionLoadable)) {
			return;
		}
		// This local shadows the field; this.section is used below where the plain section type is
		// needed.
		ConnectionLoadable section = (ConnectionLoadable) this.section;
		int stopCount = section.getStopCount();
		// Skips the first and last stop, which the header covers; with 5 stops, views are made for
		// j = 1, 2 and 3, and with 2 or fewer stops none are made.
		for (int j = 1; j < stopCount - 1; ++j) {
			SectionStop stop = section.getStop(j);
			// When the config hides stops without times, a stop stays only if its arrival or
			// departure time is above 0; otherwise every intermediate stop is shown.
			if (!AppConfig.getInstance().hideStopsWithoutTimes() || (stop.getArrivalTime() > 0 || stop.getDepartureTime() > 0)) {
				StopLineView stopView = (StopLineView) LayoutInflater.from(context).inflate(
						R.layout.haf_view_details_stopover, null,
						false);
				stopView.setShowBottomDivider(context.getResources().getBoolean(R.bool.haf_dividers_enabled));
				BaseDataAdapter<SectionStop> remarks = null;
				LocationInfoTextProvider extra = null;
				// Configured adapters give both remarks and extra text; the fallback gives only
				// message remarks and leaves extra null.
				if (AppConfig.getInstance().useConfiguredLocationAdapters()) {
					ConfigManager config = ConfigManager.getInstance(context);
					remarks = new JourneySectionAdapter<>(context,
							config.getConfig("ConnectionDetailsLocation"), stop, false);
					extra = new LocationInfoTextProvider<>(context,
							config.getConfig("ConnectionDetailsLocationInfo"),
							stop);
				} else {
					remarks = new MessageTextAdapter<>(context, stop);
				}
				// The last flag is true when the section's problem state is CANCEL.
				stopView.setStop(
						stop,
						ChangeRoute.fromConnectionAlt(context, this.section),
						true,
						true,
						true,
						null,
						section.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL, remarks, extra);
				stopView.setFamiliarity(this.section.isFamiliar());
				if (this.section.isFamiliar()) {
					stopView.getPerlView().setColor(ContextCompat.getColor(context, R.color.haf_perl_known_routes));
				}
				stopView.setTag(stop);
				this.views.add(stopView);
				if (listener != null) {
					// j is the stop's index in the section's full stop list, not its position in
					// views, which differ once stops are hidden.
					listener.addPerl(stopView.getPerlView(), index, j);
				}
			}
		}
	}

	/**
	 * Returns the header as it is, without applying the section data again.
	 */
	public final ProductLineView getProductLine() {
		return this.productLineView;
	}
}
