/*
 * Shows a stored connection request that can have offline results: origin, destination and the
 * full options text, with the sync or offline icon chosen by the parent class. The parent
 * constructor inflates getLayoutResId() and runs initViews, so the four fields here are bound
 * before this class's constructor body runs.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.descriptions.Descriptions;
import de.talnolor.utils.RequestOptionsFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class ConnectionRelationHistoryItemView extends RelationHistoryItemView
{

    /**
     * These fields are assigned during the superclass constructor, before this class's field
     * initializers would run. Giving any of them an initializer, even null, would overwrite the
     * bound view.
     */
    private TextView fromView;
    private TextView toView;
    private TextView optionsView;
    private TextView timeView;

    public ConnectionRelationHistoryItemView(Context context)
    {
        this(context, null);
    }

    public ConnectionRelationHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConnectionRelationHistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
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
    protected void toggleFavorite(View favButton)
    {
        // no-op
    }

    @Override
    protected void deleteItem()
    {
        // Removes the stored request without a tracking event, unlike the request row.
        FavoriteManager.removeRequest(item.getData());
    }

    @UiThread
    @Override
    public void setHistoryItem(@NonNull HistoryItem<BaseRequest> item)
    {
        super.setHistoryItem(item);
        // The entry data must be a ConnectionRequest; any other BaseRequest makes this cast throw
        // ClassCastException.
        ConnectionRequest request = (ConnectionRequest) item.getData();
        if (request.getStart() != null) {
            ViewUtils.setText(fromView, (CharSequence) request.getStart().getName());
        }
        if (request.getTarget() != null) {
            ViewUtils.setText(toView, (CharSequence) request.getTarget().getName());
        }
        // Options are formatted at full length here, as HTML turned into styled text.
        String options = new RequestOptionsFormatter(getContext(), request).getOptionsDescription();
        ViewUtils.setText(optionsView, Html.fromHtml(options));
        // Passing null empties the time field for every relation row.
        ViewUtils.setText(timeView, (CharSequence) null);
        setContentDescription(Descriptions.describeHistoryItem(getContext(), item));
    }

    @Override
    protected int getIconRes(boolean hasUpdate)
    {
        return hasUpdate ? R.drawable.haf_ic_sync_conn : R.drawable.haf_ic_offline_conn;
    }

    @Override
    protected int getLayoutResId() {
        // Called from the superclass constructor, so it must return a constant and must not read
        // instance fields.
        return R.layout.haf_view_connection_relation_history_item;
    }

}
