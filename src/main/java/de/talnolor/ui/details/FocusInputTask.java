/*
 * Runs delayed from showKeyboardDelayed: puts focus on the search field, then opens the soft
 * keyboard for it.
 */
package de.talnolor.ui.details;

import de.talnolor.utils.AppInfo;

class FocusInputTask implements Runnable {

    final LocationSearchFragment fragment;

    FocusInputTask(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.inputEdit.requestFocus();
        AppInfo.showKeyboard(fragment.inputEdit.getContext(), fragment.inputEdit);
    }
}
