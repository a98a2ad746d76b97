/*
 * Bound Android service that hands every binding client the same ServiceBinder, which refers back
 * to this service.
 */
package de.rendavia.ticketkauf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RenteroMobileService extends Service {

    private final ServiceBinder binder = new ServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
