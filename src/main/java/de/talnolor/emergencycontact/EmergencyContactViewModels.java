/*
 * Creates the overview and edit view models for the emergency contact screens on first request,
 * and then hands out the same instances. Both share one EmergencyContactRepository, and the edit
 * model also gets the drawable provider built here.
 */
package de.talnolor.emergencycontact;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.emergencycontact.edit.EditViewModel;
import de.talnolor.emergencycontact.overview.EmergencyContactOverviewViewModel;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;

/**
 * Class that creates and caches view models for the EmergencyContactScreens.
 */
public class EmergencyContactViewModels {

    private EmergencyContactOverviewViewModel overviewModel;
    private EditViewModel editModel;
    private EmergencyContactRepository storage;
    private ContactDrawableProvider drawables;

    /**
     * Both dependencies are built once here and shared by every view model created later.
     */
    public EmergencyContactViewModels(Context context) {
        storage = EmergencyContactRepository.getInstance(context);
        drawables = new ContactDrawableProvider(context);
    }

    @NonNull
    public EmergencyContactOverviewViewModel getOverviewModel() {
        // Created lazily and then reused for the life of this object.
        if (overviewModel == null) {
            overviewModel = new EmergencyContactOverviewViewModel(storage);
        }
        return overviewModel;
    }

    @NonNull
    public EditViewModel getEditModel() {
        // Reused across editor sessions, so ContactEditor.saveContact must call loadContact each
        // time to reset the model's state.
        if (editModel == null) {
            editModel = new EditViewModel(storage, drawables);
        }

        return editModel;
    }
}
