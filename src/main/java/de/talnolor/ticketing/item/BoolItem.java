package de.talnolor.ticketing.item;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * A check box; its value is the option it stands for, and isChecked tells whether it is chosen.
 */
public class BoolItem extends TicketItem {
    private boolean checked;

    public BoolItem(Context context, String label, String value, boolean checked) {
        super(context, label, value);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public View getView() {
        CheckBox box = new CheckBox(context);
        box.setText(label);
        box.setChecked(checked);
        box.setEnabled(!isDisabled());
        box.setOnCheckedChangeListener((button, isChecked) -> checked = isChecked);
        return box;
    }
}
