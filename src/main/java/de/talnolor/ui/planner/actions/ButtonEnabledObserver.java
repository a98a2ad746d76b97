/*
 * Mirrors an observed boolean onto the fragment's push-interval button, so the button is enabled
 * only for a true value.
 */
package de.talnolor.ui.planner.actions;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class ButtonEnabledObserver implements Observer {
   final CombinedResultFragment fragment;

   ButtonEnabledObserver(CombinedResultFragment fragment) {
      this.fragment = fragment;
   }

   public void onChanged(@Nullable Object value) {
      updateEnabled((Boolean)value);
   }

   public void updateEnabled(@Nullable Boolean enabled) {
      if(this.fragment.pushIntervalButton != null) {
         // A null value counts as false, so the button stays disabled until a true value arrives;
         // a missing button is skipped.
         this.fragment.pushIntervalButton.setEnabled(enabled != null && enabled.booleanValue());
      }

   }
}
