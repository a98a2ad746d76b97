/*
 * Shows the time elapsed since a start instant, counting up, or a constant duration when the
 * ticket's method marks it as fixed; isFinished always returns false.
 */
package de.rendavia.mticket.view.animation;

import android.content.Context;
import android.view.Gravity;

import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.CountupSecurityMethod;
import de.rendavia.mticket.model.ticket.TicketTemplate;

public final class ValidityTimeView extends CountdownTextView {

    private long remainingMillis;
    private long startMillis;
    private long fixedDurationMillis;

    public ValidityTimeView(Context context, CountupSecurityMethod method, TicketTemplate template, BaseTicketMeta ticket) {
        super(context, method);
        this.remainingMillis = -1;
        // -1 marks a view that is not fixed; any value above -1, including 0, keeps the shown
        // duration constant.
        this.fixedDurationMillis = -1;
        if (method.isFixedDuration()) {
            // Converts seconds to milliseconds, so 3600 s becomes 3,600,000 ms, which
            // updateRemaining then reports unchanged on every call.
            this.fixedDurationMillis = template.getContent().getTimedData().getDurationSeconds() * 1000;
            super.markFixed();
        }
        this.startMillis = ticket.getAlternateTimeLeft(getContext(), template.getContent().getTimedData().getDurationSeconds(), true);
    }

    public final void centerIfFixed() {
        if (this.fixedDurationMillis > -1) {
            setGravity(Gravity.CENTER);
        }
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
        if (this.fixedDurationMillis > -1) {
            this.remainingMillis = this.fixedDurationMillis;
        } else {
            // Counts up: this is the milliseconds elapsed since startMillis, so currentText
            // selects templates against a growing value.
            this.remainingMillis = System.currentTimeMillis() - this.startMillis;
        }
    }

    @Override
    protected final boolean isFinished() {
        return false;
    }
}
