/*
 * Wraps an address pick listener for a map screen. On each pick it disables the screen's input and
 * forwards the location. If the listener also implements ItemSelectionListener, the forwarded call
 * is bracketed by setSelecting(true) and setSelecting(false).
 */
package de.talnolor.maps;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.input.location.ItemSelectionListener;
import de.talnolor.maps.screen.ExpandableMapScreen;

class ScreenCallback implements AddressPickListener {
	final MapScreenBuilder builder;
	private AddressPickListener listener;
	private final ExpandableMapScreen screen;
	private ItemSelectionListener selectionListener;

	ScreenCallback(MapScreenBuilder builder, AddressPickListener listener, ExpandableMapScreen
			screen) {
		this.builder = builder;
		this.listener = listener;
		this.screen = screen;
		if (listener instanceof ItemSelectionListener) {
			this.selectionListener = (ItemSelectionListener) this.listener;
		}
	}

	@Override
	public void onAddressPicked(GeoLocation location, int requestCode) {
		// Input stays disabled after the pick, since this class never enables it again.
		screen.setInputEnabled(false);
		if (selectionListener != null) {
			selectionListener.setSelecting(true);
		}

		listener.onAddressPicked(location, requestCode);

		if (selectionListener != null) {
			selectionListener.setSelecting(false);
		}
	}
}
