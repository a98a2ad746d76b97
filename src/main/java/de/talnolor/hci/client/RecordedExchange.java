package de.talnolor.hci.client;

import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;

/**
 * Renaming a or b makes previously recorded files unreadable.
 */
@SuppressWarnings("MismatchedReadAndWriteOfArray")

class RecordedExchange {
    // the field names are the JSON keys of the recorded files
    public HCIRequest a;
    public HCIResult b;

    RecordedExchange(HCIRequest request, HCIResult result) {
        this.a = request;
        this.b = result;
    }
}
