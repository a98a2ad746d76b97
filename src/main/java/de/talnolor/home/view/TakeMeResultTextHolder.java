/*
 * Shows a picked origin in the take-me-there result field as a departure caption, a line break,
 * the location name and a trailing phrase, and makes the field visible.
 */
package de.talnolor.home.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;
import de.talnolor.locating.view.ItemHolder;

import es.treenovum.desktop_app.ui.R;

class TakeMeResultTextHolder extends ItemHolder<TextView> {
    final HomeModuleTakeMeResultView moduleView;
    TakeMeResultTextHolder(HomeModuleTakeMeResultView view, TextView field) {
        super(field);
        moduleView = view;
    }

    @Override
    protected void bindView(@NonNull TextView field, @NonNull GeoLocation key) {
        // For a location named Central, the text is the departure caption, then on a new line
        // "Central " followed by the second string.
        String text = field.getContext().getString(R.string.haf_postauto_takemethere_dep)
                + "\n"
                + key.getName()
                + " "
                + moduleView.getContext().getString(R.string.haf_postauto_takemethere_in);
        field.setVisibility(View.VISIBLE);
        field.setText(text);
    }
}
