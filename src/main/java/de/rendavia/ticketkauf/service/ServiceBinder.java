/*
 * Binder carrying a package-visible reference to the service that created it.
 */
package de.rendavia.ticketkauf.service;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    final RenteroMobileService service;

    public ServiceBinder(RenteroMobileService service) {
        this.service = service;
    }
}
