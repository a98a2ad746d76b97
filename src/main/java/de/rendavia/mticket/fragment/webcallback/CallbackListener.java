package de.rendavia.mticket.fragment.webcallback;

import java.net.URI;

/**
 * Called by {@link CallbackWebViewClient} as soon as either a done or a cancel
 * url is encountered.
 */
public interface CallbackListener {
    /**
     * Called by {@link CallbackWebViewClient}, as soon as the done uri was encountered.
     */
    void onDone(URI uri);

    /**
     * Called by {@link CallbackWebViewClient}, as soon as the cancel uri was encountered.
     */
    void onCancel();
}
