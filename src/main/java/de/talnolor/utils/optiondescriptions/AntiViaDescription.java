/*
 * Builds a one-line summary of a connection request's anti-via locations, with one entry per
 * filled slot and the options divider between entries. Any request that is not a ConnectionRequest
 * gives an empty string.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.OptionsDescribable;

import es.treenovum.desktop_app.ui.R;

public class AntiViaDescription implements OptionsDescribable {

    private final Context context;
    private final ConnectionRequest connection;

    //Package visibility so only the Factory in this package can use this
    AntiViaDescription(Context context, BaseRequest request) {
        this.context = context;
        // A request of another type is stored as null, so getOptionsDescription returns "" instead
        // of failing a cast.
        this.connection = request instanceof ConnectionRequest ? (ConnectionRequest) request : null;
    }

    @Override
    public String getOptionsDescription() {
        if (connection == null) {
            return "";
        }
        StringBuilder descriptionBuilder = new StringBuilder();
        // add the anti vias to the description
        for (int i = 0; i < de.talnolor.app.AppConfig.getInstance().getMaxAntiVias(); i++) {
            GeoLocation location = connection.getAntiVia(i);
            if (location != null) {
                // The divider goes only before the second and later entries, so the text never
                // starts with a separator.
                if (descriptionBuilder.length() > 0) {
                    descriptionBuilder.append(context.getString(R.string.haf_options_divider));
                }
                descriptionBuilder.append(context.getString(R.string.haf_anti_via_description, location.getName()));
            }
        }
        return descriptionBuilder.toString();
    }
}
