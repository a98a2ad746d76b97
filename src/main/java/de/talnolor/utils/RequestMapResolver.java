package de.talnolor.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import de.talnolor.data.Location2;
import de.talnolor.data.request.Request2;

/**
 * Resolves every location of a Request2 through one LocationResolver.
 */
public class RequestMapResolver implements Resolver<Request2> {
    private final LocationResolver attributeResolver = new LocationResolver();

    @Override
    public void collect(@NonNull Request2 request, @NonNull Map<String, Location2> resolved) {
        for (Location2 location : request.getLocations().values()) {
            attributeResolver.collect(location, resolved);
        }
    }

    @Override
    @Nullable
    public Request2 resolve(@NonNull Request2 request,
                            Map<String, Location2> locations,
                            boolean onlyConfiguredContext) {
        Map<String, Location2> newLocations = request.getLocations();
        boolean anyLocationChanged = false;
        // put only replaces values of keys already present, so the key set being iterated keeps
        // its size.
        for(String id : newLocations.keySet()) {
            Location2 location = newLocations.get(id);
            Location2 resolvedLocation = attributeResolver.resolve(location,
                    locations, onlyConfiguredContext);
            // One location that cannot be resolved makes the whole request unresolved.
            if(resolvedLocation == null) {
                return null;
            } else if(resolvedLocation != location) {
                anyLocationChanged = true;
                newLocations.put(id, resolvedLocation);
            }
        }

        // The same instance comes back when nothing changed. Otherwise a new request is built from
        // the old params plus the resolved locations.
        if(!anyLocationChanged) {
            return request;
        } else {
            Request2 newRequest = Request2.fromParams(request.getRequestParams());
            newRequest.setLocations(newLocations);
            return newRequest;
        }
    }
}
