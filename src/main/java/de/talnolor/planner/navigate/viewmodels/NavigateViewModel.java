package de.talnolor.planner.navigate.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoLocation;
import de.talnolor.utils.livedata.StringResource;

import es.treenovum.desktop_app.ui.R;

/**
 * The connection that the kids app navigates along, and the header naming its destination.
 */
public class NavigateViewModel {

    private final MutableLiveData<Itinerary> connection = new MutableLiveData<>();
    private final LiveData<StringResource> headerText = Transformations.map(connection, con -> {
        GeoLocation target = con != null && con.getLastSection() != null ? con.getLastSection().getLocation() : null;
        return new StringResource(R.string.haf_kids_navigate_header_prefix, target != null ? target.getName() : "");
    });

    /**
     * Set on the main thread, so that the navigate screen can read it at once.
     */
    public void setConnection(@NonNull Itinerary con) {
        connection.setValue(con);
    }

    public LiveData<Itinerary> getConnectionLiveData() {
        return connection;
    }

    public LiveData<StringResource> getHeaderText() {
        return headerText;
    }
}
