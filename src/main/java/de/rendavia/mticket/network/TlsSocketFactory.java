/*
 * An SSLSocketFactory that wraps the factory of a TLS SSLContext and restricts each socket it
 * creates to a chosen protocol and cipher-suite list. The first instance constructed computes both
 * lists: protocols as the device-supported subset of TLSv1.2, TLSv1.1 and TLSv1 in that order,
 * cipher suites as the delegate's defaults minus weak families. The lists are static, so later
 * instances, whatever trust managers they were built with, reuse them. Every createSocket overload
 * delegates, then applies the lists before returning.
 */
package de.rendavia.mticket.network;

import de.rendavia.mticket.common.LogCat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

class TlsSocketFactory
        extends SSLSocketFactory {
    private final static String tag = "f";

    // Fallback cipher suites, used when the default ones can't be discovered.
    private static final String[] fallbackCipherSuites = {
            "TLS_DHE_DSS_WITH_AES_128_CBC_SHA"
            , "TLS_DHE_RSA_WITH_AES_128_CBC_SHA"
            , "TLS_RSA_WITH_AES_128_CBC_SHA"
    };


    // Preferred protocols, ordered most secure first.
    private static final String[] preferredProtocols =
            {
                    "TLSv1.2"
                    , "TLSv1.1"
                    , "TLSv1"
            };

    // Fallback protocols, used when the supported ones can't be discovered.
    private static final String[] fallbackProtocols = {
            "TLSv1"
    };


    /**
     * Null until the first instance fills it, which is how initProtocols decides whether to run;
     * afterwards shared by all instances.
     */
    private static String[] protocols;

    private static String[] cipherSuites;


    /**
     * Per-instance factory from the SSLContext, carrying this instance's trust managers.
     */
    private SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // Null trust managers make SSLContext.init use the platform default trust managers.
        initContext(null);
    }

    public TlsSocketFactory(final TrustManager[] trustManagers)
            throws KeyManagementException, NoSuchAlgorithmException {
        initContext(trustManagers);
    }

    private void initContext(final TrustManager[] tm)
            throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; a null SecureRandom selects the
        // default source.
        context.init(null, tm, null);
        initFactory(context);
    }

    private void initFactory(final SSLContext context) {
        delegate = context.getSocketFactory();

        // Protocols and cipher suites are computed once and then applied to every
        // socket created by this factory.
        initProtocols();
        // Both steps need delegate set first, since discovery queries it.
        initCiphers();
    }

    private void initProtocols() {
        if (protocols != null) {
            // ensure, that the preferred protocols are only calculated once.
            return;
        }

        String[] discoveredProtocols;

        SSLSocket dummySocket = null;
        try {
            LogCat.i(tag, "initProtocols() supported protocols:");
            // An unconnected socket is created only to ask which protocols the provider supports,
            // and is closed in finally.
            dummySocket = (SSLSocket) delegate.createSocket();
            discoveredProtocols = dummySocket.getSupportedProtocols();

            // Sorting is required because the binarySearch below only works on a sorted array.
            Arrays.sort(discoveredProtocols);
            for (int i = 0; i < discoveredProtocols.length; i++) {
                LogCat.v(tag, i + ": " + discoveredProtocols[i]);
            }
        } catch (Exception e) {
            // Any failure falls back to TLSv1 alone, a one-element array that is trivially sorted.
            discoveredProtocols = fallbackProtocols;
        } finally {
            if (dummySocket != null) {
                try {
                    dummySocket.close();
                } catch (IOException e) {
                    LogCat.e(tag, e.getMessage());
                }
            }
        }


        final List<String> preferredAvailableProtocols = new ArrayList<String>();
        LogCat.i(tag, "initProtocols() prefererd protocols:");
        for (int i = 0; i < preferredProtocols.length; i++) {
            // Iterates in preference order, so the result keeps that order: a device supporting
            // SSLv3, TLSv1 and TLSv1.2 ends with [TLSv1.2, TLSv1]; if none match, protocols
            // becomes an empty array.
            if (Arrays.binarySearch(discoveredProtocols, preferredProtocols[i]) >= 0) {
                // This protocol is preferred by us and supported by this device
                // => add it to the list of protocols to be enabled for all
                // new SSL/TLS sockets.
                preferredAvailableProtocols.add(preferredProtocols[i]);

                LogCat.v(tag, i + ": " + preferredProtocols[i]);
            }
        }

        // convert the preference list to be enabled on each socket.
        protocols = preferredAvailableProtocols
                .toArray(new String[preferredAvailableProtocols.size()]);
    }

    private void initCiphers() {
        if (cipherSuites != null) {
            // ensure, that the preferred ciphers are only calculated once.
            return;
        }

        String[] discoveredCiphers;
        try {
            LogCat.i(tag, "initCiphers() supported chiphers:");
            // The delegate's default suites, not its full supported list, are the starting point.
            discoveredCiphers = delegate.getDefaultCipherSuites();

            Arrays.sort(discoveredCiphers);
            for (int i = 0; i < discoveredCiphers.length; i++) {
                LogCat.v(tag, i + ": " + discoveredCiphers[i]);
            }
        }
        catch (Exception e) {
            LogCat.stackTrace(tag, e.getClass().getSimpleName(), e);
            // On failure the three fallback suites go through the same filtering as discovered
            // ones.
            discoveredCiphers = fallbackCipherSuites;
        }

        final List<String> preferredCiphers = new ArrayList<String>();
        LogCat.i(tag, "initCiphers() preferred chiphers:");

        for (int i = 0; i < discoveredCiphers.length; i++) {
            final String cipher = discoveredCiphers[i];
            // E.g. SSL_RSA_WITH_RC4_128_MD5 is dropped by its SSL_ prefix,
            // TLS_ECDHE_RSA_WITH_RC4_128_SHA by _RC4 and TLS_DH_anon_WITH_AES_128_CBC_SHA by
            // _anon, while TLS_RSA_WITH_AES_128_CBC_SHA is kept.
            if (cipher.startsWith("SSL_") || cipher.contains("_RC4") ||
                    cipher.contains("_MD5") || cipher.contains("_anon")) {
                // skip ciphers of poor quality (SSL_, _RC4, _MD5, _anon).
                continue;
            }

            preferredCiphers.add(cipher);
            // Logs the index in the discovered list, so logged numbers skip over dropped suites.
            LogCat.v(tag, i + ": " + cipher);
        }

        // convert the preference list to be enabled on each socket.
        cipherSuites = preferredCiphers.toArray(new String[preferredCiphers.size()]);

    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Returns the shared static array itself, not a copy.
        return cipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        // Reports the same filtered list as supported, not the provider's full set.
        return cipherSuites;
    }

    private static void applyToSocket(final SSLSocket s) {
        // Relies on the constructor having filled both static arrays; setEnabledProtocols and
        // setEnabledCipherSuites throw IllegalArgumentException for names the socket doesn't
        // support.
        s.setEnabledProtocols(protocols);
        s.setEnabledCipherSuites(cipherSuites);
    }

    @Override
    public Socket createSocket(
            final Socket socket,
            final String host,
            final int port,
            final boolean autoClose)
            throws IOException {

        // Layers TLS over an existing connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        final SSLSocket s = (SSLSocket) delegate.createSocket(socket, host, port, autoClose);

        applyToSocket(s);

        return s;
    }

    @Override
    public Socket createSocket(
            final InetAddress address,
            final int port,
            final InetAddress localAddress,
            final int localPort)
            throws IOException {

        SSLSocket s = (SSLSocket) delegate.createSocket(address, port, localAddress, localPort);

        applyToSocket(s);

        return s;
    }

    @Override
    public Socket createSocket(
            final String address,
            final int port,
            final InetAddress localAddress,
            final int localPort)
            throws IOException {

        SSLSocket s = (SSLSocket) delegate.createSocket(address, port, localAddress, localPort);

        applyToSocket(s);

        return s;
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port)
            throws IOException {

        SSLSocket s = (SSLSocket) delegate.createSocket(host, port);

        applyToSocket(s);

        return s;
    }

    @Override
    public Socket createSocket(final String host, final int port)
            throws IOException {

        SSLSocket s = (SSLSocket) delegate.createSocket(host, port);

        applyToSocket(s);

        return s;
    }

}
