package de.talnolor.export;

/**
 * Sends an exported text to the user's choice of app.
 */
interface ExportSharer {
    void share(String text);
}
