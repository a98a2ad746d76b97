/*
 * Describes the crash report entry of the settings list. It is shown only when the factory
 * supplies a crash reporter, and its summary reads the stored crash flag. Selecting it opens a
 * yes/no dialog, and CrashReportsConfirmListener applies the answer before calling the given
 * callback.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.app.AppPreferences;
import de.talnolor.crash.CrashReporter;
import de.talnolor.crash.CrashReporterFactory;

import es.treenovum.desktop_app.ui.R;

class CrashReportsSetting implements SettingsItem {
    final SettingsFragment fragment;
    CrashReporter crashLogger;

    public CrashReportsSetting(SettingsFragment fragment) {
        this.fragment = fragment;
        // Fetched once, at construction, so isAvailable reflects what the factory returned at that
        // moment.
        crashLogger = CrashReporterFactory.get();
    }

    @Override
    public boolean isAvailable() {
        return crashLogger != null;
    }

    @Override
    public String getSummary() {
        return fragment.getContext().getString(AppPreferences.getInstance().isCrashlyticsEnabled() ? R.string.haf_settings_crashlogs_enabled : R.string.haf_settings_crashlogs_disabled);
    }

    @Override
    public void onSelect(DoneCallback callback) {
        CrashReportsConfirmListener choiceListener = new CrashReportsConfirmListener(this, callback);
        // The dialog text joins two string resources directly, with no separator added between
        // them.
        new MessageDialog(fragment.getContext(), choiceListener, fragment.getContext().getString(R.string.haf_settings_crashlogs),
                fragment.getContext().getString(R.string.haf_settings_crashlogs_text) +
                        fragment.getContext().getString(R.string.haf_settings_crashlogs_hint), 0).show();
    }

    @NonNull
    @Override
    public String getKey() {
        return "crashreports";
    }
}
