/*
 * Counts down to a fixed end time: updateRemaining stores end minus now, buildText formats it with
 * the template matched to that time, and isFinished reads the clock directly instead of the stored
 * value.
 */
package de.rendavia.mticket.view.animation;

import android.content.Context;

import de.rendavia.mticket.model.ticket.CountdownSecurityMethod;

public final class CountdownView extends CountdownTextView {

    private long remainingMillis;
    private long endTimeMillis;

    public CountdownView(Context context, CountdownSecurityMethod countdownSecurityMethod, long endTimeMillis) {
        super(context, countdownSecurityMethod);
        // Stays -1 until updateRemaining first runs on attach; after the end time the stored value
        // goes negative.
        this.remainingMillis = -1;
        this.endTimeMillis = endTimeMillis;
    }

    @Override
    protected final String buildText() {
        return formatTime(currentText(), remainingMillis);
    }

    @Override
    protected final long getRemainingMillis() {
        return this.remainingMillis;
    }

    @Override
    protected final void updateRemaining() {
        this.remainingMillis = this.endTimeMillis - System.currentTimeMillis();
    }

    @Override
    protected final boolean isFinished() {
        return this.endTimeMillis <= System.currentTimeMillis();
    }
}
