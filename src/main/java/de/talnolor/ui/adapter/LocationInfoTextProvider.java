package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.config.messages.MessageDisplayConfig;
import de.talnolor.data.LocationItem;

/**
 * The information of a location shown beside its name: its lines that are shown as icons (see
 * {@link LineTextProvider#lines}); it adds no title or subtitle text.
 */
public class LocationInfoTextProvider<T extends LocationItem> extends LineTextProvider<T> {

    public LocationInfoTextProvider(@NonNull Context context, @Nullable MessageDisplayConfig config, @Nullable T location) {
        super(context, config, location);
    }

    @NonNull
    @Override
    public CharSequence getTitle() {
        return "";
    }

    @NonNull
    @Override
    public CharSequence getSubtitle() {
        return "";
    }
}
