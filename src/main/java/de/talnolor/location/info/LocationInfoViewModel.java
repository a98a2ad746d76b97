/*
 * View model for a GeoLocation's info list. It keeps a primary and an optional secondary adapter
 * and a filtered flag. setAdapters builds the adapters from a LocationItem. The config switch for
 * product sections decides between sectioned adapters built from the named filters and a single
 * plain message adapter.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.filter.ConfigManager;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.LocationItem;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.adapter.MessageTextAdapter;
import de.talnolor.ui.viewmodel.BaseInfoViewModel;

/**
 * Info view model of a {@link GeoLocation}.
 */
public class LocationInfoViewModel extends BaseInfoViewModel {

    private BaseDataAdapter<LocationItem> primaryAdapter;
    private BaseDataAdapter<LocationItem> secondaryAdapter;
    private boolean filtered;

    public LocationInfoViewModel(@NonNull Context context, @NonNull GeoLocation location) {
        super(context, location);
    }


    @Override
    public CustomListAdapter getSecondaryAdapter() {
        return secondaryAdapter;
    }

    @Override
    public CustomListAdapter getPrimaryAdapter() {
        return primaryAdapter;
    }

    /**
     * A null resultData clears both adapters. With product sections on, each filter id that is
     * given gets a sectioned adapter. A null filter2Id clears the secondary adapter, but a null
     * filter1Id leaves the primary one as it was. With sections off, only the primary adapter is
     * replaced and the secondary keeps its value.
     */
    public void setAdapters(LocationItem resultData, String filter1Id, String filter2Id) {
        if (resultData != null) {
            if (AppConfig.getInstance().isProductSectionsEnabled()) {
                // Filters are looked up by id in the ConfigManager for this view model's context.
                ConfigManager mgr = ConfigManager.forContext(context);
                if (filter2Id != null) {
                    secondaryAdapter = new JourneySectionAdapter<>(context,
                            mgr.getFilter(filter2Id), resultData);
                } else {
                    secondaryAdapter = null;
                }
                if (filter1Id != null) {
                    primaryAdapter = new JourneySectionAdapter<>(context,
                            mgr.getFilter(filter1Id), resultData);
                }
            } else {
                primaryAdapter = new MessageTextAdapter<>(context,
                        resultData);
            }
        } else {
            primaryAdapter = null;
            secondaryAdapter = null;
        }
    }

    @Override
    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    /**
     * Swaps the location used by the base view model. It does not rebuild the adapters;
     * setAdapters does that.
     */
    public void setLocation(@NonNull GeoLocation location) {
        this.location = location;
    }
}
