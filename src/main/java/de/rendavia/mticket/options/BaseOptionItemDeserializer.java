/*
 * Gson deserializer that turns one JSON object from an option file into a concrete BaseOptionItem
 * chosen by its "type" string. Each type has a helper that constructs the item with the stored
 * Context, plus the fragment for items that call back into it, then applies the shared attributes
 * through deserializeBaseOptionItem and any type-specific ones such as url, receiver or subject.
 * Elements that are not objects, missing or unknown types, fingerprint entries on devices without
 * usable fingerprint hardware, and "tconnect_permissions" entries all yield null.
 */
package de.rendavia.mticket.options;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.json2.JsonStrings;
import de.rendavia.mticket.options.items.BackendOptionItem;
import de.rendavia.mticket.options.items.BaseOptionItem;
import de.rendavia.mticket.options.items.BaseOptionItemUrl;
import de.rendavia.mticket.options.items.CredentialsChangeOptionItem;
import de.rendavia.mticket.options.items.CustomerCreditOptionItem;
import de.rendavia.mticket.options.items.CustomerDataOptionItem;
import de.rendavia.mticket.options.items.EmailOptionItem;
import de.rendavia.mticket.options.items.FingerprintOptionItem;
import de.rendavia.mticket.options.items.GeolocationOptionItem;
import de.rendavia.mticket.options.items.LoginOptionItem;
import de.rendavia.mticket.options.items.PaymentOptionItem;
import de.rendavia.mticket.options.items.PlayStoreOptionItem;
import de.rendavia.mticket.options.items.TConnectOptionItem;
import de.rendavia.mticket.options.items.WebViewOptionItem;

import java.lang.reflect.Type;

public class BaseOptionItemDeserializer implements JsonDeserializer<BaseOptionItem> {

    /**
     * Log tag passed to LogCat.v in every per-type helper.
     */
    private static final String TAG = "BaseOptionItemDeserializer";

    // type key
    private static final String KEY_TYPE = "type";

    // type values
    private static final String KEY_TYPE_PASSWORD_CHANGE = "password_change";

    private static final String KEY_TYPE_BACKEND = "backend";
    private static final String KEY_TYPE_CUSTOMER_DATA = "customer_data";
    private static final String KEY_TYPE_CUSTOMER_CREDIT = "customer_credit";
    private static final String KEY_TYPE_EMAIL = "email";
    private static final String KEY_TYPE_LOGIN = "login";
    private static final String KEY_TYPE_FINGERPRINT = "fingerprint";
    private static final String KEY_TYPE_GEOLOCATION = "auto_geolocation";
    private static final String KEY_TYPE_PAYMENT = "payment";
    private static final String KEY_TYPE_PLAYSTORE = "playstore";
    private static final String KEY_TYPE_TCONNECT_PERMISSIONS = "tconnect_permissions";
    private static final String KEY_TYPE_WEBVIEW = "webview";
    // attribute keys
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_ICON = "icon";
    private static final String KEY_REQUIRES_LOGIN = "requiresLogin";
    private static final String KEY_RECEIVER = "receiver";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_URL = "url";
    /**
     * Used to construct every item and to reach the app resources when resolving names and
     * descriptions.
     */
    private Context mContext;
    /**
     * Handed only to login, fingerprint and geolocation items, whose constructors take the
     * fragment.
     */
    private BaseOptionFragment mFragment;

    public BaseOptionItemDeserializer(Context context, BaseOptionFragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    @Override
    public BaseOptionItem deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context) {
        if (json.isJsonObject()) {
            JsonObject element = json.getAsJsonObject();
            // A missing type gives null, which matches none of the constants because equals is
            // called on them, so the method ends with null.
            String type = JsonStrings.getString(element, KEY_TYPE);

            if (KEY_TYPE_BACKEND.equals(type)) {
                return deserializeBackend(element);
            }
            else if (KEY_TYPE_CUSTOMER_DATA.equals(type)) {
                return deserializeCustomerData(element);
            }
            else if (KEY_TYPE_CUSTOMER_CREDIT.equals(type)) {
                return deserializeCustomerCredit(element);
            }
            else if (KEY_TYPE_EMAIL.equals(type)) {
                return deserializeEmail(element);
            }
            else if (KEY_TYPE_LOGIN.equals(type)) {
                return deserializeLogin(element);
            }
            else if (KEY_TYPE_FINGERPRINT.equals(type)) {
                // Fingerprint support is checked at parse time: the item is created only when
                // hardware is detected and at least one fingerprint is enrolled, otherwise the
                // entry yields null.
                FingerprintManagerCompat fingermanager = FingerprintManagerCompat.from(mContext);
                if (fingermanager.isHardwareDetected() && fingermanager.hasEnrolledFingerprints()) {
                    return deserializeFingerprint(element);
                }
                return null;
            }
            else if (KEY_TYPE_GEOLOCATION.equals(type)) {
                return deserializeGeolocation(element);
            }
            else if (KEY_TYPE_PASSWORD_CHANGE.equals(type)) {
                return deserializePasswordChange(element);
            }
            else if (KEY_TYPE_PAYMENT.equals(type)) {
                return deserializePayment(element);
            }
            else if (KEY_TYPE_PLAYSTORE.equals(type)) {
                return deserializePlaystore(element);
            }
            else if (KEY_TYPE_WEBVIEW.equals(type)) {
                return deserializeWebView(element);
            }
            else if (KEY_TYPE_TCONNECT_PERMISSIONS.equals(type)) {
                BackendManager.getActiveBackend();
                return null;
            }
        }
        return null;
    }

    /**
     * Generic so each caller gets back its concrete item type; only keys present in the JSON are
     * applied, so absent keys leave the item's own defaults in place.
     */
    private <T extends BaseOptionItem> T deserializeBaseOptionItem(T bit, JsonObject json) {
        String name = JsonStrings.getString(json, KEY_NAME);
        if (name != null) {
            // Names and descriptions pass through ResourceHelper.getStringResource, while the icon
            // is stored by its name unchanged.
            bit.setName(resolveStringOrCopy(name));
        }
        String description = JsonStrings.getString(json, KEY_DESCRIPTION);
        if (description != null) {
            bit.setDescription(resolveStringOrCopy(description));
        }
        String iconName = JsonStrings.getString(json, KEY_ICON);
        if (iconName != null) {
            bit.setIcon(iconName);
        }
        Boolean requiresLogin = null;
        // The flag is only read when the key holds a JSON primitive that is a boolean; strings or
        // numbers leave it null.
        if (json.has(KEY_REQUIRES_LOGIN) && json.get(KEY_REQUIRES_LOGIN).isJsonPrimitive()) {
            JsonPrimitive obj = json.getAsJsonPrimitive(KEY_REQUIRES_LOGIN);
            if (obj.isBoolean()) {
                requiresLogin = obj.getAsBoolean();
            }
        }
        return bit;
    }

    /**
     * Looks the JSON value up through ResourceHelper.getStringResource with the app resources
     * instead of setting it as given.
     */
    private CharSequence resolveStringOrCopy(String source) {
        return ResourceHelper.getStringResource(mContext.getResources(), source);
    }

    /**
     * Applies the shared attributes first, then the url when present; the same instance is
     * returned, which the callers' casts rely on.
     */
    private BaseOptionItemUrl deserializeBaseOptionItemUrl(
            BaseOptionItemUrl item,
            JsonObject json) {
        item = deserializeBaseOptionItem(item, json);
        String url = JsonStrings.getString(json, KEY_URL);
        if (url != null) {
            item.setUrl(url);
        }
        return item;
    }

    private BackendOptionItem deserializeBackend(JsonObject json) {
        LogCat.v(TAG, "deserializeBackend");
        BackendOptionItem item = new BackendOptionItem(mContext);
        return deserializeBaseOptionItem(item, json);
    }

    private CustomerDataOptionItem deserializeCustomerData(JsonObject json) {
        LogCat.v(TAG, "deserializeCustomerData");
        CustomerDataOptionItem item = new CustomerDataOptionItem(mContext);
        return deserializeBaseOptionItem(item, json);
    }

    private CustomerCreditOptionItem deserializeCustomerCredit(JsonObject json) {
        LogCat.v(TAG, "deserializeCustomerCredit");
        CustomerCreditOptionItem item = new CustomerCreditOptionItem(mContext);
        return deserializeBaseOptionItem(item, json);
    }

    private EmailOptionItem deserializeEmail(JsonObject json) {
        LogCat.v(TAG, "deserializeEmail");
        EmailOptionItem item = new EmailOptionItem(mContext);
        item = deserializeBaseOptionItem(item, json);
        // Receiver and subject are each set only when present, so an email item can carry one
        // without the other.
        String receiver = JsonStrings.getString(json, KEY_RECEIVER);
        if (receiver != null) {
            item.setReceiver(receiver);
        }
        String subject = JsonStrings.getString(json, KEY_SUBJECT);
        if (subject != null) {
            item.setSubject(subject);
        }
        return item;
    }

    private LoginOptionItem deserializeLogin(JsonObject json) {
        LogCat.v(TAG, "deserializeLogin");
        // The login item receives the fragment, which it can call through the
        // LoginOptionItemListener methods the fragment implements.
        LoginOptionItem item = new LoginOptionItem(mContext, mFragment);
        return deserializeBaseOptionItem(item, json);
    }

    private FingerprintOptionItem deserializeFingerprint(JsonObject json) {
        LogCat.v(TAG, "deserializeFingerprint");
        // The fragment lets the item reach enableFingerprint, which starts the password check.
        FingerprintOptionItem item = new FingerprintOptionItem(mContext, mFragment);
        return deserializeBaseOptionItem(item, json);
    }

    private GeolocationOptionItem deserializeGeolocation(JsonObject json) {
        LogCat.v(TAG, "deserializeGeolocation");
        GeolocationOptionItem item = new GeolocationOptionItem(mContext, mFragment);
        return deserializeBaseOptionItem(item, json);
    }

    private CredentialsChangeOptionItem deserializePasswordChange(JsonObject json) {
        LogCat.v(TAG, "deserializePasswordChange");
        CredentialsChangeOptionItem item = new CredentialsChangeOptionItem(mContext);
        return deserializeBaseOptionItem(item, json);
    }

    private PaymentOptionItem deserializePayment(JsonObject json) {
        LogCat.v(TAG, "deserializePayment");
        PaymentOptionItem item = new PaymentOptionItem(mContext);
        return deserializeBaseOptionItem(item, json);
    }

    private PlayStoreOptionItem deserializePlaystore(JsonObject json) {
        LogCat.v(TAG, "deserializePlaystore");
        PlayStoreOptionItem item = new PlayStoreOptionItem(mContext);
        // The cast holds because deserializeBaseOptionItemUrl returns the PlayStoreOptionItem it
        // was given.
        return (PlayStoreOptionItem) deserializeBaseOptionItemUrl(item, json);
    }

    private WebViewOptionItem deserializeWebView(JsonObject json) {
        LogCat.v(TAG, "deserializeWebView");
        WebViewOptionItem item = new WebViewOptionItem(mContext);
        // Same pattern as the Play Store entry: shared attributes plus an optional url.
        return (WebViewOptionItem) deserializeBaseOptionItemUrl(item, json);
    }

    private BaseOptionItem deserializeTConnectPermissions(JsonObject json) {
        LogCat.v(TAG, "deserializeTConnectPermissions");
        TConnectOptionItem item = new TConnectOptionItem(mContext);
        return deserializeBaseOptionItem(item, json);
    }
}
