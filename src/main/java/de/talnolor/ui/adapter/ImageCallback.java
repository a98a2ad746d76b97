package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * The content of a tab spec: an empty view, since the tab's fragment is shown in the tab content
 * or in the pager.
 */
class ImageCallback implements TabHost.TabContentFactory {

    private final Context context;

    ImageCallback(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
