// Stand-in for Google Play services base (com.google.android.gms.security.ProviderInstaller): the listener type the
// code implements and the install call, which keeps the platform's provider.
package com.google.android.gms.security;

import android.content.Intent;

public class ProviderInstaller {
    /**
     * Updates the security provider of the device through Play services. Without Play services the
     * platform's provider is used as it is, so there is nothing to install and nothing fails.
     */
    public static void installIfNeededAsync(android.content.Context context, ProviderInstallListener listener) {
    }

    public interface ProviderInstallListener {
        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }
}
