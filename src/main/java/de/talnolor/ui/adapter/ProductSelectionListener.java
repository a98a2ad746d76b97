package de.talnolor.ui.adapter;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.ui.view.OnFilterIndexChangedListener;
import de.talnolor.utils.StringUtils;

/**
 * Listens to the request from the user to change the product selection and saves this to the request.
 */
class ProductSelectionListener implements OnFilterIndexChangedListener {
    final OptionsAdapter adapter;

    ProductSelectionListener(OptionsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * mapValue is the selected product bit mask. An item must be present, and setItem() posts the
     * change to all observers asynchronously.
     */
    @Override
    public void onIndexChanged(int mapValue) {
        BaseRequest request = adapter.getItem();
        request.setProducts(StringUtils.bitsToProducts(mapValue));
        adapter.setItem(request);
    }
}
