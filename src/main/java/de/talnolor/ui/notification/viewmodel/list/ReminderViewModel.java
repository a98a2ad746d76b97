/*
 * Adapts a Reminder to ListItem for the notification list, and most of its answers are fixed: no
 * counts, badge, options row or interval row, and always selectable. Title and subtitle come
 * straight from the reminder. The text line is the reminder's line description plus a label for
 * each enabled reminder kind. Delete and edit permission come from AppConfig flags.
 */
package de.talnolor.ui.notification.viewmodel.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.notification.data.Reminder;
import de.talnolor.ui.notification.viewmodel.ListItem;
import de.talnolor.ui.view.OnDrawableLoadedListener;

import es.treenovum.desktop_app.ui.R;

public class ReminderViewModel implements ListItem<Reminder> {

    private Context context;
    private Reminder reminder;

    public ReminderViewModel(Context context, Reminder reminder) {
        this.context = context;
        this.reminder = reminder;
    }

    @Override
    public Reminder getItem() {
        return reminder;
    }

    @Override
    public void setItem(Reminder reminder) {
        this.reminder = reminder;
    }

    /**
     * Two reminders match when they share the same connection object, or connection objects whose
     * keys are equal.
     */
    @Override
    public boolean isSameItem(Reminder item) {
        if (reminder.getConnection() == item.getConnection()) { // auch der Fall, wenn beide NULL sind
            return true;
        }
        return reminder.getConnection().getKey().equals(item.getConnection().getKey());
    }

    @Override
    public Drawable getImage() {
        return ContextCompat.getDrawable(context, R.drawable.haf_ic_reminder);
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return reminder.getTitle();
    }

    @Override
    public String getSubtitle() {
        return reminder.getSubtitle();
    }

    /**
     * Labels are appended in a fixed order (board, change, leave, check-out), each after a ", "
     * separator. A time label is added only when its time is above zero, and the check-out label
     * only when check-out is enabled. For example, board 5, change 0, leave 0 and check-out on
     * gives "<lines>, <board label>, <check-out label>". With nothing enabled, the line
     * description is returned alone.
     */
    @Override
    public String getText() {
        String buslinesDescription = reminder.getLinesDescription(context);
        Resources res = context.getResources();

        if (reminder.getBoardReminderTime() > 0) {
            buslinesDescription += ", " + res.getString(R.string.haf_push_reminder_board);
        }
        if (reminder.getChangeReminderTime() > 0) {
            buslinesDescription += ", " + res.getString(R.string.haf_push_reminder_change);
        }
        if (reminder.getLeaveReminderTime() > 0) {
            buslinesDescription += ", " + res.getString(R.string.haf_push_reminder_leave);
        }

        if (reminder.isCheckOutReminderEnabled()) {
            buslinesDescription += ", " + res.getString(R.string.haf_push_reminder_check_out);
        }

        return buslinesDescription;
    }

    /**
     * Reminders carry no messages, so both counts are zero, hasMessages is false and
     * getBadgeResource returns 0.
     */
    @Override
    public int getMessageCount() {
        return 0;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public boolean isPushSubscription() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean showAlternativesButton() {
        return false;
    }

    /**
     * Uses the same shared flag as push subscriptions, which is off unless configured.
     */
    @Override
    public boolean showDeleteButton() {
        return AppConfig.getInstance().getBoolean("PUSH_SUBSCRIPTIONS_SHOW_DELETE_BUTTON", false);
    }

    @Override
    public boolean hasMessages() {
        return false;
    }

    /**
     * Editing depends only on REMINDERS_EDIT_ALLOWED, which defaults to true; unlike push
     * subscriptions, no item state is checked.
     */
    @Override
    public boolean isEditAllowed() {
        return AppConfig.getInstance().getBoolean("REMINDERS_EDIT_ALLOWED", true);
    }

    @Nullable
    @Override
    public OnDrawableLoadedListener getDownloadCompleteListener() {
        return null;
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    /**
     * Both counts are always 0 here, so descriptions of two reminders differ only in title,
     * subtitle and text.
     */
    @Override
    public String getContentDescription() {
        return ConnectionDescriptions.describePushNotification(context, false, getUnreadCount(), getMessageCount(), getTitle(), getSubtitle(), getText());
    }

    /**
     * The option and interval rows are always hidden, matching the null texts returned below.
     */
    @Override
    public int getOptionsVisibility() {
        return View.GONE;
    }

    @Override
    public CharSequence getOptionsText() {
        return null;
    }

    @Override
    public int getIntervalVisibility() {
        return View.GONE;
    }

    @Override
    public CharSequence getIntervalText() {
        return null;
    }

    @Override
    public int getBadgeResource() {
        return 0;
    }

}
