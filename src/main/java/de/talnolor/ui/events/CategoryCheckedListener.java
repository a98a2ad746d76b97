package de.talnolor.ui.events;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import es.treenovum.desktop_app.ui.R;

class CategoryCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final EventFilterBar owner;

    CategoryCheckedListener(EventFilterBar eventFilterBar) {
        owner = eventFilterBar;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // get the radio button that is checked now
        RadioButton checkedRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        // group index stored as tag on the button
        int index = (int) checkedRadioButton.getTag(R.id.tag_event_group_index);

        // categorySelectListener must be set before any radio change. The group name goes to the
        // screen before the filter is applied.
        owner.categorySelectListener.onFilterTextChanged(checkedRadioButton.getText().toString());

        owner.onRadioSelected(index);

    }
}
