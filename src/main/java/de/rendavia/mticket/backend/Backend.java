/*
 * Abstract description of one server backend the app can talk to. Subclasses supply identity,
 * credentials and base URL through the abstract getters. The base class builds the user agent and
 * turns the protocol, host and port set by setAddress into endpoint URLs under
 * /index.php/mobileService/ and signed upload URLs under /uploads/mobile/. It also offers feature
 * switches that subclasses override, and many is* switches read the supports* ones, so overriding
 * one supports* method changes them too. setAddress has to run before any URL getter, because host
 * stays null until then and every URL is assembled from getProtocol, getHost and port.
 */
package de.rendavia.mticket.backend;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import de.rendavia.mticket.common.HashUtil;
import de.rendavia.mticket.device.AppInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wrapper for backends, used for each specific backend.
 */
public abstract class Backend {
    /**
     * Log tag taken from this class, so it stays "Backend" in every subclass because it is bound
     * to the declaring class, not the runtime type.
     */
    protected static final String TAG = Backend.class.getSimpleName();

    /**
     * Returns the user agent string.
     *
     * <p>Returns the
     * user agent string with the format:
     * <pre>&lt;baseUrl/appVersion/apiVersion/Backend.getName() (Device.getInfo(); Backend.getPlatformName(); Backend.getOsVersion())&gt;</pre></p>
     *
     * @param context the context to retrieve information for
     * @return the formatted user agent string
     */
    public final String getUserAgent(final Context context) {
        // baseUrl/appVersion/apiVersion/Backend.getName() (Device.getInfo(); Backend.getPlatformName(); Backend.getOsVersion())
        final StringBuilder sb = new StringBuilder();
        // The base URL comes first, so two backends on different servers yield different agents
        // even with equal names; with base URL B, app version V and name n the start is "B/V/<api
        // version>/n (".
        sb.append(getBaseUrl());
        sb.append("/");
        sb.append(AppInfo.getVersionName(context));
        sb.append("/");
        sb.append(getApiVersion());
        sb.append("/");
        sb.append(getName());
        sb.append(" (");

        // Device, platform and OS parts come from the static helpers below, so they are the same
        // for every backend subclass.
        sb.append(getDeviceInfo());

        sb.append("; ");
        sb.append(getPlatformName());
        sb.append("; ");
        sb.append(getOsVersion());
        sb.append(")");
        return sb.toString();
    }

    /**
     * @return device info string containing manufacturer, device and model name
     */
    public static String getDeviceInfo() {
        final StringBuilder sb = new StringBuilder();
        // For manufacturer M, device D and model X the result is "M D - 'X'"; only the model is
        // wrapped in single quotes.
        sb.append(Build.MANUFACTURER);
        sb.append(" ");
        sb.append(Build.DEVICE);
        sb.append(" - ");
        sb.append("'");
        sb.append(Build.MODEL);
        sb.append("'");
        return sb.toString();
    }

    /**
     * @return OS version name with sdk int
     */
    public static String getOsVersion() {
        final StringBuilder sb = new StringBuilder();
        // With release 9 and SDK level 28 this yields "9, SDK: 28".
        sb.append(Build.VERSION.RELEASE);
        sb.append(", SDK: ");
        sb.append(Build.VERSION.SDK_INT);
        return sb.toString();
    }

    /**
     * Returns the backend name.
     *
     * @return  a short name for this backend
     */
    public abstract String getName();

    /**
     * BackendManager registers backends under getName when it loads them, so renaming a registered
     * backend leaves its map entry under the old key.
     */
    public abstract void setName(String name);

    /**
     * @return human readable backend name
     */
    public abstract String getDisplayName();

    /**
     * Display names are what the BackendManager selection dialog lists.
     */
    public abstract void setDisplayName(String displayName);

    /**
     * @return client ID
     */
    public abstract String getClientId();

    /**
     * @return secret
     */
    public abstract String getSecret();

    /**
     * @return base URL for this backend
     */
    public abstract String getBaseUrl();

    /**
     * Returns the client name prefix.
     *
     * @return client name prefix
     */
    public String getPrefix() {
        // Same fixed prefix for every backend unless a subclass overrides it.
        return "RenteRoMobileShop.";
    }


    /**
     * Checks if this backend uses its own implementation for the login.
     *
     * @return <code>false</code> by default
     */
    public boolean usesCustomLogin() {
        return false;
    }

    /**
     * @return current API version
     */
    public static String getApiVersion() {
        return "2018.12";
    }

    /**
     * In this supports/shows group every switch returns false unless overridden, except
     * showsTicketList and supportsMessages, which default to true; several is* methods further
     * down read these switches instead of keeping their own value.
     */
    public boolean supportsPayment() {
        return false;
    }

    public boolean supportsCart() {
        return false;
    }

    public boolean supportsCustomer() {
        return false;
    }

    public boolean supportsConnect() {
        return false;
    }

    public boolean supportsProductExternal() {
        return false;
    }

    public boolean supportsReceipt() {
        return false;
    }

    public boolean supportsLogout() {
        return false;
    }

    public boolean supportsValidity() {
        return false;
    }

    public boolean supportsDebug() {
        return false;
    }

    /**
     * Returns true if the ticket list should be shown.
     *
     * @return true by default
     */
    public boolean showsTicketList() {
        return true;
    }

    public boolean supportsMessages() {
        return true;
    }

    public boolean supportsResources() {
        return false;
    }

    /**
     * Returns true if editable customer fields are supported.
     *
     * @return true if customer fields are supported
     */
    public boolean supportsCustomerFields() {
        return false;
    }

    public boolean supportsOffline() {
        return false;
    }

    // Other methods

    /**
     * Returns the reference date 01.01.2017 in milliseconds.
     *
     * @return the reference date, or 0 if it cannot be parsed
     */

    public static long getReferenceDate() {
        // A new formatter per call means no SimpleDateFormat state is shared between threads; the
        // parse uses the device's default time zone, not getTimeZone(), so the millisecond value
        // depends on how the device is set.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
        try {
            return dateFormat.parse("01.01.2017").getTime();
        } catch (ParseException e) {
            // Callers get 0, the epoch, when parsing fails.
            return 0;
        }
    }

    private URL getUrl(final String relPath) {
        URL result = null;
        try {
            result = new URL(getProtocol(), getHost(), port, "/index.php/mobileService/" + relPath);
        } catch (final MalformedURLException e) {
            // the error message is built but not logged
            new StringBuilder("getUrl() failed for path \"").append(relPath).append("\": ").append(e.getMessage());
        }
        return result;
    }

    /**
     * Upload signatures hash the string "<base URL>|<API version>|<type>", for example
     * "B|<api>|product" for the product upload, so they change whenever the base URL or API
     * version changes; HashUtil.hash decides the algorithm and output format.
     */
    private String signature(final String type) {
        return HashUtil.hash(getBaseUrl() + "|" + getApiVersion() + "|" + type);
    }

    /**
     * Read by isEnabled; it starts as true and no code in this class assigns it.
     */
    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Null until setAddress parses a valid base URL, and set back to null when parsing fails.
     */
    private String host;
    /**
     * Defaults for getLayoutBlockName and getLayoutBlockNameNoBg; the no-background getter is
     * final, so only the first can be changed by overriding.
     */
    private String layoutBlockDefault = "rentero_layoutblock_default";
    private String layoutBlockDefaultNoBg = "rentero_layoutblock_default_no_bg";
    private String customHost = null;

    /**
     * Starts at 0 for every backend; BackendLoader may overwrite it before sorting, and
     * BackendComparator orders by it.
     */
    private int sortOrder = 0;

    /**
     * https unless setAddress supplies another scheme; isSslCheckEnabled reads this field.
     */
    private String protocol = "https";
    /**
     * -1 means no explicit port, which java.net.URL maps to the scheme's default port.
     */
    private int port = -1;
    /**
     * Shared by the download getters and the upload getters, so a manifest, product or messages
     * upload is signed over the same segment name that its download uses.
     */
    private String manifestPath = "manifest";
    private String productPath = "product";
    private String messagesPath = "messages";

    public final String getProtocol() {
        return this.protocol;
    }

    /**
     * Not final, unlike getProtocol, so a subclass can override the host used in every URL.
     */
    public String getHost() {
        return this.host;
    }

    public final URL getManifestUrl() {
        return getUrl(manifestPath);
    }

    /**
     * Uploads sit outside index.php at /uploads/mobile/<crc32>/<signature>; crc32 "1a2b" gives
     * /uploads/mobile/1a2b/ followed by the hash of "B|<api>|manifest". The checksum is inserted
     * as is without encoding, and a MalformedURLException yields null.
     */
    public final URL getManifestUploadUrl(final String crc32) {
        URL result = null;
        try {
            final String signature = signature(manifestPath);
            result = new URL(getProtocol(), getHost(), port, "/uploads/mobile/" + crc32 + "/" + signature);
        } catch (final MalformedURLException e) {
            // the error message is built but not logged
            new StringBuilder("getUrl() failed for path \"").append(manifestPath).append("\": ").append(e.getMessage());
        }
        return result;
    }

    /**
     * @return the URL for the product data
     */
    public final URL getProductUrl() {
        return getUrl(productPath);
    }

    /**
     * Same layout as the manifest upload URL, signed over the product path segment.
     */
    public final URL getProductUploadUrl(final String crc32) {
        URL result = null;
        try {
            final String signature = signature(productPath);
            result = new URL(getProtocol(), getHost(), port, "/uploads/mobile/" + crc32 + "/" + signature);
        } catch (final MalformedURLException e) {
            // the error message is built but not logged
            new StringBuilder("getUrl() failed for path \"").append(manifestPath).append("\": ").append(e.getMessage());
        }
        return result;
    }

    /**
     * Same layout again, signed over the messages path segment.
     */
    public final URL getMessagesUploadUrl(final String crc32) {
        URL result = null;
        try {
            final String signature = signature(messagesPath);
            result = new URL(getProtocol(), getHost(), port, "/uploads/mobile/" + crc32 + "/" + signature);
        } catch (final MalformedURLException e) {
            // the error message is built but not logged
            new StringBuilder("getUrl() failed for path \"").append(manifestPath).append("\": ").append(e.getMessage());
        }
        return result;
    }

    /**
     * The getters from here on each bind one fixed relative path to getUrl, so they share its
     * null-on-failure result and all move to the new server when setAddress changes it.
     */
    public final URL getProductPresetsUrl() {
        return getUrl("productPresets");
    }

    public final URL getCartPriceUrl() {
        return getUrl("cartPrice");
    }

    public final URL getContingentUrl() {
        return getUrl("contingent");
    }

    public final URL getBuyUrl() {
        return getUrl("buy");
    }

    public final URL getSyncUrl() {
        return getUrl("sync");
    }

    public final URL getTicketUrl() {
        return getUrl("ticket");
    }

    public final URL getClaimTicketUrl() {
        return getUrl("claimTicket");
    }

    public final URL getLogUrl() {
        return getUrl("log");
    }

    public final URL getResourceListUrl() {
        return getUrl("resource_list");
    }

    /**
     * The payment-method endpoints share the payment_method/ prefix and differ only in the last
     * segment.
     */
    public final URL getPaymentMethodListUrl() {
        return getUrl("payment_method/list");
    }

    public final URL getPaymentMethodEvalUrl() {
        return getUrl("payment_method/eval");
    }

    public final URL getPaymentMethodAddUrl() {
        return getUrl("payment_method/add");
    }

    public final URL getPaymentMethodRemoveUrl() {
        return getUrl("payment_method/remove");
    }

    public final URL getPaymentMethodSetDefaultUrl() {
        return getUrl("payment_method/set_default");
    }

    public final URL getCustomerFieldsUrl() {
        return getUrl("customer/fields");
    }

    public final URL getCustomerSaveUrl() {
        return getUrl("customer/save");
    }

    public final URL getCustomerCreditUrl() {
        return getUrl("customer/credit");
    }

    public final URL getPasswordResetUrl() {
        return getUrl("customer/password/reset");
    }

    public final URL getLoginCredentialsFieldsUrl() {
        return getUrl("customer/login/credentials/fields");
    }

    public final URL getLoginCredentialsSaveUrl() {
        return getUrl("customer/login/credentials/save");
    }

    public final URL getEmailConfirmationUrl() {
        return getUrl("customer/confirmation/email/send");
    }

    public final URL getExternalEntitlementFieldsUrl() {
        return getUrl("customer/external_entitlement/fields");
    }

    public final URL getExternalEntitlementLinkUrl() {
        return getUrl("customer/external_entitlement/link");
    }

    public final URL getConnectAuthorizeUrl() {
        return getUrl("connect/authorize");
    }

    public final URL getConnectListUrl() {
        return getUrl("connect/list");
    }

    public final URL getConnectRevokeUrl() {
        return getUrl("connect/revoke");
    }

    public final URL getExternalProductUrl() {
        return getUrl("product/external");
    }

    public final URL getRequestReceiptUrl() {
        return getUrl("requestReceipt");
    }

    /**
     * This page lives under /index.php/mobile/webViews/, outside the mobileService tree, so the
     * URL is built directly instead of through getUrl.
     */
    public final URL getAppReEntryFallbackUrl() {
        URL result = null;
        try {
            result = new URL(getProtocol(), getHost(), port, "/index.php/mobile/webViews/appReEntryFallback");
        } catch (final MalformedURLException ex) {
            // the error message is built but not logged
            new StringBuilder("new URL failed for path \"/index.php/mobile/webViews/appReEntryFallback\": ")
                    .append(ex.getMessage());
        }
        return result;
    }

    public final URL getMessagesUrl() {
        return getUrl(messagesPath);
    }

    public final URL getLogoutUrl() {
        return getUrl("logout");
    }

    public final URL getLoginUrl() {
        return getUrl("login");
    }

    /**
     * Returns the time zone for this backend.
     *
     * @return time zone for this backend
     */
    public static TimeZone getTimeZone() {
        // Static and fixed, so every backend shares this zone whatever the subclass.
        return TimeZone.getTimeZone("Europe/Berlin");
    }


    /**
     * Overrides the default sort order.
     *
     * @param sortOrder new sort order
     */
    public final void setSortOrder(final int sortOrder) {
        // Called by BackendLoader while sorting; a smaller value sorts earlier.
        this.sortOrder = sortOrder;
    }


    /**
     * @return the backend sort order
     */
    public final int getSortOrder() {
        return sortOrder;
    }

    public String getSubtitle() {
        return "";
    }

    /**
     * Not final, and getTicketLayoutBlockName delegates here, so overriding this also changes the
     * ticket layout block.
     */
    public String getLayoutBlockName() {
        return layoutBlockDefault;
    }

    public String getFooter() {
        return "";
    }

    /**
     * Returns the name of the layout block without background.
     *
     * @return name of the layout block without background
     */
    public final String getLayoutBlockNameNoBg() {
        return this.layoutBlockDefaultNoBg;
    }

    /**
     * Returns the default refresh interval in milliseconds.
     *
     * @return Default refresh interval in milliseconds
     */
    public long getRefreshInterval() {
        // One day, that is 86,400,000 ms, unless a subclass overrides it.
        return DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Returns the platform name.
     *
     * @return <code>Android</code>
     */
    public static String getPlatformName() {
        // Fixed "Android", used as the platform part inside the user agent's parentheses.
        final StringBuilder sb = new StringBuilder();
        sb.append("Android");
        return sb.toString();
    }

    public final URL getAccountInfoUrl() {
        return getUrl("account/info");
    }

    public final URL getAccountLookupUrl() {
        return getUrl("account/lookup");
    }

    public final URL getAccountUpdateUrl() {
        return getUrl("account/update");
    }

    public final URL getAnonymousTicketsUrl() {
        return getUrl("ticket/anonymous");
    }

    public final URL getAppConfigUrl() {
        return getUrl("appConfig");
    }

    public final URL getAuthUrl() {
        return getUrl("auth");
    }

    public final URL getCatalogListUrl() {
        return getUrl("catalog/list");
    }

    public final URL getCatalogMessagesUrl() {
        return getUrl("catalog/messages");
    }

    public final URL getCatalogProductsUrl() {
        return getUrl("catalog/products");
    }

    public final URL getConfirmPurchaseUrl() {
        return getUrl("confirmPurchase");
    }

    public final URL getConfirmedCheckUrl() {
        return getUrl("customer/confirmed");
    }

    public final URL getDetailsUrl() {
        return getUrl("details");
    }

    public final URL getLogsUrl() {
        return getUrl("logs");
    }

    public final URL getOrderCreateUrl() {
        return getUrl("order/create");
    }

    public final URL getOrderStatusUrl() {
        return getUrl("order/status");
    }

    public final URL getOrderSubmitUrl() {
        return getUrl("order/submit");
    }

    public final URL getOrderUrl() {
        return getUrl("order");
    }

    public final URL getPendingTicketUrl() {
        return getUrl("ticket/pending");
    }

    public final URL getProfileUpdateUrl() {
        return getUrl("profile/update");
    }

    public final URL getProfileUrl() {
        return getUrl("profile");
    }

    public final URL getResourcesUrl() {
        return getUrl("resources");
    }

    public final URL getSessionUrl() {
        return getUrl("session");
    }

    public final URL getSettingsUpdateUrl() {
        return getUrl("settings/update");
    }

    public final URL getSettingsUrl() {
        return getUrl("settings");
    }

    public final URL getSubmitUrl() {
        return getUrl("submit");
    }

    public final URL getTicketDetailUrl() {
        return getUrl("ticket/detail");
    }

    public final URL getTicketInfoUrl() {
        return getUrl("ticket/info");
    }

    public final URL getTicketListUrl() {
        return getUrl("ticket/list");
    }

    public final URL getUserDataUrl() {
        return getUrl("user/data");
    }

    public final URL getUserPostUrl() {
        return getUrl("user/post");
    }

    /**
     * The language code is appended as the last path segment without encoding; "de" gives
     * static/manifest/de.
     */
    public final URL getStaticManifestUrl(final String language) {
        return getUrl("static/manifest/" + language);
    }

    public final URL getStaticMessagesUrl(final String language) {
        return getUrl("static/messages/" + language);
    }

    public final URL getStaticProductsUrl(final String language) {
        return getUrl("static/product/" + language);
    }

    /**
     * Points all URLs of this backend at the given base URL, for example "http://127.0.0.1:8471".
     */
    protected final void setAddress(final String baseUrl) {
        // Protocol, host and port are copied from the parsed URL; any path in baseUrl is dropped,
        // and a URL without an explicit port stores -1 so the default port applies.
        try {
            final URL url = new URL(baseUrl);
            this.protocol = url.getProtocol();
            this.host = url.getHost();
            this.port = url.getPort();
        } catch (final MalformedURLException e) {
            // On a malformed base URL only the host is cleared; protocol and port keep their
            // earlier values.
            this.host = null;
        }
    }

    /**
     * The key of a backend is its name; it tags the data stored for this backend.
     */
    public final String getKey() {
        // getKey and the final aliases below all return getName, so they can never differ from
        // each other or from the key BackendManager registers the backend under.
        return getName();
    }

    public final String getBackendId() {
        return getName();
    }

    public final String getBackendKey() {
        return getName();
    }

    public final String getIdentifier() {
        return getName();
    }

    public final String getSessionId() {
        return getName();
    }

    public final String getLayoutName() {
        return getName();
    }

    /**
     * Follows any override of getLayoutBlockName unless this method is overridden too.
     */
    public String getTicketLayoutBlockName() {
        return getLayoutBlockName();
    }

    public boolean hasProductList() {
        return true;
    }

    /**
     * These switches derive from supports* ones: overriding supportsCart turns on anonymous
     * prices, cart editing and cart use together unless each of them is overridden as well.
     */
    public boolean isAnonymousPriceEnabled() {
        return supportsCart();
    }

    public boolean isAnonymousPurchaseEnabled() {
        return false;
    }

    public boolean isCartEditable() {
        return supportsCart();
    }

    public boolean isCartEnabled() {
        return supportsCart();
    }

    /**
     * The dashboard follows the debug switch.
     */
    public boolean isDashboardEnabled() {
        return supportsDebug();
    }

    public boolean isDefaultPaymentSupported() {
        return supportsPayment();
    }

    public boolean isEmptyListHintHidden() {
        return false;
    }

    public boolean isExtendedMenuEnabled() {
        return false;
    }

    public boolean isFavoritesEnabled() {
        return false;
    }

    /**
     * Alternate spelling that delegates, so overriding isFavoritesEnabled covers both.
     */
    public boolean isFavouritesEnabled() {
        return isFavoritesEnabled();
    }

    public boolean isFingerprintEnabled() {
        return false;
    }

    /**
     * Password reset follows customer support.
     */
    public boolean isPasswordResetEnabled() {
        return supportsCustomer();
    }

    public boolean isQuickbuyEnabled() {
        return false;
    }

    public boolean isReceiptRequestEnabled() {
        return supportsReceipt();
    }

    public boolean isSetDefaultPaymentEnabled() {
        return supportsPayment();
    }

    public boolean isSslCheckEnabled() {
        // True only when the stored scheme is exactly "https"; String.equals compares
        // case-sensitively.
        return "https".equals(protocol);
    }

    public boolean isSyncRequired() {
        return true;
    }
}
