/*
 * Builds the rows of a product list widget from ListEntry records read through AppWidgetItemPeer.
 * onDataSetChanged reloads the whole list, and getCount and getViewAt then read that list by
 * position. Each row starts from the base factory's row, then gets its title, styled subtitle,
 * optional location, price or a progress indicator, and a fill-in intent. Stored fields such as
 * the location JSON, the type and the identifiers are carried from the entry into the row or its
 * click intent.
 */
package de.rendavia.mticket.services.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import de.rendavia.gson.JsonParseException;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.listitem.ListEntry;
import de.rendavia.mticket.model.listitem.ProductStore;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rentero.mobile.android.R;

import java.util.List;

public class ProductsRemoteViewsFactory extends BaseRemoteViewsFactory {

    private static final String TAG = ProductsRemoteViewsFactory.class.getSimpleName();

    private List<ListEntry> mData;
    /**
     * Created once in the constructor and reused on every refresh; it is the only source of mData.
     */
    private final AppWidgetItemPeer mDataPeer;

    public ProductsRemoteViewsFactory(Context context, AppWidgetPeer peer, ProductStore storeId) {
        super(context, peer, storeId);

        mDataPeer = new AppWidgetItemPeer(context);
    }

    @Override
    public void onDataSetChanged() {
        super.onDataSetChanged();

        // mData starts out null, so getCount and getViewAt depend on this method having run at
        // least once. The rows are the widget entries the update service stored, in their order.
        mData = mDataPeer.queryList(null, null, "position");
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @TargetApi(11)
    @Override
    public RemoteViews getViewAt(int pos) {
        // The base row supplies the shared layout. Every view touched below gets its visibility
        // set in both branches, so a row's look depends only on its own entry.
        final RemoteViews row = super.getViewAt(pos);

        final ListEntry listEntry = mData.get(pos);
        row.setTextViewText(R.id.tv_title, listEntry.getTitle());
        if (listEntry.getSubtitle() != null) {
            // Both spans cover the whole subtitle, from 0 to its length. For a subtitle "Zone A"
            // that is the range 0 to 6. The static SPAN_DESC and the per-instance mSpanTextDesc
            // are layered together.
            SpannableString textDesc = new SpannableString(listEntry.getSubtitle());
            textDesc.setSpan(SPAN_DESC, 0, textDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textDesc.setSpan(mSpanTextDesc, 0, textDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            row.setTextViewText(R.id.tv_description, textDesc);
            row.setViewVisibility(R.id.tv_description, View.VISIBLE);
        } else {
            row.setViewVisibility(R.id.tv_description, View.GONE);
        }

        // state flag 2: the entry carries a location
        if ((listEntry.getState() & 2) != 0) {
            BaseLocation loc;
            try {
                // The location is stored as a JSON string. A parse failure is logged and treated
                // like a missing location, so one bad entry does not stop the row from being
                // built.
                loc = GsonProvider.getGson().fromJson(listEntry.getLocation(), BaseLocation.class);
            } catch (JsonParseException e) {
                LogCat.stackTrace(TAG, e);
                loc = null;
            }
            if (loc != null) {
                final SpannableString address = new SpannableString(loc.getDisplayName());
                address.setSpan(SPAN_DESC, 0, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                address.setSpan(mSpanTextDesc, 0, address.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                row.setTextViewText(R.id.tv_location, address);
                row.setViewVisibility(R.id.tv_location, View.VISIBLE);
                row.setViewVisibility(R.id.progress_location, View.GONE);
            } else {
                // The flag is set but no location could be read, so a progress indicator takes the
                // place of the address.
                row.setViewVisibility(R.id.tv_location, View.GONE);
                row.setViewVisibility(R.id.progress_location, View.VISIBLE);
            }
        } else {
            // Entries without the location flag hide both the address and its progress indicator.
            row.setViewVisibility(R.id.tv_location, View.GONE);
            row.setViewVisibility(R.id.progress_location, View.GONE);
        }

        final String sPrice = listEntry.getPrice();
        if (sPrice != null) {
            row.setTextViewText(R.id.tv_status, sPrice);
            row.setViewVisibility(R.id.tv_status, View.VISIBLE);
            row.setViewVisibility(R.id.progress_status, View.GONE);
        } else {
            // The text is cleared as well as hidden. A missing price shows a progress indicator
            // instead.
            row.setTextViewText(R.id.tv_status, null);
            row.setViewVisibility(R.id.tv_status, View.GONE);
            row.setViewVisibility(R.id.progress_status, View.VISIBLE);
        }
        // Product rows never show the status image and always offer the buy button.
        row.setViewVisibility(R.id.img_status, View.GONE);
        row.setViewVisibility(R.id.btn_buy, View.VISIBLE);

        // These extras are merged into the list's click template. EXTRA_ITEM_TYPE tells the
        // receiver which identifier extra it should read.
        final Intent fillInIntent = new Intent();
        fillInIntent.putExtra(ProductsAppWidgetProvider.EXTRA_ITEM_TYPE, listEntry.getType());
        // item type 2: favorite
        if (listEntry.getType() == 2) {
            fillInIntent.putExtra(ProductsAppWidgetProvider.EXTRA_FAVORITE_ID, listEntry.getObjectId());
        } else {
            // For non-favorite types the stored identifier (cart item json) is passed on.
            fillInIntent.putExtra(ProductsAppWidgetProvider.EXTRA_OBJECT_IDENTIFIER,
                    listEntry.getObjectIdentifier());
        }
        // The raw data string is attached for every item type, favorite or not.
        fillInIntent.putExtra(ProductsAppWidgetProvider.EXTRA_DATA, listEntry.getData());
        // The fill-in intent is bound to the whole row, so a tap anywhere on it triggers the
        // click.
        row.setOnClickFillInIntent(R.id.rentero_widget_listrow, fillInIntent);

        return row;
    }
}
