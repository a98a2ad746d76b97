/*
 * Holds one titled group of option items. Gson fills it from the JSON file through the fields
 * items and name, or code builds it with a display name that is already resolved. The transient
 * fields hold runtime state that Gson skips: the resolved display name and whether setItems
 * replaced the list. The other methods all reach the items through getItems, which creates a
 * missing list and strips null entries from lists not set through setItems.
 */
package de.rendavia.mticket.options;

import android.content.res.Resources;

import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.options.items.BaseOptionItem;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OptionGroup {

    private List<BaseOptionItem> items;
    private String name;
    /**
     * Set by setItems; once it is true, getItems returns that list untouched and removes no nulls
     * from it.
     */
    private transient boolean mtFiltered = false;
    private transient CharSequence mtResolvedName;

    public OptionGroup(CharSequence name)
    {
        // The given name is treated as already resolved, and the raw name field stays null.
        mtResolvedName = name;
        items = new ArrayList<BaseOptionItem>();
    }

    public OptionGroup()
    {
        this(null);
    }

    public void resolveName(Resources resources)
    {
        // Looks up the raw name from the JSON as a string resource; OptionFileReader calls this
        // after parsing.
        mtResolvedName = ResourceHelper.getStringResource(resources, name);
    }

    public CharSequence getName() {
        if (null != mtResolvedName) {
            return mtResolvedName;
        } else {
            return name;
        }
    }

    public List<BaseOptionItem> getItems()
    {
        List<BaseOptionItem> result;
        if (mtFiltered) {
            result = items;
        } else {
            result = items;
            if (null == result) {
                // Covers a group whose items came out null from parsing; the new list is stored so
                // later addItem calls have a list to add to.
                items = result = new ArrayList<BaseOptionItem>();
            } else {
                // Removes entries in place through the iterator, so the stored list is cleaned
                // once and later calls find nothing to remove.
                for (Iterator<BaseOptionItem> itr = result.iterator(); itr.hasNext(); ) {
                    if (null == itr.next()) {
                        itr.remove();
                    }
                }
            }
        }

        return result;
    }

    public BaseOptionItem getItem(final int index)
    {
        BaseOptionItem result = null;
        final List<BaseOptionItem> options = getItems();
        // An index at or past the end gives null instead of an exception; for example, index 3 on
        // a group of two items returns null.
        if (options.size() > index) {
            result = options.get(index);
        }

        return result;
    }

    public int getItemCount()
    {
        return getItems().size();
    }

    public void setItems(List<BaseOptionItem> options) {
        items = options;
        mtFiltered = true;
    }

    public void addItem(BaseOptionItem optionItem) {
        items.add(optionItem);
    }
    public void addItems(BaseOptionItem... optionItems) {
        for (BaseOptionItem optionItem : optionItems) {
            addItem(optionItem);
        }
    }

    public boolean isVisible(final MobileShopAuthType authType)
    {
        boolean result = false;
        for (BaseOptionItem optionItem : getItems()) {
            // The group is visible if at least one item is, so an empty group is never visible.
            if (optionItem.isVisible(authType)) {
               result = true;
               break;
            }
        }
        return result;
    }

    public void putVisibleItems(List<? super BaseOptionItem> target, final MobileShopAuthType authType)
    {
        for (BaseOptionItem optionItem : getItems()) {
            if (optionItem.isVisible(authType)) {
                target.add(optionItem);
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + " items=" + getItems() + "}";
    }
}
