package de.rendavia.mticket;

/**
 * A TmsBaseSource that also supplies a single identifier string.
 */
public interface TmsIdentifierSource extends TmsBaseSource {
    String getTMSIdentifier();
}
