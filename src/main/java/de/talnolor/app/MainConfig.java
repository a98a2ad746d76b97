package de.talnolor.app;

import android.support.annotation.NonNull;

import de.talnolor.app.config.ConfigSource;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.options.model.RequestOptionMap;

/**
 * The app's main configuration: typed access to the configuration keys of the app. The values
 * come from a {@link ConfigSource} (see {@link AppConfig} for the one the app uses); a getter
 * whose key is unset returns the default of the feature.
 */
public abstract class MainConfig extends SettingsBase {

    public enum TariffListMode {OFF, UNGROUPED, EXPANDABLE, AUTO_EXPAND_FIRST}

    public enum TariffLayoutMode {DEFAULT, SIMPLE}

    public enum TariffRefreshMode {OFF, CON_DETAILS, TARIFF_SCREEN}

    protected MainConfig(ConfigSource configSource) {
        super(configSource);
    }

    public static MainConfig getInstance() {
        return (MainConfig) SettingsBase.getInstance();
    }

    public static MainConfig get() {
        return getInstance();
    }

    public static SettingsBase getSettings() {
        return SettingsBase.getInstance();
    }

    public abstract int getConnectionProductBits();

    public abstract int getStationTableProductBits();

    public abstract int getTrainSearchProductBits();

    @NonNull
    public abstract RequestOptionMap getRequestOptions();

    @NonNull
    public abstract ConnectionGroupConfigurations getConnectionGroupConfigurations();

    public int getMaxVias() {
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
        return !getBoolean("12_HOURS_TIME", false);
    }

    /**
     * @return whether server info (the server's part of the configuration) is used
     */
    public boolean hasServerInfo() {
        return getBoolean("SRVINFO_ENABLED", false);
    }

    public NetworkMode getNetworkMode() {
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
        return getEnum("TAKEMETHERE_PLACEMENT", ViewPlacement.ABOVE);
    }

    public ViewPlacement getTakeMeThereViewPlacement() {
        return getTakeMeTherePlacement();
    }

    public Polarity getSubscriptionPolarity() {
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
}
