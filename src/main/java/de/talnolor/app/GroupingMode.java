package de.talnolor.app;

/**
 * How connection groups are shown in the overview.
 */
public enum GroupingMode {
    UNGROUPED, EXPANDABLE_GROUPS, TABBED_GROUPS
}
