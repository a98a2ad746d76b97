package de.talnolor.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Page change listener for ViewPagers
 */
public interface ViewPagerPageListener extends ViewPager.OnPageChangeListener {
}
