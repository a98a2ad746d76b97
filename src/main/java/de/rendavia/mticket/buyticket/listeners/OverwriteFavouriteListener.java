/*
 * Handles the OK button of the "name already used" dialog. It loads all favourites and rewrites
 * each one with the chosen name under its old id, using the active backend, the current product
 * and the fragment's field values. It then broadcasts the change, confirms the save and, for a
 * favourite-only flow, leaves the screen.
 */
package de.rendavia.mticket.buyticket.listeners;

import android.content.DialogInterface;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.cart.Favorite;
import de.rendavia.mticket.productdb.FavoriteDao;

/**
 * OK on "name already used": the favourite of that name is written again under its id with the
 * current product and field values, so it opens the new product.
 */
final class OverwriteFavouriteListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;

    private final String name;

    OverwriteFavouriteListener(final ProductFragment fragment, final String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // A new DAO is built on each click, using the shared database instance.
        FavoriteDao favouriteDao = new FavoriteDao(fragment.getActivity(),
                DatabaseProvider.getInstance(fragment.getActivity()));
        for (Favorite old : favouriteDao.getAllFavorites()) {
            // Every favourite carrying that name is rewritten, so if the name occurs more than
            // once, all of them get the new product.
            if (name.equals(old.getFavoriteName())) {
                Favorite favorite = new Favorite();
                // Keeps the old id, so the write targets the existing favourite.
                favorite.setFavoriteId(old.getFavoriteId());
                favorite.setFavoriteName(name);
                favorite.setBackendKey(BackendManager.getActiveBackend().getKey());
                favorite.setProductIdentifier(fragment.product.getItem());
                // The cart product and the field data are stored as JSON from the shared Gson,
                // both built with the argument true.
                favorite.setFavoriteFieldValues(GsonProvider.getGson().toJson(fragment.buildCartProduct(true)));
                favorite.setFavoriteFieldSummary(GsonProvider.getGson().toJson(fragment.productFieldView.buildFieldData(true)));
                favouriteDao.insert(favorite);
            }
        }
        // The broadcast and the confirmation come after the loop and run even when no favourite
        // matched.
        FavoriteDao.sendChangeBroadcast(fragment.getContext());
        fragment.showFavouriteSavedDialog(name);

        // In a favourite-only flow the screen is left after saving.
        if (fragment.favouriteOnly) {
            fragment.getEosFragmentManager().popBackStack();
        }
    }
}
