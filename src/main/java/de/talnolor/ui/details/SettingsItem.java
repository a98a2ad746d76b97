/*
 * Contract for one settings entry: a stable key, whether it is offered, its summary line (which
 * may be null), and the action taken on selection.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

public interface SettingsItem {
    @NonNull
    String getKey();
    boolean isAvailable();
    String getSummary();
    void onSelect(DoneCallback cb);
}
