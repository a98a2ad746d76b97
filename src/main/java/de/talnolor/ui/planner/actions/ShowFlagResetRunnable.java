/*
 * Clears showingMap on the fragment, reached through the show listener, then removes any further
 * pending posts of itself from its handler.
 */
package de.talnolor.ui.planner.actions;

import android.os.Handler;

class ShowFlagResetRunnable implements Runnable {
   final ShowAnimationListener listener;
   final Handler handler;

   ShowFlagResetRunnable(ShowAnimationListener listener, Handler handler) {
      this.listener = listener;
      this.handler = handler;
   }

   public void run() {
      this.listener.fragment.showingMap = false;
      this.handler.removeCallbacks(this);
   }
}
