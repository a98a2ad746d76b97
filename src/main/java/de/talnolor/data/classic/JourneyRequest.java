/*
 * Three accessors that an implementing request supplies: two strings, getLd and getIdent, and the
 * int getSeqNr.
 */
package de.talnolor.data.classic;

public interface JourneyRequest {
    String getLd();

    int getSeqNr();

    String getIdent();
}
