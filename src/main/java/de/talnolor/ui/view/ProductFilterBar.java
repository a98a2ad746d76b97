package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import de.talnolor.utils.ProductGroups;

/**
 * A row of product toggles. Each toggle owns the bit mask of a product group; the selection is the
 * OR of the checked masks and is reported to the selection listener on every change.
 */
public class ProductFilterBar extends CustomListView {

    @Nullable
    ProductGroups products;
    int selectedProducts;
    /**
     * Set while the bar itself changes the toggles, so their listeners ignore those changes.
     */
    boolean settingState;
    boolean showLabels;
    ProductFilterAdapter adapter;
    private boolean textLayout;
    private boolean stretched;
    @Nullable
    private OnFilterIndexChangedListener selectionListener;

    public ProductFilterBar(Context context) {
        this(context, null);
    }

    public ProductFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        adapter = createAdapter();
    }

    protected ProductFilterAdapter createAdapter() {
        return new ProductFilterAdapter(this);
    }

    /**
     * Shows the product names beside the icons.
     */
    public void setShowText(boolean showText) {
        this.textLayout = showText;
        rebuildButtons();
    }

    boolean isTextLayout() {
        return textLayout;
    }

    /**
     * Lets the toggles share the whole width.
     */
    public void setStretchItems(boolean stretch) {
        this.stretched = stretch;
        rebuildButtons();
    }

    boolean isStretched() {
        return stretched;
    }

    /**
     * Shows one toggle per product group of the array that has a bit in the given product bits
     * (-1: all groups). With nothing selected yet, all shown products are selected.
     */
    public void setAvailableProducts(int productBits, @ArrayRes int groupsArray) {
        products = new ProductGroups(getContext(), groupsArray, productBits);
        if (selectedProducts == 0) {
            selectedProducts = getAllProductsMask();
        }
        rebuildButtons();
    }

    public void setSelectedProducts(int selectedProducts) {
        this.selectedProducts = selectedProducts;
        settingState = true;
        adapter.updateDescriptions();
        settingState = false;
    }

    public int getSelectedProducts() {
        return selectedProducts;
    }

    public void setSelectionChangedListener(@Nullable OnFilterIndexChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The OR of the masks of all shown products.
     */
    int getAllProductsMask() {
        int mask = 0;
        if (products != null) {
            for (int i = 0; i < products.getCount(); i++) {
                mask |= products.getBitfieldAt(i);
            }
        }
        return mask;
    }

    void notifyFilterChanged(int selection) {
        if (selectionListener != null) {
            selectionListener.onIndexChanged(selection);
        }
    }

    private void rebuildButtons() {
        if (products == null) {
            return;
        }
        settingState = true;
        adapter.createButtons();
        adapter.updateDescriptions();
        settingState = false;
        setAdapter(adapter);
    }
}
