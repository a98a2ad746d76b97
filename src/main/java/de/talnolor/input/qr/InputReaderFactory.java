/*
 * Always returns a QrUnsupportedReader, passing context, fragment and callback through. Every
 * caller therefore gets a reader whose start() shows the not-implemented alert.
 */
package de.talnolor.input.qr;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.reader.ReaderCallback;

/**
 * Factory class to create implementations of {@link InputReaderBase}.
 */

public class InputReaderFactory {

    public static InputReaderBase createInputReader(@NonNull Context context, @Nullable TalnolorFragment currentFragment, @NonNull ReaderCallback callback)
    {
        return new QrUnsupportedReader(context, currentFragment, callback);
    }

}
