package de.talnolor.push;

import de.talnolor.app.ErrorWithCode;

/**
 * A push server request that can be run and cancelled.
 */
interface Task {
    Object execute() throws ErrorWithCode;

    void cancel();
}
