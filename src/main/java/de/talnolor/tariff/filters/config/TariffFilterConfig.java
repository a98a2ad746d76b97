/*
 * Loads the grouped filter definitions from JSON in one blocking call. load opens the stream
 * through openConfigStream, lets Gson map it onto the filters field, and wraps missing-resource,
 * read and parse failures in a TariffFilterException. The result is a list of groups, each a list
 * of filters.
 */
package de.talnolor.tariff.filters.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.WorkerThread;

import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonParseException;
import de.talnolor.proguard.KeepFields;
import de.talnolor.tariff.filters.TariffFilterException;

import es.treenovum.desktop_app.ui.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Configuration of the tariff filters, loaded from JSON.
 */
@KeepFields
public class TariffFilterConfig {
    private static String assetTestFileName;
    private List<List<TariffFilter>> filters;

    /**
     * Reads the filter configuration.
     *
     * @return the loaded configuration
     * @throws TariffFilterException if the configuration cannot be loaded
     */
    @WorkerThread
    public static TariffFilterConfig load(Context context) {
        // Try-with-resources closes the reader, and with it the opened stream, on both success and
        // failure.
        try (final Reader reader = new InputStreamReader(openConfigStream(context))) {
            return new Gson().fromJson(reader, TariffFilterConfig.class);
        } catch (Resources.NotFoundException | IOException | JsonParseException e) {
            throw new TariffFilterException("cannot load filter configuration", e);
        }
    }

    private static InputStream openConfigStream(Context context) {
        // With no test file name set, the bundled raw resource is read; otherwise the named file
        // is looked up on the class path under assets/.
        if (assetTestFileName == null) {
            return context.getResources().openRawResource(R.raw.haf_tariff_filters);
        } else {
            return TariffFilterConfig.class.getClassLoader().getResourceAsStream("assets/" + assetTestFileName);
        }
    }

    public List<List<TariffFilter>> getFilters() {
        return filters;
    }

}
