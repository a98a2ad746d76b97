/*
 * Builds the open-source license text for the legal-info dialog. Entries come from the
 * open_source_licenses XML resource. Each license element holds a name, a url and library
 * children, and every library becomes one entry that shares that license's builder. Entries are
 * sorted by name. Entries flagged check_dependency are kept only if a haf_used_lib_N string
 * resource names them, and they then use that resource's version.
 */
package de.talnolor.licenses;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.SpannableStringBuilder;
import android.util.Log;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.utils.DialogUtils;
import de.talnolor.utils.TextFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Util for generating a text with open source licenses
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public class OssLicenseHelper {

    @NonNull
    public static CharSequence buildLicenseText(Context context) {
        // On a parse error the error is logged and the entries read so far are returned, so the
        // text may be partial or empty.
        List<LicenseEntry> licenses = getLicenseEntries(context);
        // String.compareTo is case-sensitive, so uppercase names sort first. For example, "Zebra"
        // comes before "apache".
        Collections.sort(licenses, OssLicenseHelper::compareLibraries);

        SpannableStringBuilder licenseText = new SpannableStringBuilder();
        Map<String, String> usedLibraries = readUsedLibraries(context);

        for (LicenseEntry license : licenses) {
            String version = license.getVersion();
            if (license.isCheckDependency()) {
                version = usedLibraries.get(license.getName());
                // A checked entry with no matching used-lib resource is left out. Unchecked
                // entries keep their XML version, and a null version prints as empty through
                // nullToEmpty.
                if (version == null) continue;
            }
            // Each entry renders as "name version", then the license name linked to its URL, then
            // a blank line.
            licenseText.append(license.getName())
                    .append(" ").append(TextFormatter.nullToEmpty(version))
                    .append("\n")
                    .append(TextFormatter.withLink((CharSequence) license.getLicense().getName(), license.getLicense().getUrl()))
                    .append("\n\n");
        }

        return licenseText;
    }

    private static int compareLibraries(LicenseEntry a, LicenseEntry b) {
        return a.getName().compareTo(b.getName());
    }

    @NonNull
    @VisibleForTesting
    static Map<String, String> readUsedLibraries(Context context) {
        HashMap<String, String> usedLibs = new HashMap<>();

        // The loop probes haf_used_lib_0, _1 and so on, and ends at the first index whose lookup
        // returns null. If _1 returns null, _2 is never read.
        for (int i = 0; ; i++) {
            String usedLib = TextFormatter.getStringResourceOr(context, "haf_used_lib_" + i, -1);
            if (usedLib == null) {
                break;
            }
            // The split is at the last colon, so names may contain colons. For example,
            // "group:artifact:1.0" gives the name "group:artifact" and the version "1.0". A later
            // duplicate name overwrites the earlier version.
            int pos = usedLib.lastIndexOf(':');
            if (pos < 0) {
                throw new IllegalArgumentException("library name does not match the format library-name:version");
            }
            String name = usedLib.substring(0, pos);
            String version = usedLib.substring(pos + 1);
            usedLibs.put(name, version);
        }

        return usedLibs;
    }

    @VisibleForTesting
    static List<LicenseEntry> getLicenseEntries(Context context)
    {
        return parseLicenses(context.getResources().getXml(R.xml.open_source_licenses));
    }

    private static List<LicenseEntry> parseLicenses(XmlPullParser parser)
    {
        List<LicenseEntry> licenses = new ArrayList<>();

        try {
            // Find first entry
            while (parser.getEventType() == XmlPullParser.START_DOCUMENT) {
                parser.next();
            }

            // A root other than <licenses> throws XmlPullParserException, which the catch below
            // logs, and an empty list is returned.
            parser.require(XmlPullParser.START_TAG, null, "licenses"); //$NON-NLS-1$

            // parseLicense consumes each license element through its own end tag, so this loop
            // stops at </licenses>.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("license".equals(name)) //$NON-NLS-1$
                    {
                        // Each license contributes one entry per library element it contains.
                        licenses.addAll(parseLicense(parser));
                    }
                }
            }
        }
        catch (XmlPullParserException | IOException e) {
            Log.e("OssLicenseHelper", e.toString()); //$NON-NLS-1$
        }

        return licenses;
    }

    private static List<LicenseEntry> parseLicense(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // One builder is filled from this license's name and url elements and attached to every
        // library entry parsed inside it.
        LicenseBuilder licenseBuilder = new LicenseBuilder();
        final List<LicenseEntry> entriesFromLicense = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, null, "license"); //$NON-NLS-1$

        // The loop ends at </license>. Children other than name, url and library are ignored.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            switch (name) {
                case "name" -> //$NON-NLS-1$
                        licenseBuilder.setName(readText(parser));

                case "url" -> //$NON-NLS-1$
                        licenseBuilder.setUrl(readText(parser));

                case "library" -> //$NON-NLS-1$
                        entriesFromLicense.add(parseLibrary(parser, licenseBuilder));

                default -> {
                }
            }
        }

        return entriesFromLicense;
    }

    private static LicenseEntry parseLibrary(XmlPullParser parser, LicenseBuilder license) throws IOException, XmlPullParserException
    {
        LicenseEntry licenseEntry = new LicenseEntry();

        parser.require(XmlPullParser.START_TAG, null, "library"); //$NON-NLS-1$

        // Only the exact value "1" enables the check. A missing attribute gives null and therefore
        // false.
        licenseEntry.setCheckDependency("1".equals(parser.getAttributeValue(null, "check_dependency"))); // $NON-NLS-1$ // $NON-NLS-2$
        licenseEntry.setLicense(license);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            switch (name)
            {
                case "name" -> //$NON-NLS-1$
                        licenseEntry.setName(readText(parser));

                case "version" -> //$NON-NLS-1$
                        licenseEntry.setVersion(readText(parser));

                case "description" -> //$NON-NLS-1$
                        licenseEntry.setDescription(readText(parser));

                default -> {
                }
            }
        }

        return licenseEntry;
    }

    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // An empty element returns "". Both paths leave the parser on the element's end tag, so
        // the caller's loop continues after it.
        String result = ""; //$NON-NLS-1$

        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }

        return result;
    }

    public static void showLicenses(Context context)
    {
        CharSequence sequence = OssLicenseHelper.buildLicenseText(context);
        // The text is rebuilt on every call and shown under the legal-info title.
        DialogUtils.showDialog(context, context.getResources().getString(R.string.haf_info_legal), sequence);
    }

}
