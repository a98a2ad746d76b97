/*
 * Base RemoteViewsFactory for the widget lists. It re-reads the widget's stored record on each
 * data change and turns the stored width into one of three size modes, which then selects the row
 * layout in getViewAt. Subclasses build on the shared context, the size mode and the description
 * colour span prepared here. Item ids are list positions and are not stable across refreshes.
 */
package de.rendavia.mticket.services.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.model.listitem.ProductStore;
import de.rentero.mobile.android.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    static final int SIZE_SMALL = 1;
    static final int SIZE_MEDIUM = 2;
    static final int SIZE_LARGE = 3;
    private static final String TAG = "BaseRemoteViewsFactory";
    /**
     * A single shared span instance that scales description text to 78 percent of its normal size.
     */
    public static final RelativeSizeSpan SPAN_DESC = new RelativeSizeSpan(0.78f);
    private static final int WIDTH_LARGE_DP = 350;
    private static final int WIDTH_MEDIUM_DP = 250;
    final Context mContext;
    private final AppWidgetPeer mWidgetPeer;
    private final int mWidgetId;
    /**
     * Replaced on each onDataSetChanged, so sizes written by the provider become visible at the
     * next list refresh.
     */
    private ProductStore mWidgetData;
    /**
     * Written by onDataSetChanged, so the size mode is valid only after the first data change.
     */
    int mSizeMode;
    ForegroundColorSpan mSpanTextDesc;

    public BaseRemoteViewsFactory(Context context, AppWidgetPeer dao, ProductStore data) {
        mContext = context;
        mWidgetId = data.getWidgetId();
        mWidgetPeer = dao;
        mWidgetData = data;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // Re-query database
        mWidgetData = mWidgetPeer.queryById(mWidgetId);

        int textColorDesc = ViewUtils.resolveThemeColor(mContext, R.attr.rentero_text_color_description);
        // Rebuilt on each data change so that the current theme colour is used.
        mSpanTextDesc = new ForegroundColorSpan(textColorDesc);

        // Widget width
        mSizeMode = getSizeMode(mWidgetData.getWidth());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getViewTypeCount() {
        // Two row layout types. Different widgets can use different layouts, depending on their
        // size mode.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Uses the default loading view
     */
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        int layoutRes = R.layout.rentero_row_widget;
        // The checks run from large to small, and the last match wins. SIZE_LARGE keeps the full
        // row, SIZE_MEDIUM uses the medium row, and SIZE_SMALL passes both checks and ends with
        // the small row.
        if (mSizeMode <= SIZE_MEDIUM) {
            layoutRes = R.layout.rentero_row_widget_medium;
        }
        if (mSizeMode <= SIZE_SMALL) {
            layoutRes = R.layout.rentero_row_widget_small;
        }

        RemoteViews rv = new RemoteViews(mContext.getPackageName(), layoutRes);

        int buttonBackgroundId = ViewUtils.getThemeDrawableId(mContext, R.attr.rentero_widget_button_background);
        // A resource id of 0 means no usable drawable, so the layout's own button background is
        // kept.
        if (buttonBackgroundId != 0) {
            rv.setInt(R.id.btn_buy, "setBackgroundResource", buttonBackgroundId);
        }

        return rv;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static int getSizeMode(int width) {
        // Negative widths, such as -1 for unknown, fall through to SIZE_LARGE. For example, 200
        // gives SMALL, 250 and 349 give MEDIUM, and 350 or more gives LARGE.
        if (width >= 0 && width < WIDTH_LARGE_DP) {
            int sizeMode = SIZE_SMALL;

            if (width >= WIDTH_MEDIUM_DP) {
                sizeMode = SIZE_MEDIUM;
            }
            return sizeMode;
        }
        // Unknown or large width
        return SIZE_LARGE;
    }
}
