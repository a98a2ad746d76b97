/*
 * Undoes a favorite erase by storing the connection again with the fragment's request time and
 * turning the save button back on.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.history.FavoriteManager;

class UndoEraseClickListener implements View.OnClickListener {
   final SaveClickListener owner;

   UndoEraseClickListener(SaveClickListener owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      // The connection is stored without an isStored check.
      FavoriteManager.store(this.owner.fragment.connection, this.owner.fragment.requestTime);
      this.owner.fragment.quickActions.setSaveButtonState(true);
   }
}
