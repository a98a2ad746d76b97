/*
 * Shows emergency contacts in a RecyclerView, one row per ContactEntity in the held list.
 * submitContacts copies the new list, compares it with the current one using
 * EmergencyContactDiffCallback, swaps it in and dispatches only the computed changes. Each bind
 * creates a fresh EmergencyContactViewModel for the row binding and sets a click handler that
 * forwards the contact to the optional row listener.
 */
package de.talnolor.emergencycontact.overview;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafEmergencyContactRowBinding;
import de.talnolor.emergencycontact.storage.room.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the contact overview. A new list is compared with the shown one, so only changed
 * rows are redrawn.
 */
class ContactRowAdapter extends RecyclerView.Adapter<ContactRowAdapter.RowHolder> {

    @LayoutRes
    private final int layout;
    /**
     * Starts empty, so getItemCount is 0 until the first submitContacts.
     */
    private List<ContactEntity> contacts = new ArrayList<>();
    @Nullable
    private ContactRowClickListener rowClickListener;

    ContactRowAdapter(@LayoutRes int layout) {
        this.layout = layout;
    }

    void setRowClickListener(@Nullable ContactRowClickListener listener) {
        this.rowClickListener = listener;
    }

    void submitContacts(@NonNull List<ContactEntity> newContacts) {
        // Copying means later changes to the caller's list cannot alter the shown rows without
        // going through a new diff.
        List<ContactEntity> copy = new ArrayList<>(newContacts);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new EmergencyContactDiffCallback(contacts, copy));
        // The new list must be in place before dispatching, because rows rebound after the change
        // notices read from contacts.
        contacts = copy;
        diff.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached (false), since the
        // RecyclerView attaches rows itself.
        HafEmergencyContactRowBinding binding = HafEmergencyContactRowBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        return new RowHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ContactEntity contact = contacts.get(position);
        EmergencyContactViewModel model = new EmergencyContactViewModel(contact);
        holder.binding.setModel(model);
        holder.binding.executePendingBindings();
        // The listener field is read at click time, so a listener set after binding still applies,
        // and a null listener ignores taps.
        holder.itemView.setOnClickListener(v -> {
            if (rowClickListener != null) {
                rowClickListener.onRowClick(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final HafEmergencyContactRowBinding binding;

        RowHolder(HafEmergencyContactRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
