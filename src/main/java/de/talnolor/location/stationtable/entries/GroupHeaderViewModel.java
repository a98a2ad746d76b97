/*
 * Prepares the name, icon and spoken header for one product-group header in the station table, all
 * fixed at construction from a group index. The index is looked up in the station-table product
 * group list, except Integer.MAX_VALUE, which selects a default group name and the "unknown" route
 * icon.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.proguard.KeepViewModel;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.ProductGroups;

import es.treenovum.desktop_app.ui.R;

@KeepViewModel
public class GroupHeaderViewModel {

    private final CharSequence groupName;
    private final Drawable groupIcon;
    private final CharSequence contentDescription;
    private final int groupId;

    public GroupHeaderViewModel(Context context, int groupId) {
        this.groupId = groupId;

        BaseRoute baseRoute;

        // Any value other than Integer.MAX_VALUE is used directly as an index into ProductGroups
        // for the name and the icon index.
        if(groupId != Integer.MAX_VALUE) {
            ProductGroups productGroups = new ProductGroups(context, R.array.haf_prodgroups_stationtable);
            groupName = productGroups.getNameAt(groupId);
            // The content description wraps the group name in the header-suffix pattern.
            contentDescription = context.getString(R.string.haf_descr_header_suffix, productGroups.getNameAt(groupId));
            baseRoute = new BaseRoute(context, productGroups.getIconIndexAt(groupId));
        }else{
            groupName = context.getText(R.string.haf_stationtable_group_default_name);
            contentDescription = context.getString(R.string.haf_descr_header_suffix, context.getString(R.string.haf_stationtable_group_default_name));
            baseRoute = new BaseRoute(context, "unknown");
        }
        // Both branches end with the drawable from the chosen BaseRoute.
        groupIcon = baseRoute.getDrawable();
    }

    public CharSequence getGroupName() {
        return groupName;
    }

    public Drawable getGroupIcon() {
        return groupIcon;
    }

    public CharSequence getContentDescription(){
        return contentDescription;
    }

    public int getGroupID(){
        return groupId;
    }

}
