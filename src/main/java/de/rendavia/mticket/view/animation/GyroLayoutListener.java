/*
 * Layout callback that reads the view and image widths once both have been laid out. It then fixes
 * the range the image offset may move in and widens the parent layout with negative margins.
 */
package de.rendavia.mticket.view.animation;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class GyroLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GyroscopeView owner;

    GyroLayoutListener(GyroscopeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        //Get widths only while they are not yet known
        if (owner.imageWidth <= 0 || owner.viewWidth <= 0) {
            owner.viewWidth = owner.rootView.getWidth();
            owner.imageWidth = owner.gyroImage.getWidth();

            //Wait for the image from Resources to be processed
            if (owner.imageWidth > 0 && owner.viewWidth > 0) {
                // Keeps at least 50 px of the image on screen at either end: a 400 px image in a
                // 300 px view gives a range of -350 to 250.
                owner.minOffset = -owner.imageWidth + 50;
                owner.maxOffset = owner.viewWidth - 50;

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) owner.parentLayout
                        .getLayoutParams();
                layoutParams.setMargins(owner.minOffset, 0, owner.minOffset, 0);
                owner.parentLayout.invalidate();
            }
        }
    }
}
