/*
 * Builds a row of equally wide tabs from items, tags, backgrounds and text colours that are first
 * set through chained calls. Nothing is shown until initialise runs, and it has to run again after
 * later changes. The selection is a single index, with -1 for none, and updateTabs mirrors it onto
 * each tab's selected state so that backgrounds and colour lists can react. A click reports to the
 * listener first and then moves the selection, but the external tab never stays selected.
 */
package de.talnolor.ui.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bottom bar: one tab (icon over title) per item, each with its own background and
 * text colours. A click selects the tab and tells the listener; the external tab opens another
 * app and is never shown as selected.
 */
public class BottomNavigationBar extends LinearLayout {

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Tags, backgrounds and colours are matched to items by index. Arrays shorter than the item
     * list leave the remaining tabs without them.
     */
    private String[] tags = new String[0];
    private Drawable[] backgrounds;
    private ColorStateList[] textColors;
    @Nullable
    private OnTabSelectedListener listener;
    private int selected = -1;
    private int externalPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public BottomNavigationBar setBackgrounds(Drawable[] backgrounds) {
        this.backgrounds = backgrounds;
        return this;
    }

    public BottomNavigationBar setTextColors(ColorStateList[] textColors) {
        this.textColors = textColors;
        return this;
    }

    /**
     * Marks the tab at the position as the one that opens another app.
     */
    public void setExternal(boolean external, int position) {
        // Passing false clears the external tab, whatever the position.
        this.externalPosition = external ? position : -1;
    }

    public void setTabSelectedListener(@Nullable OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the tabs from the items added so far.
     */
    public void initialise() {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(item.title);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            if (backgrounds != null && i < backgrounds.length && backgrounds[i] != null) {
                // A new mutated copy of the drawable is used when one can be made, so the selected
                // state of one tab does not change another tab that shares the same drawable.
                tab.setBackground(backgrounds[i].getConstantState() != null ? backgrounds[i].getConstantState().newDrawable().mutate() : backgrounds[i]);
            }
            if (textColors != null && i < textColors.length && textColors[i] != null) {
                tab.setTextColor(textColors[i]);
            }
            if (i < tags.length) {
                tab.setTag(tags[i]);
            }
            tab.setOnClickListener(new TabClickListener(i));
            tabs.add(tab);
            // A width of 0 with weight 1 splits the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTabs();
    }

    /**
     * Shows the tab as selected, without telling the listener.
     */
    public void selectTab(int index) {
        selected = index == externalPosition ? -1 : index;
        updateTabs();
    }

    public void clearSelection() {
        selected = -1;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == selected);
        }
    }

    private final class TabClickListener implements View.OnClickListener {
        final int index;

        TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Example: with tab 1 selected and tab 3 external, a click on tab 3 reports
            // onTabUnselected(1) and onTabSelected(3), and then the selection becomes -1. The next
            // click on any tab, even tab 3, reports no unselect and never a reselect.
            int old = selected;
            if (listener != null) {
                if (old == index) {
                    listener.onTabReselected(getContext(), index);
                } else {
                    if (old >= 0) {
                        listener.onTabUnselected(getContext(), old);
                    }
                    listener.onTabSelected(getContext(), index);
                }
            }
            selectTab(index);
        }
    }
}
