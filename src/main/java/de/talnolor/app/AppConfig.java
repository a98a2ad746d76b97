/*
 * Holds the app's configuration as a process-wide singleton: initialize builds it over an
 * AndroidConfigSource, and getInstance hands it out to the rest of the app. Simple settings are
 * read by key through the inherited config methods. Product bits and request options come from
 * Android resources, and the options are parsed once and then cached. Connection group
 * configurations are looked up in a fixed order: server data (in memory, then a cached file) when
 * enabled, then an offline JSON resource or a test stream. The home module getters build on each
 * other and pair states with modules by position.
 */
package de.talnolor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import de.talnolor.app.config.AndroidConfigSource;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.options.RequestOptionsParser;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonIOException;
import de.talnolor.gson.JsonParseException;
import de.talnolor.gson.JsonSyntaxException;
import de.talnolor.push.UrlBuilder;
import de.talnolor.home.HomeModuleState;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.StringUtils;

import es.treenovum.desktop_app.ui.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application's configuration.
 * <p>
 * Use {@link #getInstance()} to get the (singleton) instance of this class after it has
 * been initialized by a call to {@link #initialize(Context)}.
 *
 * @see MainConfig for details.
 */
public class AppConfig extends MainConfig {

    /**
     * The static field keeps the Context passed to initialize alive for the life of the process,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppConfig instance;
    /**
     * Used for every resource lookup; only the three product-bit getters check it for null.
     */
    private Context context;
    /**
     * Lazily filled cache of the parsed request options; once set, even to an empty map, it is
     * never reloaded.
     */
    private RequestOptionMap requestOptions;

    private AppConfig(Context context, ConfigSource configSource) {
        super(configSource);
        this.context = context;
    }

    public static void initialize(@NonNull Context context) {
        // Each call replaces the singleton with a new instance, dropping any request options
        // cached by the old one.
        instance = new AppConfig(context, new AndroidConfigSource(context));
    }

    public static AppConfig getInstance() {
        // Returns null until initialize has been called.
        return instance;
    }

    @Override
    public int getConnectionProductBits() {
        // Returns 0 when no context is held; otherwise the integer resource value. The two getters
        // below follow the same rule.
        return context == null ? 0 : context.getResources().getInteger(R.integer.haf_default_connection_request_product_bits);
    }

    @Override
    public int getStationTableProductBits() {
        return context == null ? 0 : context.getResources().getInteger(R.integer.haf_default_stationtable_request_product_bits);
    }

    @Override
    public int getTrainSearchProductBits() {
        return context == null ? 0 : context.getResources().getInteger(R.integer.haf_default_trainsearch_request_product_bits);
    }

    @NonNull
    @Override
    public RequestOptionMap getRequestOptions() {
        // The first call parses the resource files; later calls return the same map object, so any
        // change a caller makes to it is seen by every other caller.
        if (requestOptions == null) {
            requestOptions = loadRequestOptions();
        }
        return requestOptions;
    }

    @NonNull
    private RequestOptionMap loadRequestOptions() {
        // A missing or unparsable base file yields an empty map, and the flavor files are then not
        // read at all.
        RequestOptionMap options = readOptionsResource(R.raw.haf_connection_options);
        if (options == null) return new RequestOptionMap();

        // merge the option files named after each product flavor part and after all parts joined
        final String name = context.getResources().getResourceName(R.raw.haf_connection_options);
        // Example: if the split yields the single part "prod", only the resource named <base>_prod
        // is merged and the joined step below is skipped; for parts a and b it merges <base>_a,
        // then <base>_b, then <base>_a_b.
        final String[] suffix = StringUtils.split("prod", "-");
        for (String s : suffix) {
            mergeOptionsFile(options, name, s);
        }
        // The joined name is only tried for two or more parts, because for one part it equals the
        // part already merged.
        if (suffix.length > 1) {
            mergeOptionsFile(options, name, StringUtils.join(suffix, "_"));
        }

        options.optimize();
        return options;
    }

    @Nullable
    private RequestOptionMap readOptionsResource(@RawRes int id) {
        // Resource id 0 is what getIdentifier returns when no resource has the name, so a missing
        // flavor file ends here like an unreadable one.
        if (id == 0) return null;

        // try-with-resources closes the reader, and with it the raw resource stream, also when
        // parsing fails.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(id))) {
            return new RequestOptionsParser().read(reader);
        } catch (IOException | JsonParseException e) {
            // Read and parse failures are logged and reported as null rather than thrown: the base
            // file then becomes an empty map and a flavor file is skipped.
            Log.e("RequestOptions", "could not parse available options", e);
            return null;
        }
    }

    private void mergeOptionsFile(RequestOptionMap options, String name, String suffix) {
        // getResourceName gives the full "package:type/entry" name, and getIdentifier accepts such
        // a name with null type and package, so appending "_suffix" finds a sibling raw resource.
        final int resId = context.getResources().getIdentifier(name + "_" + suffix, null, null);
        RequestOptionMap match = readOptionsResource(resId);
        if (match == null) return;
        // Entries of each flavor file are put into the base map in the order the files are merged:
        // the base file first, then each part, then the joined name.
        options.putAll(match);
    }

    @Override
    public int getMaxVias() {
        return getInt("MAX_VIAS", 2);
    }

    @Override
    public int getMaxAntiVias() {
        return getInt("MAX_ANTI_VIAS", 0);
    }

    /** The first day, counted from today, that a request time may lie on. */
    public int getRequestTimeStart() {
        return getInt("REQUEST_TIME_START_DAYS", -1);
    }

    /** The last day, counted from today, that a request time may lie on. */
    public int getRequestTimeEnd() {
        return getInt("REQUEST_TIME_END_DAYS", 365);
    }

    @Override
    public boolean isDateReformat() {
        return getBoolean("DATE_REFORMAT", false);
    }

    /**
     * @param request
     * @return Whether the products description should <i>always</i> be visible for the
     * type of request.
     */
    public boolean isAlwaysShowProductsDescription(BaseRequest request) {
        if (request instanceof ConnectionRequest) {
            return getBoolean("ALWAYS_SHOW_CONNECTION_PRODUCTS_DESCRIPTION", false);
        } else if (request instanceof StationBoardRequest) {
            return getBoolean("ALWAYS_SHOW_STATIONTABLE_PRODUCTS_DESCRIPTION", false);
        }
        // Any other request type, and null, for which both instanceof tests fail, gives false.
        return false;
    }

    public int getAdditionalProductBits() {
        return context.getResources().getInteger(R.integer.haf_additional_product_bits);
    }

    /**
     * If the 12_HOURS_TIME option is set to "AUTO", the system's 24 hour time format
     * setting is used.
     *
     * @return Whether this application should use local 24-hour time format instead of AM/PM.
     * @see DateFormat#is24HourFormat(Context)
     */
    @Override
    public boolean use24HourFormat() {
        // Only the exact, case-sensitive value "AUTO" defers to the device setting; any other
        // value goes to the inherited rule.
        if (getString("12_HOURS_TIME", "").equals("AUTO")) {
            return DateFormat.is24HourFormat(context);
        }
        return super.use24HourFormat();
    }

    public String getMapOptionStyle() {
        return getString("MAP_OPTION_STYLE", "TOGGLE");
    }

    public boolean isRequestExpandingMap() {
        return getBoolean("REQUEST_EXPANDING_MAP", false);
    }

    public boolean isOnlineWidgets() {
        return getBoolean("ONLINE_WIDGETS", false);
    }

    public String[] getHomeModules() {
        String[] modules = getStringArray("HOME_MODULE", "");
        // On tablets, modules listed in HOME_MODULE_TABLET_BLACKLIST are dropped and the rest keep
        // their order; for example, modules [map, news, plan] with blacklist [news] give [map,
        // plan]. The blacklist is read through the singleton.
        if (AppInfo.isTablet) {
            List<String> blacklist = Arrays.asList(
                    getInstance().getStringArray(
                            "HOME_MODULE_TABLET_BLACKLIST",
                            ""
                    )
            );
            List<String> modulesWhitelist = new ArrayList<>(modules.length);
            for (String module : modules) {
                if (!blacklist.contains(module)) {
                    modulesWhitelist.add(module);
                }
            }
            return modulesWhitelist.toArray(new String[modulesWhitelist.size()]);
        }
        return modules;
    }

    public HomeModuleState getHomeModuleDefaultState() {
        String defaultState = getString("HOME_MODULE_DEFAULT_STATE", HomeModuleState.VISIBLE.name());
        try {
            // valueOf throws IllegalArgumentException for a name that is no HomeModuleState
            // constant, and that case falls back to VISIBLE.
            return HomeModuleState.valueOf(defaultState);
        } catch (IllegalArgumentException e) {
            return HomeModuleState.VISIBLE;
        }
    }

    public HomeModuleState[] getHomeModuleStates() {
        // There is one state per module returned by getHomeModules, so on tablets the array
        // follows the filtered list, and states are paired with modules by position after
        // filtering.
        HomeModuleState[] stateList = new HomeModuleState[getHomeModules().length];
        String[] states = getStringArray("HOME_MODULE_STATE", "");
        HomeModuleState defaultState = getHomeModuleDefaultState();
        for (int i = 0; i < stateList.length; i++) {
            try {
                // A missing entry (ArrayIndexOutOfBoundsException) or an unknown name gets the
                // default state. Example: three modules with HOME_MODULE_STATE holding one valid
                // name give that state first and the default for the other two.
                stateList[i] = HomeModuleState.valueOf(states[i]);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                stateList[i] = defaultState;
            }
        }
        return stateList;
    }

    @NonNull
    @Override
    public ConnectionGroupConfigurations getConnectionGroupConfigurations() {

        // Lookup order: server data (the in-memory store, then the cached file) is tried only when
        // server info exists and SRVINFO_CONNECTION_GROUPS is true, then the offline resource; the
        // first non-null result is used.
        ConnectionGroupConfigurations clusterConfigurations = null;
        if (hasServerInfo()) {
            if (getBoolean("SRVINFO_CONNECTION_GROUPS", false)) {
                clusterConfigurations = loadConnectionGroups();
            }
        }

        if (clusterConfigurations == null) {
            clusterConfigurations = loadOfflineConnectionGroups();
        }

        if (clusterConfigurations == null) {
            // Neither source gave a configuration, so the method throws to keep its non-null
            // return contract.
            throw new IllegalStateException("missing cluster configuration");
        }

        return clusterConfigurations;
    }

    @SuppressLint("NewApi")
    private ConnectionGroupConfigurations loadOfflineConnectionGroups() {
        InputStream in = null;
        // A stream provider set by tests takes the place of the bundled raw resource; either way
        // the JSON is parsed with Gson into ConnectionGroupConfigurations.
        try {
            in = streamProvider != null
                    ? streamProvider.openStream()
                    : context.getResources().openRawResource(R.raw.haf_connection_group_config);

            try (Reader reader = new InputStreamReader(in)) {
                return new Gson().fromJson(reader, ConnectionGroupConfigurations.class);
            }
        } catch (IOException | JsonParseException e) {
            // IO and JSON errors are logged and end in null, and a null from here makes
            // getConnectionGroupConfigurations throw its IllegalStateException.
            Log.e("Cluster", "invalid or missing offline group configuration", e);
        }
        return null;
    }

    @Nullable
    private ConnectionGroupConfigurations loadConnectionGroups() {
        // The in-memory store is preferred; the cached file is read only when the store has
        // nothing.
        ConnectionGroupConfigurations clusterConfiguration = ConfigStore.getInstance().getConnectionGroupConfigurations();
        if (clusterConfiguration != null) {
            return clusterConfiguration;
        }

        clusterConfiguration = loadCachedConnectionGroups();
        if (clusterConfiguration != null) {
            return clusterConfiguration;
        }

        return null;
    }

    @SuppressLint("NewApi")
    @Nullable
    private ConnectionGroupConfigurations loadCachedConnectionGroups() {
        try {
            // The lock is the interned string literal, so it is shared with any other code in the
            // process that synchronizes on the same literal.
            synchronized ("con_groups.json") {
                // openFileInput reads from the app's private files directory. It throws
                // FileNotFoundException, an IOException, when no cached file exists, and that case
                // ends in null.
                try (Reader reader = new InputStreamReader(context.openFileInput("con_groups.json"))) {
                    return new Gson().fromJson(reader, ConnectionGroupConfigurations.class);
                }
            }
        } catch (IOException | JsonIOException | JsonSyntaxException e) {
            Log.e("Cluster", "invalid or missing fallback configuration", e);
        }
        return null;
    }

    public boolean isWhatsNewEnabled() {
        return getBoolean("WHATS_NEW_ENABLED", false);
    }

    public String getWhatsNewId() {
        return getValue("WHATS_NEW_ID");
    }

    public String getWhatsNewUrl() {
        String result = getValue("WHATS_NEW_URL");
        final String versionName = AppInfo.getVersionName(false);
        // The <VERSION_NAME> placeholder is replaced with the app's version name, and the URL is
        // passed through UrlBuilder.localize, only when both the URL and the version name are
        // non-empty; otherwise the configured value is returned unchanged.
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(versionName)) {
            result = result.replace("<VERSION_NAME>", versionName);
            result = UrlBuilder.localize(context, result);
        }
        return result;
    }

    public int getTakeMeThereMaxItemCount() {
        // Unlike the other getters, this one reads directly from configSource.
        return configSource.getInt("TAKEMETHERE_MAX_ITEM_COUNT", 5);
    }

    public boolean isOptionsUpdateImmediately() {
        return getBoolean("OPTIONS_UPDATE_IMMEDIATELY", false);
    }

    public boolean isMapRouteShowLocationMarkerOnTop() {
        return getBoolean("MAP_ROUTE_SHOW_LOCATION_MARKER_ON_TOP", false);
    }

    public boolean isStationTableHeaderShowLocationIcon() {
        return getBoolean("STATION_TABLE_HEADER_SHOW_LOCATION_ICON", false);
    }

    public String getBikeProfileHeightUrl() {
        return getString("BIKE_PROFILE_HEIGHT_URL", "");
    }

    public boolean isTariffExternalContentButtonSticky() {
        return getBoolean("TARIFF_EXTERNAL_CONTENT_BUTTON_STICKY", false);
    }

    /**
     * Test hook: when set, loadOfflineConnectionGroups parses this provider's stream instead of
     * the raw resource. Because the field is static, it applies to every AppConfig instance.
     */
    @VisibleForTesting
    private static ConfigStreamProvider streamProvider;
}
