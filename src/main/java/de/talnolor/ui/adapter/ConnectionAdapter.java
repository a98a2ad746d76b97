package de.talnolor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.ItemList;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.list.BasicItemList;

import java.util.HashSet;
import java.util.Set;

/**
 * The connections of a result, one view each; or, once {@link #setConnection} is called, the one
 * connection of a details screen. While updates run, the views are built again every minute so
 * that times and countdowns stay current.
 */
public class ConnectionAdapter extends ConnectionSetAdapter {

    private static final long UPDATE_INTERVAL = 60000L;

    @Nullable
    protected Itinerary connection;
    @Nullable
    protected SectionClickListener sectionClickListener;
    /** Whether the connections may lead via addresses, not only via stations. */
    protected boolean viaAddressAllowed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            refreshViews();
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    /**
     * @param pushItemMode true if a click on a connection toggles its alarm
     */
    public ConnectionAdapter(Context context, @Nullable ConnectionSet set, boolean pushItemMode) {
        super(context, set);
        this.pushItemMode = pushItemMode;
    }

    /**
     * Shows only this connection.
     */
    public void setConnection(@Nullable Itinerary connection) {
        this.connection = connection;
    }

    @Nullable
    @Override
    public Itinerary getConnection(int position) {
        if (connection != null) {
            return position == 0 ? connection : null;
        }
        return super.getConnection(position);
    }

    @Override
    public int getItemCount() {
        return connection != null ? 1 : super.getItemCount();
    }

    /**
     * @return the set that the connection at the position belongs to
     */
    @Nullable
    public ConnectionSet getGroupSet(int position) {
        return connectionSet;
    }

    /**
     * @return where the connection at the position stands in its set
     */
    public ItemPosition getPosition(int position) {
        int count = getItemCount();
        if (count <= 1) {
            return ItemPosition.SINGLE;
        } else if (position == 0) {
            return ItemPosition.FIRST;
        } else if (position == count - 1) {
            return ItemPosition.LAST;
        }
        return ItemPosition.MIDDLE;
    }

    public void setViaAddressAllowed(boolean viaAddressAllowed) {
        this.viaAddressAllowed = viaAddressAllowed;
    }

    public void setSectionClickListener(@Nullable SectionClickListener listener) {
        this.sectionClickListener = listener;
    }

    /**
     * @return the attributes of the sections of the shown connections, each once, for a legend
     */
    public ItemList<Attribute> getLegendAttributes() {
        BasicItemList<Attribute> legend = new BasicItemList<>();
        Set<String> codes = new HashSet<>();
        for (int i = 0; i < getItemCount(); i++) {
            Itinerary c = getConnection(i);
            if (c == null) {
                continue;
            }
            for (int s = 0; s < c.getSectionCount(); s++) {
                ItinerarySection section = c.getSectionAt(s);
                ItemList<Attribute> attributes = section != null ? section.getAttributes() : null;
                for (int a = 0; attributes != null && a < attributes.size(); a++) {
                    AttributeEntry<Attribute> entry = attributes.get(a);
                    if (entry != null && entry.getAttribute() != null && codes.add(entry.getAttribute().getCode())) {
                        legend.add(entry);
                    }
                }
            }
        }
        return legend;
    }

    /** Starts building the views again every minute. */
    public void startUpdates() {
        handler.removeCallbacks(updater);
        handler.postDelayed(updater, UPDATE_INTERVAL);
    }

    public void stopUpdates() {
        handler.removeCallbacks(updater);
    }
}
