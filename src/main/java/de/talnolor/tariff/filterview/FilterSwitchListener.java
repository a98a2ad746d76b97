/*
 * Reports a switch filter's change by mapping the checked radio button id back to its position in
 * radioButtonIds, so the first button yields option 0 and the second yields option 1.
 */
package de.talnolor.tariff.filterview;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.utils.IntArrays;

class FilterSwitchListener implements RadioGroup.OnCheckedChangeListener {
    final TariffFilterViewBuilder outerthis;
    final TariffFilter filter;

    FilterSwitchListener(TariffFilterViewBuilder tariffFilterViewBuilder, TariffFilter tariffFilter) {
        this.outerthis = tariffFilterViewBuilder;
        this.filter = tariffFilter;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        this.outerthis.changeListener.onFilterChanged(this.filter, IntArrays.indexOf(TariffFilterViewBuilder.radioButtonIds, i));
    }
}
