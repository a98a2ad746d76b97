package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;

import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Map content with a button that opens the map settings in a bottom sheet; the sheet closes when
 * the map is paused.
 */
public class DefaultMapContentToggle extends DefaultMapContent {
    @Nullable
    BottomSheetLifecycleListener lifecycleListener;
    private final Button button;

    public DefaultMapContentToggle(@NonNull Context context) {
        super(context);
        button = new Button(context);
        button.setText("\u2261");
        button.setOnClickListener(new BottomSheetOpenClickListener(this));
        addView(button);
    }

    @Override
    public void setMapScreen(@Nullable BasicMapScreen screen) {
        super.setMapScreen(screen);
        if (screen != null) {
            lifecycleListener = new BottomSheetLifecycleListener(screen);
            screen.addLocationSelectionListener(lifecycleListener);
        }
    }
}
