/*
 * Collects a message section's values through chained setters, each of which writes into one
 * mutable Values object and returns the builder. build copies the current values into a new
 * Values. The builder can then keep being changed and built again without altering sections it
 * already returned. Tags only accumulate: setType, setRealtime and addTag each append and none of
 * them removes. Style can be set by both setStyle and setType, so the later call decides.
 */
package de.talnolor.data.impl;

import de.talnolor.data.JourneyReference;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RichtInfoSection;
import de.talnolor.data.Section;
import de.talnolor.data.TalnolorDataTypes;

/**
 * Builds a message section.
 */
public class MessageBuilder {

    /**
     * The single mutable section that all setters write into; build never returns this object
     * itself.
     */
    private final Values values = new Values();

    public MessageBuilder setId(String id) {
        values.id(id);
        return this;
    }

    public MessageBuilder setHead(String head) {
        values.head(head);
        return this;
    }

    public MessageBuilder setLead(String lead) {
        values.lead(lead);
        return this;
    }

    public MessageBuilder setText(String text) {
        values.text(text);
        return this;
    }

    public MessageBuilder setIcon(String icon) {
        values.icon(icon);
        return this;
    }

    public MessageBuilder setPriority(int priority) {
        values.priority(priority);
        return this;
    }

    public MessageBuilder setTime(int time) {
        values.time(time);
        return this;
    }

    public MessageBuilder setFromServerSettings(boolean fromServerSettings) {
        values.fromServerSettings(fromServerSettings);
        return this;
    }

    public MessageBuilder setJourney(JourneyReference journey) {
        values.journey(journey);
        return this;
    }

    public MessageBuilder setLocations(GeoLocation from, GeoLocation to) {
        values.locations(from, to);
        return this;
    }

    /**
     * Stores both indexes as given, without checking that first is at most last.
     */
    public MessageBuilder setIndexRange(int first, int last) {
        values.indexRange(first, last);
        return this;
    }

    public MessageBuilder setProvider(String provider) {
        values.provider(provider);
        return this;
    }

    public MessageBuilder setGroup(TalnolorDataTypes.MessageGroup group) {
        values.group(group);
        return this;
    }

    public MessageBuilder setStyle(TalnolorDataTypes.MessageStyleType style) {
        values.style(style);
        return this;
    }

    /**
     * Takes an Integer, so null can be stored as the sort value.
     */
    public MessageBuilder setSort(Integer sort) {
        values.sort(sort);
        return this;
    }

    /** Sets the kind of message ("critical", "info", "cancel", ...): its style and a tag. */
    public MessageBuilder setType(String type) {
        // "cancel" gets the same CRITICAL style as "critical". Any other type, null included,
        // leaves the style as it was but is still added as a tag. Example: setStyle(INFO) then
        // setType("cancel") gives CRITICAL, but setType("cancel") then setStyle(INFO) gives INFO.
        if ("critical".equals(type) || "cancel".equals(type)) {
            values.style(TalnolorDataTypes.MessageStyleType.CRITICAL);
        } else if ("info".equals(type)) {
            values.style(TalnolorDataTypes.MessageStyleType.INFO);
        }
        // Calling setType twice adds both types as tags; the first one is not replaced.
        values.tag(type);
        return this;
    }

    public MessageBuilder setTextColor(int color) {
        values.textColor(color);
        return this;
    }

    /** Marks a message made from real-time data with the tag "realtime". */
    public MessageBuilder setRealtime(boolean realtime) {
        // false adds nothing and removes nothing, so it cannot undo an earlier true.
        if (realtime) {
            values.tag("realtime");
        }
        return this;
    }

    public MessageBuilder addTag(String tag) {
        values.tag(tag);
        return this;
    }

    public Section build() {
        return values.copy();
    }

    /** A section whose package-private fields this builder fills. */
    private static final class Values extends RichtInfoSection {
        void id(String v) { id = v; }
        void head(String v) { head = v; }
        void lead(String v) { lead = v; }
        void text(String v) { text = v; }
        void icon(String v) { iconName = v; }
        void priority(int v) { priority = v; }
        void time(int v) { time = v; }
        void fromServerSettings(boolean v) { fromServerSettings = v; }
        void journey(JourneyReference v) { journey = v; }
        void locations(GeoLocation from, GeoLocation to) { fromLocation = from; toLocation = to; }
        void indexRange(int first, int last) { firstIndex = first; lastIndex = last; }
        void provider(String v) { provider = v; }
        void group(TalnolorDataTypes.MessageGroup v) { messageGroup = v; }
        void style(TalnolorDataTypes.MessageStyleType v) { styleType = v; }
        void sort(Integer v) { sort = v; }
        /**
         * Appends to the tag collection, never replaces it.
         */
        void tag(String v) { tags.add(v); }
        void textColor(int v) { textColor = v; }

        /**
         * Copies field by field, so any field added to Values must also be copied here or built
         * sections lose it. The journey and locations are shared references, not duplicated. The
         * tags go into the copy's own collection, so tags added to the builder later do not reach
         * sections already built.
         */
        Section copy() {
            Values copy = new Values();
            copy.id = id; copy.head = head; copy.lead = lead; copy.text = text; copy.iconName = iconName;
            copy.priority = priority; copy.time = time; copy.fromServerSettings = fromServerSettings;
            copy.journey = journey; copy.fromLocation = fromLocation; copy.toLocation = toLocation;
            copy.firstIndex = firstIndex; copy.lastIndex = lastIndex; copy.provider = provider;
            copy.messageGroup = messageGroup; copy.styleType = styleType; copy.sort = sort;
            copy.textColor = textColor;
            copy.tags.addAll(tags);
            return copy;
        }
    }
}
