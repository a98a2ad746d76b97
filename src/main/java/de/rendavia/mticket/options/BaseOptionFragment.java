/*
 * Builds a settings screen from an OptionStructure supplied by a subclass, turning each visible
 * group into a layout block with an optional headline and one clickable row per visible item.
 * refreshList clears the container and rebuilds everything from scratch; it runs on resume and
 * after login or logout, and those calls go through refreshListOnUiThread so the views are touched
 * on the main thread. Each row calls the item's onAction with this fragment, which lets items
 * start login, logout, the fingerprint password check or permission requests. The fragment listens
 * for session changes only between onAttach and onDetach, and onCreateView must run before
 * refreshList because it captures the container.
 */
package de.rendavia.mticket.options;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.AuthCallbacks;
import de.rendavia.mticket.BaseAlertDialog;
import de.rendavia.mticket.InfoDialogs;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.device.AppInfo;
import de.rendavia.mticket.device.GraphicText;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.debug.DebugPagerFragment;
import de.rendavia.mticket.fragment.login.SimpleLoginFragment;
import de.rendavia.mticket.options.items.BaseOptionItem;
import de.rendavia.mticket.options.items.LoginOptionItem.LoginOptionItemListener;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

public abstract class BaseOptionFragment extends RenteroFragment
        implements AdapterView.OnItemClickListener, LoginOptionItemListener, AuthCallbacks {

    public static final String TAG = "BaseOptionFragment";
    public static final int REQUEST_FIRST_SUB = 25;

    /**
     * Layout resource name used when the active backend's layout block name does not resolve to a
     * layout resource.
     */
    private static final String RENTERO_LAYOUTBLOCK_FILENAME = "rentero_layoutblock_default";

    /**
     * Headline layout used when no "<layout block name>_headline" layout exists for the active
     * backend.
     */
    private static final String RENTERO_LAYOUTBLOCK_HEADLINE_FILENAME = "rentero_layoutblock_default_headline";

    /**
     * Request code given to PasswordConfirmationFragment as its target request, so
     * onActivityResult can recognise the password check result.
     */
    private static final int REQUEST_FINGERPRINT_PASSWORD = 24;

    /**
     * Receives one layout block per visible group; it is only assigned in onCreateView, so
     * refreshList relies on the view having been created.
     */
    private ViewGroup mInfaltionContainer;

    private TextView mFooterText;


    /**
     * Called on every refreshList, so a subclass can build the structure fresh each time from the
     * current backend, session and device state.
     */
    protected abstract OptionStructure getOptionStructure();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onCreateOptionsMenu callbacks, which subclasses such as InfoOptionFragment use
        // to adjust the main menu.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_list_information, container, false);

        mInfaltionContainer = (ViewGroup) root.findViewById(R.id.eos_info_options_container);

        mFooterText = (TextView) root.findViewById(R.id.rentero_listview_footer);

        // Fills progress bar fields declared in the superclass; logoutUser and onUserLoggedOut
        // show and hide the progress bar through updateProgressBar.
        mProgressbarHorizontal = (RelativeLayout) root.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = (TextView) root.findViewById(R.id.progressbar_text);

        // The footer text is built once per view creation, so it shows the backend that was active
        // at that moment.
        initFooter();

        return root;
    }

    public void refreshList() {

        // Removing all views first keeps repeated calls from stacking duplicate groups.
        mInfaltionContainer.removeAllViews();

        OptionStructure options = getOptionStructure();

        List<OptionGroup> groups = options.getOptionGroups();
        for (OptionGroup optionGroup : groups) {

            // The auth type is read per group, so group visibility follows the session state at
            // the moment of the rebuild.
            MobileShopAuthType authenticated = MobileShopSession.getAuthType(getContext());
            if (optionGroup.isVisible(authenticated)) {
                inflateOptionGroup(mInfaltionContainer, optionGroup);
            }

        }
    }


    /**
     * Resolves the backend-specific layout block, falling back to the default one, and appends a
     * new block when the parent holds no view whose id equals that layout resource id; groups
     * therefore appear in list order.
     */
    private void inflateOptionGroup(ViewGroup parent, OptionGroup group) {

        int resourceId = ResourceHelper.getResourceId(getResources(),
                BackendManager.getActiveBackend().getLayoutBlockName(), "layout");

        // A lookup that finds no resource returns 0, which selects the default layout name
        // instead.
        if (resourceId == 0) {
            resourceId = ResourceHelper.getResourceId(getResources(),
                    RENTERO_LAYOUTBLOCK_FILENAME, "layout");
        }

        ViewGroup layoutBlock = (ViewGroup) parent.findViewById(resourceId);

        if(layoutBlock == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            layoutBlock = (ViewGroup) inflater.inflate(resourceId, null, false);

            parent.addView(layoutBlock);
        }

        ViewGroup inflationArea = (ViewGroup) layoutBlock
                .findViewById(R.id.rentero_layoutblock_inflation_area);

        ViewGroup headlineArea = (ViewGroup) layoutBlock
                .findViewById(R.id.rentero_layoutblock_headLine);

        // The headline is only added when the name contains a non-whitespace character; a null
        // name or "   " leaves the block without a headline.
        if (group.getName() != null && TextUtils.isGraphic(group.getName())) {

            insertHeadline(headlineArea, group.getName());
        }

        inflateOptionItems(inflationArea, group);

    }

    /**
     * Picks "<layout block name>_headline" for the active backend or the default headline layout,
     * reusing an existing label in the parent if found.
     */
    private void insertHeadline(ViewGroup parent, CharSequence headline) {

        Backend be = BackendManager.getActiveBackend();
        String backend = be.getLayoutBlockName();

        int resourceId = ResourceHelper.getResourceId(getResources(), backend + "_headline", "layout");

        if (resourceId == 0) {
            resourceId = ResourceHelper.getResourceId(getResources(),
                    RENTERO_LAYOUTBLOCK_HEADLINE_FILENAME, "layout");
        }

        AppCompatTextView label = (AppCompatTextView) parent.findViewById(resourceId);

        if (label == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            label = (AppCompatTextView) inflater.inflate(resourceId, null, false);

            // Index 0 places the headline above any rows already in the area.
            parent.addView(label, 0);
        }

        label.setText(headline);
    }

    /**
     * Inflates one row per item that is visible for the current auth type and wires its name,
     * hint, icon, checkbox and click action.
     */
    private void inflateOptionItems(ViewGroup infaltionArea, OptionGroup group) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        List<BaseOptionItem> items = group.getItems();

        int counter = 0;
        for (final BaseOptionItem item : items) {

            MobileShopAuthType authenticated = MobileShopSession.getAuthType(getContext());
            if (item.isVisible(authenticated)) {

                ViewGroup row = (ViewGroup) inflater
                        .inflate(R.layout.info_group_row, infaltionArea, false);
                infaltionArea.addView(row);

                // update() runs before the getters below, so name, description, icon and checkbox
                // state reflect the item's refreshed values.
                item.update();

                // Name
                TextView nameText = (TextView) row.findViewById(R.id.info_group_child_name);
                nameText.setText(item.getName());


                // Description
                TextView text = (TextView) row.findViewById(R.id.info_group_child_hint);
                CharSequence description = item.getDescription();
                // A description that is not printable hides the hint view with GONE, so the row
                // takes no extra space.
                if (GraphicText.isPrintable(description)) {
                    text.setText(description);
                    text.setVisibility(View.VISIBLE);
                }
                else {
                    text.setVisibility(View.GONE);
                }

                // Icon
                ImageView iconView = (ImageView) row.findViewById(R.id.info_group_icon);
                if (item.hasIcon()) {
                    iconView.setVisibility(View.VISIBLE);

                    iconView.setAdjustViewBounds(true);
                    Drawable drawable = item.getIconDrawable();
                    iconView.setImageDrawable(drawable);
                }
                else {
                    iconView.setVisibility(View.GONE);
                }

                // Checkbox: 0 = hidden, 2 = checked
                CompoundButton checkBox = (CompoundButton) row.findViewById(R.id.info_checkbox);
                int check = item.getCheckboxState();
                // Any non-zero state shows the checkbox and only 2 checks it; for example state 1
                // gives a visible, unchecked box.
                checkBox.setVisibility(check != 0 ? View.VISIBLE : View.GONE);
                checkBox.setChecked(check == 2);

                // Listener
                row.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passing the fragment lets the item call back into loginUser, logoutUser,
                        // enableFingerprint or requestPermissions.
                        item.onAction(BaseOptionFragment.this);
                    }
                });

                // counter counts only rows actually added and is compared with the full item
                // count; with three items all visible, the third row loses its divider.
                counter++;

                // if last item, hide divider
                if (counter == items.size()) {
                    View divider = row.findViewById(R.id.rentero_divider);
                    divider.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        getNavigationController().setDefaultNavigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result for the password check request is consumed here and not passed to super, even
        // when the user cancelled.
        if (REQUEST_FINGERPRINT_PASSWORD == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                //password validated successfully
                //set customer's preference and skip confirmation
                MobileShopPrefs.putBoolean(getContext(),
                        MobileShopPrefKey.CHECKBOX_FINGERPRINT_CONFIRMATION, true);
                MobileShopPrefs.putBoolean(getContext(),
                        MobileShopPrefKey.CHECKBOX_CONFIRM_PURCHASE, false);
                MobileShopSession.resetPurchaseConfirmed(getContext(), true);
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up login state or preference changes made on other
        // screens.
        refreshListOnUiThread ();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is paired with removal in onDetach, so session callbacks, which use
        // getActivity, only arrive while the fragment is attached.
        RenteroSdk.addSessionListener(this);
    }

    @Override
    public void onDetach() {
        RenteroSdk.removeSessionListener(this);
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Lets subclasses load their structure through OptionFileReader from a source name with a
     * fallback name, passing this fragment along with them.
     */
    protected OptionStructure readOptionFile(String source, String fallback) {

        return new OptionFileReader(getActivity(), source, fallback, this)
                .getOptionStructure();
    }

    /**
     * Sets text such as "<app name> <backend display name>" followed by a line with the API
     * version, the app version in parentheses and the commit hash; it does nothing when the layout
     * has no footer view.
     */
    private void initFooter() {

        if (mFooterText == null) {
            return;
        }


        String version = AppInfo.getVersionName(getActivity());
        String appName = getResources().getString(R.string.rentero);

        String commithash = getResources().getString(R.string.rentero_commithash_mticket);

        Backend activeBackend = BackendManager.getActiveBackend();

        mFooterText.setText(appName + " " + activeBackend.getDisplayName() + "\n"
                + Backend.getApiVersion() + " (" + version + ") " + commithash);

        mFooterText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getEosFragmentManager().addFragment(new DebugPagerFragment(), DebugPagerFragment.TAG);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only adapter items that are BaseOptionItem react; any other object at the position is
        // ignored.
        Object tag = parent.getItemAtPosition(position);
        if (tag instanceof BaseOptionItem) {
            ((BaseOptionItem) tag).onAction(this);
        }
    }

    // Mark - login/logout
    @Override
    public void loginUser() {
        SimpleLoginFragment fragmentLogin = new SimpleLoginFragment(mActivity.getFragmentConfig());
        // Replaces this screen with the login screen instead of stacking it.
        getEosFragmentManager().replaceFragment(fragmentLogin, SimpleLoginFragment.LOG_TAG);
    }

    @Override
    public void logoutUser() {

        // Without stored credentials nothing happens; otherwise touch stays blocked and the
        // progress bar shows until onUserLoggedOut reverses both.
        if (MobileShopSession.hasCredentials(getContext())) {

            TouchBlocker.disableTouch(getActivity());
            updateProgressBar(true, getString(R.string.dialog_progress_wait_logout));
            MobileShopSession.logoutRemote(getContext());
        }
    }

    public void enableFingerprint() {
        PasswordConfirmationFragment fragment = new PasswordConfirmationFragment(mActivity.getFragmentConfig());
        // Setting this fragment as the target with REQUEST_FINGERPRINT_PASSWORD routes the
        // password screen's result to onActivityResult above.
        fragment.setTargetFragment(this, REQUEST_FINGERPRINT_PASSWORD);
        startFragment(fragment, null);
    }

    public void requestPermissions(String[] permissions) {
        // All permission requests from option items share request code 0.
        requestPermissions(permissions, 0);
    }

    @Override
    public void onUserLoggedIn() {
        // Session callbacks may arrive on any thread, so the rebuild is routed to the UI thread.
        refreshListOnUiThread ();
    }

    private boolean onMainUIThread () {

        // Compares the main looper's thread with the calling thread.
        return Looper.getMainLooper ().getThread () == Thread.currentThread ();
    }

    /**
     * Runs refreshList immediately on the main thread, otherwise posts it to the activity's UI
     * thread.
     */
    final void refreshListOnUiThread () {
        if (onMainUIThread ()) {
            refreshList ();
        }
        else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }

    @Override
    public void onUserLoggedOut() {

        // Steps run in order on the UI thread: hide progress, re-enable touch blocked in
        // logoutUser, rebuild the list for the logged-out state, then show the confirmation
        // dialog.
        getActivity().runOnUiThread(new Runnable() {

            public void run() {

                updateProgressBar(false, "");
                TouchBlocker.enableTouch(getActivity());

                refreshListOnUiThread();

                // The neutral button's listener is empty, so pressing it only closes the dialog.
                BaseAlertDialog.withNeutralButton(InfoDialogs.createInfoBuilder(mActivity)
                                .setTitle(R.string.logout_success).setMessage(R.string.logout_msg),
                        R.string.dialog_set,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();

            }
        });

    }
}
