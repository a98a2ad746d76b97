/*
 * Fields are read directly by LocationSearchFragment; fragment and connection are fixed at
 * construction, while the others keep Java's defaults (null, 0, false) until a builder method sets
 * them.
 */
package de.talnolor.ui.details;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;

/**
 * Parameters of the location search, set by the builder.
 */
class LocationSearchParams {

    final TalnolorFragment fragment;
    final AddressPickListener connection;

    String initialText;
    String hint;
    /**
     * Passed back with every picked location, including the null result on dismiss.
     */
    int requestCode;
    boolean returnToCaller;
    boolean compactMode;
    String subtitle;
    boolean focusInput;


    LocationSearchParams(TalnolorFragment fragment, AddressPickListener connection) {
        this.fragment = fragment;
        this.connection = connection;
    }
}
