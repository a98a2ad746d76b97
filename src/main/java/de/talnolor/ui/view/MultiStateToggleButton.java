package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segment buttons (icons or names) of which one is selected. Choosing a segment tells the
 * value listener the new index and the selection listener the tag of the segment.
 */
public class MultiStateToggleButton extends LinearLayout {

    private final List<View> buttons = new ArrayList<>();
    private String[] tags = new String[0];
    private int value = -1;
    @Nullable
    private OnStringsSelectedListener selectionListener;
    @Nullable
    private OnToggleValueListener valueListener;

    public MultiStateToggleButton(Context context) {
        this(context, null);
    }

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One icon segment per tag; the lists are parallel. The first selected index is chosen.
     */
    public void setIcons(List<String> tags, List<Integer> iconIds, List<String> descriptions, int[] selected) {
        removeAllViews();
        buttons.clear();
        this.tags = tags.toArray(new String[0]);
        for (int i = 0; i < this.tags.length; i++) {
            ImageButton button = new ImageButton(getContext());
            button.setImageResource(iconIds.get(i));
            button.setContentDescription(descriptions.get(i));
            addSegment(button, i);
        }
        value = -1;
        selectValue(selected != null && selected.length > 0 ? selected[0] : 0);
    }

    /**
     * One text segment per tag, with an icon where given; the arrays are parallel. The first
     * selected entry is chosen.
     */
    public void setElements(String[] tags, String[] names, String[] descriptions, @Nullable Drawable[] icons, boolean[] selected) {
        removeAllViews();
        buttons.clear();
        this.tags = tags;
        int first = -1;
        for (int i = 0; i < tags.length; i++) {
            Button button = new Button(getContext());
            button.setText(names[i]);
            button.setContentDescription(descriptions[i]);
            if (icons != null && icons[i] != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(icons[i], null, null, null);
            }
            addSegment(button, i);
            if (first < 0 && selected != null && selected[i]) {
                first = i;
            }
        }
        value = -1;
        selectValue(first);
    }

    private void addSegment(View button, int index) {
        button.setOnClickListener(new ToggleValueClickListener(this, index));
        buttons.add(button);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnSelectionChangedListener(@Nullable OnStringsSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setOnMapContentVisibilityChangedListener(@Nullable OnToggleValueListener listener) {
        this.valueListener = listener;
    }

    public int getValue() {
        return value;
    }

    /**
     * Selects the segment; a change is told to the listeners.
     */
    public void setValue(int value) {
        if (value == this.value) {
            return;
        }
        selectValue(value);
        if (valueListener != null) {
            valueListener.onValueChanged(this, value);
        }
        if (selectionListener != null && value >= 0 && value < tags.length) {
            selectionListener.onSelected(tags[value]);
        }
    }

    /**
     * Shows the segment of the given tag as selected, without telling the listeners.
     */
    public void setMode(String tag) {
        selectValue(java.util.Arrays.asList(tags).indexOf(tag));
    }

    private void selectValue(int value) {
        this.value = value;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(i == value);
            buttons.get(i).setActivated(i == value);
        }
    }
}
