/*
 * Describes the push agreement entry of the settings list. Its summary shows yes or no from the
 * stored agreement, and selecting it opens a question dialog whose answer PushConfirmListener
 * applies.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.app.MainConfig;
import de.talnolor.notification.registration.RegistrationPreferences;

import es.treenovum.desktop_app.ui.R;

class PushSetting implements SettingsItem {
    final SettingsFragment fragment;

    PushSetting(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isAvailable() {
        // Three conditions must all hold: push must be enabled or available, the config must
        // require a user agreement, and push registration must be enabled. The agreement flag
        // defaults to false, so a config without it hides the entry.
        return (MainConfig.getInstance().isPushEnabled(Integer.MAX_VALUE) || MainConfig.getInstance().isPushAvailable())
                && MainConfig.getInstance().getBoolean("PUSH_USER_AGREEMENT_REQUIRED", false)
                && MainConfig.getInstance().isPushRegistrationEnabled();
    }

    @Override
    public String getSummary() {
        return fragment.getContext().getString(RegistrationPreferences.isAgreementAccepted(fragment.getContext()) ? R.string.haf_yes : R.string.haf_no);
    }

    @Override
    public void onSelect(DoneCallback callback) {
        PushConfirmListener choiceListener = new PushConfirmListener(this, callback);
        new MessageDialog(fragment.getContext(), choiceListener, fragment.getContext().getString(R.string.haf_settings_push),
                fragment.getContext().getString(R.string.haf_settings_push_question), 0).show();
    }

    @NonNull
    @Override
    public String getKey() {
        // The key names this entry in settings-button tracking events.
        return "push-useragreement";
    }
}
