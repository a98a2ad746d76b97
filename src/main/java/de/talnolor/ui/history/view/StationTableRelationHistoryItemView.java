/*
 * Shows a stored station board request that can be kept offline: a departure or arrival label, the
 * station name and an options line, with sync or offline station icons chosen through the parent.
 * The parent constructor inflates getLayoutResId() and runs initViews, so the fields here are
 * bound during super().
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.utils.OptionsDescriptionProvider;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class StationTableRelationHistoryItemView extends RelationHistoryItemView
{

    /**
     * Assigned during the superclass constructor, so these fields must keep no initializer, or the
     * bound views would be overwritten.
     */
    private TextView titleView;
    private TextView directionView;
    private TextView optionsView;

    public StationTableRelationHistoryItemView(Context context)
    {
        this(context, null);
    }

    public StationTableRelationHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StationTableRelationHistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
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
    protected void toggleFavorite(View favButton)
    {
        // no-op
    }

    @Override
    protected void deleteItem()
    {
        // Removes the stored request with no tracking event.
        FavoriteManager.removeRequest(item.getData());
    }

    @Override
    public void setHistoryItem(@NonNull HistoryItem<BaseRequest> item)
    {
        super.setHistoryItem(item);
        // Entry data must be a StationBoardRequest, or the cast throws ClassCastException.
        StationBoardRequest request = (StationBoardRequest)item.getData();
        if (titleView != null)
        {
            // isDeparture() picks the departure label, otherwise the arrival label.
            titleView.setText(request.isDeparture() ? R.string.haf_history_departure_label : R.string.haf_history_arrival_label);
        }
        // The name from getStart() goes into the direction field; when start is null the field
        // keeps its earlier text.
        if (request.getStart() != null && directionView != null)
        {
            ViewUtils.setText(directionView, (CharSequence) request.getStart().getName());
        }
        if (optionsView != null) {
            String options = new OptionsDescriptionProvider(getContext(), request).getOptionsDescription();
            ViewUtils.setText(optionsView, Html.fromHtml(options));
        }
    }

    @Override
    protected int getIconRes(boolean hasUpdate)
    {
        // true, meaning ready info is present, gives the sync icon; false gives the offline icon.
        return hasUpdate ? R.drawable.haf_ic_sync_station : R.drawable.haf_ic_offline_station;
    }

    @Override
    protected int getLayoutResId()
    {
        // Read from the superclass constructor, so it returns a constant.
        return R.layout.haf_view_stationtable_relation_history_item;
    }
}
