/*
 * Decides whether a bike height profile can be shown for an itinerary section, and builds its
 * address. isBikeGisAvailable needs three things: a walk section, the bike GIS type, and a
 * non-empty URL from getGisUrl. getGisUrl form-encodes the section's GIS context and puts it into
 * the configured URL template.
 */
package de.talnolor.planner.details;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.ItinerarySection;

import java.net.URLEncoder;

public class BikeHeightProfileViewModel extends ViewModel {

    private final ItinerarySection connection;

    public BikeHeightProfileViewModel(@NonNull ItinerarySection connection) {
        this.connection = connection;
    }

    /**
     * The && chain stops early, so getGisUrl's cast only runs once the section is known to be a
     * ConnectionWalkSection.
     */
    public boolean isBikeGisAvailable () {
        return ((connection instanceof ConnectionWalkSection) &&
                (((ConnectionWalkSection) connection).getGisType() == TalnolorDataTypes.IVGisType.BIKE) &&
                !TextUtils.isEmpty(getGisUrl()));
    }

    @Nullable
    public String getGisUrl() {
        // Precondition: connection must be a ConnectionWalkSection, or this cast throws
        // ClassCastException.
        String gisContext = ((ConnectionWalkSection) connection).getGisContext();
        if (TextUtils.isEmpty(gisContext)) {
            return null;
        }
        String encodedGisContext;
        try {
            // Form encoding turns a context such as "a b&c" into "a+b%26c", which then replaces
            // every "{{GIS-Context}}" in the template.
            encodedGisContext = URLEncoder.encode(gisContext, "UTF-8");
        } catch (Exception e) {
            return null;
        }
        return AppConfig.getInstance().getBikeProfileHeightUrl()
                .replace("{{GIS-Context}}", encodedGisContext);
    }
}
