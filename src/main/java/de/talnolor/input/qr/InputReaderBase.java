package de.talnolor.input.qr;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.reader.ReaderCallback;

/**
 * Base class for input methods different from manual input.
 */

@SuppressWarnings("unused")
public abstract class InputReaderBase
{
    @SuppressWarnings("FieldCanBeLocal")
    private ReaderCallback callback;

    /**
     * Creates a InputReaderBase. NO context calls will be made.
     */
    public InputReaderBase(@NonNull Context context, @Nullable TalnolorFragment currentFragment, @NonNull ReaderCallback callback) {
        // Context and fragment are not stored here; subclasses that need them must keep their own
        // references.
        this.callback = callback;
    }

    public abstract void showUnsupportedMessage();

    /**
     * Determines whether the reader can be used; showUnsupportedMessage covers the false case.
     */
    public abstract boolean isSupported();

    /**
     * Starts reading; a reader that is not supported shows its message instead.
     */
    public void start() {
        if (!isSupported()) {
            showUnsupportedMessage();
        }
    }
}
