/*
 * Reacts to height changes of the builder's map container. When the screen is expanded, it shifts
 * the container up by its full height. Otherwise it hands the new height to the screen as map
 * padding.
 */
package de.talnolor.maps;

import android.view.View;

import de.talnolor.maps.screen.ExpandableMapScreen;

class MapLayoutListener implements View.OnLayoutChangeListener {
	final MapScreenBuilder builder;
	final ExpandableMapScreen screen;

	MapLayoutListener(MapScreenBuilder builder, ExpandableMapScreen screen) {
		this.builder = builder;
		this.screen = screen;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
							   int oldTop, int oldRight, int oldBottom) {
		if (v == builder.view && (top != oldTop || bottom != oldBottom)) {
			if (screen.isExpanded()) {
				builder.view.setTranslationY(-(bottom-top));
			} else {
				screen.onMapPaddingChanged(bottom-top);
			}
		}
	}
}
