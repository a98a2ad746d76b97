/*
 * A list-dialog click handler that turns the picked position into a label resource id and calls
 * the matching details-fragment action. The ids list must be in the same order as the dialog
 * entries.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

import java.util.List;

import es.treenovum.desktop_app.ui.R;

/**
 * Runs the push dialog entry that was picked; ids holds the label resource of each position.
 */
class PushDialogItemListener implements DialogInterface.OnClickListener {
    final ConnectionDetailsFragment fragment;
    /**
     * Index i holds the label resource of dialog entry i; a which outside the list throws from
     * get.
     */
    final List<Integer> ids;

    PushDialogItemListener(ConnectionDetailsFragment fragment, List<Integer> ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before any branch runs, and it also closes when the id matches none of
        // them.
        dialog.dismiss();
        int id = ids.get(which);
        // The branches compare resource ids, not texts, so they work in any language; an id that
        // matches no branch does nothing.
        if (id == R.string.haf_pushdialog_set_connection_alert) {
            fragment.showShareDialog();
        } else if (id == R.string.haf_pushdialog_individual_alert_settings) {
            fragment.showAlertSetup();
        } else if (id == R.string.haf_pushdialog_set_commuter_alert) {
            fragment.showSubscriptionDialog();
        } else if (id == R.string.haf_pushdialog_delete_connection_alert) {
            fragment.deleteSubscription();
        } else if (id == R.string.haf_pushdialog_show_messages) {
            fragment.deleteNotification();
        } else if (id == R.string.haf_pushdialog_delete_reminders) {
            fragment.deleteReminder();
        } else if (id == R.string.haf_pushdialog_set_change_reminder) {
            fragment.showReminderSetup();
        }
    }
}
