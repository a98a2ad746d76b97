package de.talnolor.ui.planner.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
   final ConnectionDetailsFragment fragment;

   RefreshReceiver(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onReceive(Context context, Intent intent) {
      // Any received broadcast refreshes the details; the intent is not read.
      this.fragment.postRefresh();
   }
}
