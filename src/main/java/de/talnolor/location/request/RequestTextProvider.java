/*
 * Implements RequestTexts with the app's string resources and RequestOptionsFormatter. Each
 * options text builds a new formatter per call. The changed-options variant sets skip-defaults
 * first, so it describes only options that differ from their defaults. The station description
 * falls back to the station hint when the request has no station.
 */
package de.talnolor.location.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.utils.RequestOptionsFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * The request texts from the app's resources and the option formatter.
 */
public class RequestTextProvider implements RequestTexts {
    private final Context context;

    public RequestTextProvider(Context context) {
        // Holds the application context, so a provider kept beyond a screen does not keep that
        // activity alive.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public String getOptionsText(@NonNull StationBoardRequest request) {
        return new RequestOptionsFormatter(context, request).getOptionsDescription();
    }

    @NonNull
    @Override
    public String getChangedOptionsText(@NonNull StationBoardRequest request) {
        RequestOptionsFormatter formatter = new RequestOptionsFormatter(context, request);
        // Set before getOptionsDescription, which is when it takes effect.
        formatter.setSkipDefaults(true);
        return formatter.getOptionsDescription();
    }

    @Nullable
    @Override
    public String getStationDescription(@NonNull StationBoardRequest request) {
        if (request.getStation() == null) {
            return context.getString(R.string.haf_hint_station);
        }
        // The station's name is returned as it is, which is why this method is nullable.
        return request.getStation().getName();
    }
}
