/*
 * Supplies the views of one tariff group's ExpandView for TariffListAdapter. It gives a caption
 * title view, no left views, and right views made of an optional remark followed by one entry view
 * per TariffEntry.
 */
package de.talnolor.tariff;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.ChildViewProvider;
import de.talnolor.ui.view.ExpandView;

import java.util.ArrayList;
import java.util.List;

class TariffCaptionCallback implements ChildViewProvider {

    final TariffListAdapter adapter;
    final TariffGroup group;
    final ExpandView view;
    /**
     * Shared with the adapter's TariffGroupHolder as its entryViews list, so filling it here is
     * what lets TariffListAdapter.updateVisibility reach the entry views later.
     */
    final List views;

    TariffCaptionCallback(TariffListAdapter adapter, TariffGroup group, ExpandView view, List views) {
        this.adapter = adapter;
        this.group = group;
        this.view = view;
        this.views = views;
    }

    @Override
    public ViewGroup findContainer(ViewGroup parent) {
        // groups without caption get no title view
        if (TextUtils.isEmpty(group.getCaption())) {
            return null;
        } else {
            TariffCaptionView captionView = new TariffCaptionView(adapter.context);
            captionView.setCaptionText(group.getCaption());
            captionView.setIcon(group.getIcon());
            // In simple mode the remark is shown under the caption, which is why addRemarkView
            // skips it then.
            if (adapter.simpleMode) {
                captionView.setTextDescription(group.getRemark());
                captionView.setDividersVisible(true);
            }
            if (adapter.showInfoIndicator) {
                captionView.setOnClickListener(new TariffExpandTracker(this.view));
            }
            return captionView;
        }
    }

    @Override
    public List<View> getLeftViews(ViewGroup listView) {
        return new ArrayList<>();
    }

    @Override
    public List<View> getRightViews(ViewGroup listView) {
        // Cleared first so a repeated call refills rather than appends, keeping index j of this
        // list matched to entry j of the group.
        views.clear();

        // create remark view if present
        List<View> subViews = new ArrayList<>();
        adapter.addRemarkView(subViews, group, listView);

        // add TariffEntryView instances to list
        adapter.addEntryViews(views, group, listView);
        subViews.addAll(views);

        return subViews;
    }

}
