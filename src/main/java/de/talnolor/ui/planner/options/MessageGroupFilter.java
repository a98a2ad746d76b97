/*
 * Holds a list of message groups and an include flag. contains checks membership by equals, and
 * callers compare the result with isInclude to decide visibility.
 */
package de.talnolor.ui.planner.options;

import de.talnolor.data.TalnolorDataTypes;

import java.util.Arrays;
import java.util.List;

public class MessageGroupFilter {
    protected final boolean include;
    protected final List<TalnolorDataTypes.MessageGroup> groups;

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list. With no groups given, contains
     * is always false, so include mode matches nothing and exclude mode matches everything.
     */
    public MessageGroupFilter(boolean include, TalnolorDataTypes.MessageGroup... groups) {
        this.groups = Arrays.asList(groups);
        this.include = include;
    }

    public boolean contains(TalnolorDataTypes.MessageGroup group) {
        return this.groups.contains(group);
    }

    public boolean isInclude() {
        return this.include;
    }
}
