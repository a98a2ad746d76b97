package de.rendavia.mticket.fragment.login.fingerprint;

/**
 * Called with the dialog once a scan has succeeded and the dialog still shows.
 */
public interface FingerprintListener {
    void onAuthenticated(FingerprintDialog dialog);
}
