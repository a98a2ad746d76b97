/*
 * Callback that receives a chosen CurrentTime together with a flag.
 */
package de.talnolor.main;

import de.talnolor.data.CurrentTime;

public interface TimeListener {
    void setTime(CurrentTime time, boolean ctrl);
}
