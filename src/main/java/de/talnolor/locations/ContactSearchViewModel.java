package de.talnolor.locations;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.data.contacts.ContactStore;

/**
 * Provides location suggestions from the contacts.
 */
public class ContactSearchViewModel extends LocationSearchViewModel {
    int preferredType = 0;
    final ContactStore contactStore;

    /**
     * Creates a new instance using the given context
     *
     * @param context the context
     */
    ContactSearchViewModel(Context context) {
        // Waits 100 ms, needs at least one character, accepts every location type and ignores
        // location changes.
        super(context, 100, 1, false, true);
        contactStore = new ContactStore(context);
        loadPreferredType();
    }

    // Location type given to contact results, as configured
    private void loadPreferredType() {
        // ADDRESS maps to 2 and POI to 3. Any other value leaves 0, which keeps the contact
        // location's default type.
        String type = MainConfig.getInstance().getString("LOCATION_SEARCH_CONTACT_TYPE", "UNDEFINED");
        switch (type) {
            case "ADDRESS":
                preferredType = 2;
                break;
            case "POI":
                preferredType = 3;
                break;
        }
    }

    @Override
    protected LocationSearchTask createTask() {
        return new ContactSearchTask(this);
    }
}
