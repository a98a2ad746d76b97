package de.talnolor.location.info;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.CurrentLocationProvider;

import es.treenovum.desktop_app.ui.R;

/**
 * Renders a line for every product that is available at {@link #location}.
 * This only handles the product icons. No details are shown and no interaction is possible.
 */
public class LocationProductSignets {

    private LayoutInflater inflater;
    private final GeoLocation location;
    private final int productFilter;

    /**
     * The inflater is taken from the given context once and reused for every line item.
     */
    public LocationProductSignets(@NonNull Context context, @NonNull GeoLocation location, int productFilter) {
        this.location = location;
        this.productFilter = productFilter;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the content of the given {@link ViewGroup} with all available products.
     */
    public void addProducts(@NonNull ViewGroup viewGroup) {
        // Old views are removed first, so a repeated call replaces the rows instead of appending
        // to them. With no matching products the group ends up empty.
        viewGroup.removeAllViews();

        // Only products matching productFilter are listed, in the order returned.
        for (Product prod : CurrentLocationProvider.getProducts(location, productFilter, true)) {
            viewGroup.addView(createLineItem(prod, viewGroup));
        }
    }

    @NonNull
    private View createLineItem(@NonNull Product product, @NonNull ViewGroup parent) {
        // attachToRoot is false because addProducts adds the view itself; with true, inflate would
        // return the parent instead of the item.
        View view = inflater.inflate(R.layout.haf_view_location_line_item, parent, false);
        ((ProductSignetView) view.findViewById(R.id.location_product_line_item_signet)).setProduct(product);
        return view;
    }
}
