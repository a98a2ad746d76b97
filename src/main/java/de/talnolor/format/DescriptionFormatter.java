/*
 * Formats the description text of a connection request as a String.
 */
package de.talnolor.format;

import de.talnolor.data.request.connection.ConnectionRequest;

public interface DescriptionFormatter {
    String formatDescription(ConnectionRequest connectionRequest);
}
