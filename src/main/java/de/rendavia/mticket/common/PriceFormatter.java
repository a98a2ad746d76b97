/*
 * Formats a price with German number conventions, for any ISO 4217 currency code.
 */
package de.rendavia.mticket.common;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formats a price with its ISO 4217 currency for display, for example "2,80 €".
 */
public final class PriceFormatter
{
  private PriceFormatter()
  {
  }

  public static String format(BigDecimal price, String currencyIso)
  {
    if (price == null)
    {
      // A null price gives an empty string, not an exception.
      return "";
    }
    // The locale is fixed to Germany, whatever the device locale. For example, 2.8 with "EUR"
    // gives "2,80 €".
    final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.GERMANY);
    if (currencyIso != null)
    {
      // A null code keeps the locale's default currency. An unknown code makes
      // Currency.getInstance throw IllegalArgumentException.
      format.setCurrency(Currency.getInstance(currencyIso));
    }
    return format.format(price);
  }
}
