/*
 * Pages the items of one RSS channel for the home RSS module, with one data-bound item view per
 * page. The channel is set from outside, and the pager must be notified afterwards; with no
 * channel the count is 0. In right-to-left layouts the pages are mirrored, and
 * RssItemClickListener repeats the same mapping to find the tapped item.
 */
package de.talnolor.home.view;

import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafViewHomeModuleRssItemBinding;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.viewmodel.RssItemViewModel;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

class RssPagerAdapter extends PagerAdapter {

    RssChannel channel;
    final HomeModuleRssView moduleView;
    boolean reversed = false;

    public RssPagerAdapter(HomeModuleRssView homeModuleRssView) {
        moduleView = homeModuleRssView;
        reversed = AppInfo.isRightToLeft(homeModuleRssView.getContext());
    }

    public void setChannel(RssChannel channel) {
        this.channel = channel;
    }

    @Override
    public int getCount() {
        return channel != null ? channel.getItemCount() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(moduleView.getContext()).inflate(R.layout.haf_view_home_module_rss_item, container, false);
        HafViewHomeModuleRssItemBinding binding = DataBindingUtil.bind(view);

        // Maps a page to an item: with 5 items in a right-to-left layout, page 0 shows item 4 and
        // page 4 shows item 0.
        RssItem item = channel.getItem(reversed ? getCount() - position - 1 : position);
        RssItemViewModel model = new RssItemViewModel(moduleView.getContext(), item);
        model.setHasFallbackIcon(false);
        binding.setModel(model);

        container.addView(view);

        // The listener receives the pager position, not the item index, and does the mapping
        // itself.
        view.setOnClickListener(new RssItemClickListener(this, position));

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
