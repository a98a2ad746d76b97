package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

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

        CustomListView presetList = new CustomListView(context);
        presetList.setOrientation(HORIZONTAL);
        presetList.setAdapter(new ProductPresetAdapter(context));
        presetList.setOnItemClickListener(new ProductPresetClickListener(this));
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
