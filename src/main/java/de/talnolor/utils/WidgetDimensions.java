package de.talnolor.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

/**
 * The size of a home screen widget as the launcher reports it.
 */
public final class WidgetDimensions {

    private WidgetDimensions() {
    }

    /**
     * The widget's largest height in pixels; 0 while the launcher has not reported one.
     */
    public static int getHeight(Context context, int widgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        int heightDp = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0) : 0;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics()));
    }
}
