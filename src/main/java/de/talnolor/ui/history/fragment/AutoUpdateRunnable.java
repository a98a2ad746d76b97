/*
 * Refreshes the history fragment's list every minute while the view model reports a leading
 * favorite.
 */
package de.talnolor.ui.history.fragment;

import android.util.Log;

class AutoUpdateRunnable implements Runnable {
  final HistoryFragment fragment;

  AutoUpdateRunnable(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Redraw the list and reschedule every minute while needed
    Log.e("TALNOLOR","historyfragmentautoupdate");
    fragment.adapter.notifyDataSetChanged();
    // Once no leading favorite remains the chain stops; it restarts only from onCreateView.
    if(fragment.viewModel.hasLeadingFavorite())
    	fragment.handler.postDelayed(this, 60000L);
  }
}
