/*
 * TimerTask that, on each run, hands a RefreshStep to the UI thread through runOnUiThread, so the
 * drawing happens on the UI thread and not on the timer thread.
 */
package de.rendavia.mticket.view.animation;

import android.app.Activity;
import android.content.Context;

import de.rendavia.mticket.model.ticket.DotsTicketData;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    final DotsImageView owner;
    /**
     * Must be an Activity, because run casts it; any other Context throws ClassCastException.
     */
    final Context context;
    final DotsTicketData ticket;
    final int count;

    RefreshTask(DotsImageView owner, Context context, DotsTicketData ticket, int count) {
        this.owner = owner;
        this.context = context;
        this.ticket = ticket;
        this.count = count;
    }

    @Override
    public final void run() {
        ((Activity) this.context).runOnUiThread(new RefreshStep(this));
    }
}
