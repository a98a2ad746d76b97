/*
 * Represents one row, built with chained setters that each return the same Message. The getters
 * turn the raw values into what a list binding shows: they resolve the icon and format the time
 * with the stored context. onClick forwards a tap.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import de.talnolor.data.CurrentTime;
import de.talnolor.utils.TextFormatter;

/**
 * One row of a message list: icon, time, text, read state and the action of a tap.
 */
public class Message {
    private final Context context;
    private int icon;
    private CurrentTime time;
    private String text;
    private boolean unread;
    private OnMessageClickListener onClickListener;

    public Message(Context context) {
        this.context = context;
    }

    public Message setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public Message setTime(CurrentTime time) {
        this.time = time;
        return this;
    }

    public Message setText(String text) {
        this.text = text;
        return this;
    }

    public Message setUnread(boolean unread) {
        this.unread = unread;
        return this;
    }

    public Message setOnClickListener(OnMessageClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public Drawable getIcon() {
        // 0 means no icon, which gives null instead of a resource lookup.
        return icon != 0 ? ContextCompat.getDrawable(context, icon) : null;
    }

    public String getTimeText() {
        // Gives the date, a space, then the time; null when no time was set.
        return time != null ? TextFormatter.formatDate(context, time) + " " + TextFormatter.formatTime(context, time, false) : null;
    }

    public CurrentTime getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public boolean isUnread() {
        return unread;
    }

    public void onClick() {
        // A row without a listener ignores taps.
        if (onClickListener != null) {
            onClickListener.onClick();
        }
    }
}
