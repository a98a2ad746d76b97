package de.rendavia.mticket.view.edittext;

/**
 * Told after each change of a validated input whether the text is valid.
 */
public interface ValidationListener {

    void onInputValid(String text);

    void onInputInvalid(String text);
}
