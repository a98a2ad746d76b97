/*
 * Read-only view of a reference string together with its path and service.
 */
package de.rendavia.mticket;

public interface TmsReferenceSource {
    String getTMSReference();

    String getTMSPath();

    String getTMSService();
}
