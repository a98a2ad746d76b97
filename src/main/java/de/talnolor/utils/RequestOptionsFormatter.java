package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.utils.optiondescriptions.OptionDescriptionFactory;
import de.talnolor.utils.optiondescriptions.OptionUiLoader;

import es.treenovum.desktop_app.ui.R;

/**
 * Describes the options of a request (connection or station board) as set in its option screen
 * (haf_gui_connection_options, haf_gui_station_table_options).
 */
public class RequestOptionsFormatter implements OptionsDescribable {

    @NonNull
    private final Context context;
    @Nullable
    private final BaseRequest request;
    private boolean compact;
    private boolean shortForm;
    private boolean skipDefaults;

    public RequestOptionsFormatter(@NonNull Context context, @Nullable BaseRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * One line: the parts are separated by commas instead of the options divider.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Like {@link #setCompact(boolean)}, for short rows.
     */
    public void setShortForm(boolean shortForm) {
        this.shortForm = shortForm;
    }

    /**
     * Whether the products are left out while they are the defaults, also where the configuration
     * always describes them.
     */
    public void setSkipDefaults(boolean skipDefaults) {
        this.skipDefaults = skipDefaults;
    }

    @Override
    public String getOptionsDescription() {
        if (request == null) {
            return "";
        }
        int options = request instanceof StationBoardRequest ? R.raw.haf_gui_station_table_options : R.raw.haf_gui_connection_options;
        OptionUiGroup group = OptionUiLoader.loadGroup(context, options);
        boolean describeProducts = !skipDefaults && AppConfig.getInstance().isAlwaysShowProductsDescription(request);
        String description = OptionDescriptionFactory.create(context, group, request, describeProducts).getOptionsDescription();
        if (description == null) {
            return "";
        }
        if (compact || shortForm) {
            description = description.replace(context.getString(R.string.haf_options_divider), ", ");
        }
        return description;
    }
}
