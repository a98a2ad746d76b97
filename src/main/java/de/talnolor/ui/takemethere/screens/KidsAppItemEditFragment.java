/*
 * Edit screen for one item in the KidsApp layout. It wraps either the passed item or a fresh
 * TakeMeThereItem in a KidsAppTakeMeThereItemEditModel and KidsAppTakeMeThereItemEditActions. Both
 * are data-bound into the inflated layout. Show and hide events are forwarded to the model, and
 * dismissing the screen runs actions.cancelEditing.
 */
package de.talnolor.ui.takemethere.screens;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenTakemethereItemEditKidsappBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditActions;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class KidsAppItemEditFragment extends TalnolorFragment {

    @NonNull
    private final KidsAppTakeMeThereItemEditModel model;
    @NonNull
    private final KidsAppTakeMeThereItemEditActions actions;
    private View rootView;

    public KidsAppItemEditFragment(@NonNull TalnolorActivityHost talnolorActivityHost,
                                   @Nullable TalnolorFragment returnTarget,
                                   @Nullable TakeMeThereItem importedItem) {
        super(talnolorActivityHost);
        // A null import yields a new empty item; either way, an item without a location counts as
        // new, so startNewItem runs before the title and menu are set.
        TakeMeThereItem item = importedItem == null ? new TakeMeThereItem() : importedItem;
        boolean isNewItem = item.getLocation() == null;
        model = new KidsAppTakeMeThereItemEditModel(talnolorActivityHost.getContext(), item);
        actions = new KidsAppTakeMeThereItemEditActions(talnolorActivityHost, model, this, returnTarget);

        if (isNewItem) {
            actions.startNewItem();
        }

        // A single space leaves the title visually blank.
        setTitleText(" ");
        addDefaultMenuActions();

        setDismissCallback(actions::cancelEditing);
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other edit screens, the view is inflated and bound anew on each call, so
        // rootView always points at the latest one that resetReady uses.
        rootView = inflater.inflate(R.layout.haf_screen_takemethere_item_edit_kidsapp, container, false);
        HafScreenTakemethereItemEditKidsappBinding binding = HafScreenTakemethereItemEditKidsappBinding.bind(rootView);
        binding.setModel(model);
        binding.setActions(actions);
        return rootView;
    }

    @Override
    public void applyPendingUi() {
        // Pairs with model.onHide in resetReady, which also hides the keyboard from the current
        // root view.
        model.onShow();
    }

    @Override
    public void resetReady() {
        model.onHide();
        AppInfo.hideKeyboard(getContext(), rootView);
    }
}
