/*
 * Holds one text to speak with its priority, queue timestamp, expiry time and finished flag. It
 * orders items for a priority queue: lower priority value first, and the earlier timestamp first
 * when priorities are equal.
 */
package de.talnolor.descriptions;

import android.support.annotation.NonNull;

public class UtteranceItem implements Comparable {

    private String text;

    private int priority;
    private long timestamp;
    private long expiry;

    private boolean finished;

    @Override
    public int compareTo(@NonNull Object another) {
        return compareItems((UtteranceItem) another);
    }

    public String getText() {
        return text;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void markFinished(boolean cond) {
        // Passing false never clears the flag; once finished, an item stays finished.
        finished = cond || finished;
    }

    public long getExpiry() {
        return expiry;
    }

    public int compareItems(@NonNull UtteranceItem i) {
        if (equals(i)) {
            return 0;
        } else {
            if (i.getPriority() == getPriority()) {
                // Timestamps 1000 and 1500 give -500, so the item stamped 1000 is polled first.
                return (int) (getTimestamp() - i.getTimestamp());
            } else {
                return getPriority() - i.getPriority();
            }
        }
    }

}
