/*
 * Turns history entries and in-app messages into accessibility text. describeHistoryItem handles
 * only connection requests and returns null for any other request type. For a connection request
 * it fills a template with start, target, the options text from RequestOptionsFormatter and a
 * yes/no favourite word. describeMessage chooses a clickable or plain template, inserts the spoken
 * style label and the message, and passes the result through SnackbarFactory.formatText.
 */
package de.talnolor.descriptions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.RequestOptionsFormatter;
import de.talnolor.utils.SnackbarFactory;

import es.treenovum.desktop_app.ui.R;

public class Descriptions {

    public static <T extends BaseRequest> String describeHistoryItem(Context context, HistoryItem<T> historyItem) {
        if (!(historyItem.getRequest() instanceof ConnectionRequest)) {
            return null;
        }
        ConnectionRequest request = (ConnectionRequest) historyItem.getRequest();
        String requestOptionsString = new RequestOptionsFormatter(context, request).getOptionsDescription();
        return context.getString(R.string.haf_descr_connectionrequest_history_item, request.getStart().getName(),
                request.getTarget().getName(), requestOptionsString, context.getString(historyItem.isFavorite() ? R.string.haf_yes : R.string.haf_no));
    }

    public static CharSequence describeMessage(@NonNull Context context, @Nullable TalnolorDataTypes.MessageStyleType style, @Nullable String message, boolean clickable) {
        return SnackbarFactory.formatText(context, context.getString(clickable
                ? R.string.haf_descr_messaging_clickable
                : R.string.haf_descr_messaging, getMessageStyleText(context, style), message), true);
    }

    private static String getMessageStyleText(Context context, TalnolorDataTypes.MessageStyleType style) {
        // A null style, or any style other than the three listed, keeps the default label.
        int resId = R.string.haf_descr_messaging_default;
        if (style != null) {
            switch (style) {
                case CRITICAL:
                    resId = R.string.haf_descr_messaging_critical;
                    break;
                case INFO:
                    resId = R.string.haf_descr_messaging_info;
                    break;
                case ANNOUNCEMENT:
                    resId = R.string.haf_descr_messaging_announcement;
                    break;
            }
        }
        return context.getString(resId);
    }

}
