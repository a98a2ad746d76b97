/*
 * Reads HCI settings from MainConfig by key. Required keys have a has-check and a getter that
 * throws IllegalArgumentException when the key is absent. Optional keys return null or a fixed
 * default. HciClient reads the version, extension, URLs and validation settings from here, and the
 * handler factory reads the auth, client and feature settings.
 */
package de.talnolor.hci.client;

import de.talnolor.app.MainConfig;
import de.talnolor.push.UrlBuilder;

import java.util.Locale;

public class HciConfig {

    public static boolean hasHciVersion() {
        return MainConfig.getInstance().contains("HCI_VERSION");
    }

    public static double getHciVersion() {
        // Because presence is checked first, the 1.1 default is never returned; a missing key
        // throws instead.
        if (!hasHciVersion())
            throw new IllegalArgumentException("missing configuration for: HCI_VERSION");
        return MainConfig.getInstance().getDouble("HCI_VERSION", 1.1d);
    }

    public static boolean hasHciExt() {
        return MainConfig.getInstance().contains("HCI_EXT");
    }

    /**
     * Returns null both when the key is missing and when its stored value is null.
     */
    public static String getHciExt() {
        if (!hasHciExt())
            return null;
        return MainConfig.getInstance().getString("HCI_EXT", null);
    }

    /**
     * Reads the same key as getHciVersion, but as the configured text rather than a double; the
     * handlers receive this form.
     */
    public static String getHciVersionString() {
        if (!hasHciVersion())
            throw new IllegalArgumentException("missing configuration for: HCI_VERSION");
        return MainConfig.getInstance().getString("HCI_VERSION", null);
    }

    /**
     * Both URLs are needed together; if only one is configured, both count as missing.
     */
    public static boolean hasServerUrls() {
        return MainConfig.getInstance().contains("URL_HCI_SERVER") && MainConfig.getInstance().contains("URL_HCI_DOCUMENT");
    }

    public static UrlBuilder getServerUrls() {
        if (!hasServerUrls())
            throw new IllegalArgumentException("missing configuration for: URL_HCI_SERVER or URL_HCI_DOCUMENT");
        return new UrlBuilder(
                MainConfig.getInstance().getString("URL_HCI_SERVER", null),
                MainConfig.getInstance().getString("URL_HCI_DOCUMENT", null));
    }

    public static UrlBuilder getServerUrlsOrDefault(String serverUrlKey) {
        // The alternative pair reads URL_HCI_DOCUMENT_ALTERNATIVE with a null default and no
        // presence check. A null or unconfigured key falls back to the default pair, which can
        // throw.
        if (serverUrlKey != null && MainConfig.getInstance().contains(serverUrlKey))
            return new UrlBuilder(
                    MainConfig.getInstance().getString(serverUrlKey, null),
                    MainConfig.getInstance().getString("URL_HCI_DOCUMENT_ALTERNATIVE", null));
        return getServerUrls();
    }

    public static String getAuthAid() {
        return MainConfig.getInstance().getString("HCI_AUTH_AID", null);
    }

    public static String getAuthType() {
        // The "AID" default is unreachable because presence is checked first.
        if (!MainConfig.getInstance().contains("HCI_AUTH_TYPE"))
            throw new IllegalArgumentException("missing configuration for: HCI_AUTH_TYPE");
        return MainConfig.getInstance().getString("HCI_AUTH_TYPE", "AID");
    }

    public static String getAuthUser() {
        return MainConfig.getInstance().getString("HCI_AUTH_USER", null);
    }

    public static String getAuthPassword() {
        return MainConfig.getInstance().getString("HCI_AUTH_PW", null);
    }

    public static boolean hasClientId() {
        return MainConfig.getInstance().contains("HCI_CLIENT_ID");
    }

    public static String getClientId() {
        if (!hasClientId())
            throw new IllegalArgumentException("missing configuration for: HCI_CLIENT_ID");
        return MainConfig.getInstance().getString("HCI_CLIENT_ID", null);
    }

    public static String getClientName() {
        return MainConfig.getInstance().getString("HCI_CLIENT_NAME", null);
    }

    public static boolean hasClientL() {
        return MainConfig.getInstance().contains("HCI_CLIENT_L");
    }

    public static String getClientL() {
        if (!hasClientId())
            throw new IllegalArgumentException("missing configuration for: HCI_CLIENT_L");
        return MainConfig.getInstance().getString("HCI_CLIENT_L", null);
    }

    /**
     * Unset flags default to false for eco and to true for plst, poly, tariff and GIS description.
     */
    public static boolean isEcoEnabled() {
        return MainConfig.getInstance().getBoolean("HCI_CONFIG_ECO_ENABLED", false);
    }

    public static boolean isPlstEnabled() {
        return MainConfig.getInstance().getBoolean("HCI_CONFIG_PLST_ENABLED", true);
    }

    public static boolean isPolyEnabled() {
        return MainConfig.getInstance().getBoolean("HCI_CONFIG_POLY_ENABLED", true);
    }

    public static boolean isTariffEnabled() {
        return MainConfig.getInstance().getBoolean("HCI_CONFIG_TARIFF_ENABLED", true);
    }

    public static boolean isGisDescriptionEnabled() {
        return MainConfig.getInstance().getBoolean("HCI_CONFIG_GIS_DESCRIPTION_ENABLED", true);
    }

    public static ValidationMode getValidationMode() {
        if (MainConfig.getInstance().contains("HCI_VALIDATION")) {
            try {
                // Upper-casing with Locale.US maps "micmac" to "MICMAC" whatever the device locale
                // is.
                return ValidationMode.fromString(MainConfig.getInstance().getString("HCI_VALIDATION", "").toUpperCase(Locale.US));
            } catch (Exception ignored) {
                // becomes NONE by default
            }
        }
        return ValidationMode.NONE;
    }

    public static String getChecksum() {
        // Outside CHECKSUM and MICMAC no secret is needed, so null is returned without the key.
        // Inside those modes a missing key throws, which buildUrl turns into a null URL.
        if (getValidationMode() != ValidationMode.CHECKSUM && getValidationMode() != ValidationMode.MICMAC) {
            return null;
        }
        if (!MainConfig.getInstance().contains("HCI_CHECKSUM")) {
            throw new IllegalArgumentException("missing configuration for: HCI_CHECKSUM");
        }
        return MainConfig.getInstance().getString("HCI_CHECKSUM", null);
    }

}
