/*
 * Reports whether an adapter exists and holds at least one item, so null counts as empty.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.core.util.Function;

import de.talnolor.ui.adapter.BaseDataAdapter;

class HeaderCountNonEmptyFunction implements Function<BaseDataAdapter, Boolean> {
    @Override
    public Boolean apply(BaseDataAdapter input) {
        return input != null && input.getCount() > 0;
    }
}
