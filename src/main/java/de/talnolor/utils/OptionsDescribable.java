package de.talnolor.utils;

/**
 * Provides a description of the options.
 */
public interface OptionsDescribable {


    /**
     * This file places no rule on the format of the text or on null.
     */
    String getOptionsDescription();

}
