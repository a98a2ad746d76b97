/*
 * Applies the answer from the contacts access dialog. Only when the answer differs from the stored
 * preference does it save the new value, recolour the contacts toggle and restart the app; an
 * unchanged answer does nothing.
 */
package de.talnolor.ui.details;

import de.talnolor.main.ChoiceListener;
import de.talnolor.utils.AppInfo;

class AddressAccessConfirmListener implements ChoiceListener {
    final AddressAccessClickListener listener;

    AddressAccessConfirmListener(AddressAccessClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setYesOrNo(boolean ok, int pos) {
        if (ok != listener.fragment.appConfig.isAddressAccessAllowed()) {
            listener.fragment.appConfig.setAddressAccess(ok);
            listener.fragment.updatePermissionState(listener.fragment.contactsModel, ok);
            AppInfo.restartApp(listener.fragment.getActivity());
        }
    }
}
