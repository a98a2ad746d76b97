package de.talnolor.crash;

/**
 * A service that reports the app's crashes; the user switches it on or off in the settings.
 */
public interface CrashReporter {
}
