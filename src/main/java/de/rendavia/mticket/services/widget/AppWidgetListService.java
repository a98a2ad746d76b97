/*
 * Chooses the list factory for a widget from its stored record: the id comes from the intent, the
 * record from AppWidgetPeer, and the record's type picks tickets or products.
 */
package de.rendavia.mticket.services.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

import de.rendavia.mticket.model.listitem.ProductStore;

/**
 * Hands the list of a shop widget its entries: products or tickets, after the widget's type.
 */
public class AppWidgetListService extends RemoteViewsService {

    public static final String EXTRA_WIDGET_ID = AppWidgetListService.class.getName() + ".WIDGET_ID";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        final int widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        final AppWidgetPeer peer = new AppWidgetPeer(this);
        ProductStore data = peer.queryById(widgetId);
        if (data == null) {
            // A widget with no stored record is treated as a products widget of unknown size (-1);
            // any type other than TYPE_TICKETS also gets the products factory.
            data = new ProductStore(widgetId, -1, -1, BaseAppWidgetProvider.TYPE_PRODUCTS);
        }
        if (data.getType() == BaseAppWidgetProvider.TYPE_TICKETS) {
            return new TicketsRemoteViewsFactory(this, peer, data);
        }
        return new ProductsRemoteViewsFactory(this, peer, data);
    }
}
