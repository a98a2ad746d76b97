/*
 * List adapter that shows one row per auth provider, with its label and a logo read through the
 * SDK's resource streams. Rows are recycled through a holder kept in the view tag. The adapter
 * registers itself with the SDK as a listener, so a connection change redraws the list. Item ids
 * come from each provider's row id.
 */
package de.rendavia.mticket.fragment.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.rendavia.mticket.DownloadListener;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.auth.AuthProvider;
import de.rendavia.mticket.model.resource.Resource;
import de.rentero.mobile.android.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ServerListAdapter extends BaseAdapter implements DownloadListener {
    private static final String LOG_TAG = "j";

    private final Context context;
    private final List<AuthProvider> servers;

    /**
     * Only the reference to the list is stored, so changes the caller makes to it appear once the
     * data set is notified.
     */
    public ServerListAdapter(Context context, List<AuthProvider> servers) {
        this.context = context;
        this.servers = servers;

        // register this adapter as listener
        RenteroSdk.addTicketListener(this);
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    public final AuthProvider getServer(int position) {
        return servers.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getServer(position);
    }

    @Override
    public long getItemId(int position) {
        final AuthProvider sc = getServer(position);
        long rowId = sc.getRowId();
        return rowId;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ServerRowHolder holder;
        // A row is reused only if its tag holds a ServerRowHolder. A null view or any other tag
        // leads to a fresh inflate, with the parent used for layout params but not attached.
        Object tag = rowView != null ? rowView.getTag() : null;
        if (!(tag instanceof ServerRowHolder)) {
            rowView = LayoutInflater.from(context).inflate(R.layout.rentero_row_tconnect_server, parent, false);
            holder = new ServerRowHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ServerRowHolder) tag;
        }

        AuthProvider server = getServer(position);

        holder.labelView.setText(server.getLabel());

        String imageUrl = server.getLogoResourceIdentifier();
        if (imageUrl != null) {
            final InputStream is = RenteroSdk.openResourceStream(context, imageUrl);
            // Stays null when the SDK returns no stream, which clears the icon instead of keeping
            // the logo from a recycled row.
            Drawable drawable = null;
            if (is != null) {
                try {
                    // createFromStream gives null when the data cannot be decoded, so a logo that
                    // cannot be read also ends as an empty icon.
                    drawable = Drawable.createFromStream(is, "");
                } finally {
                    // The stream is closed even if decoding throws, and a failing close is
                    // ignored.
                    try {
                        is.close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                }
            }
            holder.iconView.setImageDrawable(drawable);
        } else {
            // Without a logo identifier the icon is cleared, so a recycled row does not show
            // another provider's logo.
            holder.iconView.setImageDrawable(null);
        }
        return rowView;
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public final void onFileReceived(Resource resource, File file) {
        // nothing to do
    }
}
