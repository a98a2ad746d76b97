/*
 * Supplies a text that describes station-board request options. On every call the option UI group
 * is loaded from a raw resource and handed to OptionDescriptionFactory together with the request
 * type and the enabled flag. The flag starts from AppConfig for that request type, and setEnabled
 * can override it before getOptionsDescription is called.
 */
package de.talnolor.utils;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.utils.optiondescriptions.OptionDescriptionFactory;
import de.talnolor.utils.optiondescriptions.OptionUiLoader;

import es.treenovum.desktop_app.ui.R;

public class OptionsDescriptionProvider implements OptionsDescribable {
    private StationBoardRequest requestType;
    private Context context;
    private boolean enabled;

    public OptionsDescriptionProvider(Context context, StationBoardRequest requestType) {
        this.context = context;
        this.requestType = requestType;
        this.enabled = AppConfig.getInstance().isAlwaysShowProductsDescription(requestType);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getOptionsDescription() {
        OptionUiGroup uiGroup = OptionUiLoader.loadGroup(context, R.raw.haf_gui_station_table_options);
        return OptionDescriptionFactory.create(context, uiGroup, this.requestType, this.enabled).getOptionsDescription();
    }
}
