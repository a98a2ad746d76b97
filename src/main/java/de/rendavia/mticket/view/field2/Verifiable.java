package de.rendavia.mticket.view.field2;

/**
 * Can be validated.
 */
public interface Verifiable {

    /**
     * Indicate that the value is validated and valid values. If valid the returnvalue should be true, otherwise false.
     *
     * @return true if validation was successful.
     */
    boolean isValid();
}
