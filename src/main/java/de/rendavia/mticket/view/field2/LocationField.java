/*
 * Form field holding one or more picked locations: the text shows their display names one per
 * line, and a request gets the first location or, for a field named via, the whole list. Binding
 * the widget starts a LocationFragment seeded with the autocomplete URL, current picks, last
 * device location and autocomplete candidates. Its answer arrives in onActivityResult under code
 * 10, and a TmsInfo answer under code 11; both end in setLocations. As a LocationListener it keeps
 * each device fix, passes it to an open picker and starts a lookup against geo_url, setting
 * visibilityState to 1; suspend and attach stop updates and any lookup.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.TmsInfo;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParseException;
import de.rendavia.gson.JsonParser;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.AbstractProduct;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.UriUtil;
import de.rendavia.mticket.p.invocation.InvocationTable;
import de.rendavia.mticket.p.invocation.ProductInvocation;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.debug.invocation.InvocationJson;
import de.rendavia.mticket.fragment.location.LocationFragment;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.search.LocationSearchRequest;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field.TextFieldView;
import de.rendavia.mticket.view.validation.EmptyRule;
import de.rendavia.ticketkauf.service.RequestTask;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationField extends FormField implements LocationListener {
    private static final String TAG;
    /**
     * At most one lookup is held: onLocationChanged cancels the earlier task before storing a new
     * one, and stopLocationUpdates cancels and clears it.
     */
    private AsyncTask<?, ?, ?> geocodeTask;
    /**
     * Current picks; null and empty both count as no value in isEmpty and fillRequest. It may be
     * an immutable singleton list after a code 11 result or parseLocations.
     */
    List<BaseLocation> locationList;
    /**
     * Null until createWidget runs; until then setVisibilityState only stores the state.
     */
    private View progressBar;
    /**
     * Filled through applyAutocompleteResults and handed to the picker as local candidates.
     */
    List<BaseLocation> autocompleteResults = null;
    /**
     * Kept across recreation through saveState and restoreState under a key built from this class;
     * a missing key restores false.
     */
    private boolean permissionRequested = false;
    /**
     * onLocationChanged sets 1 before a lookup, while stopLocationUpdates and the early exits
     * there set 0; it drives the progress bar and the picker's progress flag.
     */
    private int visibilityState = 0;
    /**
     * Latest device fix, given to each new picker in bindWidget.
     */
    private Location lastLocation = null;
    private Runnable deferredRefresh = new DeferredRefresh(this);

    static {
        TAG = "b";
    }

    public LocationField(LayoutField layoutField) {
        super(layoutField);
        int index = getValidators().indexOf(EmptyRule.class);
        if (index >= 0) {
            getValidators().get(index).setMessage(getHostContext().getString(R.string.validator_location));
        }
        getValidators().add(new LocationCountValidator(this, this));
    }

    /**
     * The tag is field: followed by session, request block, field name and the suffix joined by
     * slashes, e.g. with suffix LOCATION. Returns null when the host block has no fragment or that
     * fragment has no manager; the cast is unchecked, so the caller must ask for the right type.
     */
    private <T extends Fragment> T findFragment(String str) {
        Fragment fragment = getHostView().getBlock().getFragment();
        if (fragment == null) {
            return null;
        }
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        return (T) fragmentManager.findFragmentByTag("field:" + getSession() + "/" + getFieldModel().getRequestBlock() + "/" + getFieldModel().getName() + "/" + str);
    }

    /**
     * Null or empty input gives null rather than an empty string; otherwise the display names come
     * one per line, e.g. locations A and B give A, a newline, then B.
     */
    private static String joinDisplayNames(List<BaseLocation> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (BaseLocation location : list) {
            if (i > 0) {
                sb.append("\n");
            }
            sb.append(location.getDisplayName());
            i++;
        }
        return sb.toString();
    }

    // accepts either a single location or a list of locations
    @Nullable
    private static List<BaseLocation> parseLocations(JsonElement jsonElement) {
        try {
            // A single object is tried first and the list type only if that throws. A null single
            // result or a second failure yields null, and a single hit comes back as an immutable
            // list.
            BaseLocation location = GsonProvider.getGson().fromJson(jsonElement, BaseLocation.class);
            if (location == null) {
                return null;
            }
            return Collections.singletonList(location);
        } catch (JsonParseException ignored) {
            try {
                return (List) GsonProvider.getGson().fromJson(jsonElement, BaseLocation.listType);
            } catch (JsonParseException e) {
                LogCat.stackTrace(TAG, e);
                return null;
            }
        }
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    protected final FieldView createWidget(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField fieldModel) {
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.rentero_layoutfield_default, getHostView(), false);
        TextFieldView textFieldView = new TextFieldView(viewGroup);
        textFieldView.setLabelText(fieldModel.getLabel());
        // Looked up on each widget creation and synced at once with the stored state, which may
        // have been set while no widget existed.
        this.progressBar = viewGroup.findViewById(R.id.rentero_progressbar);
        setVisibilityState(this.visibilityState);
        return textFieldView;
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        this.permissionRequested = bundle.getBoolean(buildFieldTag(LocationField.class, "REQ_PERMISSION"));
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putBoolean(buildFieldTag(LocationField.class, "REQ_PERMISSION"), this.permissionRequested);
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void bindWidget(FieldView fieldView) {
        BackendManager.getActiveBackend();
        String lastPickedName = null;
        List<BaseLocation> list = this.locationList;
        // The last pick's display name seeds the picker; an empty or null list passes null.
        if (list != null && list.size() > 0) {
            lastPickedName = list.get(list.size() - 1).getDisplayName();
        }
        // Without autocomplete_url an empty URL is passed; the picker gets its own copy of the
        // list, or null.
        LocationFragment locationFragment = new LocationFragment(hasContentKey("autocomplete_url") ? UriUtil.formatUrl(getFieldModel().getContent().get("autocomplete_url").getAsString()) : "", lastPickedName, list != null ? new ArrayList(list) : null, getFieldModel().getLabel());
        // Only a field named via limits the number of picks, and only when max is a JSON
        // primitive.
        if ("via".equals(getFieldModel().getName())) {
            JsonElement jsonElement = getFieldModel().getContent().get("max");
            if (jsonElement instanceof JsonPrimitive) {
                locationFragment.setMaxSelection(jsonElement.getAsInt());
            }
        }
        locationFragment.setProgressVisible(this.visibilityState == 1);
        locationFragment.updateLocation(this.lastLocation);
        // Request code 10 routes the picker's answer to the first branch of onActivityResult.
        locationFragment.setTargetFragment(getHostView().getBlock().getFragment(), 10);
        List<BaseLocation> candidates = this.autocompleteResults;
        if (candidates != null) {
            locationFragment.setLocalCandidates(new ArrayList(candidates));
        }
        startFragment(locationFragment, LocationFragment.TAG);
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void fillRequest(JsonObject jsonObject, boolean z, boolean z2) {
        List<BaseLocation> list = this.locationList;
        // Nothing is written for a null or empty list. A via field sends the whole list as one
        // JSON tree, and any other field sends only the first location, e.g. with three picks just
        // the first.
        if (list != null && list.size() > 0) {
            if (getFieldName().equals("via")) {
                addField(jsonObject, GsonProvider.getGson().toJsonTree(this.locationList));
            } else {
                addField(jsonObject, GsonProvider.getGson().toJsonTree(this.locationList.get(0)));
            }
        }
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void setValue(String str) {
        // A null or {} string changes neither the list nor the shown text; only the progress bar
        // is resynced. A parse failure sets the list to null and passes null to the base setValue.
        if (str != null && !str.equals("{}")) {
            try {
                this.locationList = parseLocations(new JsonParser().parse(str));
            } catch (JsonParseException e) {
                LogCat.stackTrace(TAG, e);
                this.locationList = null;
            }
            super.setValue(joinDisplayNames(this.locationList));
        }
        setVisibilityState(this.visibilityState);
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void applyJson(JsonElement jsonElement) {
        // Unlike setValue, there is no progress bar resync here; an element that does not parse
        // leaves the list null.
        List<BaseLocation> locations = parseLocations(jsonElement);
        updateValue(joinDisplayNames(locations));
        this.locationList = locations;
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void suspend() {
        super.suspend();
        if (MobileShopPrefs.getBoolean(getHostContext(), MobileShopPrefKey.CHECKBOX_STATION_GEOLOCATION, true)) {
            BackendManager.getActiveBackend();
        }
        // Updates and any running lookup stop on every suspend, whatever the geolocation
        // preference holds.
        stopLocationUpdates();
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void onAttached() {
        // Stops any updates and lookup left from before, then lets the base class attach.
        stopLocationUpdates();
        super.onAttached();
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            // Code 10 is the picker started in bindWidget; RESULT_OK or result code 1 replace the
            // picks with the returned list, and any other result keeps them.
            if (resultCode == Activity.RESULT_OK || resultCode == 1) {
                setLocations(data.getParcelableArrayListExtra(LocationFragment.LOCATION_KEY));
            }
        } else if (requestCode != 11) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            TmsInfo location = null;
            Throwable error = null;
            try {
                // Only RESULT_OK reads the TmsInfo extra; a missing extra clears the picks, and
                // other result codes leave them.
                if (resultCode == Activity.RESULT_OK) {
                    location = (TmsInfo) data.getParcelableExtra("de.rendavia.mticket.RenteroLibrary.LOCATION");
                    if (location != null) {
                        setLocations(Collections.singletonList(AbstractProduct.convertMobileShopLocationToBaseLocation(location)));
                    } else {
                        setLocations(null);
                    }
                }
            } catch (Throwable th) {
                // Kept for the record written in finally, then rethrown unchanged.
                error = th;
                throw th;
            } finally {
                // the picker result is recorded as an invocation, also when it failed
                InvocationTable repository = RenteroSdk.getRepository();
                if (repository != null) {
                    JsonObject jsonObject = new JsonObject();
                    // location stays null when the result was not OK or carried no extra, so
                    // productData then holds a JSON null.
                    jsonObject.add("productData", InvocationJson.getGson().toJsonTree(location));
                    repository.insert(new ProductInvocation(4, "locationPicker", jsonObject, new JsonPrimitive(Boolean.valueOf(resultCode == Activity.RESULT_OK)), error));
                    repository.deleteOldInvocations();
                }
            }
        }
    }

    final boolean hasContentKey(String key) {
        return getFieldModel().getContent().has(key);
    }

    /**
     * Shared by both result paths: stores the list as given, without a copy, then refreshes the
     * shown text and the progress bar.
     */
    public final void setLocations(List<BaseLocation> list) {
        this.locationList = list;
        updateValue(joinDisplayNames(list));
        setVisibilityState(this.visibilityState);
    }

    public final List<BaseLocation> getLocations() {
        return this.locationList;
    }

    /**
     * Keeps the fix for pickers opened later and pushes it to an open one found with the LOCATION
     * suffix.
     */
    private void updateLocation(Location location) {
        this.lastLocation = location;
        LocationFragment locationFragment = (LocationFragment) findFragment("LOCATION");
        if (locationFragment != null) {
            locationFragment.updateLocation(location);
        }
    }

    public final void setVisibilityState(int i) {
        this.visibilityState = i;
        View view = this.progressBar;
        if (view != null) {
            // Progress shows only in state 1 while the field has no value.
            view.setVisibility(this.visibilityState == 1 && !hasValue() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * removeUpdates runs only if fine or coarse location permission is granted (checkPermission
     * returns 0, PERMISSION_GRANTED). The lookup is then cancelled with interruption allowed, and
     * state 0 hides the progress bar.
     */
    final void stopLocationUpdates() {
        PackageManager packageManager = getHostContext().getPackageManager();
        String packageName = getHostContext().getPackageName();
        boolean z = packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName) == 0;
        boolean z2 = packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", packageName) == 0;
        if (z || z2) {
            ((LocationManager) getHostContext().getSystemService("location")).removeUpdates(this);
        }
        AsyncTask<?, ?, ?> asyncTask = this.geocodeTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.geocodeTask = null;
        }
        setVisibilityState(0);
    }

    @Override // android.location.LocationListener
    public void onLocationChanged(Location location) {
        updateLocation(location);
        updateLocation(location);
        // State 1 shows progress while the field is still empty; each early exit below sets it
        // back to 0.
        setVisibilityState(1);
        if (!getFieldModel().getContent().has("geo_url")) {
            LogCat.e(TAG, "handleMyLocationUpdate: geo_url == null");
            setVisibilityState(0);
            return;
        }
        LocationSearchRequest locationSearchRequest;
        try {
            // Any exception while building the request ends this update with state 0 and no
            // lookup.
            locationSearchRequest = LocationSearchRequest.forLocation(getHostContext(), hasContentKey("geo_url") ? UriUtil.formatUrl(getFieldModel().getContent().get("geo_url").getAsString()) : "", location);
        } catch (Exception e) {
            LogCat.stackTrace(TAG, "handleMyLocationUpdate", e);
            setVisibilityState(0);
            return;
        }
        LocationCallback locationCallback = new LocationCallback(this, location);
        AsyncTask<?, ?, ?> asyncTask = this.geocodeTask;
        // A lookup still running for an earlier fix is cancelled first, so at most one is in
        // flight.
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.geocodeTask = null;
        }
        RequestTask requestTask = new RequestTask<>(getHostContext(), locationCallback);
        this.geocodeTask = requestTask;
        requestTask.execute(new BaseHttpRequest[]{locationSearchRequest});
    }

    /**
     * The base check alone is not enough: a null or empty list also counts as empty.
     */
    @Override // de.rendavia.mticket.view.field2.FormField
    public final boolean isEmpty(boolean z) {
        List<BaseLocation> list;
        return super.isEmpty(z) || (list = this.locationList) == null || list.size() <= 0;
    }

    /**
     * results are stored even without autocomplete_url, but only with that key is an open picker
     * given a copy and its progress hidden. results must not be null while a picker is open, since
     * the ArrayList copy constructor throws on null.
     */
    static void applyAutocompleteResults(LocationField field, List<BaseLocation> results) {
        field.autocompleteResults = results;
        if (field.hasContentKey("autocomplete_url")) {
            LocationFragment locationFragment = (LocationFragment) field.findFragment("LOCATION");
            if (locationFragment != null) {
                locationFragment.setLocalCandidates(new ArrayList<BaseLocation>(results));
                locationFragment.setProgressVisible(false);
            }
        }
    }

    /**
     * Provider and status changes are ignored; only onLocationChanged acts on updates.
     */
    @Override // android.location.LocationListener
    public void onProviderDisabled(String str) {
    }

    @Override // android.location.LocationListener
    public void onProviderEnabled(String str) {
    }

    @Override // android.location.LocationListener
    public void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
