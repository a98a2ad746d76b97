package de.talnolor.locations;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.data.GeoLocation;
import de.talnolor.utils.DestinationText;

/**
 * Keeps a location with display names and some data for display in a list.
 */
public class LocationItem {

    public String name;
    public String subtitle;
    public Drawable icon;
    public GeoLocation location;
    /**
     * Position in the source's result list; -1 when built without one.
     */
    public int index;

    //flags
    public boolean history, contacts, kernel, online;

    SuggestionType type;

    /**
     * Wrap an entry with all necessary values given.
     */
    public LocationItem(String name, String subtitle, Drawable icon, GeoLocation location,
                        SuggestionType type, int index) {
        this.name = name;
        this.subtitle = subtitle;
        this.icon = icon;
        this.location = location;
        this.type = type;
        this.index = index;

        initFlags();
    }

    /**
     * Wrap a suggestion for a position in list.
     */
    public LocationItem(Context context, GeoLocation location, SuggestionType type, int index) {
        this(location.getName(), location.getDescription(), new DestinationText(context, location).getDrawable(),
                location, type, index);
    }

    public LocationItem(Context context, GeoLocation location, SuggestionType type) {
        this(context, location, type, -1);
    }

    private void initFlags() {
        history = false;
        contacts = false;
        kernel = false;
        online = false;

        // type must not be null, because a switch on a null enum throws NullPointerException.
        // FIXED and any other type set no flag.
        switch (type) {
            case HISTORY:
                history = true;
                break;
            case CONTACTS:
                contacts = true;
                break;
            case KERNEL:
                kernel = true;
                break;
            case ONLINE:
                online = true;
                break;
        }
    }

    /**
     * Get rank for sorting items from multiple source by usual rank.
     */
    public int sortRank() {
        // FIXED ranks 5 whatever its flags. Kernel ranks above contacts, although rebuildList adds
        // contacts first.
        return type == SuggestionType.FIXED ? 5
            : history ? 4
            : kernel ? 3
            : contacts ? 2
            : online ? 1 : 0;
    }

    @Override
    public String toString() {
        // Returns the name alone, so any list that calls toString shows the title.
        return name;
    }

}
