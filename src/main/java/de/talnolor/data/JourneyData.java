/*
 * Gives an abstract, index-based view of journey sections and their parts. Subclasses supply the
 * abstract getters and getSize. The base answers null for route, label, code, region, info and
 * meta lookups, and an empty list for groups.
 */
package de.talnolor.data;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class JourneyData {

    public abstract String getNameAt(int i);

    public abstract int getIndexAt(int i);

    public abstract int getCountAt(int i);

    public abstract int getFlagAt(int i);

    /**
     * Two-level lookups take a section index, then a part index within that section.
     */
    public abstract int getValueAt(int sectionIdx, int partIdx);

    public abstract int getOffsetAt(int sectionIdx, int partIdx);

    public abstract String getTextAt(int i);

    public abstract int getDurationAt(int i);

    public abstract Hashtable<String, String> getOptionsAt(int i);

    public abstract Hashtable<String, String> getAttributesAt(int i);

    public abstract TicketInfo getPartByName(String name);

    public abstract TicketInfo getPartAt(int idx);

    public Info getRoute() {
        return null;
    }

    public Info getRouteAt(int idx) {
        return null;
    }

    public String getLabelAt(int idx) {
        return null;
    }

    public String getCodeAt(int idx) {
        return null;
    }

    public String getRegionAt(int idx) {
        return null;
    }

    public abstract int getSize();

    @Nullable
    public Operator getInfo() {
        return null;
    }

    @Nullable
    public Info getMeta() {
        return null;
    }

    /**
     * Returns a new ArrayList on each call, so a caller that adds to it changes no other caller's
     * list.
     */
    public List<RouteGroup> getGroups() {
        return new ArrayList<>();
    }

}
