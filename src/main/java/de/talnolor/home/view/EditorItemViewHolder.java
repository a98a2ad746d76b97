/*
 * View holder for a home-screen editor list item whose layout contains both a module row and a
 * section row, so one holder type serves both kinds of item. All child lookups happen once, in the
 * constructor, rather than on each bind.
 */
package de.talnolor.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

public class EditorItemViewHolder extends RecyclerView.ViewHolder {
    public View moduleItemView;
    public View sectionItemView;
    public TextView sectionTitleView;
    public TextView sectionDescriptionView;
    public View dragTargetView;
    public TextView moduleTitleView;
    public ImageView moduleHandleView;
    public ImageView moduleAddRemoveView;

    /**
     * itemView must contain both the module and section item views, since the nested lookups below
     * call findViewById on them and would throw a NullPointerException if either were missing.
     */
    public EditorItemViewHolder(View itemView) {
        super(itemView);
        moduleItemView = itemView.findViewById(R.id.view_home_screen_editor_module_item);
        sectionItemView = itemView.findViewById(R.id.view_home_screen_editor_section_item);
        // Section children are looked up inside sectionItemView, not the whole item, so their ids
        // resolve within the section row only.
        sectionTitleView = (TextView) sectionItemView.findViewById(R.id.view_home_screen_editor_section_item_title);
        sectionDescriptionView = (TextView) sectionItemView.findViewById(R.id.view_home_screen_editor_section_item_description);
        dragTargetView = sectionItemView.findViewById(R.id.view_home_screen_editor_section_item_drag_target);
        // Likewise, module children are resolved inside moduleItemView.
        moduleTitleView = (TextView) moduleItemView.findViewById(R.id.view_home_module_item_title);
        moduleHandleView = (ImageView) moduleItemView.findViewById(R.id.view_home_module_item_handle);
        moduleAddRemoveView = (ImageView) moduleItemView.findViewById(R.id.view_home_module_item_add_remove);
    }
}
