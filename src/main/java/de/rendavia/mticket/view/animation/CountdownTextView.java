/*
 * Base text view for ticket timers: subclasses supply the remaining time, and this class picks the
 * matching text template and fills in its time placeholders. Templates come from the ticket's map
 * keyed by time, whose keys are parsed and sorted once in the constructor, with the default text
 * as fallback. On attach, the subclass refreshes its remaining time and the text is built once.
 * While the window has focus, a handler posts the BlinkTask tick one second later, and losing
 * focus removes that post.
 */
package de.rendavia.mticket.view.animation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.ticket.TimedTicketData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class CountdownTextView extends AppCompatTextView {
    private static final String TAG = "f";
    private String defaultText;
    private Map<String, String> textByTime;
    private List<Long> sortedKeys;
    /**
     * Non-null only while the window has focus; a new one is created on each focus gain.
     */
    Handler handler;
    Runnable tick;
    boolean fixed;
    boolean visible;

    protected abstract String buildText();

    protected abstract long getRemainingMillis();

    protected abstract void updateRemaining();

    protected abstract boolean isFinished();

    public CountdownTextView(Context context, TimedTicketData timedTicket) {
        super(context);
        this.fixed = false;
        this.visible = false;
        this.defaultText = timedTicket.getDefaultText();
        this.textByTime = timedTicket.getTextByTime();
        // Must run after textByTime is set, since sortKeys reads it.
        sortKeys();
        this.tick = new BlinkTask(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // The remaining time is refreshed before buildText, so the first text reflects the moment
        // of attach rather than the subclass's initial value.
        updateRemaining();
        setText(buildText());
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            this.handler = new Handler();
            this.handler.postDelayed(this.tick, 1000);
            return;
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.tick);
        }
        this.handler = null;
    }

    private void sortKeys() {
        if (this.textByTime == null) {
            return;
        }
        // Keys that don't parse as numbers are logged and skipped, so currentText never selects
        // them; a null map leaves sortedKeys null, and currentText then returns the default text.
        this.sortedKeys = new ArrayList<>(this.textByTime.size());
        for (String key : this.textByTime.keySet()) {
            try {
                this.sortedKeys.add(Long.valueOf(key));
            } catch (NumberFormatException e) {
                LogCat.e(TAG, e.getClass().getSimpleName() + " in orderSchemataKeys: " + e.getMessage());
            }
        }
        Collections.sort(this.sortedKeys);
    }

    protected final String currentText() {
        // Picks the first sorted key strictly above the remaining whole seconds. With keys 60 and
        // 300, 45 s selects the text for 60, 200 s the text for 300, and 300 s or more the default
        // text.
        long remainingSeconds = getRemainingMillis() / 1000;
        if (this.sortedKeys != null) {
            for (Long schemaKey : this.sortedKeys) {
                if (remainingSeconds < schemaKey.longValue()) {
                    return this.textByTime.get(String.valueOf(schemaKey));
                }
            }
        }
        return this.defaultText;
    }

    public final void markFixed() {
        this.fixed = true;
    }

    /**
     * Replaces placeholders largest unit first, subtracting each unit that is present before
     * computing the next, so an absent unit rolls into the next one. For 90,061,000 ms, "%H%:%mm%"
     * gives "25:01" because with no day token the hours are 25, while "%d%d %H%:%mm%" gives "1d
     * 1:01". If both the plain and the padded token of one unit appear, only the plain one is
     * replaced.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected static String formatTime(String formatString, Long millis) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(millis);
        if (formatString.contains("%d%") || formatString.contains("%dd%")) {
            long days = TimeUnit.MILLISECONDS.toDays(millis);
            millis -= (1000 * 60 * 60 * 24) * days;
            if (formatString.contains("%d%")) {
                formatString = formatString.replace("%d%", String.valueOf(days));
            } else {
                formatString = formatString.replace("%dd%", twoDigits(days));
            }
        }
        if (formatString.contains("%H%") || formatString.contains("%HH%")) {
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            millis -= (1000 * 60 * 60) * hours;
            if (formatString.contains("%H%")) {
                formatString = formatString.replace("%H%", String.valueOf(hours));
            } else {
                formatString = formatString.replace("%HH%", twoDigits(hours));
            }
        }
        if (formatString.contains("%m%") || formatString.contains("%mm%")) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            millis -= (1000 * 60) * minutes;
            if (formatString.contains("%m%")) {
                formatString = formatString.replace("%m%", String.valueOf(minutes));
            } else {
                formatString = formatString.replace("%mm%", twoDigits(minutes));
            }
        }
        if (formatString.contains("%s%") || formatString.contains("%ss%")) {
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            if (formatString.contains("%s%")) {
                formatString = formatString.replace("%s%", String.valueOf(seconds));
            } else {
                formatString = formatString.replace("%ss%", twoDigits(seconds));
            }
        }
        return formatString;
    }

    private static String twoDigits(long number) {
        // Pads single digits to two characters, so 7 becomes "07"; values of 10 and up, such as
        // 125, are returned unchanged.
        if (number <= 9) {
            return "0" + String.valueOf(number);
        }
        return String.valueOf(number);
    }
}
