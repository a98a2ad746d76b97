/*
 * Inflates one button per preset name from the product group presets resource and serves them as
 * list items. The buttons are created once when the adapter is constructed, and getView hands back
 * those same instances; there is no footer.
 */
package de.talnolor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talnolor.utils.ProductGroups;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter for a list of product presets.
 */
@SuppressWarnings("WeakerAccess")
public class ProductPresetAdapter extends CustomListAdapter {
    private Context context;
    /**
     * Index i holds the button for the i-th preset name.
     */
    private List<Button> buttons = new ArrayList<>();

    public ProductPresetAdapter(Context context) {
        this.context = context;
        reload();
    }

    private void reload() {
        // Clearing first keeps a repeated load from appending a second set of buttons.
        buttons.clear();
        loadPresets();
    }

    /**
     * Initialize the preset buttons.
     */
    @SuppressLint("InflateParams")
    private void loadPresets() {
        LayoutInflater inflater = LayoutInflater.from(context);

        ProductGroups groups = new ProductGroups(context, R.array.haf_prodgroups_presets);
        List<String> names = Arrays.asList(groups.getNames());
        for (String name : names) {
            // Inflated without a parent, which the lint suppression covers, because the list adds
            // the button to its container later.
            Button button = (Button) inflater.inflate(R.layout.haf_button_product_preset, null);
            button.setText(name);
            buttons.add(button);
        }
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public View getView(int index, ViewGroup parent) {
        // Returns the cached button whatever the parent; index must be below getCount.
        return buttons.get(index);
    }

    @Override
    public View getFooterView(ViewGroup parent) {
        // Null means no footer is shown.
        return null;
    }
}
