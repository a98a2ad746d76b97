/*
 * Supplies the product pager's pages from a fixed tab list, PRODUCTS at position 0 and FAVORITES
 * at 1. getItem creates a ProductListFragment carrying the pager's arguments or a
 * FavoritesFragment, both bound to the same cart host, and getPageTitle returns the upper-cased
 * tab name. indexOfTab and tabAt map between positions and tabs for the pager fragment's saved-tab
 * logic. A tab outside the switch raises an IllegalStateException with a diagnostic description.
 */
package de.rendavia.mticket.buyticket.lists;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ProductListPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "m";
    private final Context context;
    private final Bundle arguments;
    private final CartHost conFragment;
    private final ArrayList<ProductTab> tabs = new ArrayList<ProductTab>();

    public ProductListPagerAdapter(Context context, FragmentManager fm, CartHost conFragment, Bundle arguments) {
        super(fm);
        this.context = context;
        this.conFragment = conFragment;
        this.arguments = arguments;
        this.tabs.add(ProductTab.PRODUCTS);
        this.tabs.add(ProductTab.FAVORITES);
    }

    @Override
    public Fragment getItem(int position) {
        ProductTab tab = this.tabs.get(position);
        switch(tab) {
            case PRODUCTS:
                ProductListFragment fragment = new ProductListFragment(this.conFragment);
                // Every products fragment gets this same Bundle, so a category id passed to the
                // pager reaches ProductListFragment.
                fragment.setArguments(this.arguments);
                return fragment;
            case FAVORITES:
                return new FavoritesFragment(this.conFragment);
            default:
                throw this.unknownTabError(tab);
        }
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ProductTab tab = this.tabs.get(position);
        switch(tab) {
            case PRODUCTS:
                return this.getTabTitle(R.string.tab_name_products);
            case FAVORITES:
                return this.getTabTitle(R.string.tab_name_favorites);
            default:
                throw this.unknownTabError(tab);
        }
    }

    private String getTabTitle(int resource) {
        // Upper-casing uses the German locale whatever the device locale is.
        return this.context.getString(resource).toUpperCase(Locale.GERMANY);
    }

    /**
     * Returns -1 when the tab is not in the list; ProductListPagerFragment then falls back to
     * position 0.
     */
    public final int indexOfTab(ProductTab tab) {
        return this.tabs.indexOf(tab);
    }

    public final ProductTab tabAt(int position) {
        return this.tabs.get(position);
    }

    private IllegalStateException unknownTabError(ProductTab tab) {
        // The message lists the offending tab, the current tabs, the tabs the switches handle and
        // every enum value.
        String msg = "tab=" + describeTab(tab) + " tabs=" + describeTabs(this.tabs) + " known=" + describeTabs(ListUtils.unmodifiableListOf(new ProductTab[]{ProductTab.PRODUCTS, ProductTab.FAVORITES})) + " enumValues=" + describeTabs(Arrays.asList(ProductTab.values()));
        return new IllegalStateException(msg);
    }

    private static String describeTabs(List<ProductTab> values) {
        StringBuilder sb = new StringBuilder("[");

        for (ProductTab value : values) {
            // A length above one means an entry already follows the opening bracket, giving for
            // example [Tab@…{PRODUCTS(0)}, Tab@…{FAVORITES(1)}].
            if (sb.length() > 1) {
                sb.append(", ");
            }

            sb.append(describeTab(value));
        }

        return sb.append("]").toString();
    }

    private static String describeTab(ProductTab tab) {
        // Combines identity hash, enum name and id, or gives "null" for a missing tab.
        return tab == null ? "null" : "Tab@" + System.identityHashCode(tab) + "{" + String.valueOf(tab) + "(" + tab.getId() + ")}";
    }
}
