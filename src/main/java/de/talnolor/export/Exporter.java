package de.talnolor.export;

/**
 * Builds the text to share; landingPage tells whether a link to the landing page is added.
 */
interface Exporter {
    void export(ExportListener listener, boolean landingPage);
}
