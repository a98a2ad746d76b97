/*
 * Shows a connection request from the search history: origin and destination names, a compact
 * options line, and a star that saves or unsaves the request. Every constructor inflates the
 * layout after super(), which binds the text fields through initViews. The base class wires the
 * star, long-press and swipe first; setHistoryItem then fills the fields.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.descriptions.Descriptions;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.utils.RequestOptionsFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class ConnectionRequestHistoryItemView extends HistoryItemView<ConnectionRequest>
{

    private TextView fromView;
    private TextView toView;
    private TextView optionsView;
    private TextView timeView;

    public ConnectionRequestHistoryItemView(Context context)
    {
        this(context, null);
    }

    public ConnectionRequestHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(R.layout.haf_view_connection_request_history_item);
    }

    public ConnectionRequestHistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        inflateLayout(R.layout.haf_view_connection_request_history_item);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        fromView = findViewById(R.id.text_history_item_from);
        toView = findViewById(R.id.text_history_item_to);
        optionsView = findViewById(R.id.text_history_item_options);
        timeView = findViewById(R.id.text_history_item_time);
    }

    @Override
    public void setHistoryItem(@NonNull HistoryItem<ConnectionRequest> item)
    {
        super.setHistoryItem(item);
        // Assumes the layout has a favorite view; the star is forced visible for requests.
        favoriteView.setShowFavorite(true);
        ConnectionRequest request = item.getData();
        // Start and target may be null; a missing one leaves that field's earlier text untouched.
        if (request.getStart() != null) {
            ViewUtils.setText(fromView, (CharSequence) request.getStart().getName());
        }
        if (request.getTarget() != null) {
            ViewUtils.setText(toView, (CharSequence) request.getTarget().getName());
        }
        RequestOptionsFormatter formatter = new RequestOptionsFormatter(getContext(), request);
        // Compact mode is used here, unlike the relation row, which shows the full options text.
        formatter.setCompact(true);
        String options = formatter.getOptionsDescription();
        ViewUtils.setText(optionsView, Html.fromHtml(options));
        ViewUtils.setText(timeView, (CharSequence) null);
        setContentDescription(Descriptions.describeHistoryItem(getContext(), item));
    }

    @Override
    protected void toggleFavorite(View favButton)
    {
        // Flips the saved state from the item's current flag; FavoriteClickListener then redraws
        // the star from isFavorite().
        FavoriteManager.setFavorite(item.getData(), !item.isFavorite());
    }

    @Override
    protected void deleteItem()
    {
        // The deletion is tracked before the request is removed through FavoriteManager.
        TrackingManager.trackEvent("history-connection-deleted", new TrackingProperty[0]);
        FavoriteManager.removeRequest((BaseRequest) item.getData());
    }
}
