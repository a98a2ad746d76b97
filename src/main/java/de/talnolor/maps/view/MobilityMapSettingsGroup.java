package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.maps.overlay.TrafficLayerController;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;

/**
 * A group of the mobility map settings: its title and a switch for each of its items.
 */
public class MobilityMapSettingsGroup extends LinearLayout {

    public MobilityMapSettingsGroup(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the items of the group with their state.
     *
     * @return whether any item of the group is switched on
     */
    public boolean bind(@NonNull QuickSelectionGroup group, @NonNull final TrafficLayerController state, ScreenStackManager screenStack) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(ConfigText.resolve(getContext(), group.getNameKey(), group.getId()));
        addView(title);
        boolean anySelected = false;
        for (final QuickSelectionItem item : group.getQuickSelectionItem()) {
            CheckBox box = new CheckBox(getContext());
            box.setText(ConfigText.resolve(getContext(), item.getNameKey(), item.getId()));
            boolean enabled = state.isItemEnabled(item);
            anySelected |= enabled;
            box.setChecked(enabled);
            box.setOnCheckedChangeListener((button, checked) -> state.setItemEnabled(item, checked));
            addView(box);
        }
        return anySelected;
    }
}
