/*
 * Builds the filter controls for a tariff list from the filter configuration, with one inflated
 * row per non-empty configured filter list. Selection filters become a label and value that open a
 * dialog, and switch filters become a two-button radio group. Both read their current index from
 * the shared filter state and report changes to the shared change listener, which the listener
 * classes reach through the package-private fields.
 */
package de.talnolor.tariff.filterview;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.talnolor.tariff.TariffFilterListener;
import de.talnolor.tariff.TariffGroup;
import de.talnolor.tariff.filters.TariffFilterException;
import de.talnolor.tariff.filters.TariffFilterLabels;
import de.talnolor.tariff.filters.TariffFilterState;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class TariffFilterViewBuilder {
    @NonNull
    private final List<TariffGroup> filters;
    private final TariffFilterConfig config;
    final TariffFilterState filterSelection;
    final TariffFilterListener changeListener;
    @IdRes
    static int[] radioButtonIds = {R.id.radio_tariff_switch_1, R.id.radio_tariff_switch_2};


    public TariffFilterViewBuilder(@NonNull List<TariffGroup> list, TariffFilterConfig filterConfig, TariffFilterState filterState, TariffFilterListener changeListener) {
        this.filters = list;
        this.config = filterConfig;
        this.filterSelection = filterState;
        this.changeListener = changeListener;
    }

    /**
     * Returns false without touching the container when the first group's first entry has no
     * filters. Otherwise it clears the container, adds the rows and a trailing view from the hint
     * layout, and returns whether any configured list was non-empty. The trailing view is added
     * even when the result is false.
     */
    public boolean buildFilterRows(ViewGroup viewGroup) {
        if (this.filters.isEmpty() || this.filters.get(0).getEntries().isEmpty() || this.filters.get(0).getEntries().get(0).getFilters().isEmpty()) {
            return false;
        }
        viewGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        boolean hasFilters = false;
        for (List<TariffFilter> rowFilters : this.config.getFilters()) {
            if (!rowFilters.isEmpty()) {
                hasFilters = true;
                ViewGroup row = (ViewGroup) inflater.inflate(R.layout.haf_tariff_filter_row, viewGroup, false);
                for (TariffFilter tariffFilter : rowFilters) {
                    switch (tariffFilter.getAppearance()) {
                        case SELECTION:
                            addSelectionFilter(inflater, row, tariffFilter);
                            break;
                        case SWITCH:
                            addSwitchFilter(inflater, row, tariffFilter);
                            break;
                        // Other appearances add nothing, but their row is still added.
                        default:
                            break;
                    }
                }
                viewGroup.addView(row);
            }
        }
        viewGroup.addView(inflater.inflate(R.layout.haf_pa_text_hint_return, viewGroup, false));
        return hasFilters;
    }

    private void addSwitchFilter(LayoutInflater layoutInflater, ViewGroup viewGroup, TariffFilter tariffFilter) {
        RadioGroup radioGroup = (RadioGroup) layoutInflater.inflate(R.layout.haf_tariff_filter_switch, viewGroup, false);
        viewGroup.addView(radioGroup);
        // The group is attached before this check, so with three options, for example, the row
        // already holds the group when TariffFilterException is thrown and aborts buildFilterRows.
        if (tariffFilter.getOptions().size() == radioButtonIds.length) {
            CharSequence[] optionLabels = TariffFilterLabels.getOptionLabels(layoutInflater.getContext(), tariffFilter);
            for (int i = 0; i < radioButtonIds.length; i++) {
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioButtonIds[i]);
                radioButton.setText(optionLabels[i]);
                radioButton.setContentDescription(TariffFilterLabels.getOptionDescription(radioButton.getContext(), tariffFilter, i));
            }
            // The stored index picks the button to check; the listener is set afterwards, so this
            // initial check is not reported as a change.
            radioGroup.check(radioButtonIds[this.filterSelection.getSelectedIndex(tariffFilter)]);
            radioGroup.setOnCheckedChangeListener(new FilterSwitchListener(this, tariffFilter));
            return;
        }
        throw new TariffFilterException("filter " + tariffFilter.getCategory() + " has an invalid number of options for appearance SWITCH");
    }

    private void addSelectionFilter(LayoutInflater layoutInflater, ViewGroup viewGroup, TariffFilter tariffFilter) {
        View selectionView = layoutInflater.inflate(R.layout.haf_tariff_filter_selection, viewGroup, false);
        viewGroup.addView(selectionView);
        TextView labelView = (TextView) selectionView.findViewById(R.id.text_tariff_filter_label);
        labelView.setText(TariffFilterLabels.getLabel(labelView.getContext(), tariffFilter));
        CharSequence[] optionLabels = TariffFilterLabels.getOptionLabels(layoutInflater.getContext(), tariffFilter);
        TextView valueView = (TextView) selectionView.findViewById(R.id.text_tariff_filter_value);
        // The stored index must lie within the option labels, or the array access throws.
        valueView.setText(optionLabels[this.filterSelection.getSelectedIndex(tariffFilter)]);
        selectionView.setOnClickListener(new FilterSelectionClickListener(this, tariffFilter, valueView, optionLabels));
    }
}
