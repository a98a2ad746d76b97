/*
 * Runs the editor's user actions against its edit model. It pushes the location search or the icon
 * picker over the editor screen and feeds their results back into the model. On save it writes the
 * model into the item and stores the item in TakeMeThereManager. Every way out ends in goBack,
 * which either swaps the editor for the return target or removes the editor screen.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.takemethere.screens.IconSelectionFragment;
import de.talnolor.utils.CurrentLocationProvider;
import es.treenovum.desktop_app.ui.R;

/**
 * The actions of the take-me-there item editor: pick the location or the icon, save or delete the
 * item, and leave the editor for the return target.
 */
public class TakeMeThereItemEditActions {
    protected final TalnolorActivityHost host;
    protected final TakeMeThereItemEditModel editModel;
    protected final TalnolorFragment screen;
    @Nullable
    protected final TalnolorFragment returnTarget;

    public TakeMeThereItemEditActions(TalnolorActivityHost host, TakeMeThereItemEditModel editModel, TalnolorFragment screen, @Nullable TalnolorFragment returnTarget) {
        this.host = host;
        this.editModel = editModel;
        this.screen = screen;
        this.returnTarget = returnTarget;
    }

    public void onSaveClick() {
        saveItem(null);
    }

    public void onDeleteClick() {
        deleteItem(null);
    }

    public void onLocationClick() {
        selectLocation(null);
    }

    public void onCurrentLocationClick() {
        editModel.setLocation(CurrentLocationProvider.create(host.getContext()));
    }

    /**
     * Incomplete input only switches on the input check. A name another item already has must be
     * confirmed first.
     */
    public void saveItem(@Nullable View view) {
        if (!editModel.isInputComplete()) {
            editModel.setCheckInputMode(true);
            return;
        }
        for (TakeMeThereItem other : TakeMeThereManager.getInstance().getItems()) {
            // Checks the stored items other than the one being edited, matched by id, and compares
            // names exactly, case included. A new item with a null id matches no other id, so any
            // item with the same name counts.
            if (!other.getId().equals(editModel.getItem().getId()) && TextUtils.equals(other.getName(), editModel.getName())) {
                // storeItem runs only if the user confirms in the dialog; otherwise nothing is
                // saved and the editor stays open.
                showNameExistsError(this::storeItem);
                return;
            }
        }
        storeItem();
    }

    private void storeItem() {
        // The edits are written into the item before it is stored, so the manager gets the updated
        // item under its id.
        TakeMeThereItem item = editModel.applyChanges();
        TakeMeThereManager.getInstance().putItem(item.getId(), item);
        TrackingManager.trackEvent("takemethere-item-saved");
        goBack();
    }

    public void deleteItem(@Nullable View view) {
        // Removes the item by id without asking and leaves the editor; the edit model is never
        // applied.
        TakeMeThereManager.getInstance().removeItem(editModel.getItem().getId());
        goBack();
    }

    public void selectLocation(@Nullable View view) {
        LocationSearchFragment search = new LocationSearchBuilder(host.getContext(), screen, new AddressPickListener() {
            @Override
            public void onAddressPicked(@Nullable GeoLocation location, int requestCode) {
                // A null result keeps the current location; in both cases the editor screen is
                // shown again.
                if (location != null) {
                    editModel.setLocation(location);
                }
                host.getScreenStack().replaceScreen(screen, screen, 9);
            }
        }).withInitialText(editModel.getLocationName()).withMapButton(false).build();
        search.setTitleText(host.getContext().getString(R.string.haf_hint_target));
        // The search opens on top of the editor, prefilled with the current location's name.
        host.getScreenStack().push(search, screen, 7);
    }

    public void selectImage(@Nullable View view) {
        IconSelectionFragment icons = new IconSelectionFragment(host, screen, editModel.getIconId());
        // A picked icon goes straight into the model as its icon id.
        icons.setListener(editModel::setIconId);
        host.getScreenStack().push(icons, screen, 7);
    }

    /**
     * Contacts carry no coordinates, so an imported address is looked up in the location search,
     * prefilled with the item's name.
     */
    public void importContact() {
        // Follows the same flow as selectLocation, but the search is prefilled with the item's
        // name and has no title.
        LocationSearchFragment search = new LocationSearchBuilder(host.getContext(), screen, new AddressPickListener() {
            @Override
            public void onAddressPicked(@Nullable GeoLocation location, int requestCode) {
                if (location != null) {
                    editModel.setLocation(location);
                }
                host.getScreenStack().replaceScreen(screen, screen, 9);
            }
        }).withInitialText(editModel.getName()).withMapButton(false).build();
        host.getScreenStack().push(search, screen, 7);
    }

    /**
     * Leaves the editor without saving.
     */
    public void cancelEditing() {
        // The item stays as it was, since applyChanges is never called.
        goBack();
    }

    public void goBack() {
        if (returnTarget != null) {
            host.getScreenStack().replaceScreen(returnTarget, screen, 9);
        } else {
            host.getScreenStack().removeScreen(screen);
        }
    }

    /**
     * Asks whether to save although another item has the same name; okAction saves.
     */
    protected void showNameExistsError(Runnable okAction) {
        // The message includes the edited name; the cancel button has no listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(host.getContext())
                .setMessage(host.getContext().getString(R.string.haf_kids_onboarding_tmt_name_exists, editModel.getName()))
                .setPositiveButton(R.string.haf_ok, (dialog, which) -> okAction.run())
                .setNegativeButton(R.string.haf_cancel, null)
                .show();
    }
}
