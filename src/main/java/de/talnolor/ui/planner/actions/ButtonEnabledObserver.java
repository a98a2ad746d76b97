package de.talnolor.ui.planner.actions;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class ButtonEnabledObserver implements Observer {
   final CombinedResultFragment fragment;

   ButtonEnabledObserver(CombinedResultFragment fragment) {
      this.fragment = fragment;
   }

   public void onChanged(@Nullable Object obj) {
      // The observed value must be a Boolean or null; any other type fails this cast.
      updateEnabled((Boolean)obj);
   }

   public void updateEnabled(@Nullable Boolean obj) {
      if(this.fragment.pushIntervalButton != null) {
         // A null value disables the button; a missing button is skipped.
         this.fragment.pushIntervalButton.setEnabled(obj != null && obj.booleanValue());
      }

   }
}
