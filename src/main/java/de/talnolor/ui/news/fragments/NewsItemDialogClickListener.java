/*
 * Handles the item dialog's button by marking the RSS item visited and saving it through
 * NewsItemFragment, then closing the dialog.
 */
package de.talnolor.ui.news.fragments;

import android.content.Context;
import android.content.DialogInterface;

import de.talnolor.data.rss.RssItem;

/**
 * Closing the item dialog with OK marks the item read.
 */
class NewsItemDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final RssItem item;

    NewsItemDialogClickListener(Context context, RssItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button this listener is set on does the same, since which is not checked.
        NewsItemFragment.markVisitedAndSave(context, item);
        dialog.dismiss();
    }
}
