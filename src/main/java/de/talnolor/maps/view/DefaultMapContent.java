package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import de.talnolor.maps.manager.MapModeController;
import de.talnolor.maps.screen.BasicMapScreen;

import java.lang.ref.WeakReference;

/**
 * Content shown below a map. It knows its map screen and mode controller only weakly, so that it
 * does not keep them alive.
 */
public class DefaultMapContent extends FrameLayout {
    @Nullable
    WeakReference<BasicMapScreen> screenRef;
    @Nullable
    WeakReference<MapModeController> mapManagerRef;

    public DefaultMapContent(@NonNull Context context) {
        super(context);
    }

    public void setMapScreen(@Nullable BasicMapScreen screen) {
        screenRef = screen != null ? new WeakReference<>(screen) : null;
    }

    public void setMapManager(@Nullable MapModeController manager) {
        mapManagerRef = manager != null ? new WeakReference<>(manager) : null;
    }
}
