/*
 * Builds display strings for prices held in hundredths of a currency unit. formatPrice reads
 * either the newer price object or, below HCI 1.24, a nested index table, and both paths end in
 * formatAmount, which renders two decimals and fills a per-currency string resource or appends the
 * code. The other two methods only prepend a label.
 */
package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.JourneyData;
import de.talnolor.data.Operator;
import de.talnolor.data.conversion.HciDataConverter;

import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

public class CurrencyFormatter {

    /**
     * @return the formatted {@link JourneyData}, or {@code null} if not succeeded
     */
    @Nullable
    public static String formatPrice(Context context, JourneyData priceInfo) {

        // new version
        if (priceInfo != null && priceInfo.getInfo() != null) {
            // The Operator fields are used as they come: name as the label, id as the amount, code
            // as the currency.
            Operator info = priceInfo.getInfo();
            String priceType = info.getOperatorName();
            // -1 means there is no value
            int priceValue = info.getOperatorId();

            String priceCurrency = info.getOperatorCode();
            StringBuilder result = new StringBuilder();
            if (priceType != null) {
                // A no-break space keeps label and amount on one line.
                result.append(priceType).append('\u00A0');
            }
            // With id -1 but a currency, formatAmount still runs and yields only the currency
            // part, since a negative amount leaves the number empty.
            if (priceValue != -1 || priceCurrency != null) {
                result.append(formatAmount(context, priceValue, priceCurrency));
            }
            return result.toString();
        }

        // old version, for HCI versions before 1.24
        else if (priceInfo != null && priceInfo.getSize() != 0 && HciDataConverter.getHciVersion() < 1.24) {
            // Each level's value indexes the next: flag gives a group, its values give entries,
            // their offsets give the price index; the first visible price found is returned.
            for (int i = 0; i < priceInfo.getSize(); i++) {
                int groupIdx = priceInfo.getFlagAt(i);

                for (int j = 0; j < priceInfo.getCountAt(groupIdx); j++) {
                    int indexj = priceInfo.getValueAt(groupIdx, j);

                    for (int k = 0; k < priceInfo.getDurationAt(indexj); k++) {
                        int indexk = priceInfo.getOffsetAt(indexj, k);

                        Hashtable options = priceInfo.getOptionsAt(indexk);
                        // Skips an entry unless ShowInOverview is present and not "false".
                        if (!(options.containsKey("ShowInOverview") && !options.get("ShowInOverview").equals("false"))) {
                            continue;
                        }

                        int pricePlain = priceInfo.getIndexAt(indexk);
                        if (pricePlain >= 0) {
                            StringBuilder result = new StringBuilder();


                            if ("1".equals(priceInfo.getOptionsAt(indexk).get("fromPrice"))) {
                                result.append(context.getString(R.string.haf_price_from)).append(" ");
                            }

                            return result.append(formatAmount(context, pricePlain,
                                    priceInfo.getTextAt(indexk))).toString();
                        }
                    }
                }
            }
        }
        // Null when there is no data, no visible nonnegative price, or old-format data at HCI 1.24
        // or later.
        return null;
    }

    public static String formatAmount(Context context, int priceInt, String currency) {

        // Format currency price part always with . as dec. position
        NumberFormat mFormat = NumberFormat.getInstance(Locale.ENGLISH);
        mFormat.setMinimumFractionDigits(2);
        String priceNum = "";
        if (priceInt >= 0) {
            // Dividing by 100 with at least two decimals turns 1250 into "12.50" and 123456 into
            // "1,234.56", English grouping included.
            priceNum = mFormat.format(priceInt / 100f);
        }
        // use a currency specific format string resource, if there is one
        try {
            // A null currency throws here and is swallowed, falling through to the bare number;
            // getIdentifier gives 0 when no matching resource exists.
            String temp = "haf_currency_" + currency.toUpperCase(Locale.ROOT);
            int strId = context.getResources().getIdentifier(temp, "string", context.getPackageName());
            if (strId != 0)
                return context.getResources().getString(strId, priceNum);
        } catch (Throwable t) {
        }
        return (currency != null) ? priceNum + " " + currency : priceNum;
    }

    public static String formatAmountWithPrefix(Context context, int priceInt, String currency, String prefix) {
        if (prefix != null)
            return prefix + " " + formatAmount(context, priceInt, currency);
        else
            return formatAmount(context, priceInt, currency);
    }

    public static String formatPriceEntry(Context context, @Nullable Operator operator) {
        return operator != null ? formatAmountWithPrefix(context, operator.getOperatorId(), operator.getOperatorCode(),
                operator.getOperatorName()) : "";
    }
}
