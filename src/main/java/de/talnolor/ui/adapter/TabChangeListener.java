/*
 * Keeps a TabHost and an optional ViewPager of a TabFragmentAdapter in step. Without a pager, a
 * tab change shows that tab's fragment and is passed on to the adapter's outer listener. With a
 * pager, a tab change only moves the pager. The pager's onPageSelected then sets the TabHost tab
 * and notifies the outer listener. The echoed onTabChanged finds the pager already on that
 * position, so the two do not loop.
 */
package de.talnolor.ui.adapter;

import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import de.talnolor.ui.view.TabHostView;

class TabChangeListener implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    final TabFragmentAdapter owner;

    TabChangeListener(TabFragmentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onTabChanged(String tabId) {
        int position = owner.tabHost.getCurrentTab();
        if (owner.viewPager == null) {
            owner.showTab(position);
            if (owner.tabChangeListener != null) {
                owner.tabChangeListener.onTabChanged(tabId);
            }
            // The tab view is updated and animated only when there is more than one tab.
            if (owner.tabHost instanceof TabHostView && owner.tabs.size() > 1) {
                ((TabHostView) owner.tabHost).updateTabs();
                ((TabHostView) owner.tabHost).setAnimated(true);
            }
        } else {
            if (owner.viewPager.getCurrentItem() != position) {
                owner.viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions of existing tabs are passed on to the TabHost.
        if (position < owner.tabs.size()) {
            try {
                owner.tabHost.setCurrentTab(position);
                if (owner.tabChangeListener != null) {
                    owner.tabChangeListener.onTabChanged(owner.tabs.get(position).tag);
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
