package de.talnolor.push;

import android.content.Context;

import de.talnolor.app.MainConfig;

/**
 * UrlBuilder which reads basic attributes from a MainConfig prefix.
 */
public class ConfigUrlBuilder extends UrlBuilder {

    private String configPrefix;

    /**
     * Create a new builder from a base config name.
     *
     * @param prefix  The config prefix
     * @param append  Document part appended to the configured "DOCUMENT" part. Note "/"
     *                handling! Unordered(!) parameters are given by "KEY_<i>" and "VAL_<i>"
     *                with <i> from 0 up to the next non existing index.
     */
    public ConfigUrlBuilder(Context context, String prefix, String append) {
        // The host is <prefix>SERVER and the path is <prefix>DOCUMENT followed directly by append.
        // Neither adds a slash between them.
        super(MainConfig.getInstance().getString(prefix + "SERVER"),
            MainConfig.getInstance().getString(prefix + "DOCUMENT") + append);
        configPrefix = prefix;

        // Standard parameters come first, so a configured parameter with the same name replaces
        // them.
        init(context);
        loadValues();
    }

    private void loadValues() {
        // Stops at the first missing index: with VAL_0, VAL_1 and VAL_3 set, only 0 and 1 are
        // added.
        for (int i = 0; MainConfig.getInstance().has(configPrefix + "VAL_" + i); i++) {
            addConfiguredParam(i + "", MainConfig.getInstance().getString(configPrefix + "VAL_" + i));
        }
    }

    /**
     * Adds a query parameter with localized name (from MainConfig).
     *
     * @param key    the key for the configured query parameter
     * @param value  The parameters value
     * @see {@link de.talnolor.push.UrlBuilder#addParam}
     */
    public void addConfiguredParam(String key, String value) {
        // key is only the suffix after KEY_; the real parameter name is read from config.
        addParam(MainConfig.getInstance().getString(configPrefix + "KEY_" + key), value);
    }

}
