/*
 * Information screen built on BaseOptionFragment that assembles its option structure in code from
 * the active backend's capabilities rather than from a file. The account group with the login item
 * is always present; the management group appears only when the backend supports at least one of
 * payment, customer data or credentials change; the permissions group with the fingerprint item
 * appears only when every fingerprint condition holds. It also sets the screen title, removes its
 * own entry from the main menu, needs no authentication and stores a username returned for request
 * code 1.
 */
package de.rendavia.mticket.options;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.options.items.CredentialsChangeOptionItem;
import de.rendavia.mticket.options.items.CustomerDataOptionItem;
import de.rendavia.mticket.options.items.FingerprintOptionItem;
import de.rendavia.mticket.options.items.LoginOptionItem;
import de.rendavia.mticket.options.items.PaymentOptionItem;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

public class InfoOptionFragment extends BaseOptionFragment {
    public static final String TAG = "InfoOptionFragment";

    private static final String FALLBACK_FILE_NAME = "info_options";

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        getNavigationController().setTitle(
                (CharSequence) mActivity.getResources().getString(R.string.headline_information));
    }

    /**
     * super is not called, so the only change is removing the info entry, which keeps this screen
     * from offering itself in the menu.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // removes info entry from main menu
        menu.removeItem(R.id.rentero_main_menu_info);
    }

    @Override
    public boolean isAuthenticationRequired() {
        // Returning false lets logged-out users open the screen, where the login item is
        // available.
        return false;
    }

    /**
     * Rebuilt on every refreshList, so backend capabilities and permission state are re-read each
     * time.
     */
    @Override
    protected OptionStructure getOptionStructure() {

        OptionStructure optionStructure = new OptionStructure();

        Backend backend = BackendManager.getActiveBackend();
        // Account
        OptionGroup groupAccount = new OptionGroup(getString(R.string.rentero_option_group_account));
        groupAccount.addItem(new LoginOptionItem(getContext(), this));
        optionStructure.addOptionGroup(groupAccount);

        // Management
        OptionGroup groupManagement = new OptionGroup(
                getString(R.string.rentero_option_group_managment));
        if (backend.supportsCart()) {
            groupManagement.addItem(new PaymentOptionItem(getContext()));
        }
        if (backend.supportsCustomer()) {
            groupManagement.addItem(new CustomerDataOptionItem(getContext()));
        }
        if (backend.usesCustomLogin()) {
            groupManagement.addItem(new CredentialsChangeOptionItem(getContext()));
        }
        // An empty management group is left out; a backend without cart, customer or custom login
        // support shows only the account group.
        if (groupManagement.getItems().size() > 0) {
            optionStructure.addOptionGroup(groupManagement);
        }

        // Permissions
        boolean addPermissions = false;
        // The SDK check runs first, so the permission check is only reached on API 23 and above;
        // the backend must also support validity and the device must have hardware and at least
        // one enrolled fingerprint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) ==
                        PackageManager.PERMISSION_GRANTED) {
            FingerprintManagerCompat fingermanager = FingerprintManagerCompat.from(getContext());
            if (backend.supportsValidity() && fingermanager.isHardwareDetected() &&
                    fingermanager.hasEnrolledFingerprints()) {
                addPermissions = true;
            }
        }
        if (addPermissions) {
            OptionGroup groupPermissions = new OptionGroup(
                    getString(R.string.rentero_option_group_permissions));
            groupPermissions.addItem(new FingerprintOptionItem(getContext(), this));
            optionStructure.addOptionGroup(groupPermissions);
        }

        BackendManager.getActiveBackend();

        return optionStructure;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 is handled here; a username is saved only if it has
        // a non-whitespace character, and other results fall through to the base class, which
        // handles the password check.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String customerName = data.getStringExtra("customerUsername");
            if (customerName != null && TextUtils.isGraphic(customerName)) {
                //save it for later use
                MobileShopSession.setUsername(getActivity(), customerName);
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
