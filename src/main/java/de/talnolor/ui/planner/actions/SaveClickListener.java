/*
 * Toggles the current connection in the saved favorites. A saved connection is removed and an undo
 * snackbar is offered, and an expired one is refused with a toast. Otherwise the connection is
 * stored directly or, when configured and an option applies, through a dialog. That dialog's
 * SaveOptionsCallback can also set up a push alert or a reminder and stores through
 * storeConnectionNow.
 */
package de.talnolor.ui.planner.actions;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.notification.reminder.ReminderManager;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.details.NavigateOptionsDialog;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class SaveClickListener implements View.OnClickListener {
   final ConnectionDetailsFragment fragment;

    SaveClickListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      boolean needsOptions = false;
      boolean isFavorite = FavoriteManager.isStored(this.fragment.connection);
      if(isFavorite) {
         TrackingManager.trackEvent("mytrips-deleted");
         this.eraseConnection();
      } else if(this.fragment.isConnectionExpired(this.fragment.connection)) {
         TrackingManager.trackEvent("mytrips-saved");
         Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.haf_toast_connection_not_stored_expired), Toast.LENGTH_SHORT).show();
      } else {
         TrackingManager.trackEvent("mytrips-saved");
         if(AppConfig.getInstance().getBoolean("STORED_CONNECTIONS_SHOW_DIALOG", false)) {
            // Notify is offered only with feature 1, no existing subscription for this connection,
            // and the push button not already on.
            boolean showNotify = AppConfig.getInstance().hasFeature(1) && SubscriptionStore.findIdByChecksum(this.fragment.getContext(), this.fragment.connection) == null && !this.fragment.quickActions.isPushEnabled();
            // Alarm is offered only when reminders are enabled, no reminder exists yet, and the
            // connection is not a single walk section.
            boolean showAlarm = AppConfig.getInstance().isConnectionReminderEnabled() && !ReminderManager.getInstance(this.fragment.getContext()).hasReminder(this.fragment.connection) && (this.fragment.connection.getSectionCount() != 1 || !(this.fragment.connection.getSectionAt(0) instanceof ConnectionWalkSection));
            // With neither option to offer, the dialog is skipped.
            if(showNotify || showAlarm) {
               this.showSaveOptions(showNotify, showAlarm);
            } else {
               this.storeConnection();
            }
         } else {
            this.storeConnection();
         }
      }

   }

   private void showSaveOptions(boolean notify, boolean reminder) {
      NavigateOptionsDialog dlg = new NavigateOptionsDialog(this.fragment.getActivity(), this.fragment.getContext(), R.string.haf_save_options, notify, reminder, new SaveOptionsCallback(this));
      dlg.show();
   }

   private void storeConnection() {
      // Keeps a connection that is already a favorite from being stored a second time.
      if(!FavoriteManager.isStored(this.fragment.connection)) {
         this.storeConnectionNow();
      }

   }

   /**
    * This method is package-private so that SaveOptionsCallback can store after the dialog, which
    * bypasses the isStored guard.
    */
   final void storeConnectionNow() {
      FavoriteManager.store(this.fragment.connection, this.fragment.requestTime);
      this.fragment.quickActions.setSaveButtonState(true);
      Snackbar snack = ViewUtils.makeSnackbar(this.fragment.detailContainer, R.string.haf_toast_connection_stored, Snackbar.LENGTH_SHORT);
      // A null snackbar is skipped, so nothing is shown in that case.
      if(snack != null) {
         snack.show();
      }

   }

   private void eraseConnection() {
      // The erase can be undone from the snackbar action, which stores the connection again with
      // the fragment's request time.
      FavoriteManager.removeConnection(this.fragment.connection, true);
      this.fragment.quickActions.setSaveButtonState(false);
      // The long duration leaves time for the undo action.
      Snackbar snack = ViewUtils.makeSnackbar(this.fragment.detailContainer, R.string.haf_toast_connection_erased, Snackbar.LENGTH_LONG);
      if(snack != null) {
         snack.setAction(R.string.haf_undo, new UndoEraseClickListener(this)).show();
      }

   }
}
