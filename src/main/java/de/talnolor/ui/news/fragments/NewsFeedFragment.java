/*
 * Shows the items of one RSS channel and marks them read when the screen is left. The constructor
 * builds the adapter, the channel view model, the NewsFeed and the store. onCreateView inflates
 * and binds only once. A refresh from the menu or a swipe calls loadFeed, whose callback calls
 * reloadChannel either way: it rereads the channel from RssChannelStore by URL and replaces feed
 * and the view model's channel. Leaving by back or by destroying the view calls markItemsRead.
 * That method persists the visited flags and broadcasts a UI update; the static skipReload flag
 * can suppress the destroy path.
 */
package de.talnolor.ui.news.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenNewsFeedBinding;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelLoader;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.news.adapter.NewsItemListAdapter;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.NewsFeed;
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * The list of items of a news feed.
 */
public class NewsFeedFragment extends TalnolorFragment {

    /**
     * Static, so it is shared by all instances. True means onDestroyView marks items read.
     */
    private static boolean skipReload = true;

    private final NewsItemListAdapter adapter;

    private NewsFeed feed;
    private final RssChannelViewModel channelViewModel;

    private final RssChannelStore rssStorage;

    private View view;
    SwipeRefreshLayout swipeRefresh;

    public NewsFeedFragment(TalnolorActivityHost host, TalnolorFragment parent, RssChannel channel) {
        super(host);

        adapter = new NewsItemListAdapter(getContext());
        channelViewModel = new RssChannelViewModel(getContext(), channel);
        channelViewModel.setHeader(true);

        feed = new NewsFeed(adapter, new RssChannelLoader(getContext()), channel);

        setTitleText(channel.getTitle());

        rssStorage = new RssChannelStore(getContext());

        addDefaultMenuActions();
        // The back action marks all items read before returning to parent.
        setOnBackAction(parent, this::markItemsRead);

        if (AppConfig.getInstance().isRefreshButtonEnabled()) {
            addMenuAction(new RefreshMenuAction(0, this::loadFeed));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again, so binding and listener setup happen only
        // once per fragment.
        if (view != null) {
            return view;
        }

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.haf_screen_news_feed, container, false);
        HafScreenNewsFeedBinding binding = HafScreenNewsFeedBinding.bind(view);

        binding.setModel(feed);
        binding.setChannel(channelViewModel);
        binding.setActions(Actions.getInstance());
        swipeRefresh = view.findViewById(R.id.swipe_refresh_news_items);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new NewsFeedRefreshListener(this));

            ViewUtils.styleSwipeRefresh(swipeRefresh);

            // The listener is attached even when swipe refresh is disabled by config.
            swipeRefresh.setEnabled(AppConfig.getInstance().isSwipeRefreshEnabled());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A false flag skips a single markItemsRead and is reset, so the next destroy marks again.
        if (!skipReload) {
            skipReload = true;
            return;
        }

        markItemsRead();
    }

    @Override
    public void applyPendingUi() {
        // The channel is reloaded first, so the rebuilt adapter views and the rebound channel
        // model show the stored state.
        reloadChannel();
        adapter.resetViews();
        channelViewModel.notifyChange();
    }

    final void reloadChannel() {
        if (channelViewModel.getChannel() != null) {
            try {

                // The channel URL serves as the store key.
                RssChannel channel = rssStorage.getChannelById(channelViewModel.getChannel().getUrl());
                // A channel missing from the store leaves feed and the view model unchanged.
                if (channel != null) {
                    feed = new NewsFeed(adapter, new RssChannelLoader(getContext()), channel);
                    channelViewModel.setChannel(channel);
                }

            } catch (Exception e) {
                // Failures are only printed; the screen keeps its previous channel.
                e.printStackTrace();
            }
        }
    }

    public void loadFeed() {
        // Success and error both end in reloadChannel.
        feed.load(new NewsFeedLoadCallback(this));
    }

    /**
     * Passing false suppresses exactly one markItemsRead in the next onDestroyView of any
     * instance.
     */
    public static void setSkipReload(boolean skip) {
        skipReload = skip;
    }

    private void markItemsRead() {
        if (channelViewModel == null) {
            return;
        }

        RssChannel channel = channelViewModel.getChannel();
        RssChannelStore store = new RssChannelStore(getContext());

        // Only items not yet visited are written to the store, so a repeated call causes no
        // further writes.
        for (int i = 0; i < channel.getItemCount(); i++) {
            RssItem item = channel.getItem(i);
            if (!item.isVisited()) {
                item.setVisited();
                store.markItemRead(item);
            }
        }

        // The broadcast is sent even when no item changed.
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }

}
