/*
 * Handles the push action. With the push dialog enabled it opens the dialog; otherwise it toggles
 * an alert for the current connection.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.tracking.TrackingManager;

class PushClickListener implements View.OnClickListener {
   final ConnectionDetailsFragment fragment;

    PushClickListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      TrackingManager.trackEvent("push-pressed");
      if(AppConfig.getInstance().isPushDialogEnabled()) {
         this.fragment.showPushDialog();
      } else if(SubscriptionStore.findIdByChecksum(this.fragment.getContext(), this.fragment.connection) == null) {
         this.fragment.showAlertSetup();
      } else {
         this.fragment.deleteNotification();
      }

   }
}
