package de.talnolor.ui.notification.viewmodel;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.ui.news.viewmodel.Actions;

/**
 * Opens the detail screen for one RSS channel.
 */
class FeedDetailsAction implements OnMessageClickListener
{
    final GlobalMessageList messageList;
    private RssChannel feed;
    
    public FeedDetailsAction(final GlobalMessageList messageList, final RssChannel feed) {
        this.messageList = messageList;
        this.feed = feed;
    }
    
    @Override
    public void onClick() {
        // The context must be a TalnolorActivityHost or the cast throws. The instance is created
        // again on each click, so getInstance uses this host.
        Actions.createInstance((TalnolorActivityHost)this.messageList.context);
        Actions.getInstance().showFeedDetails(this.feed);
    }
}
