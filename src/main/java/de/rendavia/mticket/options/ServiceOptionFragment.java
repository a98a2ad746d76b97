/*
 * Options screen for services that takes its entries from the raw resource "service_options" and
 * passes no primary file name. It is titled with the services headline, removes the services entry
 * from the options menu and needs no login.
 */
package de.rendavia.mticket.options;

import android.view.Menu;
import android.view.MenuInflater;

import de.rendavia.mticket.backend.BackendManager;
import de.rentero.mobile.android.R;

public class ServiceOptionFragment extends BaseOptionFragment {

    private static final String FALLBACK_FILE_NAME = "service_options";
    public static final String TAG = ServiceOptionFragment.class.getSimpleName();

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        getNavigationController().setTitle((CharSequence) mActivity.getResources().getString(R.string.headline_services));
    }

    @Override
    protected OptionStructure getOptionStructure() {
        BackendManager.getActiveBackend();
        // With the primary name null, "service_options" is the only file name given to the base
        // class.
        return super.readOptionFile(null, FALLBACK_FILE_NAME);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the services entry, since this screen is already the one showing services.
        menu.removeItem(R.id.rentero_main_menu_services);
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }
}
