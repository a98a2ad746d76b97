/*
 * Hosts a two-column, non-scrolling grid of drag-and-drop rows and feeds it from the view model.
 * onCreateView builds the RecyclerView and adapter, then onViewCreated wires the listeners and
 * observes the history, take-me-there and current-location streams, each of which calls one
 * adapter setter. applyPendingUi registers a permission listener that reruns
 * requestCurrentPosition, and resetReady removes it. Row clicks reach the navigator through
 * DragAndDropFragmentListener, which reads navigator and permissionHelper from this fragment.
 */
package de.talnolor.ui.draganddrop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.permission.AppEventListener;
import de.talnolor.app.permission.PermissionHelper;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.draganddrop.DragAndDropLayoutManager;
import de.talnolor.ui.draganddrop.adapter.DragAndDropAdapter;
import de.talnolor.ui.draganddrop.viewmodel.DragAndDropListViewModel;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereViewModel;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.GridSpacingItemDecoration;
import de.talnolor.utils.CurrentPositionResolver;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class DragAndDropListFragment extends TalnolorFragment {
    /**
     * Shared by the layout manager and the spacing decoration so that columns and gaps agree.
     */
    private final int spanCount = 2;
    private DragAndDropAdapter adapter;
    private View rootView;
    private DragAndDropListViewModel viewModel;
    private TakeMeThereView takeMeThereView;

    /**
     * Set through setNavigator; it stays null until then, and DragAndDropFragmentListener ignores
     * clicks while it is null.
     */
    DragAndDropNavigator navigator;
    PermissionHelper permissionHelper;
    private AppEventListener permissionListener;

    /**
     * The view model is stored in a field rather than in fragment arguments; onViewCreated and the
     * later UI callbacks dereference it.
     */
    public static DragAndDropListFragment newInstance(DragAndDropListViewModel viewModel) {
        DragAndDropListFragment fragment = new DragAndDropListFragment();
        fragment.viewModel = viewModel;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so that both exist before any view callback or applyPendingUi uses them.
        permissionListener = new LocationPermissionListener(this);
        permissionHelper = new PermissionHelper(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.haf_view_drag_and_drop_list, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_drag_and_drop);

        DragAndDropLayoutManager layoutManager = new DragAndDropLayoutManager(getContext(), recyclerView, spanCount);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before onViewCreated, since setupTakeMeThere attaches the click
        // listener to it.
        adapter = new DragAndDropAdapter(requireContext());
        recyclerView.setAdapter(adapter);

        int spacing = (int) getResources().getDimension(R.dimen.haf_tiny);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, spacing, true));

        takeMeThereView = rootView.findViewById(R.id.list_take_me_there);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTakeMeThere();
        observeViewModel();
    }

    private void setupTakeMeThere() {
        // The take-me-there strip is wired to navigation only in bar mode. Outside bar mode,
        // hideTakeMeThereOutsideBar hides it instead.
        if (takeMeThereView != null && viewModel.isBarMode()) {
            // A strip selection goes straight to the navigator, just as a take-me-there row does
            // through the adapter.
            takeMeThereView.setListener((view, item) -> onTakeMeThereSelected(view, item), new TakeMeThereViewModel(talnolorContext), "tripplanner");
        }

        // Attached regardless of mode, so grid rows route to the navigator in every mode.
        adapter.setListener(new DragAndDropFragmentListener(this));
    }

    private void onTakeMeThereSelected(View view, TakeMeThereItem item) {
        navigator.requestLocation(item.getLocation());
    }

    /**
     * The raw List is passed on without checks; its elements must be history items of GeoLocation
     * for the adapter to bind them.
     */
    private void onHistoryChanged(List items) {
        adapter.setHistory(items);
    }

    private void observeViewModel() {
        // Observing with the view lifecycle stops delivery once the view is destroyed, so the
        // adapter created in onCreateView never receives updates for a dead view.
        viewModel.getHistoryItems().observe(getViewLifecycleOwner(), items -> onHistoryChanged(items));
        viewModel.getTakeMeThereItems().observe(getViewLifecycleOwner(), items -> onTakeMeThereItemsChanged(items));
        viewModel.getCurrentLocation().observe(getViewLifecycleOwner(), location -> updateLocation(location));
    }

    private void onTakeMeThereItemsChanged(List items) {
        adapter.setTakeMeThereItems(items);
    }

    private void updateLocation(GeoLocation location) {
        adapter.setLocation(location);
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();

        // Paired with resetReady, which removes the same listener instance. refreshStripAndPosition then hides the
        // strip where needed and requests the current position.
        addPermissionListener(permissionListener);
        refreshStripAndPosition();
    }

    @Override
    public void resetReady() {
        super.resetReady();
        removePermissionListener(permissionListener);
    }

    /**
     * Can be called at any time; clicks that arrive before it is set are dropped by the fragment
     * listener.
     */
    public void setNavigator(DragAndDropNavigator navigator) {
        this.navigator = navigator;
    }

    private void refreshStripAndPosition() {
        hideTakeMeThereOutsideBar();
        requestCurrentPosition();
    }

    private void hideTakeMeThereOutsideBar() {
        if (takeMeThereView != null && !viewModel.isBarMode()) {
            takeMeThereView.setVisibility(View.GONE);
        }
    }


    final void requestCurrentPosition() {
        // When the view model does not ask for a current position, nothing is requested and the
        // current-position row depends only on whatever location the view model already emits.
        if (viewModel.isShowCurrentPosition()) {
            if (permissionHelper.hasLocationPermission()) {
                // With permission, the position is resolved with its error and progress dialogs
                // turned off, so the lookup stays silent.
                new CurrentPositionResolver(getActivity(), this, null, viewModel, 0)
                        .setShowErrorDialog(false)
                        .setShowProgressDialog(false)
                        .start();
            } else {
                // Without permission, the view model loads a location itself, so the row can still
                // be filled.
                viewModel.loadCurrentLocation(requireContext());
            }
        }
    }

    /**
     * Called when the current-position row is tapped without location permission.
     */
    final void showLocationPermissionHint() {
        Snackbar snackbar = ViewUtils.makeSnackbar(rootView, R.string.haf_permission_location_snackbar, Snackbar.LENGTH_LONG);
        // makeSnackbar can return null, in which case no hint is shown.
        if (snackbar != null) {
            snackbar.setAction(R.string.haf_permission_location_snackbar_action, view -> openAppSettings(view)).show();
        }
    }

    private void openAppSettings(View v) {
        AppInfo.openAppSettings(requireContext());
    }


}
