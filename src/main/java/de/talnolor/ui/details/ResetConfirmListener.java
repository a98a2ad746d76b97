/*
 * Resets the app to its defaults when the reset question is answered yes; a no answer does
 * nothing.
 */
package de.talnolor.ui.details;

import de.talnolor.main.YesNoListener;

class ResetConfirmListener implements YesNoListener {
    final SettingsFragment fragment;

    ResetConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setYesOrNo(boolean ok, int pos) {
        if (ok) {
            fragment.resetToDefaults();
        }
    }
}
