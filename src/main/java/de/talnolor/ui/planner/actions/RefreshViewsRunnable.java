/*
 * Rebuilds the planner's derived UI from its current request, connection set and loading flag. It
 * runs a fixed sequence of guarded steps: option description, pull-to-refresh, summary header,
 * notes, SOT legend, paging buttons and list visibility. Then it calls the planner's own update
 * methods and mirrors the paging buttons onto the matrix view. The animate flag gates the
 * description, summary and legend rebuilds, while the other steps run on every call. The view
 * steps through the legend skip views that are null, and the matrix step runs only when the matrix
 * and both paging buttons exist.
 */
package de.talnolor.ui.planner.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.GroupingMode;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.RequestOptionsFormatter;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Runnable that refreshes all views in the planner
 */
class RefreshViewsRunnable implements Runnable {
    final ConnectionOverviewScreen planner;
    /**
     * When false, the option description, the summary header and the SOT legend keep their current
     * content.
     */
    final boolean animate;

    RefreshViewsRunnable(ConnectionOverviewScreen planner, boolean animate) {
        this.planner = planner;
        this.animate = animate;
    }

    @Override
    public void run() {

        // update option description
        if (planner.optionDescription != null && planner.request != null && animate) {
            // The formatter turns the request's options into the description text and also decides
            // whether the description view is shown.
            RequestOptionsFormatter formatter = new RequestOptionsFormatter(planner.getContext(), planner.request);
            CharSequence description = OptionDescriptionView.getDescription(formatter, planner.getContext().getResources());
            planner.optionDescription.setDescriptionText(description);
            planner.optionDescription.setVisibility(OptionDescriptionView.getDescriptionVisibility(formatter));
        }

        // update pull-to-refresh
        if (planner.refreshLayout != null && !planner.refreshLayout.isRefreshing()) {
            // Skipped while a refresh is running, so an active pull is not disabled partway
            // through; otherwise pull-to-refresh needs the planner online, group refresh enabled
            // in the config, and no load in progress.
            planner.refreshLayout.setEnabled(planner.isOnline()
                    && AppConfig.getInstance().isGroupRefreshEnabled()
                    && !planner.loading);
        }

        // update summary header
        if (planner.summaryHeader != null && planner.request != null && animate) {
            planner.summaryHeader.setData(planner.talnolorContext, planner.request);
        }

        // update notes text
        if (planner.noteText != null) {
            // A non-null set always shows the notes view, even if the formatted text is empty; a
            // null set hides it.
            if (planner.connections != null) {
                planner.noteText.setText(TextFormatter.formatConnectionSetNotes(planner.getContext(), planner.connections));
                planner.noteText.setVisibility(View.VISIBLE);
            } else {
                planner.noteText.setVisibility(View.GONE);
            }
        }

        // update SOT legend
        if (planner.legendList != null && animate) {
            // search if connections should use SOT features at all
            if (planner.connections != null) {
                // One slot for each ChangeRating value, indexed by ordinal, records which ratings
                // occur among the connections.
                boolean[] hasState = new boolean[TalnolorDataTypes.ChangeRating.values().length];
                boolean showLegend = false;

                // check all connections for their SOT States
                if (planner.connections.getRequestParams().isSearchOnTrip() || planner.connections.getRequestParams().getSotContext() != null) {
                    // Reached only for search-on-trip requests or requests with a SOT context. Any
                    // connection sets showLegend, so an empty set still hides the legend.
                    for (int i = 0; i < planner.connections.getConnectionCount(); i++) {
                        // Example: three connections with rating ordinals 1, 3 and 1 set only
                        // hasState[1] and hasState[3] to true.
                        hasState[planner.connections.getConnection(i).getChangeRating().ordinal()] = true;
                        showLegend = true;
                    }
                }

                if (showLegend) {
                    planner.legendList.setVisibility(View.VISIBLE);
                    // Child 0 is kept and each later child is removed, always at index 1 as the
                    // rest shift down. With 4 children, index 1 is removed 3 times, leaving one
                    // child.
                    if (planner.legendList.getChildCount() > 1) {
                        int count = planner.legendList.getChildCount();
                        for (int i = 1; i < count; i++) {
                            planner.legendList.removeViewAt(1);
                        }
                    }

                    // Each index from 0 to 4 adds one row with its own text and icon, so the rows
                    // are appended in index order after the kept first child.
                    if (hasState[0]) {
                        // Inflated with attachToRoot false, so it takes the legend's layout params
                        // and is attached only by the addView call below.
                        View view = LayoutInflater.from(planner.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.legendList, false);
                        TextView textView = view.findViewById(R.id.sot_legend_item_text);
                        textView.setText(R.string.haf_sot_legend_guaranteed);
                        ImageView imageView = view.findViewById(R.id.icon_sot);
                        imageView.setImageResource(R.drawable.haf_sot_change_guaranteed);
                        planner.legendList.addView(view);
                    }
                    if (hasState[1]) {
                        View view = LayoutInflater.from(planner.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.legendList, false);
                        TextView textView = view.findViewById(R.id.sot_legend_item_text);
                        textView.setText(R.string.haf_sot_legend_reachable);
                        ImageView imageView = view.findViewById(R.id.icon_sot);
                        imageView.setImageResource(R.drawable.haf_sot_change_reachable);
                        planner.legendList.addView(view);
                    }
                    if (hasState[2]) {
                        View view = LayoutInflater.from(planner.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.legendList, false);
                        TextView textView = view.findViewById(R.id.sot_legend_item_text);
                        textView.setText(R.string.haf_sot_legend_noinfo);
                        ImageView imageView = view.findViewById(R.id.icon_sot);
                        imageView.setImageResource(R.drawable.haf_sot_change_noinfo);
                        planner.legendList.addView(view);
                    }
                    if (hasState[3]) {
                        View view = LayoutInflater.from(planner.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.legendList, false);
                        TextView textView = view.findViewById(R.id.sot_legend_item_text);
                        textView.setText(R.string.haf_sot_legend_unlikely);
                        ImageView imageView = view.findViewById(R.id.icon_sot);
                        imageView.setImageResource(R.drawable.haf_sot_change_unlikely);
                        planner.legendList.addView(view);
                    }
                    if (hasState[4]) {
                        View view = LayoutInflater.from(planner.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.legendList, false);
                        TextView textView = view.findViewById(R.id.sot_legend_item_text);
                        textView.setText(R.string.haf_sot_legend_impossible);
                        ImageView imageView = view.findViewById(R.id.icon_sot);
                        imageView.setImageResource(R.drawable.haf_sot_change_impossible);
                        planner.legendList.addView(view);
                    }
                } else {
                    // The request is not search-on-trip, has no SOT context or has no connections,
                    // so no rating is shown.
                    planner.legendList.setVisibility(View.GONE);
                }
            } else {
                // Without a connection set there is nothing to rate, so the legend is hidden.
                planner.legendList.setVisibility(View.GONE);
            }
        }

        // update earlier/later buttons visibility
        if (planner.groupingMode != GroupingMode.EXPANDABLE_GROUPS) {
            // enableLater also guards the null set: && short-circuits before canScrollEarlier or
            // canScrollLater is called on a null set.
            boolean enableLater = !planner.loading && planner.connections != null;
            ViewUtils.setVisible(planner.earlierButton, enableLater && planner.connections.canScrollEarlier());
            ViewUtils.setVisible(planner.laterButton, enableLater && planner.connections.canScrollLater());
            // When the adapter holds its own set, its paging flags override the two calls above
            // and ignore the loading check.
            if (planner.connectionAdapter.getConnectionSet() != null) {
                ConnectionSet msgSet = planner.connectionAdapter.getConnectionSet();
                ViewUtils.setVisible(planner.earlierButton, msgSet.canScrollEarlier());
                ViewUtils.setVisible(planner.laterButton, msgSet.canScrollLater());
            }
            // Without connections the list still shows its header (an error or "no connection").
            ViewUtils.setVisible(planner.connectionList, !planner.loading);
        } else {
            // Expandable groups never show the paging buttons.
            ViewUtils.setVisible(planner.earlierButton, false);
            ViewUtils.setVisible(planner.laterButton, false);
        }

        planner.updateFirstLastButtons();
        planner.updateIntervalViews();

        planner.updateSearchButtons();
        planner.updateOfflineText();

        // The matrix shows each paging arrow only when the matching button is both visible and
        // enabled, so a button disabled during loading hides its arrow too.
        if (planner.matrixView != null && planner.earlierButton != null && planner.laterButton != null) {
            planner.matrixView.setVisibilityEarlier(planner.earlierButton.getVisibility() == View.VISIBLE && planner.earlierButton.isEnabled());
            planner.matrixView.setVisibilityLater(planner.laterButton.getVisibility() == View.VISIBLE && planner.laterButton.isEnabled());
        }

        // always show, if messages available
        ViewUtils.setVisible(planner.upperMessageList, planner.headerAdapter != null && planner.headerAdapter.getCount() > 0);
    }
}
