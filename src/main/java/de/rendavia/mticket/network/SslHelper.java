/*
 * Builds the SSL socket factory for connections to the active backend and offers stream-reading
 * helpers. getSocketFactory loads a bundled BKS keystore from raw resources when the backend
 * supports offline use, wraps it in a LenientTrustManager and hands that to a TlsSocketFactory;
 * otherwise the trust manager uses the default certificates. Keystore resource ids are looked up
 * by name once and cached in a static map. Both read helpers drain a stream fully and close it.
 */
package de.rendavia.mticket.network;

import android.content.Context;
import android.content.res.Resources;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public class SslHelper {
    private final static String tag = "b";

    /**
     * Caches raw resource ids by keystore file name, including 0 for names getIdentifier could not
     * find, so each lookup runs once per name per process.
     */
    private static Map<String, Integer> resourceIds = new HashMap<>();

    private SslHelper() {
        super();
    }

    public static SSLSocketFactory getSocketFactory(final Context context) {
        final Backend backend = BackendManager.getActiveBackend();

        TlsSocketFactory factory = null;
        try {
            KeyStore keystore = null;
            if (backend.supportsOffline()) {
                // The backend's subtitle is used as the raw resource name of the keystore and its
                // footer as its password.
                keystore = loadKeyStore(context, backend.getSubtitle(), backend.getFooter());
            }

            final TrustManager[] tm = {new LenientTrustManager(keystore)};

            factory = new TlsSocketFactory(tm);
        }
        catch (GeneralSecurityException e) {
            LogCat.e(tag, "getSocketFactory " + e.getMessage());
        }
        // Returns null when a security exception occurred while building the trust manager or
        // factory, so callers must handle a null factory.
        return factory;
    }

    private static KeyStore loadKeyStore(
            final Context context,
            final String keyStoreFilename,
            final String password) {
        // Load custom keystore

        KeyStore customKeyStore = null;

        try {
            customKeyStore = KeyStore.getInstance( "BKS" );

            // A null password throws NullPointerException here, which none of the catch blocks
            // below handle.
            final char[] pwd = password.toCharArray();

            final Resources res = context.getResources();

            if(!resourceIds.containsKey(keyStoreFilename)) {
                int id = context.getResources().getIdentifier(keyStoreFilename, "raw", context.getPackageName());
                resourceIds.put(keyStoreFilename, id);
            }
            // An id of 0 from a failed lookup makes openRawResource throw
            // Resources.NotFoundException, handled below.
            final InputStream in = res.openRawResource(resourceIds.get(keyStoreFilename));

            customKeyStore.load( in, pwd );

            in.close();

        }
        catch (GeneralSecurityException e) {
            LogCat.e(tag, "loadCustomKeyStore " + e.getMessage());
        }
        catch (IOException e) {
            LogCat.e(tag, "loadCustomKeyStore " + e.getMessage());
        }
        catch (Resources.NotFoundException e) {
            LogCat.e(tag, "loadCustomKeyStore Keystore with filename " + keyStoreFilename + " in res folder");
        }

        // After a caught failure the instance from getInstance is still returned, unloaded; it is
        // null only if getInstance itself failed.
        return customKeyStore;
    }

    public static HostnameVerifier getHostnameVerifier() {
        // Returns a new Apache browser-compatible hostname verifier on each call.
        return new BrowserCompatHostnameVerifier();
    }

    public static String readStreamToString(final InputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder result = new StringBuilder();
        String line;
        try {
            // readLine drops line terminators, so lines are joined with no separator: "a\nb"
            // yields "ab"; decoding uses the platform default charset.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        }
        catch (IOException e) {
            // On a read error the text read so far is returned.
            LogCat.e(tag, e.getClass().getSimpleName() + " in convertInputStreamToString(): " + e.getMessage());
        }
        finally {
            try {
                // The stream is closed on every path, so callers must not reuse it.
                stream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    public static byte[] readStreamToBytes(final InputStream stream) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            // Copies in 1 KB chunks until read returns -1; on an IOException the bytes read so far
            // are returned.
            while ((length = stream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toByteArray();

    }
}
