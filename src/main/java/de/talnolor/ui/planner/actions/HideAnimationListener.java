/*
 * Finishes the hide animation of a container. It hides the container, marks the fragment as
 * embedded and updates the menu, and 300 ms later HideFlagResetRunnable clears the fragment's
 * showingMap flag.
 */
package de.talnolor.ui.planner.actions;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
   final ConnectionDetailsFragment fragment;
   private ViewGroup container;

   public HideAnimationListener(ConnectionDetailsFragment fragment, @NonNull ViewGroup container){
      this.fragment = fragment;
      this.container = container;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.container.setVisibility(View.GONE);
      this.fragment.embedded = true;
      this.fragment.updateMenuVisibility();
      // The handler is created on the thread running the animation callback and uses that thread's
      // looper. The same handler is passed on so the runnable can remove itself.
      Handler handler = new Handler();
      handler.postDelayed(new HideFlagResetRunnable(this, handler), 300);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }

   @Override
   public void onAnimationStart(Animation animation) {

   }
}
