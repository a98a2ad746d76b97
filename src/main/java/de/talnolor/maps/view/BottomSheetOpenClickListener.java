/*
 * Builds and shows a fresh bottom sheet dialog on each click, using the screen and map manager
 * held by the toggle, and does nothing if either is gone. The new dialog is then handed to the
 * toggle's lifecycle listener so that a map pause can dismiss it.
 */
package de.talnolor.maps.view;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.manager.MapModeController;

/**
 * Listener for opening the bottom sheet
 */
class BottomSheetOpenClickListener implements View.OnClickListener {

    final DefaultMapContentToggle toggle;

    BottomSheetOpenClickListener(DefaultMapContentToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View view) {
        BasicMapScreen mapScreen = toggle.screenRef != null ? toggle.screenRef.get() : null;
        MapModeController mapManager = toggle.mapManagerRef != null ? toggle.mapManagerRef.get() : null;
        if (mapScreen != null && mapManager != null) {
            MapMaterialBottomSheet contentView = new MapMaterialBottomSheet(toggle.getContext());
            contentView.init(mapManager, mapScreen);
            BottomSheetDialog dialog = new BottomSheetDialog(toggle.getContext());
            dialog.setContentView(contentView);
            // The sheet behavior belongs to the container that the dialog wraps the content in, so
            // this lookup must come after setContentView.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(((View) contentView.getParent()));
            // Measuring with unspecified bounds gives the content's full natural height, which
            // becomes the peek height so the sheet opens showing all of it.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            behavior.setPeekHeight(contentView.getMeasuredHeight());
            dialog.show();
            if (toggle.lifecycleListener != null) {
                toggle.lifecycleListener.setDialog(dialog);
            }
        }
    }
}
