/*
 * Hosts the products and favorites pages in a ViewPager whose adapter uses the child fragment
 * manager plus this fragment's cart host and arguments. onStart restores the tab saved in
 * MobileShopPrefs, falling back to PRODUCTS for an unknown id and to position 0 when the tab is
 * absent, and switches navigation into tab mode. onStop saves the current tab's id and leaves tab
 * mode, so the two must stay paired. ProductListFragment reaches this fragment through
 * getParentFragment to get its cart host.
 */
package de.rendavia.mticket.buyticket.lists;

import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rentero.mobile.android.R;

public class ProductListPagerFragment extends BaseBuyFragment {

    public static final String TAG = "o";
    private ProductListPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ProductTab selectedTab;

    public ProductListPagerFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ProductListPagerFragment(CartHost parent) {
        super(parent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_productlist_pager, container, false);
        this.viewPager = (ViewPager)rootView.findViewById(R.id.rentero_productlist_pager);
        this.pagerAdapter = new ProductListPagerAdapter(getActivity(), this.getChildFragmentManager(), this.getConFragment(), this.getArguments());
        // With only two pages, a limit of 1 keeps both page fragments alive while switching.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setAdapter(this.pagerAdapter);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        ProductTab lastSelectedTab = ProductTab.fromId(MobileShopPrefs.getInteger(getActivity(), MobileShopPrefKey.LAST_ACTIVE_PRODUCT_TAB, ProductTab.PRODUCTS.getId()).intValue());
        if (lastSelectedTab == null) {
            lastSelectedTab = ProductTab.PRODUCTS;
        }
        final int lastSelectedTabPosition = ((ProductListPagerAdapter)this.viewPager.getAdapter()).indexOfTab(lastSelectedTab);
        int tabPos = lastSelectedTabPosition < 0 ? 0 : lastSelectedTabPosition;


        getNavigationController().enterTabMode();

        this.selectedTab = lastSelectedTab;
        this.viewPager.setCurrentItem(tabPos);
    }

    @Override
    public void onStop() {
        int position = this.viewPager.getCurrentItem();
        ProductTab tab = ((ProductListPagerAdapter)this.viewPager.getAdapter()).tabAt(position);
        // The tab id rather than the position is saved, so onStart maps it back through fromId and
        // indexOfTab.
        MobileShopPrefs.putInteger(this.getActivity(), MobileShopPrefKey.LAST_ACTIVE_PRODUCT_TAB, Integer.valueOf(tab.getId()));
        getNavigationController().exitTabMode();
        super.onStop();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }
}
