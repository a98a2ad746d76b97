package de.talnolor.ui.view;

import android.support.v4.widget.NestedScrollView;

/**
 * Collapses the header while the content scrolls down and expands it again when the content
 * scrolls up; at the top the content moves below the expanded header.
 */
class HeaderScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

    final ExpandableHeaderScrollView view;

    HeaderScrollChangeListener(ExpandableHeaderScrollView view) {
        this.view = view;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY) {
            view.collapseHeader();
        } else if (scrollY < oldScrollY) {
            view.expandHeader();
        }
        boolean top = scrollY == 0;
        if (top != view.scrolledToTop) {
            view.scrolledToTop = top;
            view.requestLayout();
        }
    }
}
