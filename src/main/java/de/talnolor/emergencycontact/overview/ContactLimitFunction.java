/*
 * Decides, for every contact list the overview's LiveData emits, whether another contact may be
 * added. Transformations.map in the view model calls apply once per list.
 */
package de.talnolor.emergencycontact.overview;

import android.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.utils.ListResult;

class ContactLimitFunction implements Function<ListResult<ContactEntity>, Boolean> {

    final EmergencyContactOverviewViewModel viewModel;

    ContactLimitFunction(EmergencyContactOverviewViewModel pViewModel) {
        this.viewModel = pViewModel;
    }

    @Override
    public Boolean apply(ListResult<ContactEntity> input) {
        return isUnderLimit(input);
    }

    public Boolean isUnderLimit(final ListResult<ContactEntity> pContacts) {
        // With the flag off (its default is false) the answer is always true. With it on, a null
        // list gives false; otherwise the size must stay below the maximum, whose default is 5, so
        // 4 contacts give true and 5 give false.
        if (AppConfig.getInstance().getBoolean("EMERGENCY_CONTACT_LIMIT_ENABLED", false))
            return pContacts != null && pContacts.size() < AppConfig.getInstance().getInt("EMERGENCY_CONTACT_MAX_COUNT", 5);
        else
            return true;
    }
}
