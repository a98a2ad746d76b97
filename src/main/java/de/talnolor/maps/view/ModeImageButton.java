package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageButton;

import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Button of the live map modes; the playback of the live map pauses with the map.
 */
public class ModeImageButton extends ImageButton {
    @Nullable
    LiveMapManager mapManager;

    public ModeImageButton(@NonNull Context context) {
        super(context);
    }

    public void bind(@NonNull BasicMapScreen screen, @NonNull LiveMapManager mapManager) {
        this.mapManager = mapManager;
        screen.addLocationSelectionListener(new ModeButtonPauseListener(this));
    }
}
