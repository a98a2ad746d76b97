/*
 * Base for modules whose content is a pager with an optional page indicator, both found in a
 * layout that initPager inflates. initPager must run first: until then the pager field is null and
 * the pager helpers do nothing. The indicator is linked to the pager only when it is a
 * CirclePageIndicator. Paging can be switched off only on a DisableableViewPager.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.ui.view.DisableableViewPager;

/**
 * A home module that shows its content as pages, with a page indicator below.
 */
public abstract class HomeModulePagerView extends HomeModuleView {

    protected ViewPager viewPager;
    private View indicator;

    public HomeModulePagerView(Context context) {
        super(context);
    }

    public HomeModulePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModulePagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the module's layout and finds its pager and page indicator.
     */
    protected void initPager(@LayoutRes int layout, @IdRes int pagerId, @IdRes int indicatorId) {
        // findViewById returns null for an id that is not in the layout, and the helpers then skip
        // that view.
        inflateLayout(layout);
        viewPager = (ViewPager) findViewById(pagerId);
        indicator = findViewById(indicatorId);
    }

    protected void setPagerAdapter(PagerAdapter adapter) {
        if (viewPager == null) {
            return;
        }
        viewPager.setAdapter(adapter);
        // Any other kind of indicator view is not linked and is only shown or hidden.
        if (indicator instanceof CirclePageIndicator) {
            ((CirclePageIndicator) indicator).setViewPager(viewPager);
        }
    }

    protected void setPagerVisible(boolean visible) {
        if (viewPager != null) {
            viewPager.setVisibility(visible ? VISIBLE : GONE);
        }
        // The indicator follows the requested visibility even when the pager itself is null.
        setIndicatorVisible(visible);
    }

    protected void setIndicatorVisible(boolean visible) {
        if (indicator != null) {
            indicator.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Whether the user may swipe between the pages.
     */
    protected void setPagingEnabled(boolean enabled) {
        // For any other kind of pager the call has no effect.
        if (viewPager instanceof DisableableViewPager) {
            ((DisableableViewPager) viewPager).setPagingEnabled(enabled);
        }
    }
}
