/*
 * Reads the connections straight from the set held by ConnectionListAdapter, so the item count and
 * positions follow whichever set is current. Every call to getItemView builds a fresh
 * ConnectionView with no reuse. The footer comes from buttonText, which setButtonText stores
 * before asking the list to rebuild.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.ui.view.ConnectionView;

/**
 * Shows the connections of a set, one {@link ConnectionView} each, and an optional text below
 * them.
 */
public class ConnectionSetAdapter extends ConnectionListAdapter {

    @Nullable
    private CharSequence buttonText;

    public ConnectionSetAdapter(Context context, @Nullable ConnectionSet set) {
        super(context, set);
    }

    @Override
    public void setButtonText(@Nullable CharSequence buttonText) {
        this.buttonText = buttonText;
        notifyDataChanged();
    }

    @Nullable
    public Itinerary getConnection(int position) {
        // A missing set or an out-of-range position gives null instead of an exception, e.g.
        // position 3 in a set of 3.
        return connectionSet != null && position >= 0 && position < connectionSet.size()
                ? connectionSet.getConnectionAt(position) : null;
    }

    @Override
    public int getItemCount() {
        return connectionSet != null ? connectionSet.size() : 0;
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        Itinerary connection = getConnection(position);
        ConnectionView view = new ConnectionView(context);
        // The flag is shown only in push item mode and only when a subscription with this
        // connection's checksum is stored; outside push mode no click listener is passed either.
        boolean flagged = pushItemMode && connection != null
                && SubscriptionStore.findIdByChecksum(context, connection) != null;
        view.setConnection(connectionSet != null ? connectionSet.getRequest() : null, connection, position, getItemCount(), flagged, false,
                pushItemMode ? connectionActionListener : null, null, tariffClickListener);
        return view;
    }

    @Nullable
    @Override
    public View getFooterView(ViewGroup parent) {
        if (TextUtils.isEmpty(buttonText)) {
            return null;
        }
        TextView text = new TextView(context);
        text.setText(buttonText);
        return text;
    }
}
