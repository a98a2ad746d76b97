package de.talnolor.export;

import de.talnolor.data.TalnolorDataTypes.ExportResultCode;

/**
 * Receives the text an exporter built, or the error text with its result code.
 */
interface ExportListener {
    void onResult(ExportResultCode resultCode, String text);
}
