/*
 * Products widget. It starts AppWidgetUpdateService for the product type on request, on reload and
 * on list refresh, and it turns clicks on list rows into a product screen launch. Service intents
 * and PendingIntents are built here, and the alarm-cancel and reload paths share one request code
 * so they refer to the same PendingIntent. When the first widget is placed the list data is
 * refreshed, and when the last one is removed any pending update alarm is cancelled.
 */
package de.rendavia.mticket.services.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.listitem.ProductStore;
import de.rendavia.mticket.RenteroIntentBuilder;
import de.rentero.mobile.android.R;

public class ProductsAppWidgetProvider extends BaseAppWidgetProvider {
    public static final String EXTRA_ITEM_TYPE = ProductsAppWidgetProvider.class.getName() + ".ITEM_TYPE"; // int
    public static final String EXTRA_OBJECT_IDENTIFIER = ProductsAppWidgetProvider.class.getName() + ".OBJECT_IDENTIFIER"; // String (JSON)
    public static final String EXTRA_FAVORITE_ID = ProductsAppWidgetProvider.class.getName() + ".OBJECT_ID"; // long (ID des Favoriten)
    public static final String EXTRA_DATA = ProductsAppWidgetProvider.class.getName() + ".DATA"; // String
    private static final String TAG = ProductsAppWidgetProvider.class.getSimpleName();
    // 15*60*1000 = 15 Minutes
    private static final long UPDATE_INTERVAL_MS = 15 * DateUtils.MINUTE_IN_MILLIS;

    public static void refreshProductsList(Context context) {
        refreshList(context, ProductsAppWidgetProvider.class);
    }

    /**
     * Returns true only when it started the update service.
     */
    public static boolean updateProducts(Context context, boolean forceReset) {
        boolean doSync = false;

        if (!forceReset) {
            int[] widgetIds = getWidgetIds(context, ProductsAppWidgetProvider.class);

            // placed widgets of an active backend are brought up to date
            if (widgetIds.length > 0) {
                doSync = BackendManager.getActiveBackend() != null;
            }
        } else {
            doSync = true;
        }

        if (doSync) {
            // From Android O, a background start must use startForegroundService. That service
            // then has to enter the foreground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(createUpdateServiceIntent(context, TYPE_PRODUCTS));
            } else {
                context.startService(createUpdateServiceIntent(context, TYPE_PRODUCTS));
            }

            return true;
        }

        return false;
    }

    public static void scheduleUpdate(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            BackendManager.getActiveBackend();
        }
    }

    public static void removeUpdates(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // FLAG_NO_CREATE looks up the existing PendingIntent without creating one. This is the
            // same intent and request code as the reload button, so cancelling it stops any alarm
            // set with that PendingIntent.
            removeUpdates(context, createUpdateServicePendingIntent(context, TYPE_PRODUCTS, PendingIntent.FLAG_NO_CREATE));
        }
    }

    @Override
    protected void onUpdateList(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(createUpdateServiceIntent(context, TYPE_PRODUCTS));
        } else {
            context.startService(createUpdateServiceIntent(context, TYPE_PRODUCTS));
        }
    }

    @Override
    protected void onItemClick(Context context, Intent intent) {
        // These extras come from the row's fill-in intent, merged into the list click template set
        // in onCreateViews.
        int itemType = intent.getIntExtra(EXTRA_ITEM_TYPE, -1);
        String objectIdentifier = intent.getStringExtra(EXTRA_OBJECT_IDENTIFIER);
        // The product is parsed from JSON before the switch, even for item type 2, which does not
        // use it.
        CartItem product = GsonProvider.getGson().fromJson(objectIdentifier, CartItem.class);
        long objectId = intent.getLongExtra(EXTRA_FAVORITE_ID, -1L);
        String objectIds = intent.getStringExtra(EXTRA_DATA);

        RenteroIntentBuilder builder = new RenteroIntentBuilder();

        switch (itemType) {
            case 1:
                builder.showProductWithOrigin(product, null, "widget");
                break;

            case 2:
                builder.showProductByNumber(objectId, objectIds);
                break;

            case 3:
                builder.showProductById(product, objectIds);
                break;

            // Unknown item types, including -1 when the extra is missing, are ignored and no
            // screen is opened.
            default:
                return;
        }

        Intent launchIntent = builder.createIntent(context);
        // NEW_TASK is required because the activity is started from a broadcast context rather
        // than from an activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(launchIntent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first products widget is placed and tells every placed instance to reload
        // its list data.
        refreshProductsList(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Cancels pending alarms before super runs, once the last products widget is gone.
        removeUpdates(context);
        super.onDisabled(context);
    }

    /**
     * Extend to add a custom empty text here
     */
    @Override
    protected RemoteViews onCreateViews(Context context, ProductStore data) {
        RemoteViews views = super.onCreateViews(context, data);

        // Also set an empty view custom text when no items have to be displayed:
        views.setTextViewText(R.id.rentero_tv_empty, context.getText(R.string.rentero_widget_empty_products));

        return views;
    }

    @Override
    @NonNull
    protected PendingIntent createReloadPendingIntent(Context context) {
        // Not an activity or broadcast: tapping reload starts the update service directly.
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per type.
        return createUpdateServicePendingIntent(context, TYPE_PRODUCTS, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int getType() {
        return TYPE_PRODUCTS;
    }

    protected static PendingIntent createUpdateServicePendingIntent(Context context, int type, int flags) {
        Intent service = createUpdateServiceIntent(context, type);
        PendingIntent updatePI;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Equality of PendingIntents ignores extras, so the request code PI_BTN_RELOAD | type
            // is what separates the ticket and product service PendingIntents, whose intents
            // differ only in the type extra.
            updatePI = PendingIntent.getForegroundService(context, PI_BTN_RELOAD | type, service, flags);
        } else {
            updatePI = PendingIntent.getService(context, PI_BTN_RELOAD | type, service, flags);
        }

        return updatePI;
    }

    @NonNull
    public static Intent createUpdateServiceIntent(Context context, int type) {
        // Explicit service intent. The type extra tells AppWidgetUpdateService which widget kind
        // to update.
        Intent service = new Intent(context, AppWidgetUpdateService.class);
        service.setAction(AppWidgetUpdateService.ACTION_UPDATE_WIDGET);
        service.putExtra(AppWidgetUpdateService.EXTRA_WIDGET_TYPE, type);
        return service;
    }
}
