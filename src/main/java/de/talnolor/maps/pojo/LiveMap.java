/*
 * Holds the live map switches of a map configuration plus the lists of position modes and
 * products. Every Boolean switch goes through on(), so a switch that is missing (null) reads as
 * false. The two lists start empty, and their getters hand out the stored lists themselves.
 */
package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The live map settings of a map configuration: vehicle positions and what the user may filter.
 * Switches that are not configured are off.
 */
public class LiveMap {
    private Boolean enabled;
    private Boolean livemapButton;
    private Boolean drawRealtimeHint;
    private Boolean optionTrainNumbers;
    private Boolean showTrainNumberOption;
    private Boolean optionTrainsWithoutRealtime;
    private Boolean trainsWithoutRealtimeActivated;
    private Boolean stationFilter;
    private Boolean stationFilterAsButton;
    private Boolean multiTrainClick;
    private Boolean historicMode;
    private Boolean connectionFilter;
    private Boolean journeyFilter;
    private Boolean autoShowRoute;
    private Boolean hideRouteDetailsButton;
    private Boolean stationInfos;
    private List<String> zugposModes = new ArrayList<>();
    private List<LiveMapProduct> products = new ArrayList<>();

    /**
     * Turns a missing switch into false, so callers never unbox a null Boolean.
     */
    private static boolean on(Boolean value) {
        return value != null && value;
    }

    public boolean isEnabled() {
        return on(enabled);
    }

    public boolean getLivemapButton() {
        return on(livemapButton);
    }

    public boolean getDrawRealtimeHint() {
        return on(drawRealtimeHint);
    }

    public boolean getOptionTrainNumbers() {
        return on(optionTrainNumbers);
    }

    public boolean getShowTrainNumberOption() {
        return on(showTrainNumberOption);
    }

    public boolean getOptionTrainsWithoutRealtime() {
        return on(optionTrainsWithoutRealtime);
    }

    public boolean getTrainsWithoutRealtimeActivated() {
        return on(trainsWithoutRealtimeActivated);
    }

    public boolean getStationFilter() {
        return on(stationFilter);
    }

    public boolean getStationFilterAsButton() {
        return on(stationFilterAsButton);
    }

    public boolean getMultiTrainClick() {
        return on(multiTrainClick);
    }

    public boolean getHistoricMode() {
        return on(historicMode);
    }

    public boolean getConnectionFilter() {
        return on(connectionFilter);
    }

    public boolean getJourneyFilter() {
        return on(journeyFilter);
    }

    public boolean getAutoShowRoute() {
        return on(autoShowRoute);
    }

    public boolean getHideRouteDetailsButton() {
        return on(hideRouteDetailsButton);
    }

    public boolean getStationInfos() {
        return on(stationInfos);
    }

    /**
     * Returns the stored list, empty rather than null when the configuration names no modes;
     * callers changing it change this object.
     */
    public List<String> getZugposModes() {
        return zugposModes;
    }

    public List<LiveMapProduct> getProducts() {
        // Returns the stored list of products, in configuration order. Each product's own
        // getEnabled defaults to true, unlike the switches here.
        return products;
    }
}
