/*
 * Builds and runs the settings screen. onAttach picks up the preferences, back target and title.
 * onCreateView inflates the layout and binds each SettingsItem row through bindSettingItem. It
 * also shows or hides the plain buttons by config flags, removes trailing dividers, and sets up
 * either the contacts toggle or the permission list. The small listener and setting classes in
 * this package call back into its package-private methods, and applyPendingUi refreshes whichever
 * permission view was built.
 */
package de.talnolor.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.manager.NetworkMapManager;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.ticketing.storage.TicketStorage;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.ComplexSettingsButton;
import de.talnolor.ui.view.PermissionButtonAdapter;
import de.talnolor.ui.view.ShowPermissionButton;
import de.talnolor.ui.view.ShowPermissionButtonModel;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.PermissionUtils;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;

/**
 * Screen showing the settings screen
 */
public class SettingsFragment extends TalnolorFragment {
    /**
     * Model of the contacts access toggle. It stays null unless onCreateView sets up the contacts
     * row, and applyPendingUi uses that null to choose between the toggle and the permission list.
     */
    ShowPermissionButtonModel contactsModel;
    private TalnolorFragment parentFragment;
    /**
     * preferences of the application
     */
    AppPreferences appConfig;
    /**
     * Set only when onCreateView takes the permission list path; otherwise it stays null.
     */
    private PermissionButtonAdapter permissionAdapter;

    /**
     * The parent is only stored here and handed to setOnBackTarget in onAttach, so the link is
     * set again on every attach.
     */
    public SettingsFragment(TalnolorFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here so appConfig is ready before onCreateView and before the setting classes read
        // it through the fragment.
        appConfig = AppPreferences.getInstance();
        addDefaultMenuActions();
        setOnBackTarget(parentFragment);
        setTitleText(context.getString(R.string.haf_nav_title_settings));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.haf_screen_settings, container, false);

        // Each setting row is looked up by id and handed to bindSettingItem, which ignores a
        // missing button and hides a row whose item is unavailable.
        ComplexSettingsButton b = v.findViewById(R.id.button_settings_ticket);
        bindSettingItem(b, new TicketSetting(this));

        b = v.findViewById(R.id.button_settings_main_stack);
        bindSettingItem(b, new MainStackSetting(this));

        b = v.findViewById(R.id.button_settings_take_me_home_address);
        bindSettingItem(b, new TakeMeHomeSetting(this));

        b = v.findViewById(R.id.button_takemethere_addresses);
        bindSettingItem(b, new MyAddressesSetting(this));

        // Tracking and push keep their own variables because their visibility after binding later
        // decides whether the privacy section shows.
        ComplexSettingsButton trackingButton = v.findViewById(R.id.button_settings_tracking);
        bindSettingItem(trackingButton, new TrackingSetting(this));

        ComplexSettingsButton pushButton = v.findViewById(R.id.button_settings_push);
        bindSettingItem(pushButton, new PushSetting(this));

        b = v.findViewById(R.id.button_settings_crashlytics);
        bindSettingItem(b, new CrashReportsSetting(this));

        // Feedback is attached only when the smart review flag is set, which is false by default,
        // and is hidden otherwise; a layout without the button is left alone.
        final ComplexSettingsButton buttonFeedback = v.findViewById(R.id.button_settings_feedback);
        if (buttonFeedback != null) {
            if (AppConfig.getInstance().getBoolean("SMARTREVIEW_SETTING_BUTTON_ENABLED", false)) {
                buttonFeedback.setOnClickListener(new FeedbackClickListener(this));
            } else {
                buttonFeedback.setVisibility(View.GONE);
            }
        }

        RecyclerView recyclerViewPermissionButtonList = v.findViewById(R.id.layout_permission_button_list);
        TextView textViewAllowAccess = v.findViewById(R.id.text_allow_access);

        final ComplexSettingsButton buttonReset = v.findViewById(R.id.button_settings_reset);
        if (buttonReset != null) {
            final AppConfig config = AppConfig.getInstance();
            // Reset is hidden unless its flag is set, whereas info, tutorial and what's new are
            // shown by default.
            if (config.getBoolean("SETTINGS_RESTORE_DEFAULT_SHOW", false)) {
                buttonReset.setVisibility(View.VISIBLE);
                buttonReset.setOnClickListener(new RestoreDefaultsClickListener(this));
            } else {
                buttonReset.setVisibility(View.GONE);
            }
        }

        final ComplexSettingsButton buttonInfo = v.findViewById(R.id.button_settings_about);
        if (buttonInfo != null) {
            final AppConfig config = AppConfig.getInstance();
            if (config.getBoolean("SETTINGS_APP_INFO_SHOW", true)) {
                buttonInfo.setVisibility(View.VISIBLE);
                buttonInfo.setOnClickListener(new AppInfoClickListener(this));
            } else {
                buttonInfo.setVisibility(View.GONE);
            }
        }

        final ComplexSettingsButton buttonTutorial = v.findViewById(R.id.button_settings_tutorial);
        if (buttonTutorial != null) {
            final AppConfig config = AppConfig.getInstance();
            // The tutorial needs both its settings flag, true by default, and the tutorial feature
            // flag, false by default.
            if (config.getBoolean("SETTINGS_TUTORIAL_SHOW", true) && config.getBoolean("TUTORIAL_ENABLED", false)) {
                buttonTutorial.setVisibility(View.VISIBLE);
                buttonTutorial.setOnClickListener(new TutorialClickListener(this));
            } else {
                buttonTutorial.setVisibility(View.GONE);
            }
        }

        final ComplexSettingsButton buttonWhatsNew = v.findViewById(R.id.button_settings_whatsnew);
        if (buttonWhatsNew != null) {
            final AppConfig config = AppConfig.getInstance();
            // Shown only when the flag allows it and the config actually has what's-new content.
            if (config.getBoolean("SETTINGS_WHATSNEW_SHOW", true) && config.hasWhatsNew()) {
                buttonWhatsNew.setVisibility(View.VISIBLE);
                buttonWhatsNew.setOnClickListener(new WhatsNewClickListener(this));
            } else {
                buttonWhatsNew.setVisibility(View.GONE);
            }
        }

        // showTopDivider becomes true when the privacy, tracking or push button is visible, and it
        // then decides whether the whole privacy section shows.
        boolean showTopDivider = false;
        final ComplexSettingsButton buttonPrivacy = v.findViewById(R.id.button_settings_privacy);
        if (buttonPrivacy != null && AppConfig.getInstance().getBoolean("SETTINGS_PRIVACY_SHOW", false)) {
            buttonPrivacy.setVisibility(View.VISIBLE);
            buttonPrivacy.setOnClickListener(new PrivacyClickListener(this));
            showTopDivider = true;
        } else if (buttonPrivacy != null) {
            buttonPrivacy.setVisibility(View.GONE);
        }

        // This reads visibility as the layout and bindSettingItem left it, so an unavailable
        // tracking or push item does not count.
        if (trackingButton != null && trackingButton.getVisibility() == View.VISIBLE)
            showTopDivider = true;
        if (pushButton != null && pushButton.getVisibility() == View.VISIBLE)
            showTopDivider = true;

        final View privacyLayout = v.findViewById(R.id.layout_settings_privacy);
        ViewUtils.setVisible(privacyLayout, showTopDivider);
        if (showTopDivider) {
            // Hides the bottom divider of the last visible button, so the section does not end
            // with a line.
            hideLastDivider((ViewGroup) privacyLayout);
        }

        final View generalLayout = v.findViewById(R.id.layout_settings_general);
        // The general section always gets the same trailing-divider treatment.
        hideLastDivider((ViewGroup) generalLayout);

        ArrayList<String> permissionList = (ArrayList<String>) PermissionUtils.getPermissions(getContext());
        ShowPermissionButton contactAddress = v.findViewById(R.id.show_perm_button_contacts_androidL);
        // There are three outcomes. When the contacts row exists and its setting is enabled, the
        // contacts toggle is used. Otherwise, when the list view exists and there are permissions,
        // the list is filled. Otherwise, the allow-access heading is hidden.
        if (contactAddress != null && MainConfig.getInstance().isContactsAccessSettingEnabled()) {
            boolean isToggleOn = appConfig.isAddressAccessAllowed();
            contactsModel = new ShowPermissionButtonModel(
                    getString(R.string.haf_settings_permissions_name_contacts),
                    ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_contacts),
                    getString(R.string.haf_settings_permissions_contacts_descr),
                    "permission-contacts");

            contactsModel.setLastEntry(true);
            // The toggle starts from the stored address access preference;
            // AddressAccessConfirmListener calls updatePermissionState again after the user
            // changes it.
            updatePermissionState(contactsModel, isToggleOn);
            contactAddress.setModel(contactsModel);
            contactAddress.setOnClickListener(new AddressAccessClickListener(this));
        } else if (recyclerViewPermissionButtonList != null && permissionList.size() > 0) {
            // Uses the non-scrolling manager with a vertical orientation for the permission rows.
            LinearLayoutManager layoutManager = new NonScrollingLayoutManager(this, getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewPermissionButtonList.setLayoutManager(layoutManager);
            permissionAdapter = new PermissionButtonAdapter(permissionList, getContext());
            permissionAdapter.setListener(new PermissionButtonClickListener(this));
            recyclerViewPermissionButtonList.setAdapter(permissionAdapter);
        } else if (textViewAllowAccess != null) {
            textViewAllowAccess.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Walks the children from the last one backwards and stops at the first visible child, hiding
     * only that child's divider_bottom. For example, with A and B visible and C gone, only B's
     * divider is hidden. A layout with no visible child is left unchanged.
     */
    private void hideLastDivider(ViewGroup layout) {
        boolean foundLastButton = false;
        for (int i = layout.getChildCount() - 1; !foundLastButton && i >= 0; --i) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                foundLastButton = true;
                layout.getChildAt(i).findViewById(R.id.divider_bottom).setVisibility(View.GONE);
            }
        }
    }

    final void showReviewDialog() {
        ReviewManager.showReviewDialog(getContext());
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();

        TrackingManager.trackScreen(getActivity(), "settings-main");
        // Refreshes whichever permission view onCreateView built: the list when no contacts model
        // exists, otherwise the toggle from the stored preference. With neither, only the screen
        // tracking happens.
        if (contactsModel == null && permissionAdapter != null) {
            permissionAdapter.refreshPermissionStates();
        } else if (contactsModel != null) {
            boolean isToggleOn = AppPreferences.getInstance().isAddressAccessAllowed();
            updatePermissionState(contactsModel, isToggleOn);
        }
    }

    /**
     * opens the app info screen
     */
    final void showAppInfo() {
        // The settings fragment is passed both to the new screen and as the screen being replaced.
        talnolorContext.getScreenStack().replaceScreen(new AppInfoScreen(talnolorContext, this), this, 7);
    }

    /**
     * handles a click on a permission button
     */
    final void openAppSettings() {
        AppInfo.openAppSettings(getContext());
    }

    /**
     * shows the reset-dialog
     */
    final void showResetDialog() {
        ResetConfirmListener choiceListener = new ResetConfirmListener(this);
        new MessageDialog(getContext(), choiceListener, getContext().getString(R.string.haf_settings_reset_question), 0).show();
    }

    /**
     * Resets the app data to the defaults
     */
    final void resetToDefaults() {
        // Clears app preferences, map preferences, tickets, the preference store, favourites,
        // history and saved addresses, in that order; the restart comes only after every store has
        // been cleared.
        AppPreferences.getInstance().reset();
        NetworkMapManager.clearPreferences(getContext());
        TicketStorage.reset();
        PreferenceStore.reset(getContext());
        FavoriteManager.reset();
        HistoryFactory.reloadAll();
        TakeMeThereManager.getInstance().reset();
        AppInfo.restartApp(getActivity());
    }

    /**
     * A missing button is ignored and an unavailable item hides its button. Otherwise the summary
     * is filled now, and the click listener's callback refreshes it after each selection.
     */
    private void bindSettingItem(@Nullable ComplexButton button, @NonNull SettingsItem item) {
        if (button == null)
            return;

        if (!item.isAvailable()) {
            button.setVisibility(View.GONE);
            return;
        }

        button.setSummaryText(item.getSummary());
        button.setOnClickListener(new SettingItemClickListener(this, item, button));
    }

    void updatePermissionState(ShowPermissionButtonModel model, boolean isToggleOn) {
        // The state and its colour are set together so they always agree: on uses
        // haf_permission_on, and off uses haf_permission_off.
        model.setOnOff(isToggleOn);

        @ColorRes int colorResourceId =
                isToggleOn ? R.color.haf_permission_on : R.color.haf_permission_off;
        model.setOnOffColor(colorResourceId, getContext());
    }
}
