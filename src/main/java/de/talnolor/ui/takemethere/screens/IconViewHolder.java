/*
 * Holds one icon cell, whose whole view is the TextView label showing both text and icon.
 */
package de.talnolor.ui.takemethere.screens;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

class IconViewHolder extends RecyclerView.ViewHolder {
    public TextView label;
    final IconAdapter adapter;

    IconViewHolder(IconAdapter adapter, TextView v) {
        super(v);
        this.adapter = adapter;
        label = v;
    }
}
