/*
 * Shows the results of a trip search as a list, and optionally as a horizontal matrix, together
 * with controls for moving to earlier or later results, for offline data and for push
 * subscriptions. The constructor fixes the grouping mode and picks the adapters. onCreateView
 * inflates and wires the view once and reuses it afterwards. startSearch or search then creates a
 * requester, or a group request in grouped modes, and attaches a PlannerSearchListener that
 * receives this screen. Shared fields such as connections, request, requester and loadEarlier are
 * read by the update methods and by the same-package helper listeners and runnables.
 * applyPendingUi runs a deferred search and starts a refresh timer that resetReady cancels, so
 * resetReady expects applyPendingUi to have run first.
 */
package de.talnolor.ui.planner.actions;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.Space;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.GroupingMode;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkMode;
import de.talnolor.app.Polarity;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.config.layout.ConfigManager;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.PushItem;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.RequestResult;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.data.request.connection.SwitchableConnectionRequestService;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.connection.groups.ConnectionGroupRequest;
import de.talnolor.data.request.p2w.P2wRequester;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.features.commuter.CommuterUpdater;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.MenuActionItem;
import de.talnolor.gson.Gson;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.notification.items.PushItemFactory;
import de.talnolor.notification.push.PushItemSender;
import de.talnolor.notification.push.PushSyncRunnable;
import de.talnolor.notification.push.PushUnsubscriber;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.shortcuts.AppShortcutManager;
import de.talnolor.shortcuts.ShortcutRequest;
import de.talnolor.sot.hint.SotHintHelper;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.ConnectionAdapter;
import de.talnolor.ui.adapter.ConnectionListAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.adapter.MessageTextAdapter;
import de.talnolor.ui.adapter.TabbedGroupAdapter;
import de.talnolor.ui.details.ShortcutEditorFragment;
import de.talnolor.ui.expand.MessageDialogHelper;
import de.talnolor.ui.notification.push.PushSetupScreen;
import de.talnolor.ui.notification.push.PushTextFormatter;
import de.talnolor.ui.planner.contextmenu.ConnectionContextMenu;
import de.talnolor.ui.planner.options.ConnectionGroupAdapter;
import de.talnolor.ui.planner.matrix.MatrixColumn;
import de.talnolor.ui.planner.matrix.MatrixItem;
import de.talnolor.ui.planner.matrix.MatrixView;
import de.talnolor.ui.view.ConnectionGroupToggleLayout;
import de.talnolor.ui.view.ConnectionHintView;
import de.talnolor.ui.view.ConnectionOverviewHeaderView;
import de.talnolor.ui.view.ConnectionSortOptionsLayout;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.DividerItemDecoration;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.ui.view.PenaltyEditorPanel;
import de.talnolor.ui.view.SortModeAdapter;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.CurrencyFormatter;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.PushUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.TrackingNames;
import de.talnolor.utils.ViewUtils;
import de.talnolor.utils.livedata.ThreadSafeLiveData;
import es.treenovum.desktop_app.ui.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

/**
 * Most fields are package-private, so the same-package listener and runnable helpers that are
 * constructed with this instance can reach them.
 */
public class ConnectionOverviewScreen extends TalnolorFragment implements ItemPickListener, MatrixListener, OverviewListener<ConnectionRequest> {

    /**
     * The view is inflated once and kept for the fragment's lifetime; later onCreateView calls
     * return this same instance.
     */
    ViewGroup contentView;
    SwipeRefreshLayout refreshLayout;
    /**
     * In ungrouped mode this is created once by createRequester and reused. In grouped modes
     * startGroupSearch sets it to null, and applyGroup later points it at the selected group's
     * requester.
     */
    ConnectionRequester requester;
    ConnectionGroupRequest groupRequest;
    private PlannerSearchListener searchListener;
    /**
     * The current result set. It is null before any result arrives and is cleared again whenever
     * applyGroup switches groups.
     */
    ConnectionSet connections;
    Button nowButton, earlierButton, laterButton, pushMessagesButton, pushPauseTodayButton, pushResumeTodayButton, pushModifyButton, pushIntervalButton;
    private Button firstButton, lastButton;
    TalnolorFragment parentFragment;
    /**
     * Set by setRequest; applyPendingUi checks it and starts the deferred search.
     */
    boolean searchPending;
    View updateP2wButton, searchOfflineButton, downloadP2wButton;
    OptionDescriptionView  optionDescription;
    TextView noteText;
    ProgressBar loadingProgress;
    MatrixView matrixView;
    /**
     * Read by fillMatrix to choose how the matrix scrolls, and reset to false by refreshMatrix
     * after every fill.
     */
    boolean scrollToFirst, scrollToLast;
    TabbedGroupAdapter tabbedAdapter;
    CustomListView connectionList;
    ConnectionListAdapter connectionAdapter;
    SortModeAdapter sortModeAdapter;
    View sotHintLayout;
    SotHintHelper sotHintHelper;
    private View connectionListHeader;
    /**
     * Remembered so that a hide request made before the view exists is still applied in
     * onCreateView.
     */
    private boolean listHeaderHidden;
    /**
     * loadEarlier is set by searchConnections. While it is true, the first button and the offline
     * download and update buttons stay hidden, and onMapScreenAttached declines to draw outside
     * expandable mode.
     */
    boolean loadEarlier, scrollAfterSearch;
    /**
     * Starts at 0 and is only declared here.
     */
    int selectedIndex = 0;
    private TextView offlineText;
    /**
     * Set by prepare, so that onCreateView can replay a prepare call that arrived before the view
     * existed.
     */
    private boolean loadingShown;
    /**
     * Exposed through getButtonEnabled. updateIntervalViews sets it to false in push mode and to
     * hasSubscription() otherwise.
     */
    private final MutableLiveData<Boolean> intervalState = new ThreadSafeLiveData<>(false);
    /**
     * Exposed through getLoading for observers outside this screen.
     */
    final MutableLiveData<Boolean> loadingState = new ThreadSafeLiveData<>(false);
    /**
     * The connection last picked or drawn. It is redrawn when a map screen attaches.
     */
    Itinerary mapConnection;
    private MapOverlay mapOverlay;
    /**
     * Created in applyPendingUi and cancelled and cleared in resetReady.
     */
    private Timer refreshTimer;
    /**
     * Read once when the screen is constructed, so later configuration changes do not affect this
     * instance.
     */
    private final boolean showSelectedGroupName = AppConfig.getInstance().getBoolean("OVERVIEW_SHOW_SELECTED_GROUP_NAME", false);
    private TextView selectedGroupName;
    private Switch pauseTodaySwitch;
    /**
     * Stays null unless the refresh menu is enabled, so every access checks it first.
     */
    private @Nullable MenuActionItem refreshMenuItem;
    private SimpleMenuAction matrixAction;
    ConnectionOverviewHeaderView summaryHeader;
    ConnectionHintView hintView;
    CustomListView upperMessageList;
    BaseDataAdapter<ConnectionSet> headerAdapter;
    BaseDataAdapter<ConnectionSet> footerAdapter;
    ViewGroup legendList;
    ConnectionRequest request = null;
    ConnectionGroupConfiguration groupConfiguration;
    ConnectionGroupConfigurations groupConfigurations;
    PushItem pushItem;
    /**
     * Fixed in the constructor. A push item or a filtered view always forces UNGROUPED, whatever
     * the configured mode is.
     */
    final GroupingMode groupingMode;
    private Preferences preferences;
    private boolean matrixEnabled;
    private boolean penaltyEditorEnabled;
    private PenaltyEditorPanel penaltyEditor;
    /**
     * Loading state as the search listener last reported it; pendingUpdate marks a state that
     * arrived before the view existed.
     */
    boolean loading;
    boolean pendingUpdate;
    final MutableLiveData<Boolean> resultsState = new ThreadSafeLiveData<>(false);
    /**
     * How many times the list was extended by scrolling earlier or later.
     */
    int scrollCount;
    CommuterUpdater commuterUpdater;
    /**
     * A task that refreshes the list itself; while it is set, scroll results do not refresh the
     * adapter.
     */
    Runnable loadTask;

    /**
     * The grouping mode must be settled first, because the choice of adapter and the creation of
     * the tabbed and sort adapters depend on it. The menu is built last, once the matrix and
     * penalty-editor flags are known.
     */
    public ConnectionOverviewScreen(final TalnolorActivityHost talnolorContext, final TalnolorFragment parentFragment, final PushItem item, final boolean isFiltered) {
        super(talnolorContext);
        this.parentFragment = parentFragment;
        this.pushItem = item;
        // With a push item, or when isFiltered is true, the screen shows a single flat list
        // regardless of configuration.
        if (pushItem != null || isFiltered) {
            groupingMode = GroupingMode.UNGROUPED;
        } else {
            groupingMode = AppConfig.getInstance().getGroupingMode();
        }
        this.preferences = PreferenceStore.open("ConnectionOverview");
        this.matrixEnabled = AppConfig.getInstance().getBoolean("MATRIX", false);
        this.penaltyEditorEnabled = AppConfig.getInstance().getBoolean("PERL_PENALTY_EDITOR_ENABLED", false);
        setTitleText(getContext().getString(R.string.haf_title_conn_overview));
        // The tabbed adapter exists only in TABBED_GROUPS mode. The group toggle, applyGroup and
        // updateSelectedGroupName all work through it.
        if (groupingMode == GroupingMode.TABBED_GROUPS) {
            tabbedAdapter = new TabbedGroupAdapter(getContext());
        }
        // Expandable groups use the group adapter. Every other mode uses the flat
        // ConnectionAdapter, which gets the push flag in its constructor.
        if (groupingMode == GroupingMode.EXPANDABLE_GROUPS) {
            connectionAdapter = new ConnectionGroupAdapter(talnolorContext, null);
        } else {
            connectionAdapter = new ConnectionAdapter(getContext(), null, pushItem != null);
            // Sort buttons need all three conditions: tabbed mode, more than one configured sort
            // mode, and the config flag. Otherwise sortModeAdapter stays null, onCreateView hides
            // the sort layout, and applySortMode does nothing.
            if (groupingMode == GroupingMode.TABBED_GROUPS && MainConfig.get().getSortModes().length > 1 && AppConfig.getInstance()
                    .getBoolean("OVERVIEW_SHOW_SORT_BUTTONS", false)) {
                sortModeAdapter = new SortModeAdapter(getContext());
            }
        }

        // With configured messages, both header and footer come from layout config nodes.
        // Otherwise only a plain header adapter is built and footerAdapter stays null. The lower
        // message list checks the same condition before it uses the footer adapter.
        if (AppConfig.getInstance().isConfiguredMessagesEnabled()) {
            ConfigManager configs = ConfigManager.getInstance(getContext());
            headerAdapter = new JourneySectionAdapter<>(getContext(), configs.getNode("ConnectionOverviewHeader"), null);
            footerAdapter = new JourneySectionAdapter<>(getContext(), configs.getNode("ConnectionOverviewFooter"), null);
        } else {
            headerAdapter = new MessageTextAdapter<>(getContext(), null);
        }
        // The push mode is applied to whichever adapter was chosen, so the group adapter, whose
        // constructor takes no such flag, gets it as well.
        connectionAdapter.setPushItemMode(pushItem == null ? false : true);

        // Dismissing the screen goes back to the parent fragment through showFragment, which
        // cancels any running search first.
        setDismissCallback(() -> showFragment(this.parentFragment));
        buildMenu();
    }

    /**
     * Cancels requests before navigating, so a search that is still running does not keep
     * reporting to a screen that has been left.
     */
    private void showFragment(TalnolorFragment parentFragment) {
        cancelRequests();
        getViewNavigator().showScreen(parentFragment, parentFragment, 9);
    }

    private void buildMenu() {
        // The existing actions are cleared first, so calling buildMenu again does not add
        // duplicate items.
        clearMenuActions();
        if (AppConfig.getInstance().isRefreshMenuEnabled()) {
            refreshMenuItem = addRefreshAction(new RefreshMenuAction(0, this::refresh));
            // The refresh item starts visible only when online. With the matrix enabled, the
            // updateMatrixAction(false) call just below hides it again.
            setMenuVisible(isOnline());
        }
        if (matrixEnabled) {
            matrixAction = addMenuItem(0, 5, () -> onMatrixToggled());
            updateMatrixAction(false);
        }
        if (AppConfig.getInstance().isShortcutSupported(getContext())) {
            addMenuItem(R.string.haf_shortcut_menu_item, 20, () -> openShortcutEditor())
                    .setShowAsActionIfRoom(false);
        }
        if (penaltyEditorEnabled) {
            addMenuItem(0, R.drawable.haf_ic_edit_push, 20, this::togglePenaltyEditor);
        }
    }

    /**
     * Relies on the panel that onCreateView creates; the menu item that calls this exists only
     * when penaltyEditorEnabled is true.
     */
    private void togglePenaltyEditor() {
        penaltyEditor.toggleVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call everything is inflated, looked up and wired. On later calls the kept
        // view is detached from its old parent, because an Android view can have only one parent
        // and adding it elsewhere would throw.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.haf_screen_connection_overview, container, false);
            refreshLayout = contentView.findViewById(R.id.swipe_refresh);
            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(new OverviewRefreshListener(this));
                ViewUtils.setupRefreshLayout(refreshLayout);
            }

            ViewStub list = contentView.findViewById(R.id.stub_item_content);
            if (list != null) {
                // Expandable mode needs the grouped list layout; every other mode uses the flat
                // list layout.
                if (groupingMode == GroupingMode.EXPANDABLE_GROUPS) {
                    list.setLayoutResource(R.layout.haf_view_connection_overview_grouped_list);
                } else {
                    list.setLayoutResource(R.layout.haf_view_connection_overview_list);
                }
                list.inflate();
            }

            // Scroll buttons: either all of them below the list, or split above and below it.
            boolean onlyBelowList = AppConfig.getInstance().getBoolean("OVERVIEW_SCROLLBUTTONS_ONLY_BELOW_LIST", true);
            ViewStub stubBelow = contentView.findViewById(R.id.buttons_scrolling_below);
            // When onlyBelowList is true, the full button set goes into the lower stub and the
            // upper stub stays empty. When it is false, the buttons are split between the below
            // and above layouts.
            if (stubBelow != null) {
                stubBelow.setLayoutResource(onlyBelowList ? R.layout.haf_view_connection_scroll_buttons :
                        R.layout.haf_view_connection_scroll_buttons_below);
                stubBelow.inflate();
            }
            ViewStub stubAbove = contentView.findViewById(R.id.buttons_scrolling_above);
            if (stubAbove != null && !onlyBelowList) {
                stubAbove.setLayoutResource(R.layout.haf_view_connection_scroll_buttons_above);
                stubAbove.inflate();
            }

            // Any of these buttons can be null, depending on which stubs were inflated, so later
            // code checks each one before use.
            earlierButton = contentView.findViewById(R.id.button_earlier);
            nowButton = contentView.findViewById(R.id.button_now);
            laterButton = contentView.findViewById(R.id.button_later);
            firstButton = contentView.findViewById(R.id.button_first);
            lastButton = contentView.findViewById(R.id.button_last);

            pushMessagesButton = contentView.findViewById(R.id.button_push_ov_messages);
            pushPauseTodayButton = contentView.findViewById(R.id.button_push_ov_pausetoday);
            pushResumeTodayButton = contentView.findViewById(R.id.button_push_ov_resumetoday);
            pushModifyButton = contentView.findViewById(R.id.button_push_ov_modify);

            pauseTodaySwitch = contentView.findViewById(R.id.switch_push_pause_today);
            pushIntervalButton = contentView.findViewById(R.id.button_push_interval_setup);

            // Replays a prepare call made before the view existed. It must come after the
            // pushIntervalButton lookup above, because prepare hides that button and then
            // clears the field.
            if (loadingShown) {
                prepare();
            }

            // The offline download and update buttons and the offline text are optional in the
            // layout; updateSearchButtons and updateOfflineText tolerate their absence.
            downloadP2wButton = contentView.findViewById(R.id.button_download_p2w);
            updateP2wButton = contentView.findViewById(R.id.button_update_p2w);
            searchOfflineButton = contentView.findViewById(R.id.button_search_offline);
            offlineText = contentView.findViewById(R.id.text_offline);
            loadingProgress = contentView.findViewById(R.id.progress_planner_loading);
            noteText = contentView.findViewById(R.id.text_note);
            legendList = contentView.findViewById(R.id.sot_legend_list);
            optionDescription = contentView.findViewById(R.id.options_description);
            ViewStub penaltyEditorStub = contentView.findViewById(R.id.signet_penalty_editor);
            // The panel is built only when the feature is enabled and the layout has the stub. It
            // shares the connection adapter with the list.
            if (penaltyEditorEnabled && penaltyEditorStub != null) {
                penaltyEditorStub.setLayoutResource(R.layout.haf_signet_penalty_editor);
                penaltyEditorStub.inflate();
                penaltyEditor = new PenaltyEditorPanel(contentView, connectionAdapter);
            }

            // matrixView is looked up only when the matrix is enabled. Otherwise it stays null and
            // all matrix code skips its work.
            if (matrixEnabled) {
                matrixView = contentView.findViewById(R.id.matrix);
            }
            if (matrixView != null) {
                // The matrix starts in the loading state until refreshMatrix clears it after
                // results arrive.
                matrixView.setLoading(true);
                // Restores the saved matrix visibility. While the matrix covers the list, the list
                // and its children are hidden from accessibility services.
                if (isMatrixVisible()) {
                    matrixView.setVisibility(View.VISIBLE);
                    if (refreshLayout != null) {
                        refreshLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                    if (getContainerFragment() instanceof MatrixVisibilityListener) {
                        ((MatrixVisibilityListener) getContainerFragment()).onMatrixVisibilityChanged(true);
                    }
                }
                // Makes the menu icon and title match the matrix's actual visibility.
                updateMatrixAction(matrixView.getVisibility() == View.VISIBLE);
            }

            connectionList = contentView.findViewById(R.id.list_connection);
            if (groupingMode == GroupingMode.EXPANDABLE_GROUPS) {
                connectionList.setGroupedLayout(true);
            }
            connectionList.setAdapter(connectionAdapter);
            hintView = contentView.findViewById(R.id.connection_hint_view);
            upperMessageList = contentView.findViewById(R.id.rt_upper_message_list);
            if (upperMessageList != null) {
                upperMessageList.setAdapter(headerAdapter);
                upperMessageList.setOnItemClickListener(new MessageDialogHelper(getContext()));
            }
            CustomListView lowerMessageList = contentView.findViewById(R.id.rt_lower_message_list);
            if (lowerMessageList != null && AppConfig.getInstance().isConfiguredMessagesEnabled()) {
                lowerMessageList.setAdapter(footerAdapter);
                lowerMessageList.setOnItemClickListener(new MessageDialogHelper(getContext()));
            }
            connectionListHeader = contentView.findViewById(R.id.layout_connection_list_header);
            // Applies a header-hidden request that setListHeaderHidden received before the view
            // existed.
            if (listHeaderHidden) {
                connectionListHeader.setVisibility(View.GONE);
            }
            summaryHeader = contentView.findViewById(R.id.connection_overview_summary_header);
            this.sotHintLayout = contentView.findViewById(R.id.sot_hint_layout);
            // The hint helper is recreated with the new layout. If results arrived before the view
            // existed, it gets them right away.
            this.sotHintHelper = new SotHintHelper(talnolorContext, sotHintLayout);
            if (connections != null) {
                this.sotHintHelper.setConnections(connections);
            }

            ConnectionSortOptionsLayout connectionSortOptionsLayout = contentView.findViewById(R.id.connection_sort_options_layout);
            // With no sort adapter, the sort options layout is hidden entirely.
            if (sortModeAdapter != null) {
                connectionSortOptionsLayout.setAdapter(sortModeAdapter);
            } else {
                connectionSortOptionsLayout.setVisibility(View.GONE);
            }

            // Listeners are bound last, because they need the buttons, the matrix view and the
            // adapters looked up above.
            setupGroupToggle();
            loadVisibleGroups();

            bindClickListeners();
        } else {
            // The view may still be attached to the container of an earlier call, so it is removed
            // before being returned.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
        return contentView;
    }

    @SuppressLint("NewApi")
    private void loadVisibleGroups() {
        ConnectionGroupToggleLayout layout = contentView.findViewById(R.id.pa_connection_group_multi_toggle_layout);
        try (InputStreamReader in = new InputStreamReader(getResources().openRawResource(R.raw.postauto_visible_groups))) {
            ConnectionGroupConfigurations configs = new Gson().fromJson(in, ConnectionGroupConfigurations.class);
            layout.setAdapter(new de.talnolor.ui.adapter.ConnectionGroupAdapter(getContext(), this, configs.getGroups()));
        } catch (IOException ex) {
            Log.e("Groups", "cannot read visible groups", ex);
        }
    }

    /**
     * Shows the tab-style group toggle only in TABBED_GROUPS mode without a push item; in all
     * other cases the toggle, its divider and the group list are hidden.
     */
    private void setupGroupToggle() {
        View dividerTop = contentView.findViewById(R.id.divider_top_group_toggle);
        ConnectionGroupToggleLayout groupToggle = contentView.findViewById(R.id.connection_group_toggle_layout);
        RecyclerView groupList = contentView.findViewById(R.id.connection_group_list_layout);
        Space cluster = contentView.findViewById(R.id.cluster_space);
        // Returns early when the layout has no toggle, or when the tabbed adapter offers a list
        // adapter but the layout has no list to show it in.
        if (groupToggle == null || (groupList == null && tabbedAdapter != null && tabbedAdapter.getListAdapter() != null)) {
            return;
        }
        if (groupingMode == GroupingMode.TABBED_GROUPS && pushItem == null) {
            if (groupList != null) {
                groupList.addItemDecoration(
                        new DividerItemDecoration(getContext(), R.drawable.haf_divider));
            }
            selectedGroupName = contentView.findViewById(R.id.text_selected_connection_group);
            updateSelectedGroupName();
            ViewUtils.setVisible(cluster, true);
            groupToggle.setAdapter(tabbedAdapter.getToggleAdapter());
            tabbedAdapter.setOnGroupClickListener(new ClusterClickListener(this));
            // With a list adapter, the group list opens over a dark background. Tapping that
            // background goes to DetailClickListener, and the visibility listener gets both views
            // so it can show or hide them together.
            if (tabbedAdapter.getListAdapter() != null) {
                final View bg = contentView.findViewById(R.id.opts_blackbg);
                bg.setOnClickListener(new DetailClickListener(this));
                groupList.setAdapter(tabbedAdapter.getListAdapter());
                tabbedAdapter.setListVisibilityListener(new ListVisibilityListener(this, bg, groupList));
            }
        } else {
            groupToggle.setVisibility(View.GONE);
            ViewUtils.setVisible(dividerTop, false);
            ViewUtils.setVisible(groupList, false);
        }
    }

    /**
     * Safe to call before or after view creation: the flag is stored, and the view is updated now
     * if it already exists.
     */
    public void setListHeaderHidden(boolean hidden) {
        this.listHeaderHidden = hidden;
        if (connectionListHeader != null) {
            connectionListHeader.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Any network mode other than OFFLINE counts as online, HYBRID included.
     */
    final boolean isOnline() {
        return AppConfig.getInstance().getNetworkMode() != NetworkMode.OFFLINE;
    }

    @Override
    public void applyPendingUi() {
        // The tracked screen name depends on push mode: trip-planner overview without a push item
        // and commuter-alarm overview with one.
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), pushItem == null ? "tripplanner-overview" : "commuteralarm-trip-overview");
        ReviewManager.getInstance(getContext()).registerAction(2);
        // Announces loading only when a requester exists, which means a search was started before
        // the screen became ready.
        if (requester != null) {
            connectionList.announceForAccessibility(getContext().getString(R.string.haf_descr_conn_loading));
        }
        updateViews(true);
        // Runs the search that setRequest deferred, then records and posts the pending scroll
        // flag.
        if (searchPending) {
            searchConnections(loadEarlier, SearchType.SEARCH);
            setScrollAfterSearch(scrollAfterSearch);
        }
        // A new timer is created each time the screen becomes ready. It runs RefreshTimerTask at
        // once and then every 10000 ms, until resetReady cancels it.
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(this), 0, 10000);
        // Toggles the matrix when its current visibility differs from the saved preference, so a
        // preference changed while the screen was away takes effect.
        if (matrixView != null && (matrixView.getVisibility() == View.VISIBLE && !isMatrixVisible()
                || matrixView.getVisibility() != View.VISIBLE && isMatrixVisible())) {
            toggleMatrix();
        }
    }

    @Override
    public boolean onMapScreenAttached(BasicMapScreen mapScreen) {
        // Outside expandable mode, nothing is drawn while earlier results are loading or before
        // any results exist, and false is returned.
        if (groupingMode != GroupingMode.EXPANDABLE_GROUPS && (loadEarlier || connections == null)) {
            return false;
        }
        if (mapConnection != null) {
            showConnectionOnMap(mapConnection, mapScreen);
        }
        if (mapOverlay != null) {
            mapScreen.showOverlay(mapOverlay, true);
        }
        // Returns true only when an overlay is now on the map. Example: in expandable mode with no
        // picked connection and no previous overlay, nothing is drawn and false is returned.
        return mapOverlay != null;
    }

    /**
     * Does nothing when maps are disabled. Otherwise any earlier overlay is removed before the new
     * one is drawn, so at most one connection overlay is on the map.
     */
    private void showConnectionOnMap(Itinerary connection, BasicMapScreen mapScreen) {
        if (!AppInfo.mapEnabled) {
            return;
        }
        mapConnection = connection;
        if (mapOverlay != null) {
            mapScreen.removeOverlay(mapOverlay);
        }
        mapOverlay = mapScreen.showConnection(connection);
    }

    @Override
    public void onMapScreenDetached(BasicMapScreen mapScreen) {
        // The mapOverlay reference is kept after removal, so a map that attaches again can show it
        // via onMapScreenAttached.
        if (mapOverlay != null) {
            mapScreen.removeOverlay(mapOverlay);
        }
        super.onMapScreenDetached(mapScreen);
    }

    @Override
    public void resetReady() {
        super.resetReady();
        refreshTimer.cancel();
        refreshTimer = null;
    }

    /**
     * Does nothing before the view exists. Otherwise the refresh is posted to the main thread as a
     * RefreshViewsRunnable carrying the autoScroll flag.
     */
    void updateViews(final boolean autoScroll) {
        if (contentView == null) {
            return;
        }
        postToMainThread(new RefreshViewsRunnable(this, autoScroll));
    }

    final void updateFirstLastButtons() {
        boolean isSearchingEarlier = loadEarlier;
        // The first and last buttons are allowed when the selected group permits them or when they
        // are enabled globally. The group check applies only once results exist.
        boolean isFavorite = (connections != null && groupConfiguration != null
				&& groupConfiguration.isFirstLastAllowed()) || AppConfig.getInstance()
				.isFirstLastEnabled();
        boolean isOverviewGrouped = groupingMode == GroupingMode.EXPANDABLE_GROUPS;
        // Both buttons stay hidden while loading earlier, without results, or in expandable mode.
        boolean visible = !isSearchingEarlier && connections != null && isFavorite
				&& !isOverviewGrouped;
        // The first button shows only when the results have no earlier scroll context, and the
        // last button only when they have no later one. Example: a set with an earlier context but
        // no later one hides first and shows last.
        boolean enable = visible
				&& connections.getEarlierScrollContext() == null;
        ViewUtils.setVisible(firstButton, enable);
        enable = visible
				&& connections.getLaterScrollContext() == null;
        ViewUtils.setVisible(lastButton, enable);
    }

    final void updateIntervalViews() {
        if (contentView == null) {
            return;
        }
        // In push mode the screen shows the subscription's interval and flags instead of scroll
        // controls. Pause or resume is offered either as two buttons or as a switch, depending on
        // configuration.
        if (pushItem != null) {
            TextView text = contentView.findViewById(R.id.text_intervall);
            text.setVisibility(View.VISIBLE);
            text.setText(PushUtils.getIntervalText(getContext(), pushItem));
            String pushDesc = PushTextFormatter.getFlagText(getContext(), pushItem);
            // The flag description is shown only when the formatter returns non-empty text;
            // otherwise it keeps its layout visibility.
            if (!pushDesc.isEmpty()) {
                OptionDescriptionView flagDescription = contentView.findViewById(R.id.flag_description);
                flagDescription.setVisibility(View.VISIBLE);
                flagDescription.setDescriptionText(pushDesc);
            }
            if (earlierButton != null) {
                earlierButton.setVisibility(View.GONE);
            }
            if (laterButton != null) {
                laterButton.setVisibility(View.GONE);
            }
            if (firstButton != null) {
                firstButton.setVisibility(View.GONE);
            }
            if (lastButton != null) {
                lastButton.setVisibility(View.GONE);
            }
            if (AppConfig.getInstance().usePushOverviewButtons()) {
                pauseTodaySwitch.setVisibility(View.GONE);
                contentView.findViewById(R.id.list_push_ov_buttons).setVisibility(View.VISIBLE);
                // Exactly one of the pause and resume buttons is visible, chosen by whether the
                // item is paused today.
                if (pushItem.isPausedToday()) {
                    contentView.findViewById(R.id.button_push_ov_pausetoday).setVisibility(View.GONE);
                    contentView.findViewById(R.id.button_push_ov_resumetoday).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.button_push_ov_pausetoday).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.button_push_ov_resumetoday).setVisibility(View.GONE);
                }
            } else {
                contentView.findViewById(R.id.list_push_ov_buttons).setVisibility(View.GONE);
                pauseTodaySwitch.setVisibility(View.VISIBLE);
                pauseTodaySwitch.setChecked(pushItem.isPausedToday());
            }
            if (pushIntervalButton != null) {
                pushIntervalButton.setVisibility(View.GONE);
            }
            intervalState.setValue(false);
        } else {
            // Outside push mode, the interval-setup button and the interval LiveData both follow
            // hasSubscription.
            pauseTodaySwitch.setVisibility(View.GONE);
            contentView.findViewById(R.id.list_push_ov_buttons).setVisibility(View.GONE);
            ViewUtils.setVisible(pushIntervalButton, hasSubscription());
            intervalState.setValue(hasSubscription());
        }
    }

    /**
     * True only when interval push is enabled, at least one connection exists, and the first
     * connection's search context is interval-capable. Later connections are not checked.
     */
    final boolean hasSubscription() {
        boolean hasSubscription = false;
        if (AppConfig.getInstance().isIntervalPushEnabled() && connections != null && connections.getConnectionCount() > 0
                && connections.isIntervalCapable(connections.getSearchContext(connections.getConnection(0)))) {
            hasSubscription = true;
        }
        return hasSubscription;
    }

    final void updateOfflineText() {
        if (offlineText == null) {
            return;
        }
        // The offline hint appears only in HYBRID mode, and only for a result that came from
        // offline data. It is formatted from the result's times.
        boolean showOffline = AppConfig.getInstance().getNetworkMode() == NetworkMode.HYBRID && connections != null && connections.isOfflineResult();
        offlineText.setVisibility(showOffline ? View.VISIBLE : View.GONE);
        if (showOffline) {
            offlineText.setText(TextFormatter.formatOfflineHint(getContext(), connections.getTimes()));
        }
    }

    final void updateSearchButtons() {
        final boolean offlineMode = AppConfig.getInstance().isOfflineMode();
        // Offline-data buttons need online mode, the feature enabled, and a request that supports
        // it.
        boolean supportsP2w = !offlineMode && AppConfig.getInstance().isP2wEnabled() && (request != null && request.supportsP2w());
        if (downloadP2wButton != null) {
            // Download shows when the switchable service has no offline data, and update shows
            // when its data is outdated. Both stay hidden while loading earlier or when the
            // requester is not switchable.
            boolean showDownload = !loadEarlier && supportsP2w && getSwitchableService() != null && !getSwitchableService().hasOfflineData();
            downloadP2wButton.setVisibility(showDownload ? View.VISIBLE : View.GONE);
        }
        if (updateP2wButton != null) {
            boolean showUpdate = !loadEarlier && supportsP2w && getSwitchableService() != null && getSwitchableService().isOfflineDataOutdated();
            updateP2wButton.setVisibility(showUpdate ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isMatrixVisible() {
        // The visibility is stored as the string "1" or "0" under the key used here and in
        // saveMatrixVisibility. Any other stored value reads as hidden.
        return matrixEnabled && "1".equals(preferences.get("matrixVisbility"));
    }

    private void saveMatrixVisibility() {
        if (matrixView != null) {
            preferences.put("matrixVisbility", matrixView.getVisibility() == View.VISIBLE ? "1" : "0");
        }
    }

    public void startSearch(ConnectionRequest request) {
        this.request = request;
        // Grouped modes run the group search. Ungrouped mode uses a single requester, created only
        // once and then restarted.
        if (groupingMode != GroupingMode.UNGROUPED) {
            updateTitleAndRequest();
            startGroupSearch();
        } else {
            createRequester(request);
            // First tries online mode. Only when that fails with DEVICE_OFFLINE and offline mode
            // reports data available does the service stay switched to offline, with a toast
            // explaining the fallback. An online success leaves it online.
            if (getSwitchableService() != null
                    && getSwitchableService().setOfflineMode(false).getErrorCode() == RequestErrorCode.DEVICE_OFFLINE && getSwitchableService()
                    .setOfflineMode(true).isAvailable()) {
                String toastMessage =
                        getContext().getResources().getString(R.string.haf_offline_fallback_hint);
                ViewUtils.showToast(talnolorContext.getHostContext(), toastMessage, false);
            }
            updateTitleAndRequest();
            if (requester != null) {
                requester.start();
            }
        }
    }

    /**
     * Expects request to be non-null.
     */
    private void updateTitleAndRequest() {
        // Only a fresh request (no reconstruction context and request mode 0) is stored as a
        // favourite and checked for a take-me-there shortcut. The lookup is handed to
        // AppInfo.execute.
        if (request.getReconstructionContext() == null && request.getRequestMode() == 0) {
            FavoriteManager.store(request);
            GeoLocation dest = request.getDestination();
            AppInfo.execute(() -> ConnectionOverviewScreen.this.openTakeMeThere(dest));
        }
        if (connectionList != null) {
            connectionList.announceForAccessibility(getContext().getString(R.string.haf_descr_conn_loading));
        }
        // Search on a trip, with a trip context and no reconstruction context, gets the
        // alternatives title; everything else gets the overview title. The title is set directly
        // and then again through a UI-thread runnable.
        if (request.isSearchOnTrip() && request.getTripContext() != null && request.getReconstructionContext() == null) {
            setTitleText(getContext().getString(R.string.haf_sot_alternatives_head));
            AppInfo.runOnUiThread(new SetAlternativesTitleRunnable(this));
        } else {
            setTitleText(getContext().getString(R.string.haf_title_conn_overview));
            AppInfo.runOnUiThread(new SetOverviewTitleRunnable(this));
        }
    }

    /**
     * Uses the first take-me-there item whose location equals the destination. With none, a
     * shortcut is built from the current request. Both shortcut calls are posted to the main
     * thread.
     */
    private void openTakeMeThere(GeoLocation dest) {
        TakeMeThereItem item = null;
        for (TakeMeThereItem candidate : TakeMeThereManager.getInstance().getItems()) {
            if (candidate.getLocation().equals(dest)) {
                item = candidate;
                break;
            }
        }
        if (item != null) {
            final TakeMeThereItem found = item;
            postToMainThread(() -> ConnectionOverviewScreen.this.createShortcut(found));
        } else {
            postToMainThread(() -> ConnectionOverviewScreen.this.createDefaultShortcut());
        }
    }

    private void createShortcut(TakeMeThereItem item) {
        new AppShortcutManager(getContext()).addShortcut(item);
    }

    private void createDefaultShortcut() {
        new AppShortcutManager(getContext()).addShortcut(request);
    }

    /**
     * Only the first call creates a requester. Later calls keep the existing one, along with the
     * request it was created with, and a single PlannerSearchListener.
     */
    private void createRequester(ConnectionRequest request) {
        if (requester == null) {
            requester = ConnectionSearchFactory.create(getContext(), request);
            searchListener = new PlannerSearchListener(this);
            requester.addListener(searchListener);
        }
    }

    /**
     * In OFFLINE network mode this is the same as startSearch. Otherwise offline mode is forced.
     * If the requester is not switchable, or switching fails, the search does not start, and a
     * failure shows a toast with the error message.
     */
    public void search(ConnectionRequest request) {
        if (MainConfig.get().getNetworkMode() == NetworkMode.OFFLINE) {
            startSearch(request);
            return;
        }
        this.request = request;
        createRequester(request);
        if (getSwitchableService() == null) {
            return;
        }
        RequestResult offlineReason = getSwitchableService().setOfflineMode(true);
        if (offlineReason.hasError()) {
            String errorMessage =
                    ErrorMessages.getMessage(getContext(), offlineReason);
            ViewUtils.showToast(talnolorContext.getHostContext(), errorMessage, false);
            return;
        }
        updateTitleAndRequest();
        requester.start();
    }

    /**
     * Returns null when there is no requester or when it does not support switching between online
     * and offline.
     */
    final SwitchableConnectionRequestService getSwitchableService() {
        return (requester instanceof SwitchableConnectionRequestService)
            ? (SwitchableConnectionRequestService) (requester) : null;
    }

    private void startGroupSearch() {
        if (connectionList != null) {
            connectionList.announceForAccessibility(getContext().getString(R.string.haf_descr_conn_loading));
        }
        // Every call builds a new group request and listener from the current configurations.
        // requester is set to null until applyGroup selects a group's requester.
        groupConfigurations = MainConfig.get().getConnectionGroupConfigurations();
        groupRequest = new ConnectionGroupRequest(getContext(), request, groupConfigurations);
        searchListener = new PlannerSearchListener(this);
        groupRequest.addListener(searchListener);
        requester = null;
        groupRequest.startSearch();
    }

    public void refresh() {
        TrackingManager.trackEvent("tripplanner-request-triggered", new TrackingProperty("type", "refresh"));
        // In expandable mode only the swipe spinner is cleared and any running group search is
        // stopped; no new search starts here. Other modes refresh the existing requester, or start
        // a full search when none exists yet.
        if (groupingMode == GroupingMode.EXPANDABLE_GROUPS) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (groupRequest != null) {
                groupRequest.stopSearch();
            }
        } else {
            if (requester != null) {
                requester.refresh();
            } else {
                startSearch(request);
            }
        }
    }

    /**
     * Records the direction at once. The loading state and the search itself run 50 ms later on
     * the main looper. The search type only affects the loading state.
     */
    private void searchConnections(boolean loadEarlier, SearchType type) {

        this.loadEarlier = loadEarlier;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            setLoadingState(true, type);
            startSearch(request);
        }, 50);
    }

    /**
     * The flag is stored before the ScrollRunnable is posted, so the runnable reads the new value.
     */
    private void setScrollAfterSearch(boolean scroll) {
        scrollAfterSearch = scroll;
        postToMainThread(new ScrollRunnable(this));
    }

    private void bindClickListeners() {
        connectionList.setOnItemClickListener(new ConnectionItemClickListener(this));
        // The long-click context menu exists only for the flat adapter. It gets the request that
        // is current at binding time.
        if (connectionAdapter instanceof ConnectionAdapter) {
            connectionList.setOnItemLongClickListener(new ConnectionContextMenu(talnolorContext, this, (ConnectionAdapter) connectionAdapter, request));
        }
        // The false listener goes earlier and the true listener goes later. The same two instances
        // are reused below for the matrix's earlier and later taps, so both paths behave the same
        // way.
        ScrollConnectionsClickListener onEarlierClick = new ScrollConnectionsClickListener(this, false);
        ScrollConnectionsClickListener onLaterClick = new ScrollConnectionsClickListener(this, true);
        SearchClickListener search = new SearchClickListener(this);
        if (earlierButton != null) {
            earlierButton.setOnClickListener(onEarlierClick);
        }
        if (laterButton != null) {
            laterButton.setOnClickListener(onLaterClick);
        }
        if (nowButton != null) {
            nowButton.setOnClickListener(search);
        }
        if (firstButton != null) {
            firstButton.setOnClickListener(new MatrixRefreshClickListener(this));
        }
        if (lastButton != null) {
            lastButton.setOnClickListener(new MatrixNextClickListener(this));
        }
        // All four push overview buttons share one PlannerButtonClickListener, which has to tell
        // them apart itself.
        ShowClickListener show = new ShowClickListener(this);
        PlannerButtonClickListener plannerButton = new PlannerButtonClickListener(this);
        if (pushMessagesButton != null) {
            pushMessagesButton.setOnClickListener(plannerButton);
        }
        if (pushPauseTodayButton != null) {
            pushPauseTodayButton.setOnClickListener(plannerButton);
        }
        if (pushResumeTodayButton != null) {
            pushResumeTodayButton.setOnClickListener(plannerButton);
        }
        if (pushModifyButton != null) {
            pushModifyButton.setOnClickListener(plannerButton);
        }
        connectionAdapter.setOnConnectionActionListener(new SubscriptionToggleListener(this));
        if (AppConfig.getInstance().getBoolean("OVERVIEW_SHOW_TARIFF_BUTTON", false)) {
            connectionAdapter.setOnTariffClickListener(new TariffPickListener(this));
        }
        if (pauseTodaySwitch != null) {
            pauseTodaySwitch.setOnCheckedChangeListener(new OptionCheckedListener(this));
        }
        if (pushIntervalButton != null) {
            pushIntervalButton.setOnClickListener(new PushIntervalClickListener(this));
        }
        if (downloadP2wButton != null) {
            downloadP2wButton.setOnClickListener(show);
        }
        if (updateP2wButton != null) {
            updateP2wButton.setOnClickListener(show);
        }
        if (searchOfflineButton != null) {
            searchOfflineButton.setOnClickListener(new BackClickListener(this));
        }
        if (matrixView != null) {
            matrixView.setOnColumnTapListener(new MatrixItemClickListener(this));
            matrixView.setOnEarlierTapListener(new LoadEarlierListener(this, onEarlierClick));
            matrixView.setOnLaterTapListener(new LoadLaterListener(this, onLaterClick));
        }
        if (sortModeAdapter != null) {
            sortModeAdapter.setListener(new RefreshHandler(this));
        }
    }

    /**
     * Switches to offline data and restarts only when offline data exists or is outdated; the
     * search-offline button is hidden only in that case. The decision and the restart are
     * synchronized on the service instance.
     */
    final void retryRequest() {
        if (getSwitchableService() == null) {
            return;
        }
        synchronized (getSwitchableService()) {
            if (getSwitchableService().isOfflineDataOutdated() || getSwitchableService().hasOfflineData()) {
                getSwitchableService().setOfflineMode(true);
                getSwitchableService().start();
            } else {
                return;
            }
        }
        searchOfflineButton.setVisibility(View.GONE);
    }

    final void requestSubscription() {
        // This local P2wRequester hides the requester field within this method.
        P2wRequester requester = new P2wRequester(getContext());
        ExtendedEntry relation = HistoryFactory.getRelation(request);
        // Uses the history entry's ready info for a link request when it has one; otherwise the
        // whole current request is sent.
        if (relation != null && relation.getReadyInfo() != null) {
            requester.startLinkRequest(relation.getReadyInfo(), new PlannerRequestCallback(this));
        } else {
            requester.startRequest(request, new PlannerRequestCallback(this));
        }
        // Both offline-data buttons are disabled here and stay disabled until something else
        // enables them again.
        updateP2wButton.setEnabled(false);
        downloadP2wButton.setEnabled(false);
    }

    final void showScrollLimitDialog() {
        new AlertDialog.Builder(getContext()).setMessage(R.string.haf_error_scroll_amount_reached)
                .setCancelable(true).setPositiveButton(R.string.haf_ok, null).create().show();
    }

    /**
     * Does nothing without a sort adapter or a result set. The local connectionList hides the
     * list-view field of the same name.
     */
    final void applySortMode() {
        if (sortModeAdapter == null) {
            return;
        }
        ConnectionSet connectionList = connectionAdapter.getConnectionSet();
        if (connectionList == null) {
            return;
        }
        connectionList.setSortMode(sortModeAdapter.getSelectedSortMode());
        // The tracked type is the enum name in lower case with underscores turned into hyphens.
        // For example, a mode named FOO_BAR is tracked as foo-bar.
        TrackingManager.trackEvent("tripplanner-overview-sortmode-used", new TrackingProperty("type", sortModeAdapter.getSelectedSortMode().name().toLowerCase().replaceAll("_", "-")));
        connectionAdapter.refreshViews();
    }

    /**
     * Linear search by id in the configurations loaded by startGroupSearch; an unknown id is
     * ignored.
     */
    public void selectGroup(String id) {
        ConnectionGroupConfiguration groupConfig = null;
        for (ConnectionGroupConfiguration config : groupConfigurations.getGroups()) {
            if (config.getId().equals(id)) {
                groupConfig = config;
                break;
            }
        }
        if (groupConfig != null) {
            applyGroup(groupConfig);
        }
    }

    void applyGroup(final ConnectionGroupConfiguration config) {
        groupConfiguration = config;
        // The screen's listener is removed before the old requester is cancelled, so that
        // requester no longer reports through it.
        if (requester != null) {
            requester.removeListener(searchListener);
            requester.cancel();
        }
        // The old results are cleared from both the field and the adapter, so the previous group's
        // list is not shown while the new group loads.
        connections = null;
        connectionAdapter.setConnectionSet(null);
        if (connectionAdapter instanceof ConnectionAdapter) {
            ((ConnectionAdapter) connectionAdapter).setViaAddressAllowed(config.isViaAddressAllowed());
        }
        connectionAdapter.refreshViews();
        // The selected group's requester becomes the active one and gets the same listener. The
        // toggle, name, buttons and hint are then updated to the new selection.
        requester = groupRequest.getGroup(config.getId());
        requester.addListener(searchListener);
        requester.start();
        tabbedAdapter.setSelectedGroup(config.getId());
        updateSelectedGroupName();
        updateFirstLastButtons();
        updateIntervalViews();
        showNoConnectionHint();
    }

    /**
     * Shown only when the name view exists and the config flag is set; a null group name hides the
     * view.
     */
    private void updateSelectedGroupName() {
        if (selectedGroupName != null && showSelectedGroupName) {
            String name = tabbedAdapter.getSelectedGroupName();
            selectedGroupName.setText(name);
            ViewUtils.setVisible(selectedGroupName, name != null);
        }
    }

    /**
     * The matrix is filled only while the fragment is added. Loading is switched off and the
     * current time is set even when it is not. The scroll flags are reset after every fill, so
     * they apply to one fill only.
     */
    final void refreshMatrix() {
        if (isAdded()) {
            fillMatrix();
        }
        if (matrixView != null) {
            matrixView.setLoading(false);
            matrixView.setCurrentTime(Calendar.getInstance());
        }
        scrollToFirst = false;
        scrollToLast = false;
        if (matrixView != null && matrixView.getVisibility() == View.VISIBLE) {
            matrixView.invalidateMatrix();
        }
    }

    /**
     * Each connection becomes one matrix column and each of its sections one item. Both the
     * departure and arrival time of every section are built from the connection's own day id.
     */
    private void fillMatrix() {
        if (matrixView == null || !matrixEnabled) {
            return;
        }
        Calendar searchDate = Calendar.getInstance();
        // Uses the request's time, or the current time when the request has none, as the matrix's
        // search date.
        CurrentTime searchTime = request.getDateTime() != null ? request.getDateTime() : new CurrentTime();
        searchDate.setTimeInMillis(searchTime.getTimeInMillis());
        matrixView.setSearchDate(searchDate);
        ArrayList<MatrixColumn> matrixConnections = new ArrayList<>();
        for (int i = 0; connections != null && i < connections.getConnectionCount(); ++i) {
            ArrayList<MatrixItem> matrixItems = new ArrayList<>();
            Itinerary connection = connections.getConnection(i);
            int currentDateId = connection.getDate().getDayId();
            for (int j = 0; j < connection.getSectionCount(); ++j) {
                ItinerarySection section = connection.getSection(j);
                Calendar departureDate = Calendar.getInstance();
                int depTime = section.getDepartureStop().getDepartureTime();
                departureDate.setTimeInMillis(new CurrentTime(currentDateId, depTime).getTimeInMillis());
                Calendar arrivalDate = Calendar.getInstance();
                int arrTime = section.getArrivalStop().getArrivalTime();
                arrivalDate.setTimeInMillis(new CurrentTime(currentDateId, arrTime).getTimeInMillis());
                BaseRoute helper = new BaseRoute(getContext(), section);
                Bitmap icon = BitmapUtils.toBitmap(helper.getIcon());
                // The item label is the product's short name, cut to five characters plus an
                // ellipsis. Sections that are not ConnectionLoadable get an empty label.
                String subscriptionId = getSubscriptionId(section);
                subscriptionId = truncate(subscriptionId);
                matrixItems.add(new MatrixItem(departureDate.getTimeInMillis(), arrivalDate.getTimeInMillis(), subscriptionId, helper.getColor(), icon));
            }
            MatrixColumn column = new MatrixColumn(matrixItems);
            column.duration = TextFormatter.formatDurationStyled(getContext(), connection.getDuration(), true);
            column.changes = getResources()
                    .getQuantityString(R.plurals.haf_changes, connection.getChangeCount(), connection.getChangeCount());
            String price = CurrencyFormatter.formatPrice(getContext(), connection.getTariff());
            // The price is set only when the formatter returns one, so columns without a tariff
            // keep their default.
            if (price != null) {
                column.price = price;
            }
            matrixConnections.add(column);
        }
        // scrollToFirst animates to column 0 and scrollToLast to the final column, with 3000
        // passed to animateToColumn. Without either flag, an empty list shows the no-connection
        // error and a non-empty one jumps to column 0.
        if (scrollToFirst) {
            matrixView.setMatrixConnections(matrixConnections, true);
            matrixView.animateToColumn(0, 3000);
        } else if (scrollToLast) {
            matrixView.setMatrixConnections(matrixConnections, false);
            matrixView.animateToColumn(matrixConnections.size() - 1, 3000);
        } else {
            if (matrixConnections.isEmpty()) {
                matrixView.showEmptyState(true);
                matrixView.setMatrixConnections(matrixConnections);
                String error = getContext().getResources().getString(R.string.haf_no_connection);
                matrixView.setErrorText(error);
            } else {
                matrixView.showEmptyState(false);
                matrixView.setMatrixConnections(matrixConnections);
                matrixView.scrollToColumn(0);
            }
        }
    }

    private String getSubscriptionId(ItinerarySection section) {
        if (section instanceof ConnectionLoadable) {
            return ((ConnectionLoadable) section).getProduct().getShortName();
        } else {
            return "";
        }
    }

    /**
     * Only remembers the connection; it is drawn on the next onMapScreenAttached.
     */
    @Override public void onItemPicked(Itinerary connection) {
        mapConnection = connection;
    }

    /**
     * Null and strings of up to five characters pass through unchanged. Example: "IC 1234" (seven
     * characters) becomes "IC 12" followed by an ellipsis.
     */
    private static String truncate(String string) {
        if (string != null && string.length() > 5) {
            string = string.substring(0, 5) + "\u2026";
        }
        return string;
    }

    /**
     * Opens the setup screen for the existing push item. Its completion callback builds an editor
     * for the item's stored request and shows it, with the parent fragment as the target to return
     * to.
     */
    final void showNotificationDialog() {
        PushSetupScreen editScreen = new PushSetupScreen(talnolorContext, pushItem, false, this, (PushSetupScreen eScreen) -> {
            final ConnectionRequest connectionRequest = pushItem.getRequest();
            PushEditor editor =
                    PushEditorFactory.create(talnolorContext, parentFragment, pushItem, connectionRequest);
            editor.getRequestScreen().setConnection(connectionRequest);
            talnolorContext.getScreenNavigator().showScreen(editor.getScreen(), parentFragment, 7);
        });
        talnolorContext.getScreenNavigator().showScreen(editScreen, this, 7);
    }

    /**
     * Needs a non-null pushItem, whose id selects what is synced. Cancelling the dialog passes the
     * same HTTP client to CancelListener.
     */
    void startPushSync(boolean updateButtonAndMenu) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        final HttpClient httpClient = HttpClientFactory.create(getContext());
        progressDialog.setOnCancelListener(new CancelListener(this, httpClient));
        final PushSyncRunnable runnable = new PushSyncRunnable(getContext(), httpClient);
        runnable.startSyncWithQuery(updateButtonAndMenu, pushItem.getId(), new ProgressListener(this, progressDialog, updateButtonAndMenu));
    }

    void unsubscribe(ConnectionView connectionView) {
        TrackingNames.trackAlarm(4, 2);
        // The subscription is found from a checksum of the connection. If there is none, the
        // method returns before any client or dialog is created.
        String subscriptionId = SubscriptionStore.findIdByChecksum(getContext(), connectionView.getConnection());
        if (subscriptionId == null) return;
        final HttpClient httpClient = HttpClientFactory.create(getContext());
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setOnCancelListener(new SearchCancelListener(this, httpClient));
        PushUnsubscriber unsubscriber = PushUnsubscriber.create(getContext(), httpClient);
        unsubscriber.unsubscribe(subscriptionId, new ProgressTaskListener(this, progressDialog, connectionView));
    }

    /**
     * True as soon as one section is ConnectionLoadable and either subscription checks are off or
     * that section is subscribable. A connection without loadable sections gives false.
     */
    private boolean hasSubscribableSections(Itinerary connection) {
        for (int i = 0; i < connection.getSectionCount(); i++) {
            ItinerarySection section = connection.getSection(i);
            if (section instanceof ConnectionLoadable && (!AppConfig.getInstance()
                    .isSubscriptionCheckEnabled() || section.isSubscribable())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when subscription checks are off or when every loadable section is
     * subscribable. Otherwise it returns the comma-separated names of the subscribable sections,
     * but only when polarity is not NEGATIVE and at least one such name exists.
     */
    private String buildSubscriptionHint(Itinerary connection) {
        if (!AppConfig.getInstance().isSubscriptionCheckEnabled()) {
            return null;
        }
        boolean missingDirection = false;
        String directionList = "";
        // Example: sections A (subscribable) and B (not subscribable) build "A, ", set
        // missingDirection, and return "A".
        for (int j = 0; j < connection.getSectionCount(); j++) {
            ItinerarySection section = connection.getSection(j);
            if (section instanceof ConnectionLoadable) {
                if (!section.isSubscribable()) {
                    String direction = ((ConnectionLoadable) section).getDirection();
                    if (!TextUtils.isEmpty(direction)) {
                        String directionText = " " + getContext()
                                .getString(R.string.haf_title_stationlist_direction) + " " + direction;
                    }
                    missingDirection = true;
                } else {
                    directionList += section.getName() + ", ";
                }
            }
        }
        if (!missingDirection) {
            return null;
        }
        // Lists the subscribable section names without the trailing separator
        if (!AppConfig.getInstance().getSubscriptionPolarity().equals(Polarity.NEGATIVE) &&
                directionList.length() > 0) {
            return directionList.substring(0, directionList.length() - 2);
        }
        return null;
    }

    void subscribeConnection(ConnectionView connectionView) {
        // A connection with nothing to subscribe only shows an alert and never reaches the
        // network.
        if (!hasSubscribableSections(connectionView.getConnection())) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(R.string.haf_connection_subscription_disabled)
                    .setPositiveButton(R.string.haf_ok, new PositiveDismissListener(this)).show();
            return;
        }
        String suggestion = buildSubscriptionHint(connectionView.getConnection());
        // When some sections cannot be subscribed, the names of those that can are shown as HTML
        // for confirmation, and the view is passed to the OK listener. Otherwise the subscription
        // is created directly.
        if (suggestion != null) {
            new AlertDialog.Builder(getContext()).setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(TextFormatter.fromHtml(suggestion))
                    .setPositiveButton(R.string.haf_ok, new DismissAndRefreshListener(this, connectionView))
                    .setNegativeButton(R.string.haf_cancel, new NegativeDismissListener(this)).show();
        } else {
            createConnectionPush(connectionView);
        }
    }

    void createConnectionPush(ConnectionView subscriptionSource) {
        final HttpClient httpClient = HttpClientFactory.create(getContext());
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setOnCancelListener(new RequestCancelListener(this, httpClient));
        // The push item combines the chosen connection with the current request. A null item shows
        // an error and stops before any request is sent.
        PushItem newitem = PushItemFactory.create(getContext(), subscriptionSource.getConnection(), request, false);
        if (newitem == null) {
            PushUtils.showSubscriptionError(getContext(), false);
            return;
        }
        // The first tracking value is 1 for an item without an id and 2 for one with an id.
        TrackingNames.trackAlarm(newitem.getId() == null ? 1 : 2,
                newitem.getPushType());
        PushItemSender task = new PushItemSender(getContext(), httpClient);
        task.startSingle(newitem, new ConnectionProgressListener(this, progressDialog, subscriptionSource));
    }

    /**
     * Builds the push item from the first connection only. It expects at least one connection,
     * which onPushButtonClick checks before calling. After saving, a snackbar appears on the current
     * screen and navigation returns here.
     */
    final void showPushSetup() {
        Itinerary connection = connections.getConnection(0);
        PushItem item = PushItemFactory
                .create(getContext(), connection, this.request, false, connections.getSearchContext(connection));
        final ScreenNavigator screenStack = getViewNavigator();
        PushSetupScreen scr = new PushSetupScreen(talnolorContext, item, true, this, (PushSetupScreen tScreen) -> {
            View v = screenStack.getCurrentScreen().getView();
            if (v != null) {
                Snackbar.make(v, R.string.haf_push_setup_success, Snackbar.LENGTH_LONG).show();
            }
            screenStack.returnToScreen(ConnectionOverviewScreen.this, ConnectionOverviewScreen.this, null, 9);
        });
        screenStack.showScreen(scr, this, 7);
    }

    /**
     * Shows the given message with OK and cancel buttons; the two listeners decide what happens
     * next.
     */
    private void showCommuterAlert(String subscription) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.haf_pushdialog_set_commuter_alert).setMessage(subscription)
                .setPositiveButton(R.string.haf_ok, new DismissAndResetListener(this))
                .setNegativeButton(R.string.haf_cancel, new NeutralDismissListener(this)).show();
    }

    /**
     * Inverted: passing true disables the refresh item and false enables it.
     */
    final void setMenuEnabled(boolean enabled) {
        if (refreshMenuItem != null) {
            refreshMenuItem.setEnabled(!enabled);
        }
    }

    /**
     * The icon and title show the action the item will perform, so an active matrix offers "off".
     * The refresh item is visible only when online and the matrix is active. When the matrix is
     * enabled, this overrides the online-only visibility set just before in buildMenu.
     */
    private void updateMatrixAction(boolean isActivated) {
        if (isActivated && matrixAction != null) {
            matrixAction.setIconResId(R.drawable.haf_action_matrix_off);
            matrixAction.setTitleResId(R.string.haf_descr_matrix_off);
        } else if (matrixAction != null) {
            matrixAction.setIconResId(R.drawable.haf_action_matrix_on);
            matrixAction.setTitleResId(R.string.haf_descr_matrix_on);
        }
        setMenuVisible(isOnline() && isActivated);
    }

    private void setMenuVisible(boolean visible) {
        if (refreshMenuItem != null) {
            refreshMenuItem.setVisible(visible);
        }
    }

    /**
     * Does nothing without a request. Running searches are cancelled before the editor is shown.
     */
    private void openShortcutEditor() {
        if (request != null) {
            cancelRequests();
            ShortcutEditorFragment fragment = new ShortcutEditorFragment(this, new ShortcutRequest(request));
            talnolorContext.getScreenNavigator().showScreen(fragment, this, 7);
        }
    }

    /**
     * Toggles first and then saves, so the stored preference reflects the new visibility. The
     * tracked type is vertical when the matrix is now visible and horizontal otherwise. Needs
     * matrixView to be non-null.
     */
    void onMatrixToggled() {
        toggleMatrix();
        saveMatrixVisibility();
        TrackingManager.trackEvent("tripplanner-overview-mode-changed", new TrackingProperty("type", matrixView.getVisibility() == View.VISIBLE ? "vertical" : "horizontal"));
    }

    /**
     * When a group request exists it is handled through execute() and the single requester is left
     * alone; otherwise the single requester is cancelled.
     */
    private void cancelRequests() {
        if (groupRequest != null) {
            groupRequest.execute();
        } else if (requester != null) {
            requester.cancel();
        }
    }

    /**
     * Switches the matrix between VISIBLE and INVISIBLE, not GONE, so it keeps its place in the
     * layout. List accessibility and the menu icon follow each change. The options menu is
     * invalidated so the new icon shows, and the container fragment is told the new state.
     */
    private void toggleMatrix() {
        if (matrixView != null) {
            boolean visible = true;
            if (matrixView.getVisibility() != View.VISIBLE) {
                matrixView.setVisibility(View.VISIBLE);
                if (refreshLayout != null) {
                    refreshLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
                updateMatrixAction(true);
                talnolorContext.getHostActivity().invalidateOptionsMenu();
                matrixView.invalidateMatrix();
            } else {
                matrixView.setVisibility(View.INVISIBLE);
                if (refreshLayout != null) {
                    refreshLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                updateMatrixAction(false);
                talnolorContext.getHostActivity().invalidateOptionsMenu();
                visible = false;
            }
            if (getContainerFragment() instanceof MatrixVisibilityListener) {
                ((MatrixVisibilityListener) getContainerFragment()).onMatrixVisibilityChanged(visible);
            }
        }
    }

    /**
     * A config flag, which defaults to true, can turn the hint off. Tabbed mode checks the
     * selected group's set from the adapter, and other modes check connections. Nothing happens
     * without results or without a request on them.
     */
    final void showNoConnectionHint() {
        if (!AppConfig.getInstance().getBoolean("OVERVIEW_SHOW_HINT_NO_CON_FOUND_SEARCH_DATE", true)) {
            return;
        }
        ConnectionSet connectionList;
        if (groupingMode == GroupingMode.TABBED_GROUPS) {
            connectionList = connectionAdapter.getConnectionSet();
        } else {
            connectionList = connections;
        }
        if (connectionList == null || connectionList.getConnectionCount() <= 0 || connectionList.getRequest() == null) {
            return;
        }
        CurrentTime refTime;
        // The reference time is the request's time, or now when the request has none. If it falls
        // outside the results, the no-connection-at-this-time hint is posted with it; otherwise
        // the hint is hidden.
        if (connectionList.getRequest().getDateTime() == null) {
            refTime = new CurrentTime();
        } else {
            refTime = connectionList.getRequest().getDateTime();
        }
        if (!ConnectionUtils.isTimeInConnections(refTime, connectionList)) {
            postToMainThread(new ShowNoConnectionDateRunnable(this, refTime));
        } else {
            postToMainThread(new HideNoConnectionRunnable(this));
        }
    }

    @Override
    public MutableLiveData<Boolean> getButtonEnabled() {
        return intervalState;
    }

    @Override
    public MutableLiveData<Boolean> getLoading() {
        return loadingState;
    }

    /**
     * When interval push is enabled the button becomes INVISIBLE and keeps its space; otherwise it
     * becomes GONE. Once the field is null, updateIntervalViews and bindClickListeners leave the
     * button untouched.
     */
    @Override public void prepare() {
        loadingShown = true;
        if (pushIntervalButton != null) {
            pushIntervalButton
                    .setVisibility(AppConfig.getInstance().isIntervalPushEnabled() ? View.INVISIBLE : View.GONE);
        }
        pushIntervalButton = null;
    }

    /**
     * Does nothing without results. It then decides between the full push setup, a partial-support
     * alert and a no-support alert.
     */
    @Override public void onPushButtonClick() {
        if (connections == null || connections.getConnectionCount() == 0) {
            return;
        }
        boolean commuterAlarmsEnabled = false;
        boolean isFullyEnabled = true;
        // With subscription checks on, each connection's subscribability is read. YES marks
        // support, PARTIAL marks support but not full support, and NO marks only not full.
        // Example: YES then NO stops after the second connection and shows the partial alert.
        boolean oneSubscribable = AppConfig.getInstance().isSubscriptionCheckEnabled();
        if (oneSubscribable) {
            for (int i = 0; i < connections.getConnectionCount(); i++) {
                switch (connections.getConnection(i).getSubscribability()) {
                    case YES:
                        commuterAlarmsEnabled = true;
                        break;
                    case PARTIAL:
                        isFullyEnabled = false;
                        commuterAlarmsEnabled = true;
                        break;
                    case NO:
                        isFullyEnabled = false;
                        break;
                    default:
                        break;
                }
                if (commuterAlarmsEnabled && !isFullyEnabled) {
                    break;
                }
            }
        } else {
            // With checks off, a connection counts as supported when any of its sections is
            // ConnectionLoadable. Full support needs every connection to have one.
            for (int i = 0; i < connections.getConnectionCount(); ++i) {
                Itinerary c = connections.getConnection(i);
                boolean hasSection = false;
                for (int j = 0; j < c.getSectionCount(); j++) {
                    if (c.getSection(j) instanceof ConnectionLoadable) {
                        hasSection = true;
                        commuterAlarmsEnabled = true;
                        break;
                    }
                }
                isFullyEnabled &= hasSection;
                // The loop stops once both outcomes are known, because further connections cannot
                // change the result.
                if (commuterAlarmsEnabled && !isFullyEnabled) {
                    break;
                }
            }
        }
        // Only full support opens the push setup, and it uses only the first connection.
        if (isFullyEnabled) {
            showPushSetup();
        } else if (commuterAlarmsEnabled) {
            showCommuterAlert(getString(R.string.haf_interval_subscription_sub));
        } else {
            showCommuterAlert(getString(R.string.haf_interval_subscription_none));
        }
    }

    /**
     * The request screen's search (applyToResult with false) goes through startSearch, which tries
     * online first; the other path (a favourite route with offline data) goes through search,
     * which forces offline mode.
     */
    @Override
    public void searchOnlineFirst(BaseRequest request) {
        startSearch((ConnectionRequest) request);
    }

    @Override
    public void searchOffline(BaseRequest request) {
        search((ConnectionRequest) request);
    }

    /**
     * Holds the request for a search that runs once the screen is shown.
     */
    public void setRequest(ConnectionRequest request) {
        this.request = request;
        // The flag stays set in this code. Each applyPendingUi call that sees it starts the search
        // again.
        searchPending = true;
    }

    /**
     * The flag is recorded at once on the calling thread, while the visible loading state is
     * applied through a posted LoadingStateRunnable.
     */
    final void setLoadingState(boolean loading, SearchType searchType) {
        this.loading = loading;
        postToMainThread(new LoadingStateRunnable(this, loading, searchType));
    }

    final void setRefreshActive(boolean active) {
        // refreshLayout is checked inside the posted task, so the task does nothing when the view
        // has no swipe layout by the time it runs.
        postToMainThread(() -> {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(active);
            }
        });
    }

    /**
     * Only the now button is affected; the earlier and later buttons keep their state.
     */
    final void setSearchEnabled(boolean enabled) {
        if (nowButton != null) {
            nowButton.setEnabled(enabled);
        }
    }
}
