/*
 * Pairs each TabHost tab with an optional fragment. addTab appends a TabInfo and a TabHost tab, so
 * tab index and list index match. With a ViewPager, the pager shows pages from getItem and
 * TabChangeListener keeps both sides in step. Without one, showTab swaps the chosen fragment into
 * the TabHost's tabcontent container. Saving and restoring of pager state is turned off.
 */
package de.talnolor.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import java.util.LinkedList;
import java.util.List;

/**
 * Auto-managing subclass of {@link FragmentPagerAdapter} connecting
 * a {@link TabHost} to a {@link ViewPager}.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

	final TabHost tabHost;
	final ViewPager viewPager;
	final List<TabInfo> tabs = new LinkedList<>();
	private final TabChangeListener listener;
	private final FragmentManager fragmentManager;
	TabHost.OnTabChangeListener tabChangeListener;

	public TabFragmentAdapter(FragmentManager supportFragmentManager,
			TabHost tabHost, final ViewPager pagerView) {
		super(supportFragmentManager);
		this.listener = new TabChangeListener(this);
		this.fragmentManager = supportFragmentManager;
		this.tabHost = tabHost;
		this.viewPager = pagerView;
		// Registered in both modes; the listener itself decides between the pager and showTab.
		tabHost.setOnTabChangedListener(listener);
		if (this.viewPager != null) {
			 bindViewPager();
		}
	}

	/**
	 * Connects to a ViewPager if present.
	 */
	private void bindViewPager() {
		if (this.viewPager != null) {
			// Clearing the adapter and removing the listener first means that binding twice leaves
			// one registration.
			viewPager.setAdapter(null);
			viewPager.removeOnPageChangeListener(listener);
			viewPager.setAdapter(this);
			viewPager.addOnPageChangeListener(listener);
		}
	}

	@Override
	public void restoreState(Parcelable rhs, ClassLoader classloader) {
		// do nothing
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	public void addTab(TabHost.TabSpec tabSpec, Fragment fragment, Bundle args) {
		// TabHost.addTab requires tab content to be set on the spec.
		tabSpec.setContent(new ImageCallback(tabHost.getContext()));
		// A tab may have no fragment; its class is then null too.
		final TabInfo info = new TabInfo(tabSpec.getTag(), fragment != null ? fragment.getClass() : null, args);
		info.fragment = fragment;

		// Appended before tabHost.addTab, because adding the first tab selects it and fires
		// onTabChanged, which reads this list.
		this.tabs.add(info);
		tabHost.addTab(tabSpec);
		notifyDataSetChanged();
	}

	public void setOnTabChangeListener(TabHost.OnTabChangeListener l) {
		this.tabChangeListener = l;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Null for a tab added without a fragment.
		return tabs.get(position).fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment f = (Fragment) object;
		// Nothing is removed once the fragment is detached or its activity is destroyed.
		if (f.getActivity() == null || f.getActivity().isDestroyed()) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.remove(f);
		ft.commitAllowingStateLoss();
	}

	@Override
	public int getItemPosition(Object object) {
		if (this.tabs.contains(object)) {
			return POSITION_UNCHANGED;
		} else {
			return POSITION_NONE;
		}
	}

	public void syncSelectedTab() {
		// Shows the fragment of the TabHost's current tab again.
		showTab(this.tabHost.getCurrentTab());
	}

	void showTab(int tabIndex) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// tabIndex must be a valid tab position.
		TabInfo tab = tabs.get(tabIndex);
		if (tab.fragment != null) {
			ft.replace(android.R.id.tabcontent, tab.fragment);
		} else {
			// A tab without a fragment empties the container instead.
			if (fragmentManager.findFragmentById(android.R.id.tabcontent) != null) {
				ft.remove(fragmentManager.findFragmentById(android.R.id.tabcontent));
			}
		}

		View tabContent = tabHost.findViewById(android.R.id.tabcontent);
		if (tabContent != null) {
			// The container is hidden for a tab without a fragment.
			tabContent.setVisibility(tab.fragment != null ? View.VISIBLE : View.GONE);
		}

		ft.commitAllowingStateLoss();
		// Runs the transaction now, so the fragments are in place before their visibility hints
		// are set.
		fragmentManager.executePendingTransactions();
		// As a pager would, the shown tab's fragment is told that the user sees it.
		for (TabInfo info : tabs) {
			if (info.fragment != null) {
				info.fragment.setUserVisibleHint(info == tab);
			}
		}
	}

}
