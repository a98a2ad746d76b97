/*
 * Keeps the menu's selected entry in step with the tag-changed local broadcast. While the menu
 * view is attached, it is registered and hands each announced tag to the provider.
 */
package de.talnolor.app.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * While the menu view is attached, shows the entry that {@link TalnolorMenuProvider#onItemSelected}
 * announces as selected.
 */
class NavigationMenuBroadcastReceiver extends BroadcastReceiver implements View.OnAttachStateChangeListener {

    private final TalnolorMenuProvider provider;

    NavigationMenuBroadcastReceiver(TalnolorMenuProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra(TalnolorMenuProvider.EXTRA_CHANGED_TAG);
        // A broadcast without the tag extra leaves the selection as it is.
        if (tag != null) {
            provider.updateSelectedItem(tag);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        LocalBroadcastManager.getInstance(v.getContext()).registerReceiver(this, new IntentFilter(TalnolorMenuProvider.ACTION_TAG_CHANGED));
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregistering on detach pairs with the registration on attach, so a detached menu view
        // gets no more updates.
        LocalBroadcastManager.getInstance(v.getContext()).unregisterReceiver(this);
    }
}
