/*
 * collect feeds each location of a request into a shared map through LocationResolver. resolve
 * later maps every location through the same resolver, using a map of resolved locations. resolve
 * succeeds or fails for the request as a whole: it returns the same request when nothing changed
 * and a new one when something did.
 */
package de.talnolor.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;

/**
 * Resolves every location of a BaseRequest through one LocationResolver.
 */
public class RequestMapResolver implements Resolver<BaseRequest> {
    private final LocationResolver attributeResolver = new LocationResolver();

    @Override
    public void collect(@NonNull BaseRequest request, @NonNull Map<String, GeoLocation> resolved) {
        for (GeoLocation location : request.getLocations().values()) {
            attributeResolver.collect(location, resolved);
        }
    }

    @Override
    @Nullable
    public BaseRequest resolve(@NonNull BaseRequest request,
                            Map<String, GeoLocation> locations,
                            boolean onlyConfiguredContext) {
        Map<String, GeoLocation> newLocations = request.getLocations();
        boolean anyLocationChanged = false;
        for(String id : newLocations.keySet()) {
            GeoLocation location = newLocations.get(id);
            GeoLocation resolvedLocation = attributeResolver.resolve(location,
                    locations, onlyConfiguredContext);
            if(resolvedLocation == null) {
                // A single unresolvable location makes the whole request unresolvable, and the
                // remaining ids are not visited.
                return null;
            } else if(resolvedLocation != location) {
                anyLocationChanged = true;
                newLocations.put(id, resolvedLocation);
            }
        }

        if(!anyLocationChanged) {
            return request;
        } else {
            // When anything changed, a new request is built from the original's parameters and
            // then given the updated location map.
            BaseRequest newRequest = BaseRequest.fromParams(request.getRequestParams());
            newRequest.setLocations(newLocations);
            return newRequest;
        }
    }
}
