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
            // updateProducts returns false when it started no update service. In that case the
            // widgets are flagged so a later update still runs.
            if (!ProductsAppWidgetProvider.updateProducts(context, false)) {
                // Mark "needs updating"
                MobileShopPrefs.remove(context, MobileShopPrefKey.WIDGET_UPDATE_UPTIME);
            }
        }
    }
}
