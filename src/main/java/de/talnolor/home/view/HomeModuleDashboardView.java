/*
 * Shows navigation progress on the home screen: a summary of the navigated connection, plus two
 * data-bound segment models for the current section and the section after it. bindNavigation
 * attaches to NavigationManagerProvider through a DashboardAttachCallback, and navigationManager
 * must be set before updates or listener registration have any effect. onModuleUpdated fills the
 * models from the manager, or shows the no-navigation text when nothing is being navigated. A
 * single DashboardNavigationListener is registered while the view is attached and removed on
 * detach. A click opens the navigation map.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.databinding.HafViewHomeModuleDashboardBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.manager.NavigationProgressListener;
import de.talnolor.navigation.manager.NavigationStateListener;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel;
import de.talnolor.ui.view.ConnectionView;

import es.treenovum.desktop_app.ui.R;

public class HomeModuleDashboardView extends HomeModuleView implements View.OnClickListener, ModuleChangeListener,
		ModuleUpdateListener {

	NavigationManager navigationManager;
	HomeNaviagationSegmentViewModel currentSectionModel;
	HomeNaviagationSegmentViewModel nextSectionModel;

	private TalnolorActivityHost app;

	private TextView startText, targetText, noNavText;
	private ConnectionView connectionView;
	private View connectionContainer;

	private DashboardNavigationListener navListener;

	public HomeModuleDashboardView(Context context) {
		super(context);
		init();
	}

	public HomeModuleDashboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeModuleDashboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Two models are bound into the layout: one for the current section, and one flagged as
		// the follow-up section.
		currentSectionModel = new HomeNaviagationSegmentViewModel(getContext());
		nextSectionModel = new HomeNaviagationSegmentViewModel(getContext());
		nextSectionModel.setShowsFollowUpSection(true);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(R.layout.haf_view_home_module_dashboard, this, false);
		// The layout is inflated without attaching, bound, and then installed through
		// setContentView. The binding then receives both models.
		HafViewHomeModuleDashboardBinding binding = DataBindingUtil.bind(contentView);

		setContentView(contentView);

		binding.setCurrentSectionModel(currentSectionModel);
		binding.setNextSectionModel(nextSectionModel);

		connectionView = (ConnectionView) contentView.findViewById(R.id.home_dashboard_view_connection);
		if (connectionView != null) {
			connectionView.setWalkInfoVisible(false);
			connectionView.setAdditionalInfosVisible(false);
		}

		startText = (TextView) contentView.findViewById(R.id.text_start);
		targetText = (TextView) contentView.findViewById(R.id.text_target);

		noNavText = (TextView) contentView.findViewById(R.id.home_dashboard_text_no_nav);
		connectionContainer = contentView.findViewById(R.id.home_dashboard_container_connection);
		if (connectionContainer != null) {
			connectionContainer.setOnClickListener(this);
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		CurrentTime now = new CurrentTime();
		// Both models get the same CurrentTime instance so they agree. notifyChange pushes the new
		// values to the bound views.
		currentSectionModel.setCurrentTime(now);
		currentSectionModel.notifyChange();
		nextSectionModel.setCurrentTime(now);
		nextSectionModel.notifyChange();
	}

	public void bindNavigation(HomeFragment homeFragment, TalnolorActivityHost app) {
		this.app = app;
		NavigationManagerProvider.attach(homeFragment, new DashboardAttachCallback(this));
	}

	@Override
	public void onModuleUpdated() {
		// Returns until the views exist and the manager has been delivered. The next update then
		// fills the module.
		if (noNavText == null || connectionContainer == null || navigationManager == null) {
			// not yet initialized, or the navigation service not yet bound
			return;
		}
		if (navigationManager.isNavigating()) {
			Itinerary connection = navigationManager.getCurrentConnection();
			if (connectionView != null) {
				connectionView.setConnection(null, connection);
			}

			if (startText != null) {
				// Start and target texts come from the departure stop's location name and the
				// arrival location's name.
				startText.setText(connection.getDepartureStop().getLocation().getName());
			}
			if (targetText != null) {
				targetText.setText(connection.getArrival().getLocation().getName());
			}

			// Example: four sections where only sections 1 and 3 are ConnectionLoadable, and the
			// manager's index is 0. The current section becomes 1 and the search from 2 gives 3.
			// If only section 1 were ConnectionLoadable, the second search would return 4 (the
			// section count), and fillSegment would clear the next model.
			int currentSectionIndex = findNextSection(navigationManager.getCurrentSectionIndex(), connection);
			int nextSectionIndex = findNextSection(currentSectionIndex + 1, connection);
			// The manager's next stop index applies only to the current section. The follow-up
			// section is filled with stop index 0.
			int nextStopIndex = navigationManager.getNextStopIndex();

			fillSegment(currentSectionModel, connection, currentSectionIndex, nextStopIndex);

			// the following section starts at its first stop
			fillSegment(nextSectionModel, connection, nextSectionIndex, 0);

			noNavText.setVisibility(View.GONE);
			connectionContainer.setVisibility(View.VISIBLE);
		} else {
			noNavText.setVisibility(View.VISIBLE);
			connectionContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds the next ConnectionLoadable for the given connection at the given startIndex
	 *
	 * @param startIndex         the startIndex
	 * @param navigationConnectionLiveData the connection
	 * @return an index, maybe equal to sectionCount if reached end
	 */
	private int findNextSection(int startIndex, Itinerary navigationConnectionLiveData) {
		// Scans forward linearly from startIndex. When no ConnectionLoadable section follows, it
		// returns the section count; a startIndex at or past the count is returned unchanged.
		int currentSectionIndex = startIndex;
		while (currentSectionIndex < navigationConnectionLiveData.getSectionCount()
				&& !(navigationConnectionLiveData.getSectionAt(currentSectionIndex) instanceof ConnectionLoadable)) {
			currentSectionIndex++;
		}
		return currentSectionIndex;
	}

	/**
	 * Fills a segment model with relevant data
	 *
	 * @param model                the model to fill
	 * @param navigationConnection the connection calculated from navigation
	 * @param sectionIndex         the section index to fill with
	 * @param nextStopIndex        the index of the next stop
	 */
	private void fillSegment(HomeNaviagationSegmentViewModel model, Itinerary navigationConnection,
	                        int sectionIndex, int nextStopIndex) {
		// Checks the range and the type together. Any index outside the sections, or a section
		// that is not ConnectionLoadable, clears the model's section; the index and stop values
		// are left as they were.
		if (sectionIndex >= 0 && sectionIndex < navigationConnection.getSectionCount()
				&& navigationConnection.getSectionAt(sectionIndex) instanceof ConnectionLoadable) {
			model.setSection((ConnectionLoadable) navigationConnection.getSectionAt(sectionIndex));
			model.setSectionIndex(sectionIndex);
			model.setNextStopIndex(nextStopIndex);
		} else {
			model.setSection(null);
		}
	}

	@Override
	public void onModuleChanged() {
		// Both models receive one shared time snapshot, as in onShow.
		CurrentTime time = new CurrentTime();
		currentSectionModel.setCurrentTime(time);
		nextSectionModel.setCurrentTime(time);
	}

	@Override
	public void onClick(View v) {
		if (app != null) {
			trackModulePressed();
			TalnolorFragment currentFragment = app.getScreenStack().getCurrentScreen(false);
			// The map screen is pushed above the current screen and gets the app and that screen.
			app.getScreenStack().push(new NavigationMapScreen(app, currentFragment), currentFragment, 7);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerListeners();
	}

	void registerListeners() {
		// Registration needs the view to be attached, a known manager and no existing listener.
		// This makes repeated calls harmless, and the method can be called again once the manager
		// arrives after attachment.
		if (!ViewCompat.isAttachedToWindow(this) || navigationManager == null || navListener != null) {
			return;
		}
		navListener = new DashboardNavigationListener(this);
		// One listener object is registered under both interfaces. The casts select the matching
		// addListener overload for each.
		navigationManager.addListener((NavigationProgressListener) navListener);
		navigationManager.addListener((NavigationStateListener) navListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterListeners();
	}

	private void unregisterListeners() {
		if (navigationManager == null || navListener == null) {
			return;
		}
		// Removes both registrations and clears the field, so registerListeners can add a fresh
		// listener after the view is attached again.
		navigationManager.removeListener((NavigationProgressListener) navListener);
		navigationManager.removeListener((NavigationStateListener) navListener);
		navListener = null;
	}

}
