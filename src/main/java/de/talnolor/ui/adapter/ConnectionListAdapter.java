package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.data.ConnectionSet;
import de.talnolor.ui.expand.ConnectionActionListener;
import de.talnolor.ui.view.ConnectionView;

/**
 * Base of the adapters of a connection list: holds the shown connection set, the header text
 * (e.g. "no connection found") and the listeners for the connection views.
 */
public abstract class ConnectionListAdapter extends CustomListAdapter implements PenaltyChangeListener {

    protected final Context context;
    @Nullable
    protected ConnectionSet connectionSet;
    @Nullable
    protected CharSequence header;
    /** In push item mode a click on a connection toggles its alarm. */
    protected boolean pushItemMode;
    @Nullable
    protected View.OnClickListener connectionActionListener;
    @Nullable
    protected ConnectionActionListener tariffClickListener;

    protected ConnectionListAdapter(Context context, @Nullable ConnectionSet connectionSet) {
        this.context = context;
        this.connectionSet = connectionSet;
    }

    @Nullable
    public ConnectionSet getConnectionSet() {
        return connectionSet;
    }

    public void setConnectionSet(@Nullable ConnectionSet connectionSet) {
        this.connectionSet = connectionSet;
    }

    /**
     * Sets the text shown in place of the connections (e.g. "no connection found", an error) while
     * the list holds none; null or empty shows none.
     */
    public void setHeader(@Nullable CharSequence header) {
        this.header = header;
        notifyDataChanged();
    }

    /**
     * Sets the text below the connections; the adapters without one ignore it.
     */
    public abstract void setButtonText(@Nullable CharSequence buttonText);

    public void setPushItemMode(boolean pushItemMode) {
        this.pushItemMode = pushItemMode;
    }

    /**
     * Sets what a click on a connection does in push item mode.
     */
    public void setOnConnectionActionListener(@Nullable View.OnClickListener listener) {
        this.connectionActionListener = listener;
    }

    /**
     * Sets the listener of the tariff button of the connections.
     */
    public void setOnTariffClickListener(@Nullable ConnectionActionListener listener) {
        this.tariffClickListener = listener;
    }

    /**
     * Shows the current data again.
     */
    public void refresh() {
        notifyDataChanged();
    }

    /**
     * Builds the connection views again, e.g. after the sort order or the penalties changed.
     */
    public void refreshViews() {
        notifyDataChanged();
    }

    @Override
    public void onPenaltyChanged() {
        refreshViews();
    }

    /**
     * @return the item that the view shows: the connection of a connection view, else the view's
     * tag
     */
    @Nullable
    public Object getItemForView(View view) {
        if (view instanceof ConnectionView) {
            return ((ConnectionView) view).getConnection();
        }
        return view.getTag();
    }

    @Nullable
    @Override
    public View getHeaderView(ViewGroup parent) {
        if (TextUtils.isEmpty(header) || getItemCount() > 0) {
            return null;
        }
        TextView text = new TextView(context);
        text.setText(header);
        return text;
    }
}
