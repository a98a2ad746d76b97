package de.rendavia.mticket.facade;

import android.content.Context;

import de.rendavia.mticket.analytics.PiwikHelper;
import de.rendavia.mticket.defaults.Defaults;
import de.rendavia.mticket.listeners.ListenerRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Utility class for gathering the included libraries and their version names.
 */
public final class LibraryStatus
{
    // map containing libraries names and their 'well known' classes in order of which the libraries are then described
    public static final Map<String, String> libraryClasses = new LinkedHashMap<>();

    /**
     * Insertion order here is the order of the lines in describeLibraries. The keys are also the
     * names that describeLibraries matches for versions, so a renamed key must be renamed there
     * too.
     */
    static
    {
        // add libraries and their well known class

        // Piwik
        libraryClasses.put("Piwik", "org.piwik.sdk.Piwik");

        // card.io
        libraryClasses.put("card.io", "io.card.payment.CardIOActivity");

        // Paypal Magnes
        libraryClasses.put("Paypal Magnes", "com.paypal.android.lib.riskcomponent.RiskComponent");

        // MobilePay
        libraryClasses.put("MobilePay", "dk.danskebank.mobilepay.sdk.MobilePay");

        // ZXing Barcode Library
        libraryClasses.put("Barcode Scanner", "com.journeyapps.barcodescanner.CameraPreview");

        // Secure Ticketing
        libraryClasses.put("Secure Ticketing", "com.gide.android.smt.SmtController");

        // Google Pay
        libraryClasses.put("Google Pay", "com.google.android.gms.wallet.PaymentDataRequest");
    }

    /**
     * @param context app context for retrieving and resolving version names
     * @return a formatted string of libraries
     */
    public static String describeLibraries(final Context context)
    {
        final StringBuilder stringBuilder = new StringBuilder();

        // Every entry appends a line that starts with "\n", so a non-empty result always begins
        // with a newline. An empty map gives "".
        for (final Map.Entry<String, String> entry : libraryClasses.entrySet())
        {
            stringBuilder.append("\n").append(entry.getKey()).append(" ");

            // append marks (check / x mark) and version name (if available)

            // Check whether class exists --> library is included
            if (isClassAvailable(entry.getValue()))
            {
                // Check mark
                stringBuilder.append("\u2714").append(" ");

                // append version name
                String version = "";

                // Libraries without a branch below (card.io, MobilePay, Barcode Scanner, Google
                // Pay) keep the empty version, so their line ends with the check mark and a space.
                final String tracker = entry.getKey();

                if ("Piwik".equals(tracker))
                {
                    version = PiwikHelper.getVersion();
                }
                else if ("card.io".equals(tracker))
                {
                    // no version available
                }
                else if ("Paypal Magnes".equals(tracker))
                {
                    version = Defaults.getLabel();
                }
                else if ("MobilePay".equals(tracker))
                {
                    // no version available
                }
                else if ("Secure Ticketing".equals(tracker))
                {
                    // getInstance runs with the context before the static getErrorMark is read.
                    // Its return value is not used.
                    ListenerRegistry.getInstance(context);
                    version = ListenerRegistry.getErrorMark();
                }
                else if ("Barcode Scanner".equals(tracker))
                {
                    // no version available
                }

                stringBuilder.append(version);
            }
            else
            {
                // Cross mark
                stringBuilder.append("\u274c");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Checks whether a class is available in the application.
     *
     * @param fullQualifiedClassName The full qualified name with package information and class name
     */
    public static boolean isClassAvailable(final String fullQualifiedClassName)
    {
        try
        {
            // Class.forName also initializes the class, so its static initializers run here. Only
            // ClassNotFoundException counts as absent; linkage or initializer errors propagate to
            // the caller.
            Class.forName(fullQualifiedClassName);
        }
        catch (final ClassNotFoundException cle)
        {
            // the class cannot be found, so the library is not included
            return false;
        }

        // class was found
        return true;
    }
}
