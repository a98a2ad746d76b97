/*
 * A linear layout manager for the permission list that refuses vertical scrolling, so the list
 * never scrolls vertically by itself.
 */
package de.talnolor.ui.details;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollingLayoutManager extends LinearLayoutManager {
    final SettingsFragment fragment;

    NonScrollingLayoutManager(SettingsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
