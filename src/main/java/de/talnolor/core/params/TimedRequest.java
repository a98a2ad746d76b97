/*
 * Lets a request's start time be set and read as a CurrentTime.
 */
package de.talnolor.core.params;

import de.talnolor.data.CurrentTime;

public interface TimedRequest {
    void setTime(CurrentTime time);

    CurrentTime getTime();
}
