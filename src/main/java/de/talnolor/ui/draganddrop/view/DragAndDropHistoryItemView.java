/*
 * A drag-and-drop list row for a saved location entry, with a favorite toggle. bind stores the
 * entry and its location, fills the title and icon, wires the favorite button and sets the
 * accessibility description. Toggling writes the new state through FavoriteManager, then redraws
 * the button and description from it. bind must run before any click or description rebuild,
 * because both read item and location.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.utils.DestinationText;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class DragAndDropHistoryItemView extends DragAndDropListItemView {

    protected HistoryItem<GeoLocation> item;

    ImageButton favoriteButton;

    private FavoriteClickListener favoriteClickListener;

    private TextView titleView;
    private ImageView iconView;

    private GeoLocation location;

    public DragAndDropHistoryItemView(Context context) {
        super(context);
        initViews();
    }

    public DragAndDropHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DragAndDropHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflateLayout(R.layout.haf_view_drag_and_drop_list_item);
        favoriteButton = findViewById(R.id.button_favorite);
        titleView = findViewById(R.id.text_history_item_title);
        iconView = findViewById(R.id.image_history_item);

        ViewUtils.setVisible(favoriteButton, true);
    }

    public void setOnFavoriteClickedListener(FavoriteClickListener favoriteClickListener) {
        this.favoriteClickListener = favoriteClickListener;
    }

    public void bind(Context context, final HistoryItem<GeoLocation> item) {
        // Kept so that later favorite toggles and description rebuilds can act on the entry after
        // bind returns.
        this.item = item;

        if (favoriteButton != null) {
            // The click listener is replaced on every bind, so a reused row acts on its newly
            // bound entry.
            favoriteButton.setOnClickListener(new FlyoutManager(this));

            updateFavoriteButton();
        }

        // Kept in a field because buildContentDescription reads the name again after each toggle.
        location = item.getData();

        ViewUtils.setText(titleView, location.getName());

        DestinationText destinationText = new DestinationText(context, location);

        iconView.setImageDrawable(destinationText.getDrawable());

        setContentDescription(buildContentDescription());
    }

    private void updateFavoriteButton() {
        if (favoriteButton == null) {
            return;
        }

        // The state comes from FavoriteManager on each call, not from a flag held in this view.
        boolean isFavorite = FavoriteManager.isFavorite(item.getData());

        Drawable drawable = isFavorite ? ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_fav_active)
                : ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_fav);
        String description = isFavorite ? getContext().getString(R.string.haf_descr_conn_remove_favorite)
                : getContext().getString(R.string.haf_descr_conn_add_favorite);

        favoriteButton.setImageDrawable(drawable);
        favoriteButton.setContentDescription(description);
    }

    protected void onFavoriteClicked(View v) {
        // Reads the current state and writes its inverse, so a favorite becomes a non-favorite and
        // the reverse; the button is then redrawn to match.
        FavoriteManager.setFavorite(item.getData(), !FavoriteManager.isFavorite(item.getData()));

        updateFavoriteButton();

        if (favoriteClickListener != null) {
            FavoriteManager.isFavorite(item.getData());
        }
        setContentDescription(buildContentDescription());
    }

    private CharSequence buildContentDescription() {
        // Joins the location name, a space and the formatted favorite string, whose argument is
        // the yes or no string picked from the entry's own favorite flag.
        return location.getName() + " " + getContext().getString(R.string.haf_descr_favorite, item.isFavorite() ? getContext().getString(R.string.haf_yes) : getContext().getString(R.string.haf_no));
    }

}
