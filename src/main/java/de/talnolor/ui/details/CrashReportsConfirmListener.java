/*
 * Applies the answer from the crash report dialog. An answer equal to the stored flag returns at
 * once; otherwise the flag is saved, the crash reporter gets the application context or null, and
 * the optional callback is told the change is done.
 */
package de.talnolor.ui.details;

import android.app.Application;

import de.talnolor.app.AppPreferences;
import de.talnolor.main.ChoiceListener;

class CrashReportsConfirmListener implements ChoiceListener {
    final DoneCallback callback;
    final CrashReportsSetting setting;

    CrashReportsConfirmListener(CrashReportsSetting setting, DoneCallback callback) {
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void setYesOrNo(boolean ok, int pos) {
        if (ok == setting.fragment.appConfig.isCrashlyticsEnabled())
            return;

        setting.fragment.appConfig.setCrashlyticsEnabled(ok);
        // the reporter offers reports from now on, or no more
        de.talnolor.android.CrashReporter.setApplication(ok ? (Application) setting.fragment.getContext().getApplicationContext() : null);
        if (callback != null) {
            callback.onDone();
        }
    }
}
