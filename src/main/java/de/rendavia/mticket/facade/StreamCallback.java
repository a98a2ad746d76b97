package de.rendavia.mticket.facade;

import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * Callback for a requested resource's stream. See onStreamReady for the null case.
 */
public interface StreamCallback {

    /**
     * This method is called if the requested resource is available.
     *
     * If the resource is not available then <code>null</code> is passed.
     */
    void onStreamReady(@Nullable InputStream inputStream);

}
