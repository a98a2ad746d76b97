/*
 * Shows one journey's details: a header with product icon, signet, direction text, optional image,
 * take-as-my-train button and offline hint, above a child fragment slot. That slot holds either
 * the controller's stop list or a map screen that is built on first use. The constructor wires a
 * JourneyDetailsController, with a JourneyScreenCallback back to this screen, and registers map,
 * list and refresh menu actions. onCreateView inflates the layout once, starts loading a journey
 * that is not yet valid and re-shows whichever child was active. Header and direction updates are
 * posted to the main thread as runnables that read this screen's package-private fields.
 */
package de.talnolor.ui.details;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Journey;
import de.talnolor.data.journey.LoadableJourney;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.MenuAction;
import de.talnolor.push.HciTaskFactory;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.JourneyDetailsImageView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class JourneyDetailsScreen extends TalnolorFragment {

    protected Journey journey;
    TalnolorFragment parentScreen;
    JourneyDetailsController controller;
    private ViewGroup rootView;
    TextView directionText;
    ImageView productIcon;
    ProductSignetView productSignet;
    /**
     * Created on the first request for the map and reused afterwards, including after the view is
     * recreated.
     */
    private BasicMapScreen mapScreen;
    /**
     * Journey overlay added in onMapScreenAttached; it is removed before a new one is created and
     * again on detach.
     */
    private MapOverlay mapItem;
    JourneyDetailsImageView journeyImage;
    View offlineView;
    /**
     * Set by an animated child swap; while true, showMap and showList do nothing. It is cleared by
     * applyPendingUi or by the callback's setFragmentShown.
     */
    private boolean showingFragment;
    /**
     * Whether the child slot holds the map screen; showFragment sets it from the child's type, and
     * view recreation, the refresh guards and updateMenuVisibility read it.
     */
    private boolean showingMap;
    View takeAsTrainButton;
    private SimpleMenuAction showMapAction;
    private SimpleMenuAction showListAction;
    private MenuAction refreshAction;

    public JourneyDetailsScreen(TalnolorActivityHost cont, TalnolorFragment parent, Journey jny, @Nullable SectionStop c) {
        super(cont);

        parentScreen = parent;

        journey = jny;
        // The controller gets this screen directly and also wrapped in a JourneyScreenCallback,
        // through which it asks for menu updates, the map and fragment-state changes.
        controller = new JourneyDetailsController(cont, journey, c, this, new JourneyScreenCallback(this));
        controller.setStopClickListener(createStopClickListener());
        setTitleText(getContext().getString(R.string.haf_title_journey_details));
        setOnBackTarget(parent);
        addDefaultMenuActions();
        showMapAction = addMenuItem(R.string.haf_show_map, R.drawable.haf_action_map, 0, this::showMap);
        showListAction = addMenuItem(R.string.haf_show_list, R.drawable.haf_action_connection, 0, this::showList);
        refreshAction = addMenuAction(new RefreshMenuAction(5, this::refreshJourney));

        // Must run after all three actions exist, because updateMenuVisibility dereferences each
        // of them.
        updateMenuVisibility();
    }

    private void showMap() {
        // Ignored while an animated swap is pending, so a second tap during the fade does not
        // start another replace.
        if (!showingFragment) {
            showMapFragment();
        }
    }

    private void showList() {
        if (!showingFragment) {
            showFragment(controller, true);
        }
    }

    /**
     * The journey can be refreshed while its list shows, not on the map.
     */
    boolean allowsRefresh() {
        return !showingMap;
    }

    private void refreshJourney() {
        // Same guard as allowsRefresh: refresh is ignored while the map is shown.
        if (!showingMap) {
            controller.refresh();
        }
    }

    @NonNull
    protected StopClickListener createStopClickListener() {
        return new StopClickHandler(this);
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across calls, so views are looked up and loading is started only
        // on the first call.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_journey_details, container, false);
            productSignet = rootView.findViewById(R.id.text_line_name);
            productIcon = rootView.findViewById(R.id.image_product_icon);
            directionText = rootView.findViewById(R.id.text_direction);
            journeyImage = rootView.findViewById(R.id.view_journey_details_image);
            takeAsTrainButton = rootView.findViewById(R.id.button_journey_details_take_as_my_train);
            offlineView = rootView.findViewById(R.id.text_offline);

            bindTakeAsTrainButton();
            // The image stays hidden until ImageCallback reports a loaded image.
            setImageVisible(false);

            // A journey that is not yet valid is fetched. A null journey only puts the controller
            // into its loading state.
            if (journey != null) {
                if (!journey.isValid()) {
                    requestJourneyDetails();
                } else {
                    updateDirection();
                }
            } else {
                controller.markLoading();
            }
        }

        // Restores the active child. The list comes back without animation, so showingFragment
        // stays false; the map path always animates.
        if (showingMap) {
            showMapFragment();
        } else {
            showFragment(controller, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map screen object is kept for reuse, so its overlay is detached here when the view
        // goes away.
        if (mapScreen != null) {
            onMapScreenDetached(mapScreen);
        }
    }

    private void bindTakeAsTrainButton() {
        if (takeAsTrainButton != null) {
            takeAsTrainButton.setOnClickListener(new TakeAsMyTrainClickListener(this));
        }
    }

    void setImageVisible(boolean imageVisible) {
        ViewUtils.setVisible(journeyImage, imageVisible);
    }

    private void requestJourneyDetails() {
        // A LoadableJourney fetches its own details and reports to JourneyRequestListener; any
        // other journey type goes through the controller's refresh.
        if (journey instanceof LoadableJourney) {
            controller.markLoading();
            ((LoadableJourney) journey).loadJourneyDetails(HciTaskFactory.getInstance(getContext()), new JourneyRequestListener(this));
        } else {
            controller.refresh();
        }
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "route-details");

        updateHeader();

        // Clears the swap guard set by an animated showFragment, which re-enables the map and list
        // actions.
        setShowingFragment(false);
    }

    @Override
    public boolean onMapScreenAttached(BasicMapScreen mapScreen) {
        // Without a journey there is nothing to draw, so this reports no overlay.
        if (journey == null) {
            return false;
        }
        // The previous overlay is removed first, so re-attaching does not add a second copy.
        if (mapItem != null) {
            mapScreen.removeOverlay(mapItem);
        }
        // Only a valid journey gets a new overlay; the result tells whether mapItem is set.
        if (journey.isValid()) {
            mapItem = mapScreen.createJourneyOverlay(journey);
            mapScreen.showOverlay(mapItem, true);
        }
        return mapItem != null;
    }

    @Override
    public void onMapScreenDetached(BasicMapScreen mapScreen) {
        if (mapItem != null) {
            mapScreen.removeOverlay(mapItem);
        }
        super.onMapScreenDetached(mapScreen);
    }

    /**
     * aktualisiert die Kopfzeile mit neuen Informationen zur Fahrt.
     *
     */
    final void updateHeader() {
        // UpdateHeaderRunnable returns early unless the screen is ready, so calls made before that
        // leave the header unchanged.
        postToMainThread(new UpdateHeaderRunnable(this));
    }

    final void updateDirection() {
        postToMainThread(new UpdateDirectionRunnable(this));
    }

    /**
     * replace the embedded fragment with a list or map screen.
     *
     * @param screen screen to replace the list with
     */
    private void showFragment(Fragment screen, boolean transition) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        // Before the swap, the map's overlay is attached when the map is the target and detached
        // otherwise.
        if (mapScreen != null) {
            if (screen == mapScreen) {
                onMapScreenAttached(mapScreen);
            } else {
                onMapScreenDetached(mapScreen);
            }
        }
        if (transition) {
            trans.setCustomAnimations(R.anim.haf_fade_in, R.anim.haf_fade_out);
        }
        trans.replace(R.id.fragment_journeydetails, screen).commit();

        // Only an animated swap sets the guard. A plain swap leaves switching enabled and updates
        // the menu at once; after an animated swap the menu is left unchanged here.
        showingFragment = transition;
        showingMap = screen instanceof BasicMapScreen;

        if (!showingFragment) {
            updateMenuVisibility();
        }
    }

    void setShowingFragment(boolean showingFragment) {
        this.showingFragment = showingFragment;
    }

    final void updateMenuVisibility() {
        // In map mode only the list action is offered. In list mode, refresh follows the
        // train-info setting and canRefresh, and the map action follows the option, the
        // controller's map and the restricted flag.
        if (showingMap) {
            showMapAction.setVisible(false);
            refreshAction.setVisible(false);
            showListAction.setVisible(true);
        } else {
            refreshAction.setVisible(AppConfig.getInstance().isTrainInfoEnabled() && canRefresh());
            showMapAction.setVisible(AppConfig.getInstance().getBooleanOption("JOURNEY_DETAILS_MAP_COMMAND", true)
                    && controller.hasMap() && !AppInfo.restricted);
            showListAction.setVisible(false);
        }
    }

    final void showMapFragment() {
        // The map screen and its first journey overlay are built once. This overlay is held only
        // by the map screen, not by the mapItem field.
        if (mapScreen == null) {
            mapScreen = new BasicMapScreen(talnolorContext, this);
            MapOverlay mapItem = mapScreen.createJourneyOverlay(journey);
            mapScreen.addOverlay(mapItem);
        }
        TrackingManager.trackScreen(getActivity(), "map", new TrackingProperty("type", "routedetails"));
        showFragment(mapScreen, true);
    }

    void loadImage(String key) {
        // The callback is set before load so that both outcomes reach ImageCallback, which
        // notifies the controller either way.
        journeyImage.setImageLoadingCallback(new ImageCallback(this));
        journeyImage.load(key);
    }

    protected boolean canTakeAsMyTrain() {
        // The value "0", which is also the default when the option is unset, hides the button.
        if (AppConfig.getInstance().getStringOption("TRAININFO_SHOW_TAKE_AS_MY_TRAIN", "0").equals("0")) {
            return false;
        }

        if (journey == null || !journey.isValid()) {
            return false;
        }

        // A valid journey also needs a reference time in its train info; without one the result is
        // false.
        CurrentTime refStart = journey.getTrainInfo().getReferenceTime();
        return refStart != null;
    }

    boolean canRefresh() {
        if (journey == null) {
            return false;
        }
        // A valid, offline-available journey is not refreshable while the backend is available;
        // otherwise the online-refresh setting decides. Example: valid, offline-available, backend
        // up gives false whatever that setting is.
        if (journey.isValid() && journey.getTrainInfo().isOfflineAvailable() && AppConfig.getInstance().isBackendAvailable()) {
            return false;
        }
        return AppConfig.getInstance().isOnlineRefreshEnabled();
    }

    @Nullable
    CurrentTime buildStopData(SectionStop stop) {
        // Uses the primary index, else the secondary one. If both are -1,
        // REQUEST_NOW_SETS_NOW_MODE chooses null (its default) or a fresh CurrentTime. Example:
        // primary -1 and secondary 3 give CurrentTime(refStart, 3).
        int idx;
        if (stop.getPrimaryIndex() > -1) {
            idx = stop.getPrimaryIndex();
        } else if (stop.getSecondaryIndex() > -1) {
            idx = stop.getSecondaryIndex();
        } else {
            if (AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
                return null;
            } else {
                return new CurrentTime();
            }
        }
        // Even with an index, a missing reference time makes the result null.
        CurrentTime refStart = journey.getTrainInfo().getReferenceTime();
        if (refStart != null) {
            return new CurrentTime(refStart, idx);
        }
        return null;
    }
}
