/*
 * Base for swipeable history rows that each hold one HistoryItem. Subclasses inflate their layout
 * through inflateLayout, which binds views via initViews. setHistoryItem stores the item and then
 * wires the star, long-press and swipe listeners, so subclasses call super first and read item
 * afterwards. Deletion reaches deleteItem in one of two ways: by swiping, with no prompt, or
 * through the popup menu and a yes/no dialog. Which way is offered depends on the swipe config
 * flag and deleteAllowed.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.ui.view.FavoriteAndDistanceView;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public abstract class HistoryItemView<T> extends HorizontalSwipeLayout
{

    protected HistoryItem<T> item;
    protected FavoriteAndDistanceView favoriteView;
    /**
     * Cleared by setDeleteAllowed to hide deletion from both the menu and the swipe.
     */
    private boolean deleteAllowed = true;
    /**
     * Read from AppConfig in every constructor, with false as the default.
     */
    private boolean swipeToDeleteEnabled = false;

    public HistoryItemView(Context context)
    {
        this(context, null);
        loadSwipeSetting();
    }

    public HistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadSwipeSetting();
    }

    public HistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        loadSwipeSetting();
    }

    private void loadSwipeSetting()
    {
        this.swipeToDeleteEnabled = AppConfig.getInstance().getBoolean("HISTORY_SWIPE_TO_DELETE_ENABLED", false);
    }

    public HistoryItem<T> getHistoryItem()
    {
        return item;
    }

    public void setHistoryItem(@NonNull HistoryItem<T> item)
    {
        this.item = item;
        setupClickListeners();
        setupSwipe();
    }

    protected void inflateLayout(int layoutId)
    {
        // Attaches the inflated children to this view before binding them; initViews depends on
        // this order.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        setClickable(true);
        initViews();
    }

    protected void initViews()
    {
        favoriteView = findViewById(R.id.location_compass_favorite);
    }

    private void setupClickListeners()
    {
        // Location rows skip this step and wire their own star after calling super.
        if (favoriteView != null && !(this instanceof LocationHistoryItemView))
        {
            // Grows the star's touch area by this pixel size so it can be hit outside its drawn
            // bounds.
            int clickMarginDp = getResources().getDimensionPixelSize(R.dimen.haf_favorite_button_click_radius_extension);
            ViewUtils.expandTouchArea(favoriteView.getFavoriteButton(), favoriteView, clickMarginDp);

            favoriteView.getFavoriteButton().setOnClickListener(new FavoriteClickListener(this));
            favoriteView.setFavorite(item.isFavorite());
        }
        setOnLongClickListener(new ItemLongClickListener(this));
    }

    private void setupSwipe()
    {
        // Swipe deletes only when both the config flag and deleteAllowed are set; in every other
        // case swiping is turned off.
        if (swipeToDeleteEnabled && deleteAllowed) {
            setOnSwipeListener(new SwipeDeleteListener(this));
            setSwipeEnabled(true);
        } else {
            setSwipeEnabled(false);
        }
    }

    protected abstract void toggleFavorite(View favButton);

    protected void deleteItem()
    {
        // no-op
    }

    final void showPopupMenu()
    {
        PopupMenu menu = new PopupMenu(getContext(), this);
        menu.getMenuInflater().inflate(getMenuResId(), menu.getMenu());
        updateMenuItems(menu.getMenu());
        // If every entry ends up hidden, no menu appears at all. For example, this happens when
        // the menu holds only the delete entry and swipe deletion is on.
        if (menu.getMenu().hasVisibleItems())
        {
            menu.setOnMenuItemClickListener(new MenuItemClickListener(this));
            menu.show();
        }
    }

    protected int getMenuResId()
    {
        return R.menu.haf_history_item_menu;
    }

    protected void updateMenuItems(Menu menu)
    {
        MenuItem deleteItem = menu.findItem(R.id.button_delete_history_item);
        if (deleteItem != null)
        {
            // Delete shows in the menu only when it is allowed and swipe is off, so the two delete
            // paths never appear together.
            deleteItem.setVisible(deleteAllowed && !swipeToDeleteEnabled);
        }
    }

    protected boolean onMenuItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.button_delete_history_item)
        {
            showDeleteConfirm();
            return true;
        }
        else
        {
            return false;
        }
    }

    protected void showDeleteConfirm()
    {
        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getResources().getString(R.string.haf_delete_history_item_confirm))
                .setPositiveButton(R.string.haf_yes, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.haf_no, null)
                .show();
    }

    public void setDeleteAllowed(boolean allowed)
    {
        this.deleteAllowed = allowed;
        // With swipe deletion on, swiping follows the new value at once; otherwise the change
        // affects only the menu.
        if (swipeToDeleteEnabled) {
            setSwipeEnabled(allowed);
        }
    }

}
