package de.talnolor.export;

import de.talnolor.data.TalnolorDataTypes.ExportResultCode;

/**
 * Told how an export ended.
 */
public interface ExportCallback {
    void onExportResult(ExportResultCode exportResultCode);
}
