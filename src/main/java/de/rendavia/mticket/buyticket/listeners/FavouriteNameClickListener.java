package de.rendavia.mticket.buyticket.listeners;

import android.content.DialogInterface;

final class FavouriteNameClickListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;

    private final String name;

    FavouriteNameClickListener(final ProductFragment fragment, final String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Uses the name captured at construction, not the current input text.
        fragment.showFavouriteSavedDialog(name);
    }
}
