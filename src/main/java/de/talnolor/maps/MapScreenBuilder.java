package de.talnolor.maps;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.picker.callback.ItemListener;
import de.talnolor.input.location.ItemSelectionListener;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.ui.overlay.Overlay;
import de.talnolor.ui.planner.inputs.InputsEnterAnimation;
import de.talnolor.ui.planner.inputs.InputsExitAnimation;
import de.talnolor.ui.planner.inputs.InputsSwipeListener;
import de.talnolor.utils.TouchGestureDetector;

/**
 * A builder class for map screens.
 */
public class MapScreenBuilder {

	private TalnolorFragment fragment;
	View view;
	private TalnolorActivityHost host;
	private ItemListener listener;
	private int mode = MODE_NONE;
	private View.OnLayoutChangeListener layoutListener;

	public static final int MODE_NONE = 0;
	public static final int MODE_MAP = 1;
	public static final int MODE_LOCATION_PICKER = 2;

	/**
	 * Consturcts a builder, which creates a MapScreen.
	 * @param fragment The fragment, which contains the map
	 * @param view The container of the map
	 * @param host The host
	 * @param listener The listener, if only the map is shown, this is optional (can be null)
	 * @param mode The mode, which describes the display and the behavior of the map
	 * @see #MODE_LOCATION_PICKER
	 * @see #MODE_MAP
	 * @see #MODE_NONE
	 */
	public MapScreenBuilder(TalnolorFragment fragment, View view, TalnolorActivityHost host,
								ItemListener listener, int mode) {
		this.fragment = fragment;
		this.view = view;
		this.host = host;
		this.listener = listener;
		this.mode = mode;
	}

	/**
	 * Order matters: the screen is added as a child fragment before the pick and layout listeners
	 * are attached to it.
	 */
	public ExpandableMapScreen build() {
		ExpandableMapScreen mapScreen = createScreen();
		if (mapScreen == null) {
			return null;
		}
		fragment.addChildFragment(mapScreen);
		attachItemSelectionListener(mapScreen);
		attachLayoutListener(mapScreen);
		return mapScreen;
	}

	/**
	 * Returns null for any mode other than MODE_MAP and MODE_LOCATION_PICKER.
	 */
	private ExpandableMapScreen createScreen() {
		ExpandableMapScreen then = null;
		switch (mode) {
			case MODE_MAP:
				then = new ExpandableMapScreen(host, fragment);
				addInputAnimations(then);
				addSwipeListener(then);
				break;
			case MODE_LOCATION_PICKER:
				// MAP_BASED_PLANNER_LOCATION_SEARCH defaults to true when unset and becomes the
				// picker's heightMatchParent argument.
				boolean heightMatchParent =
						AppConfig.getInstance().getBoolean("MAP_BASED_PLANNER_LOCATION_SEARCH", true);
				then = new ExpandableMapScreen("picker", host, fragment, false, heightMatchParent);
				then.setCollapseOnClose(true);
				break;
		}
		return then;
	}

	/**
	 * Takes a map screen built before back as child of the fragment.
	 */
	public void reuseMap(ExpandableMapScreen mapScreen) {
		fragment.addChildFragment(mapScreen);
	}

	/**
	 * Attaches the pick and layout listeners to a reused map screen again.
	 */
	public void bindListeners(ExpandableMapScreen mapScreen) {
		attachItemSelectionListener(mapScreen);
		attachLayoutListener(mapScreen);
	}

	/**
	 * Adds the input animations and the swipe gesture of the map mode to a reused map screen again.
	 */
	public void bindLayers(ExpandableMapScreen mapScreen) {
		if (mode == MODE_MAP) {
			addInputAnimations(mapScreen);
			addSwipeListener(mapScreen);
		}
	}

	private void attachItemSelectionListener(ExpandableMapScreen mapScreen) {
		// Only selection-capable listeners get the wrapping callback; a null or other listener
		// leaves no pick listener set.
		if (listener instanceof ItemSelectionListener) {
			mapScreen.setLocationListener(new ScreenCallback(this, (ItemSelectionListener) listener, mapScreen), 100, 200);
		}
	}

	public void addInputAnimations(ExpandableMapScreen mapScreen) {
		// These methods are public, so the picker check is repeated here; in picker mode a direct
		// call does nothing.
		if (mode != MODE_LOCATION_PICKER) {
			mapScreen.resetInput();
			mapScreen.addOverlay(new InputsExitAnimation(view, mapScreen),
					new InputsEnterAnimation(view, mapScreen));
		}
	}

	public void addSwipeListener(ExpandableMapScreen mapScreen) {
		if (mode != MODE_LOCATION_PICKER) {
			InputsSwipeListener swipeListener = new InputsSwipeListener(view, mapScreen);
			// Earlier detectors are cleared first so repeated calls, as from reattach, do not
			// stack swipe detectors.
			mapScreen.clearGestureDetectors();
			mapScreen.addGestureDetector(
					new TouchGestureDetector(mapScreen.getContext(), swipeListener));
		}
	}

	public void addOverlay(ExpandableMapScreen mapScreen, Overlay o1, Overlay o2) {
		mapScreen.addOverlay(o1, o2);
	}
	
	public void attachLayoutListener(ExpandableMapScreen mapScreen) {
		// The old listener is removed first so at most one MapLayoutListener per builder stays
		// registered on the view.
		if (layoutListener != null) {
			view.removeOnLayoutChangeListener(layoutListener);
			layoutListener = null;
		}

		layoutListener = new MapLayoutListener(this, mapScreen);
		view.addOnLayoutChangeListener(layoutListener);
	}

	/**
	 * Re-attaches the layout listener and, in map mode, the input animations and the swipe
	 * listener to the given screen.
	 */
	public void reattach(ExpandableMapScreen mapScreen) {
		attachLayoutListener(mapScreen);
		// Picker mode gets only the new layout listener here.
		if (mode == MODE_MAP) {
			addInputAnimations(mapScreen);
			addSwipeListener(mapScreen);
		}
	}
}
