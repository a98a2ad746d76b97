/*
 * Touch listener that hides the soft keyboard for the location search screen's root view on every
 * touch.
 */
package de.talnolor.ui.details;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import de.talnolor.utils.AppInfo;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final LocationSearchFragment screen;

    HideKeyboardTouchListener(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AppInfo.hideKeyboard(screen.getContext(),
                screen.rootView);
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
