package de.rendavia.mticket.view.field;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import de.rentero.mobile.android.R;

/**
 * Field view whose value is a checkbox. Clicks go to the whole container and the supplied
 * listener, while the checkbox itself is not clickable and only shows the state set through
 * setChecked.
 */
public final class CheckBoxFieldView extends DetailedFieldView {

    private final TextView label;
    private final CheckBox checkBox;

    public CheckBoxFieldView(final ViewGroup container, final View.OnClickListener onClickListener) {
        super(container);

        getContainer().setOnClickListener(onClickListener);

        label = (TextView) container.findViewById(R.id.rentero_layout_field_label);
        checkBox = (CheckBox) container.findViewById(R.id.rentero_layout_field_checkbox);

        // With saving disabled, the framework does not restore a saved checked state over the one
        // set in code. Making the box non-clickable lets taps reach the container's listener.
        checkBox.setSaveEnabled(false);
        checkBox.setClickable(false);
    }

    @Override
    public TextView getValueView() {
        // CheckBox is a TextView, so the inherited setValueText and setValueColor act on the
        // checkbox's own text.
        return checkBox;
    }

    @Override
    public TextView getLabelView() {
        return label;
    }

    public void setFieldEnabled(final boolean enabled) {
        getContainer().setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    public void setChecked(final boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

}
