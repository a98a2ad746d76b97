/*
 * Picks the SearchStrategy for the configured search method. OFFLINE gives an OfflineSearch, and
 * HYBRID with offline train search enabled gives a HybridSearch that starts online. ONLINE, or
 * HYBRID without offline, falls back to OnlineSearch, and any other value throws.
 */
package de.talnolor.data.request.trainsearch;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.MainConfig;

public class SearchFactory
{
	@NonNull
    public static SearchStrategy create(Context context, TrainSearchRequest request)
	{
		switch (MainConfig.getInstance().getSearchMethod()) {
			case ONLINE:
			    break;
			case OFFLINE:
				return new OfflineSearch(request);
			case HYBRID:
                if(MainConfig.getInstance().isOfflineTrainSearchEnabled())
                {
                    return new HybridSearch(new OnlineSearch(context, request), new OfflineSearch(request));
                }
				break;
            default:
                throw new UnsupportedOperationException("search method not specified");
        }

		// FALLBACK
        return new OnlineSearch(context, request);
	}
}
