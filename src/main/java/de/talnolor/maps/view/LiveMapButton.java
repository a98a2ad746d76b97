package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ToggleButton;

import de.talnolor.maps.screen.BasicMapScreen;

import java.lang.ref.WeakReference;

/**
 * Button that switches the live map of a map screen on and off and shows whether it is on.
 */
public class LiveMapButton extends ToggleButton {
    @Nullable
    WeakReference<BasicMapScreen> screenRef;

    public LiveMapButton(@NonNull Context context) {
        super(context);
        setOnClickListener(new LiveMapToggleClickListener(this));
    }

    public void setMapScreen(@Nullable BasicMapScreen screen) {
        screenRef = screen != null ? new WeakReference<>(screen) : null;
        refresh();
    }

    /**
     * Shows the state of the live map.
     */
    public void refresh() {
        BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
        setChecked(screen != null && screen.isLiveMapEnabled());
    }

    public void updateState() {
        refresh();
    }
}
