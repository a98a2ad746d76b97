package de.talnolor.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.main.UrlFormatter;
import de.talnolor.tls.PinnedHostnameVerifier;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.DeepLinkParser;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Utility class for URL building.
 */
public class UrlBuilder {

    private String host;
    private String path;
    private final String scheme = "https";
    private boolean enabled = false;

    private String fragment = null;
    /**
     * One value per key, and the built URL lists them in no guaranteed order.
     */
    private Hashtable<String, String> params = new Hashtable<>();


    /**
     * Create new Url builder from knowledge about host and path part of Url.
     *
     * @param host  Host part of Url
     * @param path  Path part of Url
     */
    public UrlBuilder(String host, String path) {
        this.host = host;
        this.path = path;
    }

    /**
     * Create a new Connection for an base string, have it checked against possible pinned
     * public key settings and return it.
     *
     * @param context  Context object
     * @param spec     Url as string object
     * @return URLConnection object, with checked hostname if it is a HTTPS connection.
     */
    public static URLConnection openConnection(Context context, String spec) throws IOException {
        URL original = new URL(spec);
        URLConnection con = original.openConnection();

        // Only HTTPS connections get the pinned hostname verifier, and only when pinning is
        // enabled. openConnection does not connect yet, so the verifier is in place before any
        // handshake.
        if (MainConfig.getInstance().isCertificatePinningEnabled()) {
            if (con instanceof HttpsURLConnection) {
                ((HttpsURLConnection) con).setHostnameVerifier(new PinnedHostnameVerifier(context));
            }
        }

        return con;
    }

    /**
     * Adds a query parameter to the URL from key and value. The values are automatically
     * escaped.
     *
     * @param key    the configured key to be passed as query parameter name
     * @param value  The parameters value
     */
    public final void addParam(String key, String value) {
        // Checked here for a readable message. A later call with the same key replaces the earlier
        // value.
        if (key == null || value == null) {
            // incomplete
            throw new IllegalArgumentException("Incomplete URI parameter: " + key + "=" + value);

        }
        params.put(key, value);
    }

    /**
     * Construct all parts into one URL string an return it.
     *
     * @return  Delivers the URL
     */
    public final String build() {
        // A host that names its own scheme (such as http://127.0.0.1:8470) is kept as it is.
        StringBuilder url = new StringBuilder();
        if (host == null || !host.contains("://")) {
            url.append(scheme).append("://");
        }
        if (!TextUtils.isEmpty(host)) {
            url.append(host);
            if (!TextUtils.isEmpty(path) && path.charAt(0) != '/') {
                url.append("/");
            }
        }
        if (path != null) {
            url.append(path);
        }
        if (params.size() > 0 || !TextUtils.isEmpty(fragment)) {
            if (url.charAt(url.length() - 1) != '?' && url.charAt(url.length() - 1) != '&') {
                url.append(url.indexOf("?") >= 0 ? '&' : '?');
            }
        }

        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(encode(param.getKey()));
            // An empty value writes the key alone, without '='.
            if (!TextUtils.isEmpty(param.getValue())) {
                url.append('=');
                url.append(encode(param.getValue()));
            }
            url.append('&');
        }

        // The fragment is appended as given, after the last separator, without encoding.
        if (fragment != null) {
            url.append(fragment);
        }

        return url.toString();
    }

    /**
     * Is building enabled?
     *
     * @return True if enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The built URL is sent as a GET request, its parameters in the URL.
     *
     * @return True for GET, false for POST
     */
    public boolean isGetRequest() {
        return true;
    }

    /**
     * Add some standard parameters to each Url build with this instance.
     *
     * @param context  Context object
     */
    public void init(Context context) {
        // Every builder that calls init carries androidversion plus the client parameters
        // DeepLinkParser adds.
        addParam("androidversion", AppInfo.getVersion(true));
        DeepLinkParser.addClientParams(context, this);
    }

    /**
     * Translate some generic placeholders in an URL into context based values.
     *
     * @param context  Context object
     * @param url      Url to translate
     * @return Localized translated URL string
     */
    public static String localize(Context context, String url) {
        // A null URL returns null.
        if (url == null) {
            return null;
        }

        String lang;
        String partUrl;

        // Each placeholder is looked up only once, so a second occurrence stays in the URL.
        int ix = url.indexOf("<LANG>");
        if (ix > 0) {
            lang = context.getString(R.string.haf_config_language_key);
            partUrl = url.substring(0, ix);
            partUrl += lang;
            partUrl += url.substring(ix + "<LANG>".length());
            url = partUrl;
        }

        ix = url.indexOf("<LANG2>");
        if (ix > 0) {
            lang = context.getString(R.string.haf_config_language_key2);
            partUrl = url.substring(0, ix);
            partUrl += lang;
            partUrl += url.substring(ix + "<LANG2>".length());
            url = partUrl;
        }

        // indexOf is case-sensitive, so only this lowercase escaped form of <LANG2> is matched.
        ix = url.indexOf("%3cLANG2%3e");
        if (ix > 0) {
            lang = context.getString(R.string.haf_config_language_key2);
            partUrl = url.substring(0, ix);
            partUrl += lang;
            partUrl += url.substring(ix + "%3cLANG2%3e".length());
            url = partUrl;
        }

        ix = url.indexOf("<LANG3>");
        if (ix > 0) {
            lang = context.getString(R.string.haf_config_language_key3);
            partUrl = url.substring(0, ix);
            partUrl += lang;
            partUrl += url.substring(ix + "<LANG3>".length());
            url = partUrl;
        }

        // UrlFormatter runs after the language placeholders are replaced.
        url = UrlFormatter.getInstance().format(url);

        return url;
    }

    /**
     * Produces a simple Url encoded version of the given string.
     */
    public static String encode(String string) {
        // Uri.encode escapes '&', '=', '?' and '#', so keys and values cannot split the query.
        return Uri.encode(string);
    }

    /**
     * Expands Url encoded characters in string to their real counterparts.
     */
    public static String decode(String string) {
        return Uri.decode(string);
    }

}
