/*
 * Checked exception raised when cookies for a host remain after deletion, carrying the cookie
 * manager involved.
 */
package de.rendavia.mticket.network;

final class CookieDeleteException
      extends Exception
{
   final WebCookieManager cookieManager;

   public CookieDeleteException(final WebCookieManager cookieManager, final String message)
   {
      super(message);
      this.cookieManager = cookieManager;
   }
}
