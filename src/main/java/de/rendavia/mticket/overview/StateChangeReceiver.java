/*
 * Local broadcast receiver that the fragment registers from onResume to onPause. A widget state
 * change reloads the fragment's list, while a favorites change refreshes the product widgets
 * instead.
 */
package de.rendavia.mticket.overview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.services.widget.AppWidgetUpdateService;
import de.rendavia.mticket.services.widget.ProductsAppWidgetProvider;

/*default*/ final class StateChangeReceiver extends BroadcastReceiver {
    final OverviewFragment owner;

    /*default*/ StateChangeReceiver(final OverviewFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (AppWidgetUpdateService.ACTION_STATE_CHANGE.equals(action)) {
            owner.reloadList();
        } else if (FavoriteDao.ACTION_CHANGED.equals(action)) {
            // Favorites changes go to the product widgets, not to this list; any other action is
            // ignored.
            ProductsAppWidgetProvider.updateProducts(context, true);
        }
    }
}
