/*
 * Turns the user's choice of event groups into a list of excluded categories and reports that list
 * to a CategoryListener. A styled attribute picks the mode. In horizontal mode there is one
 * checkbox per group, and the categories of every unchecked group are excluded. In vertical mode
 * there are radio buttons plus an all-events button tagged -1, and picking one group excludes the
 * categories of all other groups. EventGroupManager supplies names, icons and categories by a
 * group index, and the checkboxes, the radio tags and both exclusion loops all use that same
 * index.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class EventFilterBar extends LinearLayout {

    private boolean vertical;
    /**
     * Holds category names, not group names. Each apply replaces it with a new list, while
     * setFilter stores the caller's list itself.
     */
    List<String> excludedCategories = new ArrayList<>();
    private CheckBox[] checkBoxes;
    private EventGroupManager categories;
    private RadioGroup radioGroup;
    private CategoryListener filterChangeListener;
    /**
     * CategoryCheckedListener passes it the text of the checked radio button before the filter is
     * recomputed.
     */
    EventScreenCallbacks categorySelectListener;

    public EventFilterBar(Context context) {
        this(context, null, 0);
    }

    public EventFilterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventFilterBar(Context context, AttributeSet attrs, int defStyle) {
        super(new EventFilterBarContext(context), attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * In horizontal mode, every box is checked first. Then the box of each excluded entry that
     * resolves to a group is unchecked, and entries with no group (index below zero) are skipped.
     * In vertical mode, the list is only stored and no radio button changes.
     */
    public void setFilter(List<String> filter) {
        excludedCategories = filter;
        if (vertical) {
            return;
        }
        for (CheckBox c : checkBoxes) {
            c.setChecked(true);
        }
        for (String group : excludedCategories) {
            int index = categories.findGroupIndex(group);
            if (index >= 0) {
                checkBoxes[index].setChecked(false);
            }
        }
    }

    public List<String> getExcludedCategories() {
        return excludedCategories;
    }

    /**
     * In horizontal mode, applyFilter runs at once, so the new listener receives the exclusions
     * from the current checkbox states.
     */
    public void setOnFilterChangeListener(CategoryListener categoryListener) {
        this.filterChangeListener = categoryListener;
        if(!vertical) {
            applyFilter();
        }
    }

    /**
     * The first attribute of the eventFilterBar styleable sets vertical, defaulting to false. The
     * TypedArray is recycled in finally. Orientation and views are created only once that flag is
     * known.
     */
    private void initAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                de.talnolor.android.R.styleable.eventFilterBar,
                0, 0);

        try {
            vertical = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }

        categories = new EventGroupManager(getContext());
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        createCheckBoxes();
    }

    /**
     * The checkbox array is sized to the group count in both modes but filled only in horizontal
     * mode. The radio layout is always inflated, but it is added to the bar only when vertical.
     */
    private void createCheckBoxes() {
        checkBoxes = new CheckBox[categories.getGroupCount()];

        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout outerLayout = (LinearLayout) inflater.inflate(R.layout.haf_button_event_category_vertical, this, false);
        radioGroup = (RadioGroup) outerLayout.findViewById(R.id.radio_group_event_filter);

        for (int i = 0; i < categories.getGroupCount(); i++) {
            addCategory(categories, i);
        }

        if(vertical) {
            RadioButton radioButton = (RadioButton) outerLayout.findViewById(R.id.radio_all_events);
            radioButton.setOnClickListener(new CategoryClickListener(this));
            radioButton.setTag(R.id.tag_event_group_index, -1);

            radioGroup.setOnCheckedChangeListener(new CategoryCheckedListener(this));
            addView(outerLayout);
        }

    }

    private void addCategory(EventGroupManager categories, int index) {

        // Each radio button follows a divider. The group icon replaces the left drawable while the
        // right drawable from the layout is kept. The tagged index lets CategoryCheckedListener
        // call onRadioSelected.
        if(vertical) {
            radioGroup.addView(createDivider());
            RadioButton childLayout = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.haf_button_event_radiobutton, this, false);

            childLayout.setText(categories.getGroupNameAt(index));
            childLayout.setCompoundDrawablesWithIntrinsicBounds(categories.getGroupIconAt(index), null, childLayout.getCompoundDrawables()[2], null);
            childLayout.setOnClickListener(new CategoryClickListener(this));
            childLayout.setTag(R.id.tag_event_group_index, index);
            childLayout.setContentDescription(getContext().getString(R.string.haf_descr_events_category, childLayout.getText()));

            radioGroup.addView(childLayout);
        } else {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.haf_button_event_category, this, false);
            checkBox.setText(categories.getGroupNameAt(index));
            checkBox.setBackgroundResource(categories.getGroupButtonIcon(index));
            checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(this));
            checkBoxes[index] = checkBox;
            addView(checkBox);
        }

    }

    private View createDivider() {
        return LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_indent_big, this, false);
    }

    /**
     * Example: with groups A, B and C, and only B unchecked, the list holds B's categories; with
     * every box checked, the list is empty.
     */
    final void applyFilter() {
        excludedCategories = new ArrayList<>();
        for (int i = 0; i < categories.getGroupCount(); i++) {
            if (!checkBoxes[i].isChecked()) {
                excludedCategories.addAll(categories.getGroupCategories(i));
            }
        }
        if(filterChangeListener != null) {
            filterChangeListener.onFilterChanged(excludedCategories);
        }
    }

    /**
     * The index -1 from the all-events button excludes nothing. Selecting B among A, B and C
     * excludes the categories of A and C.
     */
    void onRadioSelected(int selected) {
        excludedCategories = new ArrayList<>();
        if(selected >= 0) {
            for (int i = 0; i < categories.getGroupCount(); i++) {
                if (i != selected) {
                    excludedCategories.addAll(categories.getGroupCategories(i));
                }
            }
        }
        if(filterChangeListener != null) {
            filterChangeListener.onFilterChanged(excludedCategories);
        }
    }

    public void setCategorySelectListener(EventScreenCallbacks eventScreenCallbacks) {
        this.categorySelectListener = eventScreenCallbacks;
    }
}
