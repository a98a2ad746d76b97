/*
 * Rebuilds the children of a TakeMeThereView whenever the observed item list changes. The rebuild
 * reads items from the manager singleton rather than from the delivered list. When the manager
 * holds no items it shows icon templates instead, and it appends an empty add-item view while
 * there is room. Every child then gets the view's shared click listener.
 */
package de.talnolor.ui.takemethere.view;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.utils.TakeMeThereIcons;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

class ListObserver implements Observer {
    final TakeMeThereView view;

    ListObserver(TakeMeThereView view) {
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object t) {
        List<TakeMeThereItem> items = (List<TakeMeThereItem>) t;

        updateItems(items);
    }

    public void updateItems(@Nullable List<TakeMeThereItem> items) {
        view.removeAllViews();

        TakeMeThereManager manager = TakeMeThereManager.getInstance();
        TakeMeThereIcons iconProvider = new TakeMeThereIcons(view.getContext());

        int itemCount;
        boolean showTemplates;
        // Example: with zero stored items and four templates, four template views are built; with
        // two stored items, exactly those two are built.
        if (manager.getItemCount() == 0) {
            itemCount = iconProvider.getTemplateCount();
            showTemplates = true;
        } else {
            itemCount = manager.getItemCount();
            showTemplates = false;
        }

        for (int i = 0; i < itemCount; i++) {
            TakeMeThereItem item;
            if (showTemplates) {
                item = iconProvider.getTemplate(i);
            } else {
                item = manager.getItem(i);
            }

            TakeMeThereItemView itemView = TakeMeThereItemView.create(view.getContext(), item, view, view.textColor, view.dragAndDropEnabled);
            itemView.setEditItemClickListener(view.editClickListener);
            // The drag-and-drop tag holds the item's location for stored items and 0 for
            // templates.
            itemView.setTag(R.id.tag_drag_and_drop, showTemplates ? 0 : item.getLocation());

            view.addView(itemView);

        }


        if (manager.getItemCount() < manager.getMaxItems()) {
            TakeMeThereItemView addItemView = TakeMeThereItemView.create(view.getContext(), new TakeMeThereItem(), view, view.textColor, view.dragAndDropEnabled);
            addItemView.setEditItemClickListener(view.editClickListener);
            view.addView(addItemView);
        }

        // Listeners are attached only after all children exist, so the trailing add-item view gets
        // one too; the item view's override stores it for its own click handling.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setOnClickListener(view.itemClickListener);
        }
    }
}
