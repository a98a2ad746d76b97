/*
 * Closes the list flyout whenever the station list reports a shortcut change; the shortcut value
 * itself is ignored.
 */
package de.talnolor.maps.flyout;

import de.talnolor.maps.overlay.ShortcutChangeListener;

class FlyoutDismissListener implements ShortcutChangeListener {

	final ListFlyout flyout;

	FlyoutDismissListener(ListFlyout flyout) {
		this.flyout = flyout;
	}

	@Override
	public void onShortcutChanged(String shortcut) {
		flyout.mapScreen.setFlyout((MapFlyout) null);
	}
}
