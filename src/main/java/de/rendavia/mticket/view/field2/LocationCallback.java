/*
 * Listener for a location lookup made for a LocationField. On a result it makes the field visible
 * and ignores missing or non-200 responses. Otherwise it sorts the returned locations by distance
 * from the stored location. If the field has no value yet, it selects the first sorted entry and
 * shows an info line with a place icon. The sorted list then goes to applyAutocompleteResults.
 * autoSet is always true as constructed, and failures do nothing.
 */
package de.rendavia.mticket.view.field2;

import android.location.Location;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.view.View;

import de.rendavia.mticket.common.LocationUtils;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

final class LocationCallback implements TaskListener<List<BaseLocation>> {

    final LocationField owner;
    final Location location;
    final boolean autoSet;

    LocationCallback(LocationField field, Location aLocation) {
        this.owner = field;
        this.autoSet = true;
        this.location = aLocation;
    }

    @Override
    public final void onResult(TaskResult<List<BaseLocation>> response) {
        if (autoSet) {
            // Visibility is restored before the status check, so the field becomes visible even
            // when the response is rejected.
            owner.setVisibilityState(View.VISIBLE);
        }

        if (response.getResponse() == null || response.getResponse().getStatus().getStatusCode() != HttpURLConnection.HTTP_OK) {
            return;
        }

        List<BaseLocation> locationList = response.getData();
        if (locationList != null && !locationList.isEmpty()) {
            List<BaseLocation> sortedList = LocationUtils.sortByDistance(locationList, location);

            if (autoSet && !owner.hasValue()) {
                owner.setLocations(Collections.singletonList(sortedList.get(0)));
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // The ImageSpan over index 0 replaces the first space, and the second space keeps
                // the icon apart from the text.
                sb.append("  ");
                sb.append(owner.getContext().getString(R.string.rentero_location_auto_set));
                sb.setSpan(new ImageSpan(owner.getContext(), R.drawable.rentero_ic_action_place), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Aligns the whole info line to the opposite side.
                sb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                owner.setInfoText(sb);
            }

            // Runs even when a value already exists, so suggestions are refreshed without
            // overwriting the chosen location.
            LocationField.applyAutocompleteResults(owner, sortedList);
        }
    }

    @Override
    public final void onFailure() {

    }
}
