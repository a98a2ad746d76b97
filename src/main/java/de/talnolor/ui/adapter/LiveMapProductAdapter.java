package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import de.talnolor.maps.overlay.MapModel;
import de.talnolor.maps.pojo.LiveMapProduct;

import java.util.List;

/**
 * The products of the live map, each a checkable row (its name, checked while it is shown on the
 * map). A tap toggles the product (see the click listener of the settings tab).
 */
public class LiveMapProductAdapter extends CustomListAdapter {

    private final Context context;
    private final List<LiveMapProduct> products;

    /**
     * @param mapModel the model of the map settings; the rows need nothing of it
     */
    public LiveMapProductAdapter(Context context, @Nullable MapModel mapModel, List<LiveMapProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        LiveMapProduct product = products.get(position);
        CheckedTextView view = new CheckedTextView(context);
        int nameId = product.getNameKey() != null
                ? context.getResources().getIdentifier(product.getNameKey(), "string", context.getPackageName()) : 0;
        view.setText(nameId != 0 ? context.getString(nameId) : product.getId());
        view.setChecked(product.getEnabled());
        view.setCheckMarkDrawable(product.getEnabled()
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        return view;
    }

    /**
     * @return the product of the row, null for none
     */
    @Nullable
    public LiveMapProduct getProduct(View view, int position) {
        return position >= 0 && position < products.size() ? products.get(position) : null;
    }

    /**
     * @return whether every product shows at any zoom level, i.e. none needs the map zoomed nearer
     */
    public boolean allProductsVisible() {
        for (LiveMapProduct product : products) {
            if (product.getMinZoomlevel() != null) {
                return false;
            }
        }
        return true;
    }
}
