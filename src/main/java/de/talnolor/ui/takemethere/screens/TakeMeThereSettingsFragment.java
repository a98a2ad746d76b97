/*
 * Settings screen listing the saved items, with an add button and a notice when the item limit is
 * reached. show and showWithDismissListener put it in place of the current top screen, which also
 * becomes its back target. Each time pending UI is applied, it reloads the items from
 * TakeMeThereManager, toggles the empty text, list, limit notice and add button, and submits the
 * items to the adapter. Tapping a row or the add button opens MapItemEditFragment with this screen
 * as the return target, and the optional dismiss listener fires when the fragment is destroyed.
 */
package de.talnolor.ui.takemethere.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.details.DoneCallback;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class TakeMeThereSettingsFragment extends TalnolorFragment {

    private FloatingActionButton addButton;
    private TextView emptyText;
    private RecyclerView locationList;
    private View maxReachedView;
    private LocationListAdapter adapter;
    private TalnolorFragment resultTarget;
    @Nullable
    private DoneCallback dismissListener;

    public static void show(@NonNull ScreenStackManager stack) {
        showWithDismissListener(stack, null);
    }

    public static void showWithDismissListener(@NonNull ScreenStackManager stack, @Nullable DoneCallback dismissListener) {
        // origin becomes resultTarget, which onAttach sets as the back target, and is also passed
        // as replaceScreen's second argument.
        TalnolorFragment origin = stack.peekScreen(true);
        stack.replaceScreen(
                new TakeMeThereSettingsFragment().setParentFragment(origin).setDismissListener(dismissListener),
                origin,
                7
        );
    }

    /**
     * Returns this so show can chain both setters before pushing the screen; resultTarget must be
     * set before onAttach reads it.
     */
    private TakeMeThereSettingsFragment setParentFragment(@Nullable TalnolorFragment resultTarget) {
        this.resultTarget = resultTarget;
        return this;
    }

    private TakeMeThereSettingsFragment setDismissListener(@Nullable DoneCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        setTitleText(context.getString(R.string.haf_takemethere_button_options_title));

        addDefaultMenuActions();
        // Title, menu and back target are set here because the string needs a context;
        // resultTarget was already set through show.
        setOnBackTarget(resultTarget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tied to destruction, not to going back, so it fires once per instance whenever that
        // instance is destroyed.
        if (dismissListener != null) {
            dismissListener.onDone();
        }
    }

    private void onLocationSelected(TakeMeThereItem item) {
        // The editor gets the item the manager finds by the row's key, not the row's own instance.
        TakeMeThereItem editLine = TakeMeThereManager.getInstance().findItem(item.getId());
        openItemEditor(editLine);
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh adapter is made with each view; showItems uses it and the views found here, so
        // it relies on onCreateView having run.
        adapter = new LocationListAdapter(requireContext(), this::onLocationSelected);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_takemethere_settings, container, false);

        locationList = rootView.findViewById(R.id.list_takemethere_locations);
        locationList.setAdapter(adapter);
        emptyText = rootView.findViewById(R.id.text_takemethere_list_empty);

        maxReachedView = rootView.findViewById(R.id.text_takemethere_max_item_count_reached);
        addButton = rootView.findViewById(R.id.button_takemethere_add);
        addButton.setOnClickListener(this::onAddClicked);

        return rootView;
    }

    private void onAddClicked(View view) {
        openItemEditor(new TakeMeThereItem());
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();

        TrackingManager.trackScreen(requireActivity(), "myaddresses");

        showItems();
    }

    private void showItems() {
        TakeMeThereManager manager = TakeMeThereManager.getInstance();
        List<TakeMeThereItem> items = manager.getItems();
        ViewUtils.setVisible(emptyText, items.size() == 0);
        ViewUtils.setVisible(locationList, items.size() > 0);

        // With a limit of 5: 0 items show the empty text and the add button, 3 items show the list
        // and the button, and 5 items show the list and the notice without the button.
        ViewUtils.setVisible(maxReachedView, items.size() == manager.getMaxItemCount());
        ViewUtils.setVisible(addButton, items.size() < manager.getMaxItemCount());
        adapter.submitList(items);
    }

    private void openItemEditor(TakeMeThereItem currentItem) {
        MapItemEditFragment screen = new MapItemEditFragment(talnolorContext, this, currentItem);
        // The editor gets this screen twice, as its return target and as replaceScreen's second
        // argument.
        getViewNavigator().replaceScreen(screen, this, 7);
    }
}
