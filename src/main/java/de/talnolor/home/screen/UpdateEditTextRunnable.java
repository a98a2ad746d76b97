/*
 * Shows or hides the home screen's edit description, and is run on the main thread by
 * HomeFragment.
 */
package de.talnolor.home.screen;

import android.content.res.Resources;
import android.view.View;

import de.talnolor.app.AppConfig;

import es.treenovum.desktop_app.ui.R;

class UpdateEditTextRunnable implements Runnable {
    UpdateEditTextRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    final HomeFragment fragment;

    @Override
    public void run() {
        if (fragment.editDescription == null)
            return;

        // The text is hidden when editing is off or no modules are configured at all.
        if (!AppConfig.getInstance().isHomeScreenEditEnabled() || fragment.favorites.getModules().isEmpty()) {
            fragment.editDescription.setVisibility(View.GONE);
            return;
        }

        int length = fragment.favorites.getModules().size();
        Resources res = fragment.getContext().getResources();
        // The module count picks the plural form and also fills it in: 3 modules use the form for
        // 3 with 3 as the argument. It counts all modules, not only the active ones.
        String result = res.getQuantityString(R.plurals.haf_action_edit_home_screen_description, length, length);
        fragment.editDescription.setText(result);
        fragment.editDescription.setVisibility(View.VISIBLE);
    }
}
