// Stand-in for Google Play services base (com.google.android.gms.security.ProviderInstaller): only the listener type the
// code implements.
package com.google.android.gms.security;

import android.content.Intent;

public class ProviderInstaller {
    public interface ProviderInstallListener {
        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }
}
