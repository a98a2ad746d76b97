/*
 * Completion callback for removing all WebView cookies; it ignores the result and only holds the
 * requesting cookie manager.
 */
package de.rendavia.mticket.network;

import android.webkit.ValueCallback;

final class CookieDeleteCallback
      implements ValueCallback
{
   final WebCookieManager cookieManager;

   CookieDeleteCallback(final WebCookieManager cookieManager)
   {
      this.cookieManager = cookieManager;
   }

   @Override
   public final void onReceiveValue(final Object object)
   {
   }
}
