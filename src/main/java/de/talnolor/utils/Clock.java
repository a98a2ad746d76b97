package de.talnolor.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The source of the current time. The app reads it from the instance, which is the system clock
 * ({@link SystemTimeClock}).
 */
public abstract class Clock {

    private static Clock instance;

    public static synchronized Clock getInstance() {
        if (instance == null) {
            instance = new SystemTimeClock();
        }
        return instance;
    }

    public abstract long currentTimeMillis();

    public abstract Date now();

    public abstract Calendar calendar();

    public long getCurrentTimeMillis() {
        return currentTimeMillis();
    }

    public long getTimeMillis() {
        return currentTimeMillis();
    }
}
