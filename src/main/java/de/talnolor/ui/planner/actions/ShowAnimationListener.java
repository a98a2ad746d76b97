/*
 * Finishes the show animation. It marks the fragment as not embedded and updates the menu, and 300
 * ms later ShowFlagResetRunnable clears showingMap. Unlike HideAnimationListener, it does not
 * change any container's visibility.
 */
package de.talnolor.ui.planner.actions;

import android.os.Handler;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
   final ConnectionDetailsFragment fragment;

   ShowAnimationListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onAnimationEnd(Animation animation) {
      this.fragment.embedded = false;
      this.fragment.updateMenuVisibility();
      Handler handler = new Handler();
      handler.postDelayed(new ShowFlagResetRunnable(this, handler), 300L);
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
