/*
 * Receives subscription store results for a RealtimeWidget and passes them to its web page, either
 * as JavaScript calls or as a reload with query parameters. The widget is held only weakly, so
 * each callback does nothing once the widget has been collected.
 */
package de.talnolor.main;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;

import de.talnolor.data.PushItemList;
import de.talnolor.notification.push.StoreCallback;
import de.talnolor.push.UrlBuilder;
import de.talnolor.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

class RealtimeWidgetListener implements StoreCallback {

    private final WeakReference<RealtimeWidget> owner;

    RealtimeWidgetListener(RealtimeWidget widget) {
        owner = new WeakReference<>(widget);
    }

    @Override
    public void onAdded(@NonNull String lineId) {
        RealtimeWidget widget = owner.get();
        if (null != widget) {
            String encLineId = UrlBuilder.encode(lineId);
            // The line id is URL-encoded before it is placed inside the quoted JavaScript string
            // argument.
            String js = "RTWidget.setPushActive(\"" + encLineId + "\");";
            widget.executeJavaScript(js);
        }
    }

    @Override
    public void onRemoved(@NonNull String lineId) {
        RealtimeWidget widget = owner.get();
        if (null != widget) {
            String encLineId = UrlBuilder.encode(lineId);
            String js = "RTWidget.setPushInactive(\"" + encLineId + "\");";
            widget.executeJavaScript(js);
        }
    }

    @Override
    public void onLoaded(@NonNull PushItemList lines, @Nullable String selected) {
        RealtimeWidget widget = owner.get();
        if (null != widget) {
            List<String> linesList = lines.getLineIds();

            // For example, with line A (filter f), line B and B selected, the loop builds "A$f@B@"
            // and the trailing '@' is cut. The query becomes "subscribedLines=" with "A$f@B"
            // encoded, then "&showLine=" with B encoded, and the final '&' is stripped below.
            String f = "";
            if (linesList.size() > 0) {
                for (String line : linesList) {
                    f = f + line;

                    String filter = lines.getLineFilter(line);
                    if (null != filter) {
                        f = f + "$" + filter;
                    }

                    f = f + "@";
                }
                f = "subscribedLines=" + UrlBuilder.encode(f.substring(0, f.length() - 1)) + "&";
            }

            if (selected != null) {
                f += "showLine=" + UrlBuilder.encode(selected) + "&";
            }

            // With no lines and no selection the query is null.
            String filter = f.length() == 0 ? null : f.substring(0, f.length() - 1);
            widget.loadWithQuery(filter, true);
        }
    }

    @Override
    public void onError(@NonNull String message) {
        RealtimeWidget widget = owner.get();
        if (null != widget) {
            widget.hideProgress();
            Snackbar make = ViewUtils.makeSnackbar(widget.getView(), message, Snackbar.LENGTH_LONG);
            // makeSnackbar may return null, in which case nothing is shown.
            if (make != null)
                make.show();
        }
    }
}
