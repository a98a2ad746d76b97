package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The via stops of a request, one row per slot: the stop (tap to choose it), the stay there (tap
 * to change it, shown only where a duration listener is set) and a button to clear the slot.
 */
public class ViaListView extends LinearLayout {

    private final List<TextView> viaViews = new ArrayList<>();
    private final List<TextView> durationViews = new ArrayList<>();
    private final List<ImageButton> deleteButtons = new ArrayList<>();
    /** The hint of an empty slot: the layout's android:hint, else "Via". */
    private final CharSequence hint;

    public ViaListView(Context context) {
        this(context, null);
    }

    public ViaListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        hint = a.hasValue(0) ? a.getText(0) : context.getText(R.string.haf_hint_via_input);
        a.recycle();
    }

    /**
     * Builds the given number of empty slots, replacing the ones there were.
     */
    public void setMaxVias(int maxVias) {
        removeAllViews();
        viaViews.clear();
        durationViews.clear();
        deleteButtons.clear();
        for (int i = 0; i < maxVias; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);

            TextView via = new TextView(getContext());
            via.setHint(hint);
            row.addView(via, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            TextView duration = new TextView(getContext());
            duration.setVisibility(GONE);
            row.addView(duration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            ImageButton delete = new ImageButton(getContext());
            delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            delete.setVisibility(GONE);
            row.addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            viaViews.add(via);
            durationViews.add(duration);
            deleteButtons.add(delete);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setViaClickListener(int index, @Nullable OnClickListener listener) {
        viaViews.get(index).setOnClickListener(listener);
    }

    public void setDurationClickListener(int index, @Nullable OnClickListener listener) {
        TextView duration = durationViews.get(index);
        duration.setOnClickListener(listener);
        duration.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setViaDeleteListener(int index, @Nullable OnClickListener listener) {
        deleteButtons.get(index).setOnClickListener(listener);
    }

    /** Shows the name of the via stop of the slot; null shows the empty slot's hint. */
    public void setViaInputText(int index, @Nullable String text) {
        viaViews.get(index).setText(text);
    }

    /** Shows (View.VISIBLE) or hides the clear button of the slot. */
    public void setViaDeleteVisibility(int index, int visibility) {
        deleteButtons.get(index).setVisibility(visibility);
    }

    public void setDurationEnabled(int index, boolean enabled) {
        durationViews.get(index).setEnabled(enabled);
    }

    /** Shows the stay at the via stop, in minutes. */
    public void setDurationValue(int index, int minutes) {
        durationViews.get(index).setText(getResources().getQuantityString(R.plurals.haf_plural_minutes, minutes, minutes));
    }
}
