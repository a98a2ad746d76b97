package de.talnolor.app.menu;

import android.view.View;

/**
 * Updates the push entries of the drawer each time its view is attached.
 */
class PushUpdateListener implements View.OnAttachStateChangeListener {

    private final TalnolorDrawerProvider provider;

    PushUpdateListener(TalnolorDrawerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        provider.updatePushMessageStatus(v.getContext());
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
