/*
 * Shows the list of installed news channels. onAttach creates the adapter, the repository and the
 * NewsFeedList only when they are missing, so repeated attaches reuse them, and then sets the
 * title and menu. onCreateView inflates and binds once, then starts the first load. The refresh
 * menu action and a swipe both call feedList.load. applyPendingUi pushes the repository's current
 * channels into the adapter. onPause stops the swipe indicator.
 */
package de.talnolor.ui.news.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenNewsFeedListBinding;
import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.data.rss.RssChannelRepository;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.news.adapter.NewsChannelListAdapter;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.NewsFeedList;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * A list of installed news feeds.
 */
public class NewsFeedListFragment extends TalnolorFragment {

    private NewsChannelListAdapter adapter;
    private RssChannelRepository feedSource;
    private View view;

    NewsFeedList feedList;

    SwipeRefreshLayout swipeRefresh;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null guards keep the same objects across detach and reattach, so the bound
        // NewsFeedList stays the one the view uses.
        if (adapter == null) {
            adapter = new NewsChannelListAdapter(getContext());
        }
        if (feedSource == null) {
            feedSource = new RssChannelRepository(getContext());
        }
        if (feedList == null) {
            feedList = new NewsFeedList(adapter, feedSource);
        }

        setTitleText(context.getString(R.string.haf_nav_title_news));

        Actions.createInstance(talnolorContext);
        addDefaultMenuActions();
        // A null target gives this screen no back destination inside the fragment stack.
        setOnBackTarget((TalnolorFragment) null);

        if (AppConfig.getInstance().isRefreshButtonEnabled()) {
            addMenuAction(new RefreshMenuAction(0, this::loadFeeds));
        }
    }

    private void loadFeeds() {
        feedList.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.haf_screen_news_feed_list, container, false);

        HafScreenNewsFeedListBinding binding = HafScreenNewsFeedListBinding.bind(view);

        binding.setModel(feedList);
        // The load runs only on first inflation; a cached view returns early without reloading.
        feedList.load();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_news);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new NewsFeedListRefreshListener(this));

            ViewUtils.styleSwipeRefresh(swipeRefresh);

            swipeRefresh.setEnabled(AppConfig.getInstance().isSwipeRefreshEnabled());
        }

        return view;
    }

    @Override
    public void applyPendingUi() {
        // This reads the repository again and replaces the adapter's item, which resets its cached
        // row views.
        adapter.setItem(feedSource.getChannels());
    }

    @Override
    public void onPause() {
        super.onPause();

        if (swipeRefresh != null) {
            // Clears the refreshing state so a spinner is not left running when the screen
            // returns.
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }

    }
}
