/*
 * A list of LocationItems in which adding normally merges duplicates. An item whose location
 * equals that of an existing non-fixed item is folded into it by OR-ing its source flags instead
 * of being appended. addSuggestion and appendAll bypass merging, and addAll merges only when the
 * list already has entries.
 */
package de.talnolor.locations;

import android.content.Context;

import de.talnolor.data.GeoLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class SuggestionList extends ArrayList {

    private Context context;

    @Override
    public boolean add(Object o) {
        // Routes a plain add through merging, so it returns false when the item was folded into an
        // existing one.
        return mergeSuggestion((LocationItem) o);
    }

    public SuggestionList(Context context) {
        this.context = context;
    }

    public void truncate(int newLength) {
        if (newLength < size()) {
            removeRange(newLength, size());
        }
    }

    public void addSuggestion(GeoLocation loc, SuggestionType type) {
        // Appends directly, without merging.
        super.add(new LocationItem(context, loc, type));
    }

    public LocationItem findByLocation(GeoLocation loc) {
        for (int i = 0; i < size(); i++) {
            if (((LocationItem) get(i)).location.equals(loc)) {
                return (LocationItem) get(i);
            }
        }
        return null;
    }

    public boolean mergeSuggestion(LocationItem item) {
        LocationItem existingSimilar = findByLocation(item.location);
        // A fixed entry never absorbs a match, so a result at the same location as a fixed entry
        // is still added.
        if (existingSimilar == null || existingSimilar.type == SuggestionType.FIXED) {
            return super.add(item);
        } else {
            existingSimilar.contacts |= item.contacts;
            existingSimilar.history |= item.history;
            existingSimilar.online |= item.online;
            existingSimilar.kernel |= item.kernel;
            // An online duplicate supplies its coordinate only when the kept item has none.
            if (item.online && existingSimilar.location.getCoordinate() == null) {
                existingSimilar.location.setCoordinate(item.location.getCoordinate());
            }
        }
        return false;
    }

    @Override
    public boolean addAll(Collection c) {
        // On an empty list the items are appended as is, so duplicates within c are kept.
        if (size() == 0) {
            return appendAll(c);
        }

        for (Object o : c) {
            mergeSuggestion((LocationItem) o);
        }

        // Returns true even when every item was merged away.
        return true;
    }

    public boolean appendAll(Collection<? extends LocationItem> c) {
        return super.addAll(c);
    }

    public void sortSuggestions() {
        Collections.sort(this, new SuggestionComparator(this));
    }
}
