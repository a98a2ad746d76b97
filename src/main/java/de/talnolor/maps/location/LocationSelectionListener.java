/*
 * Callback that receives a StateItem when a location is selected.
 */
package de.talnolor.maps.location;

import de.talnolor.maps.item.StateItem;

public interface LocationSelectionListener {

    void onLocationSelected(StateItem prevSelection);

}
