/*
 * Plain holder whose fields are protected and have no setters, so only subclasses or classes in
 * this package fill them. Callers read everything through getters. References left unset stay
 * null, the stop indexes start at -1, the message group at DEFAULT and the style at UNKNOWN.
 * getTitle derives its value from lead and head, and getTags guards the tag list behind a
 * read-only view.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A message (remark, disruption or traffic message) with its texts, icon, style, priority,
 * the journey and stops it applies to, and tags. MessageBuilder makes one.
 */
public class Section implements LocationItem {

    protected String id;
    protected String head;
    protected String lead;
    protected String text;
    protected String iconName;
    protected int priority;
    protected int time;
    protected boolean fromServerSettings;
    protected JourneyReference journey;
    protected GeoLocation fromLocation;
    protected GeoLocation toLocation;
    /**
     * A value of -1 marks that no stop range is set; firstIndex and lastIndex both start there.
     */
    protected int firstIndex = -1;
    protected int lastIndex = -1;
    protected String provider;
    protected TalnolorDataTypes.MessageGroup messageGroup = TalnolorDataTypes.MessageGroup.DEFAULT;
    protected TalnolorDataTypes.MessageStyleType styleType = TalnolorDataTypes.MessageStyleType.UNKNOWN;
    /**
     * Boxed so that a missing sort key stays null, distinct from a real 0.
     */
    protected Integer sort;
    protected int textColor;
    protected String moreInfo;
    protected String link;
    protected final List<String> tags = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    public String getLead() {
        return lead;
    }

    public String getText() {
        return text;
    }

    /** The title: the lead, else the head. */
    public String getTitle() {
        // Example: a null lead with head "Works" gives "Works"; if both are null the result is
        // null.
        return lead != null ? lead : head;
    }

    public String getIconName() {
        return iconName;
    }

    public int getPriority() {
        return priority;
    }

    /** The packed time of day the message refers to; 0 for none. */
    public int getTime() {
        return time;
    }

    public boolean isFromServerSettings() {
        return fromServerSettings;
    }

    public JourneyReference getJourney() {
        return journey;
    }

    public GeoLocation getFromLocation() {
        return fromLocation;
    }

    public GeoLocation getToLocation() {
        return toLocation;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public String getProvider() {
        return provider;
    }

    public TalnolorDataTypes.MessageGroup getMessageGroup() {
        return messageGroup;
    }

    public TalnolorDataTypes.MessageStyleType getStyleType() {
        return styleType;
    }

    public Integer getSort() {
        return sort;
    }

    /** The text colour; 0 for the default colour. */
    public int getTextColor() {
        return textColor;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getLink() {
        return link;
    }

    public List<String> getTags() {
        // Returns a read-only view. Callers cannot change the tags, but later changes to the
        // underlying list show through the view.
        return Collections.unmodifiableList(tags);
    }
}
