package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import de.talnolor.ui.adapter.ProductFilterAdapter;
import de.talnolor.ui.adapter.ProductPresetAdapter;

/**
 * Product choice of the request options: one check box per product group and below them the
 * preset buttons. A click changes the selected product bits and reports them to the listener.
 */
public class ProductSelectionView extends LinearLayout {

    int selectedProducts;
    OnFilterIndexChangedListener listener;
    private final ProductFilterAdapter productAdapter;

    public ProductSelectionView(Context context) {
        this(context, null);
    }

    public ProductSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        CustomListView productList = new CustomListView(context);
        productAdapter = new ProductFilterAdapter(context);
        productList.setAdapter(productAdapter);
        productList.setOnItemClickListener(new ProductToggleClickListener(this));
        addView(productList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // the preset buttons wrap into further rows where one row is too narrow for them
        FlexboxLayout presetList = new FlexboxLayout(context);
        presetList.setFlexWrap(FlexWrap.WRAP);
        ProductPresetAdapter presets = new ProductPresetAdapter(context);
        ProductPresetClickListener presetListener = new ProductPresetClickListener(this);
        for (int i = 0; i < presets.getItemCount(); i++) {
            final int position = i;
            View button = presets.getItemView(i, presetList);
            button.setOnClickListener(v -> presetListener.onItemClick(presetList, v, position));
            presetList.addView(button);
        }
        addView(presetList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSelectionChangedListener(@Nullable OnFilterIndexChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedProducts(int selectedProducts) {
        this.selectedProducts = selectedProducts;
        updateButtons();
    }

    public int getSelectedProducts() {
        return selectedProducts;
    }

    /**
     * Checks the boxes of the groups whose bits are all selected.
     */
    void updateButtons() {
        productAdapter.setProductMask(selectedProducts);
    }
}
