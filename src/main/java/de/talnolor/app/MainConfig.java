/*
 * Exposes the app's configuration keys as typed getters over the ConfigSource that SettingsBase
 * holds, most of them passing a key and a fallback value to the inherited getInt, getBoolean,
 * getEnum, getString or getStringArray readers. The static getInstance casts SettingsBase's single
 * instance, so whatever instance is installed there must be a MainConfig subclass such as
 * AppConfig, which also supplies the product bit values, request options and connection group
 * configurations. Many getters derive their answer from NETWORK_MODE or from the PUSH_FEATURES bit
 * mask instead of reading a key of their own. Many others are aliases that delegate to one reader,
 * so each key is named in one place. AppPreferences combines this fixed configuration with the
 * user's stored choices.
 */
package de.talnolor.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.pm.ShortcutManagerCompat;

import de.talnolor.app.config.ConfigSource;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionMap;

import java.util.Map;

/**
 * The app's main configuration: typed access to the configuration keys of the app. The values
 * come from a {@link ConfigSource} (see {@link AppConfig} for the one the app uses); a getter
 * whose key is unset returns the default of the feature.
 */
public abstract class MainConfig extends SettingsBase {

    /**
     * The tariff list, layout and refresh settings are nested enums. Their getters further down
     * fall back to OFF, DEFAULT and OFF, so tariff lists and tariff refresh stay switched off
     * unless the configuration sets those keys.
     */
    public enum TariffListMode {OFF, UNGROUPED, EXPANDABLE, AUTO_EXPAND_FIRST}

    public enum TariffLayoutMode {DEFAULT, SIMPLE}

    public enum TariffRefreshMode {OFF, CON_DETAILS, TARIFF_SCREEN}

    /**
     * Protected, so only subclasses create a configuration. The source is handed to SettingsBase,
     * and every key lookup in this class goes through the readers inherited from there.
     */
    protected MainConfig(ConfigSource configSource) {
        super(configSource);
    }

    public static MainConfig getInstance() {
        // The cast needs the instance stored in SettingsBase to be a MainConfig. If another
        // SettingsBase subclass were installed, this line would throw ClassCastException, while
        // getSettings below would still return it.
        return (MainConfig) SettingsBase.getInstance();
    }

    public static MainConfig get() {
        return getInstance();
    }

    /**
     * Returns the instance without the cast, for callers that only need the generic SettingsBase
     * readers.
     */
    public static SettingsBase getSettings() {
        return SettingsBase.getInstance();
    }

    /**
     * These three values come from the subclass and not from a configuration key, so overriding
     * them is the only way to change them.
     */
    public abstract int getConnectionProductBits();

    public abstract int getStationTableProductBits();

    public abstract int getTrainSearchProductBits();

    /**
     * Non-null by contract. getRequestOptionConfig returns this same object typed as a Map, which
     * compiles only because RequestOptionMap is a Map from String to RequestOption.
     */
    @NonNull
    public abstract RequestOptionMap getRequestOptions();

    @NonNull
    public abstract ConnectionGroupConfigurations getConnectionGroupConfigurations();

    public int getMaxVias() {
        // Up to two via stops are offered unless MAX_VIAS is set. Anti-vias fall back to 0 in the
        // next getter.
        return getInt("MAX_VIAS", 2);
    }

    public int getMaxAntiVias() {
        return getInt("MAX_ANTI_VIAS", 0);
    }

    public boolean isDateReformat() {
        return getBoolean("DATE_REFORMAT", false);
    }

    /**
     * @return whether times are shown in 24 hour format; 12_HOURS_TIME set to true selects AM/PM
     */
    public boolean use24HourFormat() {
        // The key stores the opposite of what this method returns. With 12_HOURS_TIME unset or
        // false, the result is true (24 hour format); with it set to true, the result is false and
        // times use AM/PM. is24HourFormat is an alias of this method.
        return !getBoolean("12_HOURS_TIME", false);
    }

    /**
     * @return whether server info (the server's part of the configuration) is used
     */
    public boolean hasServerInfo() {
        // Besides its direct callers, this flag also decides isConnectionGroupsFromServerEnabled,
        // so switching server info off also stops connection groups from the server.
        return getBoolean("SRVINFO_ENABLED", false);
    }

    public NetworkMode getNetworkMode() {
        // The network mode feeds many derived checks further down, and AppPreferences.isOffline,
        // which in HYBRID mode also looks at the user's online search switch. The derived checks
        // here never read that user switch.
        return getEnum("NETWORK_MODE", NetworkMode.ONLINE);
    }

    public SearchFillMode getSearchFillMode() {
        return getEnum("SEARCH_FILL_MODE", SearchFillMode.SEARCH);
    }

    public DelayDisplayMode getDelayDisplayMode() {
        return getEnum("DELAY_DISPLAY_MODE", DelayDisplayMode.SCHEDULED_DELAY);
    }

    public GroupingMode getGroupingMode() {
        return getEnum("CONNECTION_GROUPING_MODE", GroupingMode.UNGROUPED);
    }

    public InputSource getInputSource() {
        return getEnum("REQUEST_INPUT_SOURCE", InputSource.ANY_INPUT);
    }

    public ColorMode getColorMode() {
        return getEnum("COLOR_MODE", ColorMode.MULTICOLOR);
    }

    public TrackingMode getTrackingMode() {
        return getEnum("NAVIGATION_TRACKING_MODE", TrackingMode.FOREGROUND);
    }

    public ViewPlacement getTakeMeTherePlacement() {
        // getTakeMeThereViewPlacement below reads the same key through this method, so both always
        // agree.
        return getEnum("TAKEMETHERE_PLACEMENT", ViewPlacement.ABOVE);
    }

    public ViewPlacement getTakeMeThereViewPlacement() {
        return getTakeMeTherePlacement();
    }

    public Polarity getSubscriptionPolarity() {
        // Polarity and SubscriptionMode are two separate keys of different types that both fall
        // back to POSITIVE. Setting one does not change the other.
        return getEnum("SUBSCRIPTION_POLARITY", Polarity.POSITIVE);
    }

    public SubscriptionMode getSubscriptionMode() {
        return getEnum("SUBSCRIPTION_MODE", SubscriptionMode.POSITIVE);
    }

    public ToolbarPlacement getToolbarPlacement() {
        return getEnum("REQUEST_TOOLBAR_PLACEMENT", ToolbarPlacement.UNDER);
    }

    public LoadingIndicatorMode getLoadingIndicatorMode() {
        return getEnum("LOADING_INDICATOR_MODE", LoadingIndicatorMode.LIST);
    }

    public TariffListMode getTariffListMode() {
        return getEnum("TARIFF_LIST_MODE", TariffListMode.OFF);
    }

    public TariffLayoutMode getTariffLayoutMode() {
        return getEnum("TARIFF_LAYOUT_MODE", TariffLayoutMode.DEFAULT);
    }

    public TariffRefreshMode getTariffRefreshMode() {
        return getEnum("TARIFF_REFRESH_MODE", TariffRefreshMode.OFF);
    }

    /**
     * @return the bit mask of the enabled push features: 1 connections, 2 journeys, 4 intervals,
     * 8 stations, 16 news channels
     */
    public int getPushFeatures() {
        // The fallback 31 is 1+2+4+8+16, so when PUSH_FEATURES is unset all five documented push
        // features are on. For example, a value of 9 enables only connections (1) and stations
        // (8).
        return getInt("PUSH_FEATURES", 31);
    }

    /**
     * @return whether any of the push features of the mask is enabled
     */
    public boolean isPushFeatureEnabled(int feature) {
        // Any overlap is enough. With a mask of 27 (16+8+2+1), asking for 4 gives 27 & 4 = 0, so
        // false. Asking for 6 gives 27 & 6 = 2, so true, because journeys is enabled even though
        // intervals is not.
        return (getPushFeatures() & feature) != 0;
    }

    /**
     * This method and the four below it only forward to isPushFeatureEnabled. Despite their
     * general names, every one of them tests the PUSH_FEATURES mask and reads no key of its own.
     */
    public boolean isPushEnabled(int feature) {
        return isPushFeatureEnabled(feature);
    }

    public boolean isFeatureEnabled(int feature) {
        return isPushFeatureEnabled(feature);
    }

    public boolean hasFeature(int feature) {
        return isPushFeatureEnabled(feature);
    }

    public boolean isEnabled(int feature) {
        return isPushFeatureEnabled(feature);
    }

    public boolean hasOption(int feature) {
        return isPushFeatureEnabled(feature);
    }

    /**
     * @return whether journey push is offered in the stop lists of the scope
     */
    public boolean hasListScope(ListScope scope) {
        // The configured list is matched against the enum constant's name, case and all. With
        // PUSH_LIST_SCOPE set to ALL, hasListScope(NORMAL) returns false. With the key unset, both
        // scopes match.
        return java.util.Arrays.asList(getStringArray("PUSH_LIST_SCOPE", "NORMAL,ALL")).contains(scope.name());
    }

    public boolean hasScope(ListScope scope) {
        return hasListScope(scope);
    }

    public boolean has(String key) {
        // Forwards to the inherited hasKey, so it reports whether the key is present at all and
        // says nothing about its value.
        return hasKey(key);
    }

    /**
     * These three readers are plain aliases of getBoolean with the caller's own key and fallback.
     */
    public boolean getBooleanOption(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBooleanSetting(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getFlag(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    @Nullable
    public String getStringOption(String key) {
        return getString(key);
    }

    public String getStringOption(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * @return the sort modes the user can choose for connections (CONNECTION_SORT_MODES, comma
     * separated; unknown names are left out), by default time, duration and changes
     */
    public TalnolorDataTypes.ConnectionSortMode[] getConnectionSortModes() {
        // The result keeps the configured order, and AppPreferences.loadConnectionSortMode relies
        // on it: the first entry becomes the default sort mode when nothing matching is stored.
        java.util.List<TalnolorDataTypes.ConnectionSortMode> modes = new java.util.ArrayList<>();
        for (String name : getStringArray("CONNECTION_SORT_MODES", "TIME,DURATION,CHANGES")) {
            try {
                // valueOf accepts only the exact constant name, so an entry such as "time" in
                // lower case throws IllegalArgumentException and is skipped by the catch below.
                modes.add(TalnolorDataTypes.ConnectionSortMode.valueOf(name));
            } catch (IllegalArgumentException e) {
                // an unknown mode is not offered
            }
        }
        // If every configured name is unknown, the array is empty.
        // AppPreferences.loadConnectionSortMode then leaves its sort mode null, and its
        // getConnectionSortMode returns null.
        return modes.toArray(new TalnolorDataTypes.ConnectionSortMode[0]);
    }

    public TalnolorDataTypes.ConnectionSortMode[] getSortModes() {
        return getConnectionSortModes();
    }

    public int getMaxViaCount() {
        return getMaxVias();
    }

    public NetworkMode getSearchMethod() {
        // The network mode is the fallback, so when TRAINSEARCH_MODE is unset the train search
        // follows NETWORK_MODE, and follows any later change to it.
        return getEnum("TRAINSEARCH_MODE", getNetworkMode());
    }

    @NonNull
    public Map<String, RequestOption> getRequestOptionConfig() {
        return getRequestOptions();
    }

    public String getPushServerUrl() {
        return getString("URL_PUSH_SERVER", "");
    }

    /**
     * @return whether shortcuts to screens can be pinned to the launcher on this device
     */
    public boolean isShortcutSupported(Context context) {
        // The && stops early, so when SHORTCUTS_ENABLED is false the launcher is not asked.
        // Otherwise both the configuration and ShortcutManagerCompat's check of the device
        // launcher must allow pinning.
        return getBoolean("SHORTCUTS_ENABLED", true)
                && ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    public boolean canCreateShortcuts(Context context) {
        return isShortcutSupported(context);
    }

    public boolean isMapEnabled() {
        return getBoolean("MAP_ENABLED", true);
    }

    public boolean getConnectionOverviewOption() {
        // Despite its name, this returns the MAP_ENABLED flag, so the connection overview option
        // follows the map switch.
        return isMapEnabled();
    }

    public boolean getLocationSearchMode() {
        // Returns a plain flag from LOCATION_SEARCH_KERNEL, even though the method name says mode.
        // getStopCountMode below works the same way with STOP_COUNT_END_ONLY.
        return getBoolean("LOCATION_SEARCH_KERNEL", false);
    }

    public boolean getStopCountMode() {
        return getBoolean("STOP_COUNT_END_ONLY", false);
    }

    public boolean is24HourFormat() {
        return use24HourFormat();
    }

    public boolean hideStopsWithoutTime() {
        // Alias of hideStopsWithoutTimes, which reads the key.
        return hideStopsWithoutTimes();
    }

    public boolean hideStopsWithoutTimes() {
        return getBoolean("HIDE_STOPS_WITHOUT_TIMES", false);
    }

    public boolean isFeatureEnabled() {
        // This overload takes no argument and reads STATIONTABLE_APP_NOTE_ENABLED. It is unrelated
        // to isFeatureEnabled(int), which tests the push feature mask.
        return getBoolean("STATIONTABLE_APP_NOTE_ENABLED", false);
    }

    public boolean isCountdownDefault() {
        // The countdown and grouping settings each have a _DEFAULT key and a _SWITCH key. Each
        // getter reads one of them on its own, and none of them consults its partner key.
        return getBoolean("STATIONTABLE_COUNTDOWN_DEFAULT", false);
    }

    public boolean isCountdownEnabled() {
        return getBoolean("STATIONTABLE_COUNTDOWN_SWITCH", true);
    }

    public boolean isGroupDefault() {
        return getBoolean("STATIONTABLE_GROUPED_DEFAULT", false);
    }

    public boolean isGroupEnabled() {
        return getBoolean("STATIONTABLE_GROUPED_SWITCH", false);
    }

    public boolean isArrivalEnabled() {
        return getBoolean("STATIONTABLE_ARRIVAL_ENABLED", true);
    }

    public boolean isDepartureEnabled() {
        return getBoolean("STATIONTABLE_DEPARTURE_ENABLED", true);
    }

    public boolean isMultiDepartureMode() {
        return getBoolean("STATIONTABLE_MULTI_DEPARTURE", false);
    }

    public boolean isImageButtonOptions() {
        // Both of these forward to the use... readers below, which hold the keys.
        return useImageButtonOptions();
    }

    public boolean isToggleButtonOptions() {
        return useToggleButtonOptions();
    }

    public boolean isTextToggleOptions() {
        return getBoolean("REQUEST_OPTION_TEXT_TOGGLE", false);
    }

    public boolean useImageButtonOptions() {
        return getBoolean("REQUEST_OPTION_IMAGE_BUTTONS", false);
    }

    public boolean useToggleButtonOptions() {
        return getBoolean("REQUEST_OPTION_TOGGLE_BUTTONS", false);
    }

    public boolean isOptionDescriptionShown() {
        return getBoolean("REQUEST_OPTION_DESCRIPTION", true);
    }

    public boolean isOptionsHidden() {
        return getBoolean("REQUEST_OPTIONS_HIDDEN", false);
    }

    public boolean isResetButtonShown() {
        // Alias of showResetButton, which reads REQUEST_RESET_BUTTON.
        return showResetButton();
    }

    public boolean showResetButton() {
        return getBoolean("REQUEST_RESET_BUTTON", false);
    }

    public boolean isOptionsRefreshMenuEnabled() {
        return getBoolean("OPTIONS_REFRESH_MENU", false);
    }

    public boolean isOptionsResetEnabled() {
        return getBoolean("OPTIONS_RESET_ENABLED", true);
    }

    public boolean isOptionsSwipeRefreshEnabled() {
        return getBoolean("OPTIONS_SWIPE_REFRESH", false);
    }

    public boolean isProfilesEnabled() {
        return getBoolean("PROFILES_ENABLED", true);
    }

    public boolean isProfileSupportEnabled() {
        // Alias of isProfilesEnabled, so profile support is on unless PROFILES_ENABLED is false.
        return isProfilesEnabled();
    }

    public boolean isLineFilterEnabled() {
        return getBoolean("CONN_OPTIONS_LINE_FILTER", false);
    }

    public boolean isSwipeRefreshEnabled() {
        return getBoolean("SWIPE_REFRESH_ENABLED", true);
    }

    public boolean isPullToRefreshEnabled() {
        return getBoolean("PULL_TO_REFRESH_ENABLED", true);
    }

    public boolean isRefreshMenuEnabled() {
        return getBoolean("REFRESH_MENU_ENABLED", true);
    }

    public boolean isRefreshButtonEnabled() {
        return getBoolean("REFRESH_BUTTON_ENABLED", false);
    }

    public boolean isConnectionRefreshEnabled() {
        return getBoolean("CONNECTION_REFRESH_ENABLED", true);
    }

    public boolean isDetailsRefreshEnabled() {
        return getBoolean("DETAILS_REFRESH_ENABLED", true);
    }

    public boolean isGroupRefreshEnabled() {
        return getBoolean("CONNECTION_GROUP_REFRESH", true);
    }

    public boolean isOnlineRefreshEnabled() {
        return getBoolean("JOURNEY_ONLINE_REFRESH", true);
    }

    public boolean isJourneyUpdateEnabled() {
        return getBoolean("JOURNEY_UPDATE_ENABLED", true);
    }

    public boolean isPushRefreshEnabled() {
        return getBoolean("PUSH_REFRESH_ENABLED", true);
    }

    public boolean isConnectionSetHeaderEnabled() {
        return getBoolean("CONNECTION_SET_HEADER", false);
    }

    public boolean isConnectionPagerEnabled() {
        return getBoolean("CONNECTION_DETAILS_PAGER", true);
    }

    public boolean isPagerEarlierEntryEnabled() {
        return getBoolean("CONNECTION_PAGER_EARLIER_ENTRY", false);
    }

    public boolean isPagerLoadingPageEnabled() {
        return getBoolean("CONNECTION_PAGER_LOADING_PAGE", true);
    }

    public boolean isFirstLastEnabled() {
        return getBoolean("CONNECTION_FIRST_LAST", false);
    }

    public boolean isGroupingEnabled() {
        // True for any grouping mode other than UNGROUPED, for example EXPANDABLE_GROUPS or
        // TABBED_GROUPS.
        return getGroupingMode() != GroupingMode.UNGROUPED;
    }

    public boolean useAllGroupRequests() {
        return getBoolean("CONNECTION_GROUPS_REQUEST_ALL", false);
    }

    public boolean isConnectionGroupsFromServerEnabled() {
        // There is no key of its own here: the result is the SRVINFO_ENABLED flag read by
        // hasServerInfo.
        return hasServerInfo();
    }

    public boolean isConfiguredMessagesEnabled() {
        // This method and isMessageConfigEnabled below both forward to
        // isConfigurableMessagesEnabled, so the three always agree.
        return isConfigurableMessagesEnabled();
    }

    public boolean isConfigurableMessagesEnabled() {
        return getBoolean("CONFIGURABLE_MESSAGES", false);
    }

    public boolean isMessageConfigEnabled() {
        return isConfigurableMessagesEnabled();
    }

    public boolean isConfigurableDetailsEnabled() {
        return getBoolean("CONFIGURABLE_DETAILS", false);
    }

    public boolean useConfigurableDetailsMessages() {
        return getBoolean("CONFIGURABLE_DETAILS_MESSAGES", false);
    }

    public boolean hasDetailsLayoutConfig() {
        // Alias of isConfigurableDetailsEnabled. CONFIGURABLE_DETAILS_MESSAGES above is a separate
        // key and is not consulted here.
        return isConfigurableDetailsEnabled();
    }

    public boolean useConfiguredLocationAdapters() {
        return getBoolean("CONFIGURED_LOCATION_ADAPTERS", false);
    }

    public boolean isDescriptionEnabled() {
        return getBoolean("CONNECTION_DESCRIPTION", true);
    }

    public boolean isSubscriptionCheckEnabled() {
        return getBoolean("PUSH_SUBSCRIPTION_CHECK", true);
    }

    public boolean isIntervalPushEnabled() {
        // Tests bit 4 (intervals) of the push mask. isCommuterAlertEnabled further down tests the
        // same bit, so those two always agree.
        return isPushFeatureEnabled(4);
    }

    public boolean usePushOverviewButtons() {
        return getBoolean("PUSH_OVERVIEW_BUTTONS", false);
    }

    public boolean isPushDialogEnabled() {
        return getBoolean("PUSH_DIALOG_ENABLED", true);
    }

    public boolean isPushForJourneySectionsAllowed() {
        return getBoolean("PUSH_FOR_JOURNEY_SECTIONS", true);
    }

    public boolean hideIndividualAlertSettings() {
        return getBoolean("PUSH_HIDE_INDIVIDUAL_ALERTS", false);
    }

    public boolean hidePushMessages() {
        return getBoolean("PUSH_HIDE_MESSAGES", false);
    }

    public boolean isChangeReminderEnabled() {
        return getBoolean("PUSH_CHANGE_REMINDER", true);
    }

    public boolean isCommuterAlertEnabled() {
        return isPushFeatureEnabled(4);
    }

    public boolean isConnectionReminderEnabled() {
        return getBoolean("PUSH_CONNECTION_REMINDER", true);
    }

    public boolean isConnectionAlarmEditDisabled() {
        return getBoolean("PUSH_CONNECTION_ALARM_EDIT_DISABLED", false);
    }

    public boolean isPhaseSubscriptionEditDisabled() {
        return getBoolean("PUSH_PHASE_EDIT_DISABLED", false);
    }

    public boolean isRegionChannelsEnabled() {
        // Tests bit 16 (news channels) of the push mask.
        return isPushFeatureEnabled(16);
    }

    public boolean isPushAvailable() {
        // True when any bit of the push mask is set. For example, PUSH_FEATURES set to 0 turns
        // every mask-based push check off at once.
        return getPushFeatures() != 0;
    }

    public boolean isPushRegistrationEnabled() {
        return getBoolean("PUSH_REGISTRATION_ENABLED", true);
    }

    public boolean usePushConnections() {
        return getBoolean("PUSH_USE_CONNECTIONS", false);
    }

    public boolean useMonitorSubscriptions() {
        return getBoolean("PUSH_MONITOR_SUBSCRIPTIONS", true);
    }

    public boolean usesAlarmPush() {
        return getBoolean("PUSH_ALARM_ONLY", false);
    }

    public boolean isPatternSupported() {
        return getBoolean("PUSH_PATTERN_SUPPORTED", true);
    }

    public boolean useSimpleCancelMessage() {
        return getBoolean("SIMPLE_CANCEL_MESSAGE", false);
    }

    public boolean isNavigationEnabled() {
        return getBoolean("NAVIGATION_ENABLED", true);
    }

    public boolean isNavigationMapEnabled() {
        return getBoolean("NAVIGATION_MAP_ENABLED", true);
    }

    public boolean isHoodButtonEnabled() {
        return getBoolean("CONNECTION_HOOD_BUTTON", false);
    }

    public boolean isWeatherEnabled() {
        return getBoolean("WEATHER_ENABLED", false);
    }

    public boolean isExternalContentSticky() {
        return getBoolean("EXTERNAL_CONTENT_STICKY", false);
    }

    public boolean isJourneyMapEnabled() {
        return getBoolean("JOURNEY_MAP_ENABLED", true);
    }

    public boolean isTrainInfoEnabled() {
        return getBoolean("TRAIN_INFO_ENABLED", true);
    }

    public boolean isBackendAvailable() {
        // True unless the network mode is OFFLINE. useHci, isOnlineStationBoardEnabled and
        // isRequestSupported use the same test, so a HYBRID app counts as online here even when
        // the user has switched online search off.
        return getNetworkMode() != NetworkMode.OFFLINE;
    }

    public boolean showStationInfoInMenu() {
        return getBoolean("MYTRAIN_STATION_INFO_MENU", false);
    }

    public boolean hideTakeLocationAsStart() {
        return getBoolean("HIDE_TAKE_LOCATION_AS_START", false);
    }

    public boolean isFeederFetcherEnabled() {
        return getBoolean("FEEDER_FETCHER_ENABLED", false);
    }

    public boolean isEmergencyEnabled() {
        return getBoolean("EMERGENCY_ENABLED", true);
    }

    public boolean isTutorialEnabled() {
        return getBoolean("TUTORIAL_ENABLED", true);
    }

    public boolean isTutorialImageOnly() {
        return getBoolean("TUTORIAL_IMAGE_ONLY", false);
    }

    public boolean isFeedbackEnabled() {
        return getBoolean("FEEDBACK_ENABLED", false);
    }

    public boolean showDeviationAttributes() {
        return getBoolean("SHOW_DEVIATION_ATTRIBUTES", false);
    }

    public boolean showDeviationLabel() {
        return getBoolean("SHOW_DEVIATION_LABEL", false);
    }

    public boolean showNoRealtimeNote() {
        return getBoolean("SHOW_NO_REALTIME_NOTE", false);
    }

    public boolean useImperialUnits() {
        return getBoolean("IMPERIAL_UNITS", false);
    }

    public boolean useSameLineForAutoDelay() {
        return getBoolean("AUTO_DELAY_SAME_LINE", false);
    }

    public boolean isProductIconsEnabled() {
        return getBoolean("STATIONTABLE_PRODUCT_ICONS", true);
    }

    public boolean isProductMarkerEnabled() {
        return getBoolean("MAP_PRODUCT_MARKER", true);
    }

    public boolean showMapArrows() {
        return getBoolean("MAP_ROUTE_ARROWS", false);
    }

    public boolean isRouteLoadingEnabled() {
        return getBoolean("MAP_ROUTE_LOADING", true);
    }

    public boolean isShowOnlyRelevantStops() {
        return getBoolean("MAP_ONLY_RELEVANT_STOPS", false);
    }

    public boolean showKnownRoutes() {
        return getBoolean("SHOW_KNOWN_ROUTES", false);
    }

    public boolean isProductSectionsEnabled() {
        return getBoolean("LOCATION_PRODUCT_SECTIONS", false);
    }

    public boolean isLineExpandEnabled() {
        return getBoolean("LOCATION_LINE_EXPAND", false);
    }

    public boolean isHideStartTargetButtons() {
        return getBoolean("LOCATION_HIDE_START_TARGET", false);
    }

    public boolean isLocationShareEnabled() {
        return getBoolean("LOCATION_SHARE_ENABLED", true);
    }

    public boolean isShareEnabled() {
        return getBoolean("SHARE_ENABLED", true);
    }

    public boolean isConnectionPlannerDisabled() {
        return getBoolean("CONNECTION_PLANNER_DISABLED", false);
    }

    public boolean isStationBoardDisabled() {
        return getBoolean("STATIONTABLE_DISABLED", false);
    }

    public boolean isStationBoardForAllLocations() {
        return getBoolean("STATIONTABLE_FOR_ALL_LOCATIONS", false);
    }

    public boolean isStationTableForAllLocations() {
        return isStationBoardForAllLocations();
    }

    public boolean isStationInfoOnly() {
        return getBoolean("STATION_INFO_ONLY", false);
    }

    public boolean isStationInfoDisabled() {
        return getBoolean("STATION_INFO_DISABLED", false);
    }

    public boolean isLocationInfoDisabled() {
        return getBoolean("LOCATION_INFO_DISABLED", false);
    }

    public boolean hideRouteButtonsInFlyout() {
        return getBoolean("FLYOUT_HIDE_ROUTE_BUTTONS", false);
    }

    public boolean hideStationBoardInFlyout() {
        return getBoolean("FLYOUT_HIDE_STATIONTABLE", false);
    }

    public boolean isCoordinateInputDisabled() {
        return getBoolean("COORDINATE_INPUT_DISABLED", false);
    }

    public boolean isCurrentPositionEnabled() {
        return getBoolean("CURRENT_POSITION_ENABLED", true);
    }

    public boolean isEventTripPlanningDisabled() {
        return getBoolean("EVENT_TRIP_PLANNING_DISABLED", false);
    }

    public boolean isExportAsArrivalEnabled() {
        return getBoolean("EXPORT_AS_ARRIVAL", false);
    }

    public boolean isTakeMeThereEnabled() {
        return getBoolean("TAKEMETHERE_ENABLED", true);
    }

    public boolean isTakeMeThereBarVisible() {
        return getBoolean("TAKEMETHERE_BAR_VISIBLE", true);
    }

    public boolean isTakeMeHomeEnabled() {
        return getBoolean("TAKEMEHOME_ENABLED", false);
    }

    public boolean isTakeMeHomeAvailable() {
        // This method and isHomeLocationEnabled below both forward to TAKEMEHOME_ENABLED, which
        // falls back to false.
        return isTakeMeHomeEnabled();
    }

    public boolean isHomeLocationEnabled() {
        return isTakeMeHomeEnabled();
    }

    public boolean isHomeScreenEditEnabled() {
        return getBoolean("HOME_SCREEN_EDIT", true);
    }

    public boolean isHomeScreenEditorAvailable() {
        return getBoolean("HOME_SCREEN_EDITOR", false);
    }

    public boolean isMyAddressesEnabled() {
        return getBoolean("MY_ADDRESSES_ENABLED", false);
    }

    public boolean isContactsAccessSettingEnabled() {
        return getBoolean("CONTACTS_ACCESS_SETTING", false);
    }

    public boolean hasWhatsNew() {
        return getBoolean("WHATS_NEW_ENABLED", false);
    }

    public boolean isLocationSearchInActionBar() {
        return getBoolean("LOCATION_SEARCH_IN_ACTIONBAR", false);
    }

    public boolean isVoiceSearchEnabled() {
        return getBoolean("VOICE_SEARCH_ENABLED", true);
    }

    public boolean isKernelSearchEnabled() {
        // True for any mode other than ONLINE, such as OFFLINE or HYBRID. hasOfflineData and
        // isStationBoardServiceEnabled use the same test.
        return getNetworkMode() != NetworkMode.ONLINE;
    }

    public boolean useHci() {
        return getNetworkMode() != NetworkMode.OFFLINE;
    }

    public boolean hasOfflineData() {
        return getNetworkMode() != NetworkMode.ONLINE;
    }

    public boolean isOfflineMode() {
        // Only the exact OFFLINE mode counts here, unlike the ONLINE-based checks around it, which
        // also match HYBRID.
        return getNetworkMode() == NetworkMode.OFFLINE;
    }

    public boolean preferOfflineLocations() {
        return getBoolean("PREFER_OFFLINE_LOCATIONS", false);
    }

    public boolean skipOnlineLocationSearch() {
        return getBoolean("SKIP_ONLINE_LOCATION_SEARCH", false);
    }

    public boolean isOfflineTrainSearchEnabled() {
        return getBoolean("OFFLINE_TRAINSEARCH_ENABLED", false);
    }

    public boolean isOnlineStationBoardEnabled() {
        return getNetworkMode() != NetworkMode.OFFLINE;
    }

    public boolean isStationBoardServiceEnabled() {
        return getNetworkMode() != NetworkMode.ONLINE;
    }

    public boolean isRequestSupported() {
        return getNetworkMode() != NetworkMode.OFFLINE;
    }

    public boolean isGisRequestSupported() {
        return getBoolean("GIS_REQUEST_SUPPORTED", true);
    }

    public boolean isP2wEnabled() {
        return getBoolean("P2W_ENABLED", false);
    }

    public boolean isPrint2WebEnabled() {
        return getBoolean("STATIONTABLE_PRINT2WEB", false);
    }

    public boolean isPrint2WebHidden() {
        return getBoolean("STATIONTABLE_PRINT2WEB_HIDDEN", false);
    }

    public boolean isCertificatePinningEnabled() {
        return getBoolean("CERTIFICATE_PINNING", false);
    }

    public boolean isTlsPinningEnabled() {
        // Alias of isCertificatePinningEnabled, which reads CERTIFICATE_PINNING.
        return isCertificatePinningEnabled();
    }

    public boolean isConnectionShortcutDisabled() {
        return getBoolean("SHORTCUT_CONNECTION_DISABLED", false);
    }

    public boolean isStationTableShortcutDisabled() {
        return getBoolean("SHORTCUT_STATIONTABLE_DISABLED", false);
    }

    public boolean ignoreWalksInWidgetTimes() {
        return getBoolean("WIDGET_IGNORE_WALKS", false);
    }

    public boolean useCachedWidgetData() {
        return getBoolean("WIDGET_CACHED_DATA", false);
    }

    public boolean hasTabDivider() {
        return getBoolean("STATIONTABLE_TAB_DIVIDER", false);
    }

    public boolean hasStationTableTabs() {
        // Tabs exist when the STATION_TABLE_TABS list read through getStringArray has at least one
        // entry.
        return getStringArray("STATION_TABLE_TABS", "").length > 0;
    }

    public boolean isUseCompactList() {
        return getBoolean("STATIONTABLE_COMPACT_LIST", false);
    }
}
