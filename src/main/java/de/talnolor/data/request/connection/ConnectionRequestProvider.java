/*
 * Lets callers read the current request and replace its connection.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.request.BaseRequest;

public interface ConnectionRequestProvider {
    BaseRequest getRequest();

    void setConnection(ConnectionRequest connection);
}
