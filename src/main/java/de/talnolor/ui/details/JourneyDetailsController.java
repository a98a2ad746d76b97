package de.talnolor.ui.details;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.ListScope;
import de.talnolor.app.config.layout.ConfigManager;
import de.talnolor.data.SectionStop;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.listener.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.planner.TripPlannerTask;
import de.talnolor.push.HciTaskFactory;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.JourneyDetailsAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.adapter.StopClickListener;
import de.talnolor.ui.adapter.StopWrapper;
import de.talnolor.ui.notification.push.NotificationRequest;
import de.talnolor.ui.planner.options.MessageGroupAdapter;
import de.talnolor.ui.planner.options.MessageGroupFilter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.StopSequenceHeaderView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.EventBus;
import de.talnolor.utils.SnackbarFactory;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Controller which handles the content of the detail screen
 */
public class JourneyDetailsController extends Fragment implements RequestListener, JourneyChangeListener, StopClickListener {

    /**
     * Created on the first setupAdapters call and kept afterwards. Later calls only swap its upper
     * and lower section adapters. onResume, onPause and onJourneyUpdated use it without a null
     * check, so they rely on onCreateView having run.
     */
    JourneyDetailsAdapter adapter;

    CustomListView messageList;

    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefresh;

    StopSequenceHeaderView summaryHeader;

    TalnolorActivityHost host;

    JourneyDetailsScreen destination;

    Journey journey;

    ScreenCallback screenCallback;

    ViewGroup container;

    View pushView;

    private SectionStop connection;

    private de.talnolor.ui.details.StopClickListener stopClickListener;

    /**
     * True from requestJourneyUpdate or markLoading until the next journey or error callback.
     * While it is set, isContentAvailable reports false and the push view stays hidden.
     */
    boolean loading;

    BaseDataAdapter<JourneyItem> headerAdapter;

    /**
     * Only built when a details layout config exists. Otherwise it stays null, so every use checks
     * for null and the message list gets a null adapter.
     */
    BaseDataAdapter<JourneyItem> headerInfoAdapter;

    BaseDataAdapter<JourneyItem> footerAdapter;

    JourneyDetailsMenuState menuState;

    View headView;

    /**
     * Initialize params
     *
     * @param host     Host activity
     * @param journey  Journey which will get shown and updated
     * @param direct   Direct connection
     * @param dest     destination screen
     * @param callback callback to change the menu of the main screen
     */
    public JourneyDetailsController(TalnolorActivityHost host, Journey journey, SectionStop direct,
                                    @NonNull JourneyDetailsScreen dest, @NonNull ScreenCallback callback) {
        this.host = host;
        this.journey = journey;
        this.connection = direct;
        this.destination = dest;
        this.screenCallback = callback;

        // Without a journey all section adapters stay null, and JourneyDetailsAdapter is then
        // built with null upper and lower adapters.
        if (journey != null) {
            if (AppConfig.getInstance().hasDetailsLayoutConfig()) {
                ConfigManager manager = ConfigManager.getInstance(host.getContext());
                this.headerAdapter = new JourneySectionAdapter<JourneyItem>(
                        host.getContext(),
                        manager.getLayout("JourneyDetailsHeader"),
                        getJourneyItem());

                this.footerAdapter = new JourneySectionAdapter<JourneyItem>(
                        host.getContext(),
                        manager.getLayout("JourneyDetailsFooter"),
                        getJourneyItem());

                this.headerInfoAdapter = new JourneySectionAdapter<JourneyItem>(
                        host.getContext(),
                        manager.getLayout("JourneyDetailsHeaderInfo"),
                        getJourneyItem());
            } else {
                this.headerAdapter = new MessageGroupAdapter<JourneyItem>(
                        host.getContext(),
                        journey.getItem(),
                        new MessageGroupFilter(false, TalnolorDataTypes.MessageGroup.LOWER));

                this.footerAdapter = new MessageGroupAdapter<JourneyItem>(
                        host.getContext(),
                        getJourneyItem(),
                        TalnolorDataTypes.MessageGroup.LOWER);
            }
        }

        // Registered in the constructor, so bus events can reach this controller before its view
        // exists.
        EventBus.getInstance().register(this);
    }

    /**
     * delegate details click to stopClickListener
     */
    @Override
    public void onStopClick(View v, StopWrapper stop) {
        stopClickListener.onStopClick(stop.getStop(), v);
    }

    /**
     * Update view loading state and report error to the user if necessary
     *
     * @param err Data request error
     */
    @Override
    public void onRequestError(RequestError err) {
        // Clearing the flag lets isContentAvailable become true again once a journey item exists.
        loading = false; // reset loading state
        String message = ErrorMessages.getMessage(host.getContext(), err);

        // adapter is still null if the error arrives before onCreateView.
        if (adapter != null) {
            adapter.setMessageText(message);
        }

        // check, if there is a journey and the user is still on the details screen
        if (getJourneyItem() != null && isVisible()) {
            // present an error message to the user
            SnackbarFactory.show(getContext(), message, false);
        }
        postRefresh();
    }

    // RequestListener and JourneyChangeListener both name these events; they end in the journey's
    // own handlers.
    @Override
    public void onError(RequestError err) {
        onRequestError(err);
    }

    @Override
    public void onSuccess() {
        onJourneyUpdated();
    }

    @Override
    public void onComplete() {
        onJourneyUpdated();
    }

    @Override
    public void onFinished() {
        onJourneyUpdated();
    }

    /**
     * Update journey and update view
     *
     * @param newJny Journey details from the update request
     */
    @Override
    public void onJourneyChanged(Journey newJny) {

        journey = newJny;
        loading = false;

        // A new journey object arrived, so the section adapters are rebuilt the same way as in the
        // constructor. setupAdapters then swaps them into the existing details adapter.
        if (AppConfig.getInstance().hasDetailsLayoutConfig()) {
            ConfigManager manager = ConfigManager.getInstance(host.getContext());
            this.headerAdapter = new JourneySectionAdapter<JourneyItem>(
                    host.getContext(),
                    manager.getLayout("JourneyDetailsHeader"),
                    getJourneyItem());

            this.footerAdapter = new JourneySectionAdapter<JourneyItem>(
                    host.getContext(),
                    manager.getLayout("JourneyDetailsFooter"),
                    getJourneyItem());

            this.headerInfoAdapter = new JourneySectionAdapter<JourneyItem>(
                    host.getContext(),
                    manager.getLayout("JourneyDetailsHeaderInfo"),
                    getJourneyItem());
        } else {
            this.headerAdapter = new MessageGroupAdapter<JourneyItem>(
                    host.getContext(),
                    journey.getItem(),
                    new MessageGroupFilter(false, TalnolorDataTypes.MessageGroup.LOWER));

            this.footerAdapter = new MessageGroupAdapter<JourneyItem>(
                    host.getContext(),
                    getJourneyItem(),
                    TalnolorDataTypes.MessageGroup.LOWER);
        }

        // create adapter
        setupAdapters();

        // Set the message list
        messageList = (de.talnolor.ui.view.CustomListView) container.getRootView().findViewById(R.id.rt_iconized_message_list);

        if (messageList != null) {
            messageList.setAdapter(headerInfoAdapter);
        }

        // get the details head view (train info)
        headView = container.getRootView().findViewById(R.id.journey_details_head);

        // start update of views
        postUpdateViews();

        host.getOverlayManager().invalidate();
    }

    /**
     * Here the same journey changed in place, so the existing adapters get the new item instead of
     * being rebuilt. This needs header and footer adapters, which exist only if the journey was
     * non-null at construction.
     */
    @Override
    public void onJourneyUpdated() {
        loading = false;
        adapter.setJourney(getJourneyItem());
        headerAdapter.setData(getJourneyItem());
        headerAdapter.refresh();
        footerAdapter.setData(getJourneyItem());
        footerAdapter.refresh();
        if (headerInfoAdapter != null) {
            headerInfoAdapter.setData(getJourneyItem());
            headerInfoAdapter.refresh();
        }
        postUpdateViews();
        host.getOverlayManager().invalidate();

        // notify details adapter about updates
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        this.container = (ViewGroup) inflater.inflate(R.layout.haf_screen_journey_details_container,
                container, false);
        this.recyclerView = (RecyclerView) this.container.findViewById(R.id.rv_journey_details);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Runs before pushView is looked up, so its setupListeners call cannot reach pushView.
        // That is why setupListeners is called again further down.
        setupAdapters();

        swipeRefresh = (SwipeRefreshLayout) this.container.findViewById(R.id.swipe_refresh);

        // Pull-to-refresh is enabled only when both the app config and the destination allow
        // journey updates.
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(this::refresh);

            // set snackbar parent swipe refresh layout
            SnackbarFactory.setParentView(swipeRefresh);

            // adjust enable state
            swipeRefresh.setEnabled(AppConfig.getInstance().isJourneyUpdateEnabled() && destination.allowsRefresh());
        }

        // Head view
        headView = this.container.getRootView().findViewById(R.id.journey_details_head);

        // Set push follow
        pushView = this.container.findViewById(R.id.text_journey_set_push);
        if (pushView != null) {
            updatePushVisibility(pushView);
        }

        // find the summary header
        summaryHeader = (StopSequenceHeaderView) this.container.findViewById(R.id.connection_overview_summary_header);

        // Bind the list
        this.messageList = (de.talnolor.ui.view.CustomListView) this.container.getRootView().findViewById(R.id.rt_iconized_message_list);

        if (messageList != null) messageList.setAdapter(headerInfoAdapter);
        // show the message list only if it has entries
        ViewUtils.setVisible(messageList, headerInfoAdapter != null && headerInfoAdapter.getCount() > 0);
        // The spacer follows the same visibility rule as the message list.
        ViewUtils.setVisible(this.container.findViewById(R.id.rt_message_list_space), headerInfoAdapter != null && headerInfoAdapter.getCount() > 0);

        setupListeners();

        postRefresh();

        return this.container;
    }

    /**
     * Override default animations
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A value of 0 means there is no animation resource. The default is used, so ListContainer
        // never runs and neither the menu update nor the deferred update happens.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation a = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // register listener for the animation end
        a.setAnimationListener(new ListContainer(this));

        // put all animations together
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(a);

        return as;
    }

    @Override
    public void onResume() {
        super.onResume();

        // refresh the views
        postUpdateViews();

        // Paired with stopPerlAnimation in onPause.
        adapter.startPerlAnimation();
    }

    @Override
    public void onPause() {
        adapter.stopPerlAnimation();
        super.onPause();
    }

    public void setStopClickListener(de.talnolor.ui.details.StopClickListener listener) {
        stopClickListener = listener;
    }

    /**
     * Refresh journey data and refresh layout
     */
    public void refresh() {
        // The request sets loading before the refresh is posted, so the posted refresh sees the
        // loading state.
        requestJourneyUpdate();
        postRefresh();
    }

    private void requestJourneyUpdate() {
        loading = true;
        // Results come back to this listener through onJourneyChanged, onJourneyUpdated or
        // onRequestError. journey must not be null here.
        journey.update(HciTaskFactory.getInstance(host.getContext()), this);
    }

    /**
     * @return the item of the journey, or <code>null</code> if there is no journey
     */
    final JourneyItem getJourneyItem() {
        return journey != null ? journey.getItem() : null;
    }

    /**
     * Scroll recycler view to the connection row, if the connection object is known
     */
    final void scrollToConnection() {
        // -1 means no matching row. Only the first row whose stop location equals the connection's
        // location is used. With no connection, nothing scrolls.
        int pos = -1;

        if (connection != null) {
            for (int i = 0; i < adapter.getStopCount(); i++) {
                if (adapter.getStop(i).getStop().getLocation().equals(connection.getLocation())) {
                    pos = i;
                    break;
                }
            }
        }

        // row found
        if (pos < 0) {
            return;
        }

        // Posted rather than run directly, so the scroll happens after pending work on the UI
        // queue.
        AppInfo.post(new ScrollToPositionRunnable(this, pos));
    }

    private void setupAdapters() {
        // check if the adapter is setup already
        if (adapter == null) {
            adapter = new JourneyDetailsAdapter(getActivity(), this.headerAdapter,
                    this.footerAdapter);
        } else {
            adapter.setUpperAdapter(this.headerAdapter);
            adapter.setLowerAdapter(this.footerAdapter);
        }

        // Without a journey the recycler view gets no adapter at all.
        if (journey == null) {
            return;
        }

        adapter.setLineStyles(ChangeRoute.fromJourney(getContext(), journey));

        // The item is handed over only for a complete journey. An incomplete one leaves the
        // adapter's journey as it was.
        if (journey.isComplete()) {
            adapter.setJourney(getJourneyItem());
        }

        recyclerView.setAdapter(adapter);

        setupListeners();
    }

    /**
     * install onclick click listeners to handle click event on the items of the recycler view
     */
    private void setupListeners() {
        if (adapter != null) {
            adapter.setPushListener(new PushClickListener(this));
            adapter.setMapListener(new ReloadClickListener(this));
            adapter.setSearchClickListener(new SearchClickListener(this));
            adapter.setStopClickListener(this);
        }

        if (pushView != null) {
            // Set onClick listener
            pushView.setOnClickListener(new PushClickListener(this));
        }
    }

    /**
     * Open the notification setup for the journey
     */
    public void requestNotification(int position) {
        // A position of 0 or more shows the request directly. A negative position pushes it as a
        // new screen onto the stack.
        NotificationRequest nr = new NotificationRequest(host, journey, destination, position);

        // check if there is a position
        if (position >= 0) {
            nr.show();
        } else {
            host.getScreenStack().push(nr, destination, 7);
        }
    }

    public void startTripPlanner() {
        new TripPlannerTask(host, destination, host.getScreenStack().getLastScreen().getTag(),
                journey).start();
    }

    /**
     * Shows or hides the push view for the current journey.
     */
    final void updateViews() {
        if (pushView != null) {
            updatePushVisibility(pushView);
        }
        // the header (and its "take as my train" button) follows the loaded journey
        destination.updateHeader();
    }

    /**
     * Start the update process for the views
     */
    private void postUpdateViews() {
        AppInfo.post(new UpdateViewsRunnable(this));
    }

    /**
     * Start the update process for the refreshing the journey
     */
    final void postRefresh() {
        AppInfo.post(new RefreshRunnable(this));
    }

    /**
     * Update push visibility
     *
     * @param view push follow
     */
    void updatePushVisibility(@NonNull View view) {
        AppConfig cfg = AppConfig.getInstance();
        boolean push = cfg.isEnabled(4);
        // Push needs the feature checked above plus either the ALL or the NORMAL list scope.
        push = push && (cfg.hasListScope(ListScope.ALL)
                || cfg.hasListScope(ListScope.NORMAL));

        // isContentAvailable is checked first. It implies a non-null journey, so supportsPush
        // cannot be called on null.
        if (push && isContentAvailable() && journey.supportsPush()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The journey can be shown on a map when journey maps are enabled and the journey is complete.
     */
    boolean hasMap() {
        return AppConfig.getInstance().isJourneyMapEnabled() && journey != null && journey.isComplete();
    }

    /**
     * @return <code>true</code> if the journey has loaded and no async request is
     * running
     */
    public boolean isContentAvailable() {
        // Example: right after refresh() this is false even if an older journey item is still
        // shown.
        return !loading && getJourneyItem() != null;
    }

    public void markLoading() {
        loading = true;
    }

}
