/*
 * Request screen where a route is picked on a dial. onAttach creates a fresh set of view models
 * and a planner controller, and adds the edit menu action. onCreateView builds the dial, observes
 * loading state, items, selection and avatar, and loads the items. onResume places the avatar
 * after layout and asks for the device position. A drop or a tap calls requestRoute, and
 * ConnectionCallback handles the search result.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.planner.AvatarViewModelFactory;
import de.talnolor.planner.ConnectionHelper;
import de.talnolor.planner.PlannerController;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.ui.draganddrop.DragAndDropLayout;
import de.talnolor.ui.view.CircularLayout;

import es.treenovum.desktop_app.ui.R;

public class DialRequestFragment extends TalnolorFragment {

    private View rootView;
    private LoadingOverlay loadingOverlay;

    /**
     * These four fields have package access because the observers and listeners in this package
     * read them directly.
     */
    PlannerController planner;
    PlannerViewModels viewModel;
    DragAndDropLayout dragLayout;
    DialAdapter dialAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ConnectionHelper helper = new ConnectionHelper(getContext());
        AvatarViewModelFactory factory = new AvatarViewModelFactory(getContext());
        // A new PlannerViewModels is built on every attach, so the state starts over each time the
        // screen is attached.
        viewModel = new PlannerViewModels(helper, factory);
        planner = new PlannerController(talnolorContext, talnolorContext.getViewNavigator(), viewModel);

        setTitleText(getContext().getString(R.string.haf_title_dial_request));
        addDefaultMenuActions();
        // On dismiss, cancelAndClose cancels the planner's running loader before navigating.
        setDismissCallback(this::cancelAndClose);
        // The edit screen, opened through showEditScreen, is handed this viewModel, so both screens share
        // the same items and avatar.
        addMenuItem(R.string.haf_action_dial_edit_favorites, R.drawable.haf_ic_edit_push, 0,
                this::showEditScreen);
    }

    private void cancelAndClose() {
        // The loader is cancelled before navigating, so a search still running does not complete
        // after the screen is closed.
        planner.cancelLoader();
        getViewNavigator().showFragment(null, null, 9);
    }

    private void showEditScreen() {
        // This fragment is passed as the back target, together with viewModel, so the edit screen
        // shares its items and avatar.
        getViewNavigator().showFragment(new DialEditFragment(this, viewModel), this, 7);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.haf_screen_dial_request, container, false);
        loadingOverlay = (LoadingOverlay) rootView.findViewById(R.id.kids_overlay_waiting);
        loadingOverlay.setText(getContext().getString(R.string.haf_kids_searching_connection));

        // setupDial must run before observeViewModels, because the observers write into
        // dialAdapter.
        setupDial();
        observeViewModels();

        viewModel.getTakeMeThereViewModel().loadItems();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds a new LayoutListener, and each one removes itself after its first
        // layout pass, so they do not pile up.
        positionAvatarAfterLayout(dragLayout, (CircularLayout)rootView.findViewById(R.id.kidsapp_selection_circle));

        RequestLoader requestLoader = RequestManager.getLoader(getContext());
        // With no loader, no position is requested and the current location is not updated.
        if (requestLoader != null) {
            requestLoader.requestPosition(new SessionListener(this));
        }
    }

    private void observeViewModels() {
        viewModel.getRequestViewModel().getLoadingState().observe(this, new LoadingObserver(this));
        viewModel.getTakeMeThereViewModel().getItems().observe(this, new ResultsObserver(this));
        viewModel.getTakeMeThereViewModel().getSelectedIndex().observe(this, new IndexObserver(this));
        viewModel.getAvatarViewModel().getAvatar().observe(this, new AvatarFaceObserver(this));

        viewModel.getTakeMeThereViewModel().loadItems();
    }

    private void setupDial() {
        dragLayout = (DragAndDropLayout) rootView.findViewById(R.id.kidsapp_drag_and_drop_container);

        // Without a drag container, everything below is skipped, including the creation of
        // dialAdapter.
        if (dragLayout == null) {
            return;
        }

        dragLayout.setDragAndDropEventListener(new DragListener(this));

        int dialCount = AppConfig.getInstance().getTakeMeThereMaxItemCount();

        CircularLayout layout = (CircularLayout) rootView.findViewById(R.id.kidsapp_selection_circle);

        layout.setFixedChildCount(dialCount);

        // Example: with 6 slots, each slot spans 60 degrees, the offset is 30, and the start angle
        // is 300.
        float angle = 360f / (float) dialCount;
        float start = angle / 2;
        float initAngle = 270;
        layout.setStartAngle(initAngle + start);

        dialAdapter = new DialAdapter(getContext());
        dialAdapter.setListener(new ItemSelectionListener(this));
        layout.setAdapter(dialAdapter);

        positionAvatarAfterLayout(dragLayout, layout);
    }

    private void positionAvatarAfterLayout(@NonNull final DragAndDropLayout dragLayout, @NonNull final CircularLayout circularLayout) {
        circularLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, circularLayout, dragLayout));
    }

    void requestRoute(GeoLocation from, GeoLocation to) {
        // Starts the connection search; ConnectionCallback opens the overview or shows the error.
        planner.search(this, from, to, new ConnectionCallback(this));
    }

    void setLoadingVisible(boolean show) {
        // INVISIBLE hides the overlay but keeps its space in the layout.
        loadingOverlay.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

}
