/*
 * Carries the chosen save options across push registration, then completes the save through
 * SaveOptionsCallback.finishSave.
 */
package de.talnolor.ui.planner.actions;

class ContinueSaveRunnable implements Runnable {
   final SaveOptionsCallback owner;
   final boolean expired;
   final boolean reminder;

   /**
    * The fields named expired and reminder receive the notify and alarm choices, and they are
    * passed on in that order.
    */
   ContinueSaveRunnable(SaveOptionsCallback owner, boolean expired, boolean reminder) {
      this.owner = owner;
      this.expired = expired;
      this.reminder = reminder;
   }

   public void run() {
      this.owner.finishSave(this.expired, this.reminder);
   }
}
