/*
 * Settings entry for the saved addresses list, available when the config enables it. Its summary
 * joins the titles of every entry held by the shared TakeMeThereManager. Selecting it opens the
 * saved addresses settings screen on the stack, passing the DoneCallback as that screen's dismiss
 * listener.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.ui.takemethere.screens.TakeMeThereSettingsFragment;

class MyAddressesSetting implements SettingsItem {
    final SettingsFragment host;

    MyAddressesSetting(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public boolean isAvailable() {
        return AppConfig.getInstance().isMyAddressesEnabled();
    }

    @Override
    public String getSummary() {
        TakeMeThereManager manager = TakeMeThereManager.getInstance();
        StringBuilder builder = new StringBuilder();
        for(int position = 0; position < manager.getItemCount(); position++) {
            // The separator is written before every title except the first. Titles [Home, Work]
            // give "Home, Work", and an empty manager gives an empty string.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(manager.getItem(position).getTitle());
        }
        return builder.toString();
    }

    @Override
    public void onSelect(DoneCallback cb) {
        TakeMeThereSettingsFragment.showWithDismissListener(host.talnolorContext.getScreenStack(), cb);
    }

    @NonNull
    @Override
    public String getKey() {
        return "myaddresses";
    }
}
