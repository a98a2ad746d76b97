package de.talnolor.maps.engine.overlay;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

import de.talnolor.maps.view.MapView;

/**
 * Something drawn on a map view.
 */
public abstract class MapObject {
    private boolean enabled = true;
    private float zIndex;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public abstract void draw(@NonNull Canvas canvas, @NonNull MapView view);

    /**
     * Whether a tap at the point hits this object.
     */
    public boolean hitTest(float x, float y, @NonNull MapView view) {
        return false;
    }
}
