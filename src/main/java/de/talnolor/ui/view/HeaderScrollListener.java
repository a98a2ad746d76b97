package de.talnolor.ui.view;

/**
 * Lays the scroll view out again when its header is expanded or collapsed, so the content keeps
 * its place below the header.
 */
class HeaderScrollListener implements ExpandableHeaderListener {

    final ExpandableHeaderScrollView view;

    HeaderScrollListener(ExpandableHeaderScrollView view) {
        this.view = view;
    }

    @Override
    public void onExpand() {
        view.requestLayout();
    }

    @Override
    public void onCollapse() {
        view.requestLayout();
    }
}
