/*
 * Clears showingMap on the fragment, reached through the hide listener.
 */
package de.talnolor.ui.planner.actions;

import android.os.Handler;

class HideFlagResetRunnable implements Runnable {
   final HideAnimationListener listener;
   final Handler handler;

   HideFlagResetRunnable(HideAnimationListener animationListener, Handler handler) {
      this.listener = animationListener;
      this.handler = handler;
   }

   public void run() {
      listener.fragment.showingMap = false;
      // Removes any further pending posts of this runnable from the handler it was scheduled on.
      handler.removeCallbacks(this);
   }
}
