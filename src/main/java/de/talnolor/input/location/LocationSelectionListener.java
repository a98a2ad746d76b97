package de.talnolor.input.location;

import de.talnolor.picker.callback.ItemListener;

/**
 * Takes a location picked in a quick input panel (history, nearby, map) for the request input.
 */
public interface LocationSelectionListener extends ItemListener {
}
