/*
 * Validates TLS certificate chains by delegating every check to the platform trust manager of the
 * default algorithm, built from a given keystore or, when the keystore is null, from the default
 * certificates. The server check only logs the auth type before delegating, so failures surface as
 * CertificateException from the delegate.
 */
package de.rendavia.mticket.network;

import de.rendavia.mticket.common.LogCat;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class LenientTrustManager
        implements X509TrustManager {
    private final static String tag = "g";

    private final static SimpleDateFormat dateFormat =
            new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.GERMANY);


    /**
     * The trust manager this class delegates to.
     */
    private X509TrustManager delegate;


    /**
     * Bekommt eine Keystore Instanz uebergeben, die ein serverspezifisches Zertifikat enthaelt.
     *
     * @param keystore Keystore der Serverzertifikate, oder null fuer die Standard-Zertifikate
     */
    public LenientTrustManager(final KeyStore keystore)
            throws KeyStoreException, NoSuchAlgorithmException {
        // TrustManagerFactory.init with a null keystore falls back to the system's default trusted
        // certificates; with a custom keystore only the certificates in it are trusted.
        final TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);

        // Takes the first trust manager returned; the cast assumes it implements X509TrustManager
        // and would throw ClassCastException otherwise.
        delegate = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] x509CertificateArray, final String s)
            throws CertificateException {
        delegate.checkClientTrusted(x509CertificateArray, s);
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] x509CertificateArray, final String s)
            throws CertificateException {
        LogCat.v(tag, "checkServerTrusted: " + s);

        delegate.checkServerTrusted(x509CertificateArray, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
