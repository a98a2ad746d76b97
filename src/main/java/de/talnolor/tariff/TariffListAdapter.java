/*
 * Shows tariff groups as expandable list rows, with an optional header row of journey section
 * messages before them. getView inflates one ExpandView per group, hands its content to a
 * TariffCaptionCallback that calls back into addRemarkView and addEntryViews, and records the view
 * in groupViews by position. The optional filter decides which entries and groups are shown, both
 * when views are built and later in updateVisibility, and anyVisible records whether any group
 * passed.
 */
package de.talnolor.tariff;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.MainConfig;
import de.talnolor.app.config.sections.ConfigManager;
import de.talnolor.data.LocationItem;
import de.talnolor.tariff.filters.TariffFilterState;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * TariffListAdapter can display the given list of <code>TariffGroup</code>s in a list using a given <code>Context</code>.
 *
 * The groups contained in the list are shown by using the layout <code>haf_tariff_group</code> for every entry,
 * or <code>haf_tariff_group_simple</code> in the simple tariff layout mode.
 */
public class TariffListAdapter extends CustomListAdapter {

    /**
     * Non-null only when loadHeader found at least one header row; its presence adds the extra
     * first row.
     */
    private CustomListAdapter headerAdapter;

    /**
     * When false, captions get no click tracker, the indicator is left as inflated, and every
     * group is expanded.
     */
    final boolean showInfoIndicator;
    private final boolean expandFirst;

    protected final Context context;
    private LayoutInflater inflater;

    /**
     * Null means no filtering, so every entry and group is visible.
     */
    @Nullable
    private TariffFilterState filter;
    protected final TariffEntrySelectListener clickListener;

    private List<TariffGroup> groups;
    /**
     * getView only ever sets it to true; updateVisibility clears and recomputes it over every
     * group view built so far.
     */
    private boolean anyVisible = false;
    /**
     * Keyed by group position with the header excluded; only groups whose view has been built
     * appear here.
     */
    private final SparseArray<TariffGroupHolder> groupViews = new SparseArray<>();
    /**
     * Captured once at construction, while getGroupLayout rereads the layout mode on every call.
     */
    boolean simpleMode;

    /**
     * Creates a new instance with the given parameters.
     *
     * @param clickListener    listener passed to every created <code>TariffEntryView</code>.
     * @param showInfoIndicator if true, groups with a caption can be expanded and collapsed and show the indicator with the id R.id.image_tariffgroup_expand_indicator if their layout contains it.
     * @param context          the UI context to use
     * @param expandFirst      true to expand the first TariffGroup
     */
    public TariffListAdapter(Context context, List<TariffGroup> groups, LocationItem header, @Nullable TariffFilterState filter, TariffEntrySelectListener clickListener, boolean showInfoIndicator, boolean expandFirst) {
        super();
        this.context = context;
        this.filter = filter;
        this.clickListener = clickListener;
        loadHeader(header);
        this.groups = groups;
        inflater = LayoutInflater.from(context);
        this.showInfoIndicator = showInfoIndicator;
        this.expandFirst = expandFirst;
        simpleMode = MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE;
    }

    @Override
    public int getCount() {
        // One row per group plus one for the header, e.g. three groups with a header give four
        // rows.
        int count = groups.size();
        if (hasHeader()) {
            count++;
        }
        return count;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        if (hasHeader()) {
            // Shifts past the header row: with a header, position 0 is the messages view and
            // position 3 is group 2.
            position--;
            if (position == -1) {
                return createMessagesView(parent);
            }
        }

        int layout = getGroupLayout();

        ExpandView expandView = (ExpandView) inflater.inflate(layout, parent, false);

        // get group at position
        TariffGroup group = groups.get(position);

        // the group is only visible if the filter lets at least one of its entries through
        expandView.setVisibility(View.GONE);
        // The first matching entry makes the group visible and ends the scan; a group with no
        // entries stays gone.
        for (TariffEntry entry : group.getEntries()) {
            if (filter == null || filter.matches(entry)) {
                expandView.setVisibility(View.VISIBLE);
                anyVisible = true;
                break;
            }
        }

        ArrayList<TariffEntryView> views = new ArrayList<>(group.getEntries().size());
        // The empty list is shared with the caption callback, which fills it when the ExpandView
        // asks for its right views.
        groupViews.append(position, new TariffGroupHolder(expandView, views));

        expandView.setAdapter(new TariffCaptionCallback(this, group, expandView, views));
        // findIndicator returns null when the ExpandView has no title view or the title lacks the
        // indicator id.
        ImageView expandIndicatorImage = findIndicator(expandView);
        if (expandIndicatorImage != null && showInfoIndicator) {
            expandIndicatorImage.setVisibility(View.VISIBLE);
            expandIndicatorImage.setContentDescription(context.getString(R.string.haf_descr_information_show));
            expandView.addExpandListener(new ExpandIndicatorListener(expandIndicatorImage));
        }
        // Expanded when it is the first group and expandFirst is set, or whenever it cannot be
        // toggled because indicator mode is off or there is no caption.
        if ((position == 0 && expandFirst) || !showInfoIndicator || TextUtils.isEmpty(group.getCaption())) {
            expandView.setExpanded(true);
        }

        return expandView;
    }

    /**
     * Builds one entry view per entry in group order, so index j in the list matches entry j,
     * which updateVisibility relies on.
     */
    final void addEntryViews(List<TariffEntryView> views, TariffGroup group, ViewGroup parent) {
        // add TariffEntryView instances to list
        for (TariffEntry entry : group.getEntries()) {
            views.add(createEntryView(entry, parent));
        }
    }

    final void addRemarkView(final List<View> views, TariffGroup group, ViewGroup parent) {
        String remark = group.getRemark();
        // A null remark adds nothing; in simple mode the caption view shows the remark instead.
        if (remark != null && !simpleMode) {
            TextView remarkView = (TextView) inflater.inflate(R.layout.haf_view_tariff_remark_text_view, parent, false);
            ViewUtils.applyStyle(remarkView, R.style.HaCon_Text_Tariff_Remark);
            remarkView.setText(remark);
            views.add(remarkView);
        }
    }

    @Nullable
    private static ImageView findIndicator(ExpandView view) {
        View titleView = view.getTitleView();
        return titleView == null ? null : (ImageView) titleView.findViewById(R.id.image_tariffgroup_expand_indicator);
    }

    /**
     * A null location, or one whose "TariffDetailsHeader" sections yield no rows, leaves
     * headerAdapter null and so gives no header row.
     */
    private void loadHeader(LocationItem location) {
        if (location == null) return;

        // create messages adapter
        ConfigManager config = ConfigManager.getInstance(context);
        JourneySectionAdapter adapter = new JourneySectionAdapter<>(context, config.getSections("TariffDetailsHeader"), location);
        if (adapter.getCount() > 0) headerAdapter = adapter;
    }

    @SuppressLint("InflateParams")
    @NonNull
    protected TariffEntryView createEntryView(TariffEntry tariffEntry, ViewGroup parent) {
        TariffEntryView entryView = TariffEntryView.create(context);

        entryView.setTariffClickListener(clickListener);
        entryView.setTariffDefinition(tariffEntry);
        // Filtered-out entries are still created, so a later filter change only has to toggle
        // visibility in updateVisibility.
        ViewUtils.setVisible(entryView, filter == null || filter.matches(tariffEntry));

        return entryView;
    }

    protected View createMessagesView(ViewGroup parent) {
        CustomListView header = (CustomListView) LayoutInflater.from(context).inflate(R.layout.haf_tariff_messages, parent, false);
        header.setAdapter(headerAdapter);
        return header;
    }

    protected boolean hasHeader() {
        return headerAdapter != null;
    }

    /**
     * Re-applies the filter to every group built so far. Each group is hidden, then shown again if
     * any entry matches, and each created entry view is set to its own match result.
     */
    void updateVisibility() {
        anyVisible = false;
        for (int i = 0; i < groupViews.size(); i++) {
            int pos = groupViews.keyAt(i);
            TariffGroupHolder holder = groupViews.valueAt(i);
            holder.expandView.setVisibility(View.GONE);
            TariffGroup group = groups.get(pos);
            for (int j = 0; j < group.getEntries().size(); j++) {
                TariffEntry entry = group.getEntries().get(j);
                boolean visible = filter == null || filter.matches(entry);
                // Entry views exist only once the group content was built, so the list may be
                // shorter than the entries, or empty.
                if (j < holder.entryViews.size()) {
                    ViewUtils.setVisible(holder.entryViews.get(j), visible);
                }
                if (visible) {
                    holder.expandView.setVisibility(View.VISIBLE);
                    this.anyVisible = true;
                }
            }
        }
    }

    /**
     * Reflects the last getView or updateVisibility pass, so it is false before any group view is
     * built.
     */
    public boolean isAnyVisible() {
        return anyVisible;
    }

    @Override
    public View getFooterView(ViewGroup parent) {
        return null;
    }

    /**
     * SIMPLE selects the simple group layout; every other mode falls to the default layout.
     */
    @LayoutRes
    private int getGroupLayout() {
        MainConfig.TariffLayoutMode mode = MainConfig.getInstance().getTariffLayoutMode();
        @LayoutRes int layout;
        switch (mode) {
            case SIMPLE:
                layout = R.layout.haf_tariff_group_simple;
                break;
            default:
                layout = R.layout.haf_tariff_group;
        }
        return layout;
    }

}
