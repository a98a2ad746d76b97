package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.utils.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection groups as a row of toggles. With single selection one group is selected at a
 * time, and choosing one tells the group listener; otherwise the subclass handles the selection.
 */
public abstract class ConnectionGroupBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final List<ConnectionGroupConfiguration> configurations = new ArrayList<>();
    protected final ConnectionGroupPreferences groupPreferences = new ConnectionGroupPreferences();
    protected int selectedPosition;
    private final boolean singleSelection;
    @Nullable
    private ConnectionGroupListener groupListener;

    /**
     * @param selectedPosition the group selected first (single selection)
     * @param singleSelection  whether the adapter selects one group at a time
     */
    protected ConnectionGroupBaseAdapter(Context context, int selectedPosition, boolean singleSelection) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.singleSelection = singleSelection;
    }

    /**
     * @param requester the requester of the group's connections; the toggles do not use it
     */
    public synchronized void addItem(ConnectionGroupConfiguration configuration, @Nullable ConnectionRequester requester) {
        configurations.add(configuration);
        notifyItemInserted(configurations.size() - 1);
    }

    public void setOnGroupClickListener(@Nullable ConnectionGroupListener listener) {
        this.groupListener = listener;
    }

    /**
     * Selects the group with the id; an unknown id selects none.
     */
    public void setSelectedId(@Nullable String id) {
        selectedPosition = -1;
        for (int i = 0; i < configurations.size(); i++) {
            if (configurations.get(i).getId().equals(id)) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Nullable
    public ConnectionGroupConfiguration getSelected() {
        return selectedPosition >= 0 && selectedPosition < configurations.size() ? configurations.get(selectedPosition) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView toggle = new TextView(context);
        toggle.setGravity(Gravity.CENTER);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        toggle.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(toggle) {
        };
    }

    @Override
    public synchronized void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConnectionGroupConfiguration configuration = configurations.get(position);
        ((TextView) holder.itemView).setText(TextFormatter.getConnectionGroupName(context, configuration));
        if (singleSelection) {
            holder.itemView.setSelected(position == selectedPosition);
            holder.itemView.setOnClickListener(v -> {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (groupListener != null && selectedPosition >= 0) {
                    groupListener.onClusterSelected(configurations.get(selectedPosition));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return configurations.size();
    }
}
