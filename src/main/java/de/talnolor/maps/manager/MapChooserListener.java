package de.talnolor.maps.manager;

import android.support.annotation.NonNull;

import de.talnolor.app.request.ActivityRequestHost;
import de.talnolor.app.permission.AppServices;
import de.talnolor.app.request.RequirementChecker;
import de.talnolor.app.request.RequirementRequest;
import de.talnolor.fragment.DialogHelper;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.MultiStateToggleButton;
import de.talnolor.ui.view.OnStringsSelectedListener;
import de.talnolor.ui.view.OnToggleValueListener;

/**
 * Selection listener and value change listener that are bound to the map mode toggle.
 */
class MapChooserListener implements OnStringsSelectedListener, OnToggleValueListener {

    /* Used reference to the owning controller. */
    final MapModeController controller;
    // The toggle this listener is bound to.
    MultiStateToggleButton toggleButton;

    /**
     * The button is kept so that AugmentedRealityCallback can reset it.
     */
    MapChooserListener(MapModeController controller, @NonNull MultiStateToggleButton toggleButton) {
        this.controller = controller;
        this.toggleButton = toggleButton;
    }

    /**
     * Switches to AR, the map or the list.
     * @param tags The selected tags.
     */
    @Override
    public void onSelected(String... tags) {

        // Parameter validity.
        if (tags == null || tags.length != 1) {
            // Tags are the ones built in setupModeToggle. MAP is only offered when display modes
            // exist, so its mode is never null. LIST is ignored when no list mode exists.
            return;
        }

        // Check for AR
        if (tags[0].equals("AR")) {

            // Display augmented reality screen.
            showAugmentedReality();

        } else if (tags[0].equals("LIST") && controller.modeList.getSelectedListMode() != null) {

            // Select the list item.
            controller.selectMode(controller.modeList.getSelectedListMode());

        } else if (tags[0].equals("MAP")) {

            // Select the map mode.
            controller.selectMode(controller.modeList.getSelectedDisplayMode());
        }
    }

    /**
     * Opens augmented reality right away if the checker allows it,
     * else starts a request whose result is handled by the callback.
     */
    private void showAugmentedReality() {
        // Log activity in service.
        TrackingManager.trackEvent("mobilitymap-displayed", new TrackingProperty("type", "augmented"));

        // The event above is tracked even when nothing opens. If the requirements are unmet and
        // the activity is not an AppServices, nothing happens and the toggle keeps the AR state.
        RequirementChecker helper = new RequirementChecker(controller.context);

        if (helper.isFulfilled()) {
            DialogHelper.openAugmentedReality(controller.context);
        } else if (controller.mapScreen.getActivity() instanceof AppServices) {
            RequirementRequest switcher = new RequirementRequest(controller.mapScreen, helper, new ActivityRequestHost(controller.mapScreen.getActivity()), new AugmentedRealityCallback(this));
            switcher.execute();
        }
    }

    /**
     * Resets the toggle to the current mode when the first state is reported.
     * @param button The toggle.
     * @param newState New state.
     */
    @Override
    public void onValueChanged(@NonNull MultiStateToggleButton button, int newState) {

        if (controller.mapScreen.getMapState() == null) {
            // Do nothing.
            return;
        }

        // Only state 0 is answered, by moving the toggle to the current mode's entry. The value is
        // -1 if that mode is in neither list.
        if (newState == 0) {

            button.setValue(controller.modeList.indexOfMode(controller.mapScreen.getMapState().getMapMode()));
        }
    }
}
