/*
 * Extends the product filter adapter with an optional favourites button placed after the product
 * buttons. Each product button is wired to a listener that also clears the favourites selection.
 * Because the favourites button sits last, updateDescriptions finds it at the final index and
 * syncs its checked state and accessibility text from the bar's favoritesSelected flag.
 */
package de.talnolor.ui.view;

import android.view.LayoutInflater;

import es.treenovum.desktop_app.ui.R;

class FavoriteProductFilterAdapter extends ProductFilterAdapter {

    final ProductAndFavoriteFilterBar favoriteFilterBar;

    /**
     * When false, no favourites button is created and updateDescriptions adds nothing to the base
     * behaviour.
     */
    boolean favoriteEnabled;

    public FavoriteProductFilterAdapter(ProductAndFavoriteFilterBar productFilterBar, boolean enableFavorites) {
        super(productFilterBar);
        this.favoriteFilterBar = productFilterBar;
        this.favoriteEnabled = enableFavorites;
    }


    @Override
    protected void createButtons() {
        // Base buttons are created first so the favourites button ends up last, which
        // updateDescriptions relies on.
        super.createButtons();
        if (favoriteEnabled) {
            ComplexToggleButton button = (ComplexToggleButton) LayoutInflater.from(favoriteFilterBar.getContext()).inflate(getLayoutResource(), favoriteFilterBar, false);
            button.setImageResource(R.drawable.haf_ic_filter_favorite);
            button.setChecked(false);
            button.setOnCheckedChangeListener(new FavoriteFilterListener(favoriteFilterBar));
            buttons.add(button);
        }
    }

    @Override
    protected void updateDescriptions() {
        super.updateDescriptions();

        if (favoriteEnabled) {
            // Example: with three products the favourites button is at index 3, after the product
            // buttons at indices 0 to 2.
            final int idx = buttons.size() - 1;
            buttons.get(idx).setChecked(favoriteFilterBar.favoritesSelected);
            buttons.get(idx).setContentDescription(
                    favoriteFilterBar.getContext().getResources().getString(
                            R.string.haf_descr_product_filter_text,
                            favoriteFilterBar.getContext().getResources().getString(R.string.haf_descr_filter_favorites),
                            buttons.get(idx).isChecked() ?
                                    favoriteFilterBar.getResources().getString(R.string.haf_descr_product_filter_text_active) :
                                    favoriteFilterBar.getResources().getString(R.string.haf_descr_product_filter_text_inactive)
                    )
            );
        }
    }

    @Override
    protected void bindButton(int i, ComplexToggleButton button) {
        // Replaces the base binding so that product toggles go through
        // ProductAndFavoriteToggleListener, which also resets favoritesSelected.
        button.setOnCheckedChangeListener(new ProductAndFavoriteToggleListener(favoriteFilterBar, i));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.haf_view_product_filter_bar_icon;
    }
}
