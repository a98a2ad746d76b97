/*
 * Holds the live map options for one settings key: the position mode, network layer flag, product
 * list, line number and real-time status, and a stored enabled flag. The constructor picks the
 * first mode the LiveMap offers. Call setProducts before loadSettings, because loading only
 * updates enabled flags on products already held. saveSettings and loadSettings go through
 * LiveMapPreferences with the same "livemapsettings_" + key name, so each call repeats the config
 * version check. Setters never notify; callers call notifyListener after changing values.
 */
package de.talnolor.maps.overlay;

import de.talnolor.data.TalnolorDataTypes;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.data.TalnolorDataTypes.ZugPosMode;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.storage.Preferences;
import de.talnolor.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds Livemap settings.
 *
 */
public class LiveMapSettings {

    /**
     * Null until setProducts gets a non-null list, and every product method here treats null as
     * having no products.
     */
    private List<LiveMapProduct> products;

    /**
     * Stays CALC when the LiveMap lists no recognised mode; otherwise the constructor replaces it.
     */
    private TalnolorDataTypes.ZugPosMode zugPosMode = TalnolorDataTypes.ZugPosMode.CALC;

    private boolean networkLayer = true;

    private LineNumberStatus lineNumberStatus = LineNumberStatus.NotAvailable;

    private TrainsWithoutRtStatus trainsWithoutRtStatus = TrainsWithoutRtStatus.NotAvailable;

    private LiveMapListener listener;

    private String settingsKey;

    private LiveMap liveMap;

    /**
     * Stays null until loadSettings finds a stored value, so getLiveMapEnabled can tell "never
     * stored" from false.
     */
    private Boolean liveMapEnabled;

    /**
     * Its name and version decide which preference store is opened and whether stored values are
     * kept.
     */
    private MapConfig settingsSource;

    /**
     * Default constructor.
     *
     * @param settingsKey   Settings key.
     * @param liveMap       LiveMap infos.
     * @param settingSource Config wich is used as settings source
     */
    public LiveMapSettings(String settingsKey, LiveMap liveMap, MapConfig settingSource) {
        this.settingsKey = settingsKey;
        this.liveMap = liveMap;

        // The first recognised mode wins, e.g. [" REPORT_ONLY ", "CALC"] gives REPORT_ONLY after
        // trimming.
        TalnolorDataTypes.ZugPosMode[] zugPosModes = parseZugPosModes();
        if (zugPosModes != null && zugPosModes.length > 0) {
            zugPosMode = zugPosModes[0];
        }

        this.settingsSource = settingSource;
    }

    /**
     * Parses Zugpos modes from supplied livemap object.
     *
     * @return usable ZugPosModes or empty array.
     */
    public TalnolorDataTypes.ZugPosMode[] parseZugPosModes() {
        // Stays null when there is no LiveMap, which yields an empty array rather than null.
        List<String> pZugPosModes = null;
        if (liveMap != null) {
            pZugPosModes = liveMap.getZugposModes();
        }

        List<TalnolorDataTypes.ZugPosMode> zPMList = new LinkedList<>();
        if (pZugPosModes != null) {
            for (String mode : pZugPosModes) {
                // Entries are trimmed and matched exactly and case-sensitively; any string that is
                // not one of the seven names is dropped without error.
                mode = mode.trim();
                if ("CALC".equals(mode)) {
                    zPMList.add(TalnolorDataTypes.ZugPosMode.CALC);
                } else if ("CALC_FOR_REPORT_START".equals(mode)) {
                    zPMList.add(TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT_START);
                } else if ("REPORT_ONLY".equals(mode)) {
                    zPMList.add(TalnolorDataTypes.ZugPosMode.REPORT_ONLY);
                } else if ("CALC_REPORT".equals(mode)) {
                    zPMList.add(TalnolorDataTypes.ZugPosMode.CALC_REPORT);
                } else if ("CALC_ONLY".equals(mode)) {
                    zPMList.add(TalnolorDataTypes.ZugPosMode.CALC_ONLY);
                } else if ("CALC_FOR_REPORT".equals(mode)) {
                    zPMList.add(TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT);
                } else if ("REPORT_ONLY_WITH_STOPS".equals(mode)) {
                    zPMList.add(TalnolorDataTypes.ZugPosMode.REPORT_ONLY_WITH_STOPS);
                }
            }
        }

        return zPMList.toArray(new TalnolorDataTypes.ZugPosMode[zPMList.size()]);
    }

    /**
     * Gets selected ZugPosMode.
     *
     * @return ZugPosMode.
     */
    public TalnolorDataTypes.ZugPosMode getZugPosMode() {
        return zugPosMode;
    }

    /**
     * Sets selected ZugPosMode.
     *
     * @param zugPosMode ZugPosMode.
     */
    public void setZugPosMode(TalnolorDataTypes.ZugPosMode zugPosMode) {
        this.zugPosMode = zugPosMode;
    }

    /**
     * Gets network layer status.
     *
     * @return True if layer is active.
     */
    public boolean isNetworkLayer() {
        return networkLayer;
    }

    /**
     * Sets network layer status.
     *
     * @param networkLayer True if layer is active.
     */
    public void setNetworkLayer(boolean networkLayer) {
        this.networkLayer = networkLayer;
    }

    /**
     * Gets products.
     *
     * @return List of products.
     */
    public List<LiveMapProduct> getProducts() {
        return products;
    }

    /**
     * Calculates enabled product bits.
     *
     * @return Product bits.
     */
    public int getEnabledProductBits() {
        // ORs the bit values of enabled products, e.g. enabled products with bits 1 and 4 give 5;
        // duplicate bits do not add up twice.
        int prodBits = 0;

        if (products != null) {
            for (LiveMapProduct product : products) {
                if (product.getEnabled()) {
                    prodBits |= product.getProdBitsDecimal();
                }
            }
        }

        return prodBits;
    }

    /**
     * Calculates needed product bits for specified zoom.
     *
     * @return Product bits.
     */
    public int getProductBitsForZoom(float zoom) {
        // Unlike getEnabledProductBits this ignores the enabled flag and filters only by zoom.
        int prodBits = 0;

        if (products != null) {
            for (LiveMapProduct product : products) {
                // A null minimum zoom counts as visible at every zoom; otherwise the integer
                // minimum is compared with the float zoom, e.g. minimum 12 is excluded at 11.5 and
                // included at 12.0.
                if (product.getMinZoomlevel() == null || product.getMinZoomlevel().intValue() <= zoom) {
                    prodBits |= product.getProdBitsDecimal();
                }
            }
        }

        return prodBits;
    }

    /**
     * Sets available products.
     *
     * @param products Products.
     */
    public void setProducts(List<LiveMapProduct> products) {
        // A null argument leaves the current list unchanged; otherwise the list is rebuilt from
        // clone() of each product, so later setEnabled calls in loadSettings act on these objects
        // rather than the caller's list.
        if (products != null) {
            this.products = new LinkedList<>();
            for (LiveMapProduct product : products) {
                this.products.add(product.clone());
            }
        }
    }

    /**
     * Gets lineNumberStatus.
     *
     * @return LineNumberStatus.
     */
    public LineNumberStatus getLineNumberStatus() {
        return lineNumberStatus;
    }

    /**
     * Sets LineNumberStatus.
     *
     * @param lineNumberStatus LineNumberStatus.
     */
    public void setLineNumberStatus(LineNumberStatus lineNumberStatus) {
        this.lineNumberStatus = lineNumberStatus;
    }

    /**
     * Gets TrainsWithoutRtStatus.
     *
     * @return TrainsWithoutRtStatus.
     */
    public TrainsWithoutRtStatus getTrainsWithoutRtStatus() {
        return trainsWithoutRtStatus;
    }

    /**
     * Sets TrainsWithoutRtStatus.
     *
     * @param trainsWithoutRtStatus TrainsWithoutRtStatus.
     */
    public void setTrainsWithoutRtStatus(TrainsWithoutRtStatus trainsWithoutRtStatus) {
        this.trainsWithoutRtStatus = trainsWithoutRtStatus;
    }

    /**
     * Sets listener for settings changes.
     *
     * @param listener Listener.
     */
    public void setListener(LiveMapListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies attached listener that settings changed.
     */
    public void notifyListener() {
        // Without a listener the call does nothing.
        if (listener != null) {
            listener.onSettingsChanged();
        }
    }

    /**
     * Saves settings to the preferences.
     *
     * @param context Context.
     */
    public void saveSettings(Context context) {
        // Any exception while writing is caught and dropped, so the caller cannot tell whether the
        // values were stored.
        try {
            final String PREFS_KEY_ZUGPOSMODE = "zugposmode";
            final String PREFS_KEY_NETWORKLAYER = "networklayer";
            final String PREFS_KEY_PRODUCTBITS = "productbits";
            final String PREFS_KEY_LINENUMBER = "linenumber";
            final String PREFS_KEY_TRAINSWITHOUTRT = "trinaswithoutrt";

            Preferences prefs = LiveMapPreferences.openPreferences(this.settingsSource, "livemapsettings_" + settingsKey);
            // Enums are stored as ordinal strings, so loadSettings depends on the constant order
            // of ZugPosMode, LineNumberStatus and TrainsWithoutRtStatus staying the same.
            prefs.put(PREFS_KEY_ZUGPOSMODE, "" + zugPosMode.ordinal());
            prefs.put(PREFS_KEY_NETWORKLAYER, "" + networkLayer);

            // Only enabled products with a non-empty id are stored; on a later load with a
            // non-empty list, a product without an id is never matched and ends up disabled.
            List<String> activeProductList = new LinkedList<>();
            if (products != null) {
                for (LiveMapProduct product : products) {
                    if (product.getEnabled()) {
                        if (!TextUtils.isEmpty(product.getId())) {
                            activeProductList.add(product.getId());
                        }
                    }
                }
            }

            String[] activeProducts = new String[activeProductList.size()];
            activeProducts = activeProductList.toArray(activeProducts);

            // Ids are joined with "|", e.g. enabled ids "A" and "C" store "A|C"; loadSettings
            // splits on the same separator.
            prefs.put(PREFS_KEY_PRODUCTBITS,
                    "" + StringUtils.join(activeProducts, "|"));
            prefs.put(PREFS_KEY_LINENUMBER, "" + lineNumberStatus.ordinal());
            prefs.put(PREFS_KEY_TRAINSWITHOUTRT, "" + trainsWithoutRtStatus.ordinal());
        } catch (Exception e) {
        }
    }

    /**
     * Loads settings from the preferences.
     *
     * @param context Context.
     */
    public void loadSettings(Context context) {
        // Each key is applied only when present, so missing keys keep the current field values. An
        // exception, such as a non-numeric value or an ordinal outside the enum, is caught and
        // ends loading, leaving later keys unread.
        try {
            final String PREFS_KEY_ZUGPOSMODE = "zugposmode";
            final String PREFS_KEY_NETWORKLAYER = "networklayer";
            final String PREFS_KEY_PRODUCTBITS = "productbits";
            final String PREFS_KEY_LINENUMBER = "linenumber";
            final String PREFS_KEY_TRAINSWITHOUTRT = "trinaswithoutrt";
            final String PREFS_KEY_LIVEMAPENABLED = "livemapenabled";

            Preferences prefs = LiveMapPreferences.openPreferences(this.settingsSource, "livemapsettings_" + settingsKey);

            if (prefs.contains(PREFS_KEY_ZUGPOSMODE)) {
                // The stored ordinal indexes values() directly; "2" selects the third ZugPosMode
                // constant.
                zugPosMode = TalnolorDataTypes.ZugPosMode.values()[Integer.parseInt(prefs.get(PREFS_KEY_ZUGPOSMODE))];
            }

            if (prefs.contains(PREFS_KEY_NETWORKLAYER)) {
                networkLayer = Boolean.parseBoolean(prefs.get(PREFS_KEY_NETWORKLAYER));
            }

            if (prefs.contains(PREFS_KEY_PRODUCTBITS)) {
                String activeProducts = prefs.get(PREFS_KEY_PRODUCTBITS);
                // An empty stored list leaves every product's enabled flag as it was instead of
                // disabling all of them.
                if (!TextUtils.isEmpty(activeProducts)) {
                    if (products != null) {
                        String[] aProducts = StringUtils.split(activeProducts, "|");

                        // A product is enabled exactly when its id is among the stored ids, e.g.
                        // stored "A|C" enables A and C and disables B.
                        for (LiveMapProduct product : products) {
                            boolean found = false;
                            for (String aProduct : aProducts) {
                                if (aProduct.equals(product.getId())) {
                                    found = true;
                                }
                            }
                            product.setEnabled(found);
                        }
                    }
                }
            }

            if (prefs.contains(PREFS_KEY_LINENUMBER)) {
                lineNumberStatus = LineNumberStatus.values()[Integer.parseInt(prefs.get(PREFS_KEY_LINENUMBER))];
            }

            if (prefs.contains(PREFS_KEY_TRAINSWITHOUTRT)) {
                trainsWithoutRtStatus = TrainsWithoutRtStatus.values()[Integer.parseInt(prefs.get(PREFS_KEY_TRAINSWITHOUTRT))];
            }

            if (prefs.contains(PREFS_KEY_LIVEMAPENABLED)) {
                // This key is written only by storeLiveMapEnabled, not by saveSettings.
                liveMapEnabled = Boolean.valueOf(prefs.get(PREFS_KEY_LIVEMAPENABLED));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns the enabled state stored in prefs.
     *
     * @return Loaded state, or null if none was loaded.
     */
    public Boolean getLiveMapEnabled() {
        return liveMapEnabled;
    }

    /**
     * Stores the enabled state.
     */
    public void storeLiveMapEnabled(boolean enabled) {
        // Writes only the enabled flag without changing liveMapEnabled, so getLiveMapEnabled shows
        // the new value only after the next loadSettings; exceptions are dropped as in
        // saveSettings.
        try {
            final String PREFS_KEY_LIVEMAPENABLED = "livemapenabled";
            Preferences prefs = LiveMapPreferences.openPreferences(this.settingsSource, "livemapsettings_" + settingsKey);
            prefs.put(PREFS_KEY_LIVEMAPENABLED, "" + enabled);
        } catch (Exception e) {
        }
    }
}
