package de.talnolor.push;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;

/**
 * A push server request that can be run and cancelled.
 */
interface Task {
    Object execute() throws ErrorWithCode, ServerException;

    void cancel();
}
