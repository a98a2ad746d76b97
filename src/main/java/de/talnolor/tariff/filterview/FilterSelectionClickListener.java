/*
 * Opens a single-choice dialog when a selection-type filter row is tapped. The dialog is titled
 * with the filter's label and preselects the index from the shared filter state. List taps and
 * both buttons go to one FilterSelectionDialogListener, which updates the shown value and reports
 * a change only on OK.
 */
package de.talnolor.tariff.filterview;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import de.talnolor.tariff.filters.TariffFilterLabels;
import de.talnolor.tariff.filters.config.TariffFilter;

import es.treenovum.desktop_app.ui.R;

class FilterSelectionClickListener implements View.OnClickListener {
    final TariffFilterViewBuilder outerthis;
    final TariffFilter filter;
    final TextView valueView;
    final CharSequence[] options;

    FilterSelectionClickListener(TariffFilterViewBuilder tariffFilterViewBuilder, TariffFilter tariffFilter, TextView textView, CharSequence[] charSequenceArr) {
        this.outerthis = tariffFilterViewBuilder;
        this.filter = tariffFilter;
        this.valueView = textView;
        this.options = charSequenceArr;
    }

    @Override
    public void onClick(View view) {
        int selectedIndex = outerthis.filterSelection.getSelectedIndex(filter);
        // Each click makes a new dialog listener that starts from the state's current index, so a
        // choice abandoned with Cancel does not carry over to the next opening.
        FilterSelectionDialogListener filterSelectionDialogListener = new FilterSelectionDialogListener(this.outerthis, this.filter, this.valueView, this.options);
        new AlertDialog.Builder(view.getContext()).setTitle(TariffFilterLabels.getLabel(view.getContext(), this.filter)).setSingleChoiceItems(this.options, selectedIndex, filterSelectionDialogListener).setPositiveButton(R.string.haf_ok, filterSelectionDialogListener).setNegativeButton(R.string.haf_cancel, filterSelectionDialogListener).show();
    }
}
