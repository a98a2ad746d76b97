package de.talnolor.data.request.options.model;

/**
 * Makes an option apply only while another option has the given value.
 */
public class RequestOptionConstraint {

    private String option;
    private Object value;

    public String getOption() {
        return option;
    }

    public Object getValue() {
        return value;
    }
}
