/*
 * Hosts the push center, a tabbed screen whose subscriptions and messages tabs are chosen by the
 * PUSH_CENTER_TABS config entry. A PushCenterMain view model gets this screen as its
 * LoadingIndicator. The indicator methods only post tasks to a main-looper handler, so the refresh
 * action, the tab refresh indicators and the tab lists change on the main thread. finishLoading
 * ends loading and updates the selected tab's list; showError ends loading and shows a toast.
 * onCreateView calls refresh(false) on the model, and the refresh menu action calls refresh(true).
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenPushCenterMainBinding;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.data.PushItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.MenuAction;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.notification.viewmodel.LoadingIndicator;
import de.talnolor.ui.notification.viewmodel.PushCenterMain;
import de.talnolor.ui.view.ContentType;
import de.talnolor.ui.view.TabHostView;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PushCenterScreen extends TalnolorFragment implements LoadingIndicator {
    /**
     * Both tags are final and initialized with literals, which makes them compile-time constants.
     * That is what lets them serve as case labels in the switch statements below.
     */
    private final String subscriptionsTag = "SUBSCRIPTIONS";
    private final String messagesTag = "MESSAGES";

    private View view;
    private TabHostView tabHostView;
    /**
     * Null unless push refresh is enabled in AppConfig; setLoading checks it before use.
     */
    @Nullable
    private MenuAction refreshAction;
    private PushCenterMain viewModel;
    private Handler handler;
    /**
     * These two stay null when PUSH_CENTER_TABS does not list their tag, which is why setLoading
     * and updateSubscription check them.
     */
    private SubscriptionsFragment subscriptionsScreen;
    private GlobalMessagesFragment messagesScreen;

    private List<TabDefinition> tabDefinitions;

    public PushCenterScreen(TalnolorActivityHost context, TalnolorFragment parentScreen) {
        super(context);
        // Must be created before buildTabDefinitions(), which takes the refresh listener from it.
        viewModel = new PushCenterMain(getContext(), this);
        handler = new Handler(Looper.getMainLooper());

        buildTabDefinitions(); // Fill subscription and messages tab screen's and add tab items

        setOnBackTarget(parentScreen);
        setTitleRes(R.string.haf_settings_push);
        addDefaultMenuActions();
        if (AppConfig.getInstance().isPushRefreshEnabled()) {
            refreshAction = addMenuAction(new RefreshMenuAction(0, this::startRefresh));
        }

        final PushCenterScreen self = this;
        if (AppConfig.getInstance().isRegionChannelsEnabled()) {

            addMenuItem(R.string.haf_push_manage_region_channels, 5, () -> self.showRegionChannels()).setShowAsActionIfRoom(false);
        }
    }

    /*
     * Build the tab definitions from the configured push center tabs
     */
    private void buildTabDefinitions() {
        tabDefinitions = new ArrayList<>();
        String[] tabs = AppConfig.getInstance().getStringArray("PUSH_CENTER_TABS", "");
        // Tabs appear in config order. An unknown tag is skipped. A repeated tag adds a second tab
        // and replaces the stored fragment with the newer one.
        for (String currentTab: tabs) {
            switch (currentTab) {
                case subscriptionsTag:
                    // Both fragments get the same refresh listener from the view model, so a
                    // refresh started in either tab reaches one model.
                    subscriptionsScreen = new SubscriptionsFragment(talnolorContext, this, viewModel.getOnRefreshListener());
                    tabDefinitions.add(new TabDefinition(subscriptionsTag, R.string.haf_title_push_subscriptions_screen, subscriptionsScreen));
                    break;
                case messagesTag:
                    messagesScreen = new GlobalMessagesFragment(talnolorContext, this, viewModel.getOnRefreshListener());
                    tabDefinitions.add(new TabDefinition(messagesTag, R.string.haf_title_push_messages_screen, messagesScreen));
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and bound only on the first call, then reused. The tab host setup, the tab list
        // and refresh(false) below still run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.haf_screen_push_center_main, container, false);
            HafScreenPushCenterMainBinding binding = HafScreenPushCenterMainBinding.bind(view);
            binding.setModel(viewModel);
            tabHostView = binding.tabHostViewPushCenter;
        }

        tabHostView.setup(ContentType.TEXT, getChildFragmentManager());
        tabHostView.setTabDefinitions(tabDefinitions);

        viewModel.refresh(false);

        return view;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();

        TrackingManager.trackScreen(getActivity(), "push-center-main");
    }

    public void updateSubscription(String tagTab, PushItem subscription, TalnolorFragment parent) {
        if (subscriptionsScreen != null) {
            subscriptionsScreen.showConnectionAlert(tagTab, subscription);
        }
    }

    @Override
    public void startLoading() {
        handler.post(new EnableLoadingTask(this));
    }

    void setLoading(boolean newState) {
        // Loading (newState true) disables the refresh action and puts both tab fragments into
        // their refreshing state; false reverses all three.
        if (this.refreshAction != null) {
            this.refreshAction.setEnabled(!newState);
        }

        if (subscriptionsScreen != null) {
            subscriptionsScreen.setRefreshing(newState);
        }
        if (messagesScreen != null) {
            messagesScreen.setRefreshing(newState);
        }
    }

    /**
     * Finish loading of ui elements
     */
    @Override
    public void finishLoading() {
        handler.post(new FinishLoadingTask(this));
    }

    /**
     * Notifies the screen of the currently selected tab
     */
    final void updateCurrentTab() {
        // Returns early before onCreateView has created the tab host, or when no tab is selected.
        if(tabHostView == null || tabHostView.getCurrentTabTag() == null) {
            return;
        }

        // Only the selected tab's fragment is told to update its list. A tag matching neither
        // constant does nothing.
        switch (tabHostView.getCurrentTabTag()) {
            case subscriptionsTag:
                subscriptionsScreen.updateList();
                break;
            case messagesTag:
                messagesScreen.updateList();
                break;
        }
    }

    @Override
    public void showError(String message) {
        handler.post(new ShowToastTask(this, message));
    }

    private void startRefresh() {
        // Loading is set synchronously rather than posted, so the action is already disabled when
        // refresh(true) starts.
        setLoading(true);
        viewModel.refresh(true);
    }

    private void showRegionChannels() {
        RegionChannelsScreen regionChannel = new RegionChannelsScreen(talnolorContext, this);
        getViewNavigator().show(regionChannel, this, 7);
    }
}
