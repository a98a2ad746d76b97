/*
 * Lists every channel from the RSS channel store as a data-bound row. Each row's model wraps its
 * channel, and one actions object is shared by all rows. The screen serves as the actions'
 * ChannelListener, and onChannelConfirmed passes the confirmed model back to the actions' start.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.talnolor.android.databinding.HafViewPushChannelEntryBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.notification.viewmodel.PushChannelActions;
import de.talnolor.ui.notification.viewmodel.PushChannelViewModel;

import es.treenovum.desktop_app.ui.R;

/**
 * The region's news channels, each with a switch for its push. A change is confirmed first and
 * then sent to the push server.
 */
public class RegionChannelsScreen extends DialogScreen implements PushChannelActions.ChannelListener {

    /**
     * Made in onCreateView, so onChannelConfirmed must not run before the view exists.
     */
    private PushChannelActions actions;

    public RegionChannelsScreen(TalnolorActivityHost host, TalnolorFragment parent) {
        super(host, parent);
        setTitleText(getContext().getString(R.string.haf_push_manage_region_channels));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actions = new PushChannelActions(getContext(), this);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (RssChannel channel : new RssChannelStore(getContext()).getChannels()) {
            // Inflated with attach set to true, so each row is already added to the list;
            // executePendingBindings below binds it at once rather than on the next frame.
            HafViewPushChannelEntryBinding row = HafViewPushChannelEntryBinding.inflate(inflater, list, true);
            row.setModel(new PushChannelViewModel(channel));
            row.setActions(actions);
            row.executePendingBindings();
        }
        ScrollView root = new ScrollView(getContext());
        root.addView(list);
        return root;
    }

    @Override
    public void onChannelConfirmed(PushChannelViewModel model) {
        actions.start(model);
    }
}
