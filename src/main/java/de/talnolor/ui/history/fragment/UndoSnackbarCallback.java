/*
 * Refreshes the history view model when the undo snackbar goes away.
 */
package de.talnolor.ui.history.fragment;

import android.support.design.widget.Snackbar;

class UndoSnackbarCallback extends Snackbar.Callback {
  final HistoryFragment fragment;

  UndoSnackbarCallback(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismissed(Snackbar snackbar, int event) {
    // Skipped when the snackbar was dismissed because another snackbar replaced it.
    if (event != DISMISS_EVENT_CONSECUTIVE) {
      fragment.viewModel.refresh();
    }
  }
}
