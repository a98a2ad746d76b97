/*
 * Completes a save after the user picks options in the save dialog. The connection is always
 * stored. Push setup and reminder scheduling follow only for chosen options on a connection that
 * is not expired. A chosen push first waits for PushServerClient registration, which resumes
 * through ContinueSaveRunnable.
 */
package de.talnolor.ui.planner.actions;

import android.widget.Toast;

import de.talnolor.notification.model.Reminder;
import de.talnolor.notification.model.ReminderType;
import de.talnolor.notification.reminder.ReminderManager;
import de.talnolor.push.PushServerClient;
import de.talnolor.ui.details.OptionsCallback;
import de.talnolor.ui.notification.settings.ReminderSettings;
import de.talnolor.utils.TrackingNames;

import es.treenovum.desktop_app.ui.R;

class SaveOptionsCallback implements OptionsCallback
{
    final SaveClickListener owner;
    SaveOptionsCallback(SaveClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onOptionsChosen(boolean notify, boolean alarm)
    {
        boolean expired = this.owner.fragment.isConnectionExpired(this.owner.fragment.connection);
        // Choosing any option on an expired connection shows a notice, but the save itself still
        // goes ahead without those options.
        if (((notify) || (alarm)) && (expired)) {
            Toast.makeText(this.owner.fragment.getContext(), this.owner.fragment.getString(R.string.haf_navigation_reminder_expiration_message), Toast.LENGTH_SHORT).show();
        }
        // Registration runs before finishSave only when push is both chosen and possible.
        if ((notify) && (!expired)) {
            PushServerClient.ensureRegistered(this.owner.fragment.getContext(), new ContinueSaveRunnable(this, notify, alarm));
        }else {
            finishSave(notify, alarm);
        }
    }

    final void finishSave(boolean notify, boolean alarm) {
        // finishSave can also be reached through ContinueSaveRunnable, so it evaluates expiry
        // itself rather than taking it as an argument.
        boolean expired = this.owner.fragment.isConnectionExpired(this.owner.fragment.connection);
        this.owner.storeConnectionNow();
        if (notify && !expired) {
            TrackingNames.trackAlarm(1, 2);
            this.owner.fragment.setupPushReminder();
        }
        if (alarm && !expired) {
            TrackingNames.trackReminder(1, ReminderType.CONNECTION_REMINDER);
            // The reminder uses the lead time from the current reminder settings and the
            // fragment's connection request.
            ReminderManager.getInstance(this.owner.fragment.getContext()).schedule(Reminder.forConnection(this.owner.fragment.getContext(), this.owner.fragment.connection, this.owner.fragment.connectionRequest), true, false, new ReminderSettings(this.owner.fragment.getContext()).getLeadTime());
        }
    }
}
