/*
 * Lists one expandable view per connection group added through addGroup, in insertion order, in
 * place of the connection rows of its ConnectionSetAdapter base. Each view gets its own
 * ConnectionGroupViewAdapter and a ConnectionGroupExpandListener that holds the group's requester
 * and configuration. clearViews drops all of the views. There is no footer, and button text is
 * ignored.
 */
package de.talnolor.ui.planner.options;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.ui.adapter.ConnectionSetAdapter;
import de.talnolor.ui.expand.ExpandIconBinder;
import de.talnolor.ui.groupplanner.ConnectionGroupExpandListener;
import de.talnolor.ui.groupplanner.ConnectionGroupViewAdapter;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectionGroupAdapter extends ConnectionSetAdapter {
    private List<ExpandView> expandViews;
    private TalnolorActivityHost host;

    /**
     * clearViews runs here so that expandViews is non-null before any count or view lookup.
     */
    public ConnectionGroupAdapter(TalnolorActivityHost host, ConnectionSet set) {
        super(host.getContext(), set);
        this.host = host;
        clearViews();
    }

    /**
     * Replaces the list with a new empty one; unlike addGroup, it sends no change notification.
     */
    public void clearViews() {
        this.expandViews = new ArrayList<>();
    }

    /**
     * The view is inflated without a parent, which the lint suppression covers; as a result, the
     * root's XML layout params are not applied at inflation.
     */
    @SuppressLint({"InflateParams"})
    public void addGroup(ConnectionGroupConfiguration conf, ConnectionRequester requester) {
        ExpandView expandView = (ExpandView) LayoutInflater.from(this.host.getContext()).inflate(R.layout.haf_view_expandable_grouped_connection, null);
        ConnectionGroupViewAdapter adapter = new ConnectionGroupViewAdapter(this.host.getContext());
        expandView.setAdapter(adapter);
        adapter.getHeader().setRightCommandButtonDescription(this.context.getString(R.string.haf_descr_details_hide));
        adapter.getHeader().setRightCommandButtonListener(new ExpandIconBinder(expandView, null, this.host));
        adapter.getHeader().setTitleText(TextFormatter.getConnectionGroupName(this.context, conf));
        // The expand listener is registered before the view is listed and before any
        // auto-expansion.
        expandView.addExpandListener(new ConnectionGroupExpandListener(expandView, this.host, requester, adapter, conf));
        this.expandViews.add(expandView);
        // The view is added and the adapter notified before auto-show expands it.
        notifyDataChanged();
        if (conf.isAutoShow()) {
            expandView.setExpanded(true);
        }
    }

    /**
     * A no-op: the passed text is dropped.
     */
    @Override
    public void setButtonText(CharSequence btnText) {
    }

    @Override
    public int getItemCount() {
        return this.expandViews.size();
    }

    /**
     * Returns the stored view for the index and does not use parent; an index outside 0 to count-1
     * throws from List.get.
     */
    @Override
    public View getItemView(int index, ViewGroup parent) {
        return this.expandViews.get(index);
    }

    @Override
    public View getFooterView(ViewGroup parent) {
        return null;
    }
}
