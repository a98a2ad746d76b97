/*
 * Navigates to the target of the tapped shortcut through the module's navigation handler; the
 * position indexes the module's shortcuts array directly.
 */
package de.talnolor.home.view;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.ItemClickListener;

class ShortcutNavigationListener implements ItemClickListener {
    final HomeModuleShortcutsView moduleView;
    ShortcutNavigationListener(HomeModuleShortcutsView view) {
        moduleView = view;
    }
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        if (moduleView.navigationHandler != null) {
            moduleView.navigationHandler.performNavigation(moduleView.getContext(), moduleView.shortcuts[position].target);
        }else{
            // A tap before the handler is set throws an error instead of being ignored.
            throw new RuntimeException("navigationHandler was null! Did you call init()?");
        }
    }
}
