package de.rendavia.mticket.services.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;

class LocalBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (FavoriteDao.ACTION_CHANGED.equals(intent.getAction())) {
            // Mark "needs updating" first, so the update started for placed widgets (or a later
            // one, e.g. the widget's Reload) runs within the 15 minutes since the last update.
            MobileShopPrefs.remove(context, MobileShopPrefKey.WIDGET_UPDATE_UPTIME);
            ProductsAppWidgetProvider.updateProducts(context, false);
        }
    }
}
