package de.rendavia.mticket.common;

import android.net.Uri;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;

import java.io.UnsupportedEncodingException;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A class to make an URL valid and bundle a number of commonly required checks.
 * <p/>
 */
public class UriUtil
{
    public static String TAG = "u";

    private UriUtil()
    {
    }


    /**
     * Returns the URI for given url, a {@code URISyntaxException} is logged and {@code null} is returned instead.
     * <p/>
     * Additionally, the hostname of the URL is converted according to the IDN rules.
     * <p/>
     *
     * @param url to convert
     * @return the URI for given url, or {@code null}
     */
    public static URI toUri(String url)
    {
        if (null == url)
        {
            return null;
        }
        try
        {
            URI tmp = new URI(url);
            String host = extractHost(url);
            URI uri = new URI(tmp.getScheme(), tmp.getUserInfo(), IDN.toASCII(host), tmp.getPort(), tmp.getPath(),
                             tmp.getQuery(), tmp.getFragment());
            return uri;
        }
        catch (URISyntaxException e)
        {
            LogCat.v(TAG, "URISyntaxException for url " + url + ": " + e.getMessage());
        }

        return null;
    }

    /**
     * Checks whether an URI equals to another with regard to scheme, host, port and path.
     * <p/>
     * <ul>
     * <li>Scheme must match (case-insensitive)</li>
     * <li>Host must match (case-insensitive)</li>
     * <li>Port must match</li>
     * <li>Path must match (case-sensitive)</li>
     * </ul>
     * <p/>
     *
     * @param origin      for comparison
     * @param destination for comparison
     * @return true if both URIs are equal with respect to their scheme, host, port and path, false otherwise
     */
    public static boolean isSameOrigin(URI origin, URI destination)
    {
        if (origin == null)
        {
            return destination == null;
        }
        if (destination == null)
        {
            return false;
        }

        if (!equalsNullable(origin.getHost(), destination.getHost()))
        {
            return false;
        }
        if (effectivePort(origin) != effectivePort(destination))
        {
            return false;
        }
        if (!equalsNullable(origin.getScheme(), destination.getScheme()))
        {
            return false;
        }
        String path = origin.getPath();
        String dstPath = destination.getPath();
        if (path == null ? dstPath != null : !path.equals(dstPath))
        {
            return false;
        }

        return true;
    }

    private static boolean equalsNullable(String origin, String dstHost)
    {
        if (origin == null)
        {
            return dstHost == null;
        }
        return origin.equalsIgnoreCase(dstHost);
    }

    private static int effectivePort(URI uri)
    {
        int p = uri.getPort();
        if (p == -1)
        {
            if ("https".equalsIgnoreCase(uri.getScheme()))
            {
                return 443;
            }
            else if ("http".equalsIgnoreCase(uri.getScheme()))
            {
                return 80;
            }
            else
            {
                return -1;
            }
        }
        return p;
    }

    /**
     * Returns the host part of a URL or the empty string if the URL is not valid.
     * <p/>
     * <p/>
     * This method does not handle IDNs.
     * </p>
     *
     * @param url The URL string to extract the host part from.
     * @return The host part of the URL or the empty string if URL is not valid.
     */
    private static String extractHost(String url)
    {
        try
        {
            URL tmp = new URL(url);
            return tmp.getHost();
        }
        catch (MalformedURLException e)
        {
            // okay, no host then
            return "";
        }
    }

    public static String toUrlEncodedParams(Map<String, String> paramsMap)
    {
        StringBuilder paramsBuilder = new StringBuilder();
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : paramsMap.entrySet())
        {
            if (entry.getKey() != null && entry.getValue() != null)
            {
                try
                {
                    paramsBuilder.append(!isFirst ? "&" : "");
                    paramsBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    paramsBuilder.append("=");
                    paramsBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    isFirst = false;
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                LogCat.w(TAG, "convertMapToUrlEncodedParams found invalid entry key=" + entry.getKey() + " value=" + entry.getValue());
            }
        }
        return paramsBuilder.toString();
    }

    /**
     * Creates an absolute url from a relative path.
     * If the url already is absolute (contains a '://'),
     * it's NOT tried to be correctly formatted , but returned as is.
     *
     * @param url with leading slash could be relative UTL
     * @return an valid absolute url
     */
    public static String formatUrl(String url)
    {
        String formattedUrl = url;
        if (!url.contains("://"))
        {
            try
            {
                Backend activeBackend = BackendManager.getActiveBackend();
                if (!"/".equals(activeBackend.getHost().substring(activeBackend.getHost().length() - 1)) && !"/".equals(url.substring(0, 1)))
                {
                    url = "/" + url;
                }
                return new URL(activeBackend.getProtocol(), activeBackend.getHost(), url).toString();
            }
            catch (MalformedURLException e)
            {
                LogCat.e(TAG, "MalformedURLException in UriHelper.formatUrl() url=" + url);
                return url;
            }
        }
        return formattedUrl;
    }

    /**
     * Returns whether a path segment occurs in this URI.
     *
     * @return true if a path segment occurs in this URI, or false
     */
    public static boolean hasPathSegment(Uri uri, String pathSegmentString)
    {
        List<String> segments = uri.getPathSegments();
        Iterator<String> iterator = segments.iterator();
        while (iterator.hasNext())
        {
            String segment = iterator.next();
            if (pathSegmentString.equals(segment))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns last path segment in this URI.
     */
    public static String lastPathSegment(Uri uri)
    {
        List<String> segments = uri.getPathSegments();
        return segments.get(segments.size() - 1);
    }

    /**
     * Checks if hostname of URI equals given hostname.
     */
    public static boolean hostEquals(Uri uri, String host)
    {
        if (host.equals(uri.getHost()))
        {
            return true;
        }
        return false;
    }

}
