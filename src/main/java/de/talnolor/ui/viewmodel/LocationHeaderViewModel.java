/*
 * Adds a header to the location row whose visibility and expand or collapse marker follow two
 * flags, has-content and expanded. Each setter calls changed(), which notifies the base model's
 * change callback if one is set, so bindings can read the header visibility and marker again.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import de.talnolor.data.GeoLocation;

import es.treenovum.desktop_app.ui.R;

/**
 * The head of a location flyout: the location with an expand marker shown while there is content
 * to expand.
 */
public class LocationHeaderViewModel extends LocationViewModel {

    private boolean hasContent;
    private boolean expanded;

    public LocationHeaderViewModel(@NonNull Context context, @Nullable GeoLocation location) {
        super(context, location);
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
        changed();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        changed();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getHeaderVisibility() {
        return hasContent ? View.VISIBLE : View.GONE;
    }

    @Nullable
    @Override
    public android.graphics.drawable.Drawable getHeaderMarker() {
        // Without content there is no marker, whatever the expanded flag says; with content,
        // expanded picks the collapse icon and collapsed the expand icon.
        if (!hasContent) {
            return null;
        }
        return ContextCompat.getDrawable(context, expanded ? R.drawable.haf_ic_collapse : R.drawable.haf_ic_expand);
    }
}
