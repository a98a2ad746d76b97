/*
 * Creates HCI request handlers that share one configuration. Each factory method passes the
 * version string, a language value from app resources, and three value objects built fresh from
 * HciConfig for auth, feature flags and client details. The station handler and the subscription
 * request builder also get option handlers, which are parsed from a raw JSON resource and cached
 * in a static map. Required configuration getters throw IllegalArgumentException, so every create
 * call can fail when HCI_VERSION, HCI_AUTH_TYPE or HCI_CLIENT_ID is missing.
 */
package de.talnolor.hci.client;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import de.talnolor.app.MainConfig;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.gson.JsonParseException;
import de.talnolor.hci.handler.CommonHandler;
import de.talnolor.hci.handler.FareHandler;
import de.talnolor.hci.handler.HciHandler;
import de.talnolor.hci.handler.TalnolorHandler;
import de.talnolor.hci.handler.JourneyHandler;
import de.talnolor.hci.handler.NearbyHandler;
import de.talnolor.hci.handler.RouteHandler;
import de.talnolor.hci.handler.StationHandler;
import de.talnolor.hci.handler.StopHandler;
import de.talnolor.hci.handler.SubscriptionRequestBuilder;
import de.talnolor.hci.handler.TimetableHandler;
import de.talnolor.hci.handler.TripHandler;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

public class HciHandlerFactory {

    /**
     * Filled by loadHciOptions and shared by all callers; it stays null after a failed parse, so
     * the next call parses again.
     */
    private static Map<String, HciOptionHandler> optionHandlers;

    /**
     * Generic TextInfo fields carry the auth data: title holds the type, subtitle the aid, name
     * the password and code the user. Whoever reads it must use the same mapping.
     */
    private static TextInfo buildAuthConfig() {
        TextInfo auth = new TextInfo();
        // getAuthType throws when HCI_AUTH_TYPE is missing, so every handler creation needs it;
        // the other three values may be null.
        auth.setTitle(HciConfig.getAuthType());
        auth.setSubtitle(HciConfig.getAuthAid());
        auth.setName(HciConfig.getAuthPassword());
        auth.setCode(HciConfig.getAuthUser());
        return auth;
    }

    /**
     * Field mapping: title holds the required client ID, subtitle the client name or the app's
     * default name, name HCI_CLIENT_L only when that key is configured, code the app code, hint
     * the app version and position the screen size.
     */
    private static ViewData buildClientInfo(Context context) {
        ViewData client = new ViewData();

        client.setTitle(HciConfig.getClientId());
        if (HciConfig.getClientName() != null) {
            client.setSubtitle(HciConfig.getClientName());
        } else {
            client.setSubtitle(AppInfo.getDefaultName());
        }
        if (HciConfig.hasClientL()) {
            client.setName(HciConfig.getClientL());
        }
        client.setCode(AppInfo.getAppCode(context));

        client.setHint(AppInfo.getVersion(true));
        // Screen size is optional: if the window service or the display cannot be read, the
        // position stays unset and no error is raised.
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            client.setPosition(size);
        } catch (Exception ignored) {
        }

        return client;
    }

    /**
     * ViewFlags fields carry the feature switches: active is eco, visible is plst, selected is
     * poly, expanded is tariff, locked is GIS description, and label is the extension name, or
     * null when unset.
     */
    private static ViewFlags buildFeatureConfig() {
        ViewFlags features = new ViewFlags();
        features.setActive(HciConfig.isEcoEnabled());
        features.setVisible(HciConfig.isPlstEnabled());
        features.setSelected(HciConfig.isPolyEnabled());
        features.setExpanded(HciConfig.isTariffEnabled());
        features.setLocked(HciConfig.isGisDescriptionEnabled());
        features.setLabel(HciConfig.getHciExt());
        return features;
    }

    /**
     * Unlike the other handlers, this one also gets the context and the resource package name,
     * which is looked up through the app-name string resource.
     */
    public static TalnolorHandler createTalnolorHandler(Context context) {
        Resources resources = context.getResources();
        String packageName = resources.getResourcePackageName(R.string.haf_app_name);
        return new TalnolorHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context),
                context,
                packageName);
    }

    /**
     * The handler that builds the trip search of a stored connection request (push subscriptions).
     */
    public static HciHandler createHandler(Context context) {
        // Returns the station handler, which is built with the cached option handlers.
        return createStationHandler(context);
    }

    /**
     * This and the following factory methods differ only in the handler class and in a trailing
     * null argument for some; none of them loads options except the station and subscription
     * variants.
     */
    public static CommonHandler createCommonHandler(Context context) {
        Resources resources = context.getResources();
        return new CommonHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context));
    }

    public static StationHandler createStationHandler(Context context) {
        Resources resources = context.getResources();
        return new StationHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context),
                loadHciOptions(context), null);
    }

    public static NearbyHandler createNearbyHandler(Context context) {
        Resources resources = context.getResources();
        return new NearbyHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context));
    }

    public static TripHandler createTripHandler(Context context) {
        Resources resources = context.getResources();
        return new TripHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context));
    }

    public static JourneyHandler createJourneyHandler(Context context) {
        Resources resources = context.getResources();
        return new JourneyHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context));
    }

    public static TimetableHandler createTimetableHandler(Context context) {
        Resources resources = context.getResources();
        return new TimetableHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context),
                null);
    }

    public static StopHandler createStopHandler(Context context) {
        Resources resources = context.getResources();
        return new StopHandler(
                HciConfig.getHciVersionString(), resources.getString(R.string.haf_config_language_key3), buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context),
                null);
    }

    public static RouteHandler createRouteHandler(Context context) {
        Resources resources = context.getResources();
        return new RouteHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context));
    }

    public static FareHandler createFareHandler(Context context) {
        Resources resources = context.getResources();
        return new FareHandler(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context));
    }

    /**
     * Returns a SubscriptionRequestBuilder built from the same shared configuration and from the
     * same cached option map as the station handler.
     */
    public static SubscriptionRequestBuilder createServiceHandler(Context context) {
        Resources resources = context.getResources();
        return new SubscriptionRequestBuilder(
                HciConfig.getHciVersionString(),
                resources.getString(R.string.haf_config_language_key3),
                buildAuthConfig(),
                buildFeatureConfig(),
                buildClientInfo(context),
                loadHciOptions(context));
    }

    /**
     * On the first successful call, parses the raw options resource using the request options from
     * MainConfig. I/O and JSON errors are logged and null is returned. Other runtime exceptions
     * propagate. The reader is closed by try-with-resources in every case.
     */
    public static Map<String, HciOptionHandler> loadHciOptions(Context context) {
        if (optionHandlers == null) {
            OptionsParser parser = new OptionsParser(MainConfig.getInstance().getRequestOptions());

            // No charset is given, so the platform default applies, which is UTF-8 on Android.
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.haf_hci_connection_options))) {
                optionHandlers = parser.parseOptions(reader);
            } catch (IOException | JsonParseException e) {
                Log.e("RequestOptions", "could not parse hci option handler", e);
            }

        }
        return optionHandlers;
    }

}
