package de.rendavia.mticket.model.customer;

/**
 * One value of a suggestion: the field of the given group that it replaces.
 */
public class SuggestionValue {

    private String group;
    private String field;
    private String value;

    public final String getGroup() {
        return group;
    }

    public final String getField() {
        return field;
    }

    public final String getValue() {
        return value;
    }
}
