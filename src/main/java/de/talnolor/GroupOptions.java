package de.talnolor;

/**
 * Filter settings for grouping: whether equal connections are aggregated and all are shown.
 */
public class GroupOptions extends FilterSettings {

    public GroupOptions setAggregate(boolean aggregate) {
        this.aggregate = aggregate;
        return this;
    }

    public GroupOptions setShowAll(boolean showAll) {
        this.showAll = showAll;
        return this;
    }
}
