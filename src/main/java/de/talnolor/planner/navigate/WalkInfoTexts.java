/*
 * Gives the walking texts for kids navigation: a fixed walk-to text and a line with the extra
 * walking minutes.
 */
package de.talnolor.planner.navigate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;

import de.talnolor.data.ItinerarySection;
import de.talnolor.format.WalkInfoProvider;

import es.treenovum.desktop_app.ui.R;

public class WalkInfoTexts implements WalkInfoProvider {

    @NonNull
    private Context context;

    public WalkInfoTexts(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getWalkToText() {
        return context.getText(R.string.haf_kids_navigate_walk_to);
    }

    @Override
    public CharSequence getAdditionalDurationText(ItinerarySection alterRoute) {
        // The minutes are formatted into the resource first, and the result is then parsed as
        // HTML.
        return Html.fromHtml(
                context.getString(R.string.haf_kids_navigate_additional_duration, alterRoute.getDurationMinutes()));
    }
}
