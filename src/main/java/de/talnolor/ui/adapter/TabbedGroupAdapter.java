package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.utils.TextFormatter;

/**
 * The connection groups of a result shown as tabs: a row of toggles, one group selected at a
 * time. Choosing a group tells the group listener.
 */
public class TabbedGroupAdapter {

    private final Context context;
    private final ConnectionGroupBaseAdapter toggleAdapter;
    @Nullable
    private VisibilityListener listVisibilityListener;

    public TabbedGroupAdapter(Context context) {
        this.context = context;
        this.toggleAdapter = new ConnectionGroupBaseAdapter(context, -1, true) {
        };
    }

    /**
     * Adds a tab for the group; a group that is there already is left as it is.
     */
    public void addGroup(ConnectionGroupConfiguration group, @Nullable ConnectionRequester requester) {
        for (ConnectionGroupConfiguration configuration : toggleAdapter.configurations) {
            if (configuration.getId().equals(group.getId())) {
                return;
            }
        }
        toggleAdapter.addItem(group, requester);
    }

    public ConnectionGroupBaseAdapter getToggleAdapter() {
        return toggleAdapter;
    }

    /**
     * @return the adapter of a list of the groups beside the tabs; the tabs need none
     */
    @Nullable
    public RecyclerView.Adapter getListAdapter() {
        return null;
    }

    public void setOnGroupClickListener(@Nullable ConnectionGroupListener listener) {
        toggleAdapter.setOnGroupClickListener(listener);
    }

    /**
     * Sets who shows or hides the list of the groups (see {@link #getListAdapter()}).
     */
    public void setListVisibilityListener(@Nullable VisibilityListener listener) {
        this.listVisibilityListener = listener;
    }

    /**
     * Hides the list of the groups, as a tap beside it does.
     */
    public void hideList() {
        if (listVisibilityListener != null) {
            listVisibilityListener.updateListVisibility(false);
        }
    }

    public void setSelectedGroup(@Nullable String id) {
        toggleAdapter.setSelectedId(id);
    }

    /**
     * @return the id of the selected group, null for none
     */
    @Nullable
    public String getSelectedId() {
        ConnectionGroupConfiguration selected = toggleAdapter.getSelected();
        return selected != null ? selected.getId() : null;
    }

    @Nullable
    public String getSelectedGroupName() {
        ConnectionGroupConfiguration selected = toggleAdapter.getSelected();
        return selected != null ? TextFormatter.getConnectionGroupName(context, selected) : null;
    }
}
