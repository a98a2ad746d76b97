/*
 * Callback for station board data; both events are annotated to be delivered on the main thread.
 */
package de.talnolor.data.request.stationboard;

import android.support.annotation.MainThread;

import de.talnolor.data.Departure;
import de.talnolor.data.request.BaseRequestListener;

public interface RequestListener extends BaseRequestListener {

    @MainThread
    void onDataAdded(Departure d);

    @MainThread
    void onDataChanged(Departure d);

}
