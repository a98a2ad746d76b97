/*
 * Tracks the choice made in a filter selection dialog and applies it only when it is confirmed.
 */
package de.talnolor.tariff.filterview;

import android.content.DialogInterface;
import android.widget.TextView;

import de.talnolor.tariff.filters.config.TariffFilter;

class FilterSelectionDialogListener implements DialogInterface.OnClickListener {
    private final TextView valueView;
    private final CharSequence[] options;
    private final TariffFilter filter;
    /**
     * Starts at the state's current index and follows each list tap, so pressing OK without a tap
     * keeps the existing value.
     */
    private int selectedIndex;
    final TariffFilterViewBuilder outerthis;


    FilterSelectionDialogListener(TariffFilterViewBuilder tariffFilterViewBuilder, TariffFilter tariffFilter, TextView textView, CharSequence[] charSequenceArr) {
        this.outerthis = tariffFilterViewBuilder;
        this.valueView = textView;
        this.options = charSequenceArr;
        this.filter = tariffFilter;
        this.selectedIndex = outerthis.filterSelection.getSelectedIndex(this.filter);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; any other value is
        // the tapped list position.
        switch (i) {
            case -2:
                dialogInterface.dismiss();
                return;
            case -1:
                // Tapping position 2 and then OK shows options[2] in the row and reports index 2;
                // Cancel above changes neither the row nor the state.
                this.valueView.setText(this.options[this.selectedIndex]);
                this.outerthis.changeListener.onFilterChanged(this.filter, this.selectedIndex);
                dialogInterface.dismiss();
                return;
            default:
                this.selectedIndex = i;
                return;
        }
    }
}
