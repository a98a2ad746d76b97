package de.talnolor.ui.news.viewmodel;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.news.fragments.NewsFeedFragment;
import de.talnolor.ui.news.fragments.NewsItemFragment;

/**
 * What the news screens can open: the items of a channel, or one item. The instance belongs to
 * the host that created it last.
 */
public class Actions {
    private static Actions instance;
    private final TalnolorActivityHost host;

    private Actions(TalnolorActivityHost host) {
        this.host = host;
    }

    public static void createInstance(TalnolorActivityHost host) {
        instance = new Actions(host);
    }

    public static Actions getInstance() {
        return instance;
    }

    public void showFeedDetails(RssChannel channel) {
        TalnolorFragment current = host.getScreenStack().getCurrent(false);
        host.getScreenStack().push(new NewsFeedFragment(host, current, channel), current, 7);
    }

    public void showItemDetails(RssItem item) {
        TalnolorFragment current = host.getScreenStack().getCurrent(false);
        host.getScreenStack().push(new NewsItemFragment(host, current, item), current, 7);
    }
}
