/*
 * Remembers, per adapter position, a group's ExpandView and the entry view list that is filled
 * when the group builds its content.
 */
package de.talnolor.tariff;

import de.talnolor.ui.view.ExpandView;

import java.util.List;

class TariffGroupHolder {

    final ExpandView expandView;
    final List<TariffEntryView> entryViews;

    TariffGroupHolder(ExpandView expandView, List<TariffEntryView> entryViews) {
        this.expandView = expandView;
        this.entryViews = entryViews;
    }
}
