/*
 * Shows a menu resource as a NavigationView inside a bottom sheet dialog. The menu id and the
 * optional item listener are fixed at construction and used when the view is created.
 */
package de.talnolor.app.menu;

import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.NavigationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.utils.EventBus;

import es.treenovum.desktop_app.ui.R;

/**
 * Bottom Sheet Menu.
 * Inflates a given menu resource.
 */
public class TalnolorBottomSheetMenu extends BottomSheetDialogFragment {

    /**
     * May be null; it is read by the listener installed in onCreateView.
     */
    @Nullable
    NavigationView.OnNavigationItemSelectedListener itemSelectedListener;

    @MenuRes
    private int menuResId;

    /**
     * Each instance registers itself with EventBus as soon as it is built.
     */
    public TalnolorBottomSheetMenu(@MenuRes int menuId, NavigationView.OnNavigationItemSelectedListener itemSelectedListener) {
        super();
        this.menuResId = menuId;
        this.itemSelectedListener = itemSelectedListener;
        EventBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a non-null container the layout is attached to it and the container itself is
        // returned, and findViewById below searches inside it either way.
        View v = inflater.inflate(R.layout.haf_bottom_sheet_menu, container);

        NavigationView navigationView = v.findViewById(R.id.navigation_view);
        if (navigationView != null) {
            // A null tint list shows the menu icons in their own colors instead of tinting them.
            navigationView.setItemIconTintList(null);
            navigationView.inflateMenu(menuResId);
            // The wrapper gets this fragment, giving it access to the stored item listener.
            navigationView.setNavigationItemSelectedListener(new BottomSheetMenuListener(this));
        }
        return v;
    }
}
