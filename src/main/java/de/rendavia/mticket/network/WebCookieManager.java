/*
 * Routes java.net cookie handling into the Android WebView cookie store so HTTP connections and
 * WebViews share cookies. A single lazily created instance accepts all cookies; put copies
 * Set-Cookie and Set-Cookie2 values into the platform manager and get reads them back as one
 * Cookie header, adding a debug session cookie when debug settings call for it. It also reads the
 * backend's shop cookie, clears cookies for the auth providers' and backend's hosts with a full
 * wipe as fallback, and flushes the store to persistent storage.
 */
package de.rendavia.mticket.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieSyncManager;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.servers.ServerTable;
import de.rendavia.mticket.model.auth.AuthProvider;
import de.rendavia.ticketkauf.callback.DebugSettings;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public final class WebCookieManager
      extends CookieManager
{
   private final static String tag = "c";


   private static WebCookieManager instance;

   private android.webkit.CookieManager platformCookieManager;


   private WebCookieManager(final CookiePolicy cookiePolicy)
   {
      // A null store makes the superclass create its default in-memory store; put and get here
      // bypass it.
      super(null, cookiePolicy);

      platformCookieManager = android.webkit.CookieManager.getInstance();
   }

   public static final WebCookieManager getInstance()
   {
      if (instance == null) {
         instance = new WebCookieManager(CookiePolicy.ACCEPT_ALL);
      }
      return instance;
   }

   @Override
   public final void put(final URI uri, final Map<String, List<String>> headers)
   {
      if (uri == null || headers == null) {
         return;
      }

      final String url = uri.toString();

      for (final String headerKey : headers.keySet()) {
         // HttpURLConnection reports the status line under a null key, which is skipped.
         if (headerKey == null) {
            continue;
         }

         // Header names are matched case-insensitively; all other response headers are ignored.
         if (!headerKey.equalsIgnoreCase("Set-Cookie") &&
               !headerKey.equalsIgnoreCase("Set-Cookie2")) {
            continue;
         }

         for (final String cookie : headers.get(headerKey)) {
            // Each value is stored against the full request URL, leaving domain and path handling
            // to the platform manager.
            platformCookieManager.setCookie(url, cookie);
         }
      }
   }

   @Override
   public final Map<String, List<String>> get(
         final URI uri, final Map<String, List<String>> requestHeaders)
   {
      if (uri == null) {
         // Unlike put, a null uri is rejected with an exception rather than ignored;
         // requestHeaders is not consulted.
         throw new IllegalArgumentException("Argument uri is null");
      }

      final Map<String, List<String>> headers = new HashMap<String, List<String>>();

      final String url = uri.toString();
      final String cookie = platformCookieManager.getCookie(url);
      if (cookie != null) {
         // The platform returns all matching cookies as one "a=1; b=2" string, passed on as a
         // single header value.
         headers.put("Cookie", Arrays.asList(cookie));
      }

      if (DebugSettings.enabled && DebugSettings.sessionId != null) {
         final ArrayList<String> lCookies = new ArrayList<String>();
         if (headers.get("Cookie") != null) {
            lCookies.addAll(headers.get("Cookie"));
         }
         // With debug enabled and a session id such as s1, the list becomes ["a=1; b=2",
         // "XDEBUG_SESSION=s1"], or only the debug entry when the platform had no cookie.
         lCookies.add("XDEBUG_SESSION=" + DebugSettings.sessionId);
         headers.put("Cookie", lCookies);
      }

      return headers;
   }

   @Override
   public final CookieStore getCookieStore()
   {
      // Cookies live only in the platform manager, so no java.net store is exposed.
      throw new UnsupportedOperationException();
   }

   private void deleteCookies(final String host) throws CookieDeleteException
   {
      for (int j = 0; j < 2; j++) {
         final String url = (j == 0 ? "http" : "https") + "://" + host;
         final String cookie = platformCookieManager.getCookie(url);
         if (cookie == null) {
            continue;
         }

         final String[] tokens = cookie.split(";");
         for (final String token : tokens) {
            // Each "name=value" token becomes the name with an empty value and an expiry in the
            // past, e.g. " lang=de" becomes " lang=; Expires=...".
            final String[] parts = token.split("=");
            final String cookieToClear =
                  parts[0] + "=" + "; Expires=Thu Jan 1 00:00:00 UTC 1970";
            // The expired cookie is set against the bare host, not the scheme-qualified url.
            platformCookieManager.setCookie(host, cookieToClear);
         }

         final String cookies = platformCookieManager.getCookie(url);
         // Any cookie still readable afterwards aborts with an exception, which deleteAllCookies
         // turns into a full wipe.
         if (cookies != null && cookies.trim().length() != 0) {
            throw new CookieDeleteException(
                  this, "cookies for " + url + " were not deleted: " + cookies);
         }
      }
   }

   /**
    * Liest den Wert des Backend-Shop-Cookies aus WebKit-Cookie-Manager aus
    *
    * @return Wenn der Cookie vorhanden ist wird dessen Wert in einer String-Variable
    * zurueckgegeben, ansonsten wird null zurueckgegeben
    */
   public final String getShopCookie()
   {
      // Only cookies for the https URL of the active backend host are searched.
      final String allCookies = platformCookieManager
            .getCookie("https://" + BackendManager.getActiveBackend().getHost());
      if (allCookies == null) {
         return null;
      }
      // E.g. "lang=de; shop=abc" splits into "lang=de" and " shop=abc"; the name is trimmed before
      // comparing, so "abc" is returned, untrimmed and cut at any second '='.
      String[] cookies = allCookies.split(";");

      for (final String cookie : cookies) {
         String[] values = cookie.split("=");
         if (values.length < 2) {
            continue;
         }
         if ("shop".equals(values[0].trim())) {
            return values[1];
         }
      }

      return null;
   }

   /// Loescht alle Cookies aus dem WebKitCookieManager
   public final void deleteAllCookies(final Context context)
   {
      final List<AuthProvider> providers =
            new ServerTable(context).queryAll(null, true, null);
      try {
         for (final AuthProvider provider : providers) {
            // Providers without an auth URI have no host to clear and are skipped.
            if (provider.getAuthUri() == null) {
               continue;
            }
            final String host = Uri.parse(provider.getAuthUri()).getHost();
            deleteCookies(host);
         }

         final String host = BackendManager.getActiveBackend().getHost();
         // The active backend's host is cleared last, after all provider hosts.
         deleteCookies(host);
      }
      catch (CookieDeleteException e) {
         LogCat.stackTrace(tag, e);
         LogCat.v(tag, "deleteAllCookies");
         // The first host whose cookies survive ends the per-host loop and every WebView cookie is
         // removed instead: API 22 and later use the asynchronous call with a callback that
         // ignores the result, older versions the synchronous one.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            platformCookieManager.removeAllCookies(new CookieDeleteCallback(this));
         } else {
            platformCookieManager.removeAllCookie();
         }

         // Flushing happens only on this fallback path; a successful per-host deletion isn't
         // flushed here.
         flushCookies();
      }
   }

   /**
    * persists the new Cookie, so the Reported by the WebView.getCookie right after this.
    **/
   public final void flushCookies()
   {
      // From API 21 flush writes the cookies to persistent storage and blocks until done.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         platformCookieManager.flush();
         return;
      }

      // CookieSyncManager.getInstance throws IllegalStateException unless
      // CookieSyncManager.createInstance has run earlier.
      final CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
      cookieSyncMngr.sync();
   }

}
