package de.rendavia.mticket.fragment.web;

public interface WebErrorListener {

    /**
     * Reacts to an error that occurred while loading a page.
     * Called by the {@link WebClient}, if a listener is set.
     * @param errorCode one of the android.webkit.WebViewClient ERROR_* constants
     */
    void onLoadError(int errorCode);
}
