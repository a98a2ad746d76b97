/*
 * Declares non-null name, address and description texts, each derived from a ConnectionLoadable
 * location.
 */
package de.talnolor.format;

import android.support.annotation.NonNull;

import de.talnolor.data.ConnectionLoadable;

/**
 * an interface for formatting text output
 */
public interface TextFormatter {
    @NonNull
    CharSequence formatName(ConnectionLoadable location);

    @NonNull
    CharSequence formatAddress(ConnectionLoadable location);

    @NonNull
    CharSequence formatDescription(ConnectionLoadable location);
}
