/*
 * Shows a station board request from history with a star: a departure or arrival label, the start
 * station name and the options text. Constructors inflate after super(), binding the fields
 * through initViews. setHistoryItem fills them after the base class has wired the star, long-press
 * and swipe. Deleting removes the request, and the star flips its saved state.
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
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.utils.OptionsDescriptionProvider;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class StationTableRequestHistoryItemView extends HistoryItemView<StationBoardRequest>
{

    private TextView titleView;
    private TextView directionView;
    private TextView optionsView;

    public StationTableRequestHistoryItemView(Context context)
    {
        this(context, null);
    }

    public StationTableRequestHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(R.layout.haf_view_stationtable_request_history_item);
    }

    public StationTableRequestHistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        inflateLayout(R.layout.haf_view_stationtable_request_history_item);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        titleView = findViewById(R.id.text_history_item_title);
        directionView = findViewById(R.id.text_history_item_direction);
        optionsView = findViewById(R.id.text_history_item_options);
    }

    @Override
    public void setHistoryItem(@NonNull HistoryItem<StationBoardRequest> item)
    {
        super.setHistoryItem(item);
        // Expects the layout to include a favorite view; the star is forced visible.
        favoriteView.setShowFavorite(true);
        StationBoardRequest request = item.getData();
        // Each field is filled only when present in the layout, so a layout without a title or
        // options still works.
        if (titleView != null)
        {
            titleView.setText(request.isDeparture() ? R.string.haf_history_departure_label : R.string.haf_history_arrival_label);
        }
        if (request.getStart() != null && directionView != null)
        {
            ViewUtils.setText(directionView, (CharSequence) request.getStart().getName());
        }
        if (optionsView != null) {
            // Options come from OptionsDescriptionProvider as HTML and are shown as styled text.
            String options = new OptionsDescriptionProvider(getContext(), request).getOptionsDescription();
            ViewUtils.setText(optionsView, Html.fromHtml(options));
        }
    }

    @Override
    protected void deleteItem()
    {
        // No tracking event here, unlike the connection and location deletes.
        FavoriteManager.removeRequest((BaseRequest) item.getData());
    }

    @Override
    protected void toggleFavorite(View favButton)
    {
        // Flips the saved state from the item's current flag.
        FavoriteManager.setFavorite(item.getData(), !item.isFavorite());
    }

}
