/*
 * Opens the tapped RSS item, either through its link or in the details screen.
 */
package de.talnolor.home.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import de.talnolor.app.MainConfig;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.viewmodel.Actions;

class RssItemClickListener implements View.OnClickListener {
    final RssPagerAdapter adapter;
    final int position;

    RssItemClickListener(RssPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        {
            // Maps the pager position to the channel index the same way RssPagerAdapter does: in
            // right-to-left layouts, position 0 of 5 selects item 4.
            RssItem item = adapter.channel.getItem(!adapter.reversed ? position : adapter.getCount() - position - 1);
            adapter.moduleView.trackModulePressed();
            // The link is opened directly only when the config flag is on and the item has a
            // non-empty link; otherwise the details are shown.
            if (MainConfig.getInstance().getBoolean("HOME_MODULE_RSS_OPEN_LINKS_DIRECTLY", false) && !TextUtils.isEmpty(item.getLink())) {
                adapter.moduleView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            } else {
                Actions.getInstance().showItemDetails(item);
            }
        }
    }
}
