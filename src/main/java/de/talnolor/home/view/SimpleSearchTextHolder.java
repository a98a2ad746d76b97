/*
 * Binds a picked location to the simple search text field by showing its name, then asks the
 * module to update its content descriptions for the new text.
 */
package de.talnolor.home.view;

import android.support.annotation.NonNull;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;
import de.talnolor.locating.view.ItemHolder;

class SimpleSearchTextHolder extends ItemHolder<TextView> {
    final HomeModuleSimpleSearchView moduleView;

    SimpleSearchTextHolder(HomeModuleSimpleSearchView view, TextView field) {
        super(field);
        moduleView = view;
    }

    @Override
    protected void bindView(@NonNull TextView field, @NonNull GeoLocation location) {
        field.setText(location.getName());
        moduleView.updateContentDescriptions();
    }
}
