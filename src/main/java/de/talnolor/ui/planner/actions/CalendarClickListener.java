/*
 * Exports the fragment's current connection to the calendar on click, after logging a tracking
 * event.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.export.ExportHandler;
import de.talnolor.export.ExportManager;
import de.talnolor.tracking.TrackingManager;

class CalendarClickListener implements View.OnClickListener {
   final ConnectionDetailsFragment fragment;

   CalendarClickListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      TrackingManager.trackEvent("calendar-pressed");
      ExportHandler e = new ExportHandler(this.fragment.getContext());
      ExportManager m = ExportManager.createWithCallback(this.fragment.getContext(), e, this.fragment.connection);
      // The handler and the manager refer to each other, so the handler gets its manager before
      // the export starts.
      e.setManager(m);
      m.export(e);
   }
}
