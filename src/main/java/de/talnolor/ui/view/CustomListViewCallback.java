/*
 * Forwards each onRefresh call to the list view's refreshList method.
 */
package de.talnolor.ui.view;

class CustomListViewCallback implements CustomListCallback {
    final CustomListView listView;

    CustomListViewCallback(CustomListView listView) {
        this.listView = listView;
    }

    @Override
    public void onRefresh() {
        this.listView.refreshList();
    }
}
