/*
 * Shows each connection group configuration as a selectable row and keeps the user's choice in a
 * bit set, one bit per group at the position given by its getBitPosPA. The constructor restores
 * the stored selection string before adding every configuration as an item. Binding a row attaches
 * a ConnectionGroupClickListener that toggles that row's bit; the listener then calls refresh to
 * redraw all rows and saveSelection to store the "cl_"-prefixed bit string in the preferences and
 * hand it to the screen.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.ui.planner.actions.ConnectionOverviewScreen;
import de.talnolor.utils.TextFormatter;

import java.util.BitSet;
import java.util.List;

/**
 * Adapter for the selectable connection groups shown in the connection list.
 *
 * <p>Displays a list of all connection groups defined for the app and allows choosing a subset as the user's preference.
 */
public class ConnectionGroupAdapter extends ConnectionGroupBaseAdapter {
    final ConnectionGroupConfiguration defaultConfiguration;
    BitSet selectedBits;
    private final ConnectionOverviewScreen screen;

    public ConnectionGroupAdapter(Context context, ConnectionOverviewScreen screen, List<ConnectionGroupConfiguration> filterGroupsConfigurations) {
        super(context, 0, false);
        this.screen = screen;
        // The configuration with id "cl_ov" is the fallback bit the click listener sets when a
        // toggle would leave nothing selected; if no such configuration exists this is null and
        // the clicked group's own bit is used instead.
        defaultConfiguration = findConfigurationById(filterGroupsConfigurations, "cl_ov");

        restoreSelection(filterGroupsConfigurations);

        for (ConnectionGroupConfiguration filterGroupsConfiguration : filterGroupsConfigurations) {
            addItem(filterGroupsConfiguration, null);
        }
    }

    private static ConnectionGroupConfiguration findConfigurationById(List<ConnectionGroupConfiguration> filterGroupsConfigurations, String id) {
        for (ConnectionGroupConfiguration configuration : filterGroupsConfigurations) {
            if (id.equals(configuration.getId())) {
                return configuration;
            }
        }
        return null;
    }

    private void restoreSelection(List<ConnectionGroupConfiguration> filterGroupsConfigurations) {
        String cfgIdString = groupPreferences.getSelection();
        if (cfgIdString != null) {
            // Strips the three-character "cl_" prefix that saveSelection adds, leaving only the
            // bit string.
            cfgIdString = cfgIdString.substring(3);
        }
        // A stored string whose length differs from the current group count, for example after
        // groups were added or removed, is discarded and an empty selection is started instead.
        if (cfgIdString == null || cfgIdString.length() != filterGroupsConfigurations.size()) { //OK if still no filters
            selectedBits = new BitSet(filterGroupsConfigurations.size());
        } else {
            selectedBits = TextFormatter.stringToBitSet(cfgIdString);
        }
    }

    @Override
    public synchronized void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position); //Display on screen

        // The bit comes from the configuration, not from the row position, so row order and bit
        // order may differ.
        int bitPos = configurations.get(position).getBitPosPA();
        holder.itemView.setOnClickListener(new ConnectionGroupClickListener(this, bitPos));
        // The click listener toggles by reading this selected state, so it must match
        // selectedBits.
        holder.itemView.setSelected(selectedBits.get(bitPos));
    }

    final void refresh() {
        notifyDataSetChanged();
    }

    final void saveSelection() {
        // The group count is passed as the string length, which is the length restoreSelection
        // checks when the selection is read back.
        String finalId = "cl_" + TextFormatter.bitSetToString(selectedBits, configurations.size());
        groupPreferences.setSelection(finalId);
        screen.selectGroup(finalId);
    }
}
