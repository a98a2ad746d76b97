/*
 * Builds the tariff list adapter from the given groups and list mode. AUTO_EXPAND_FIRST also turns
 * expandable rows on, and each adapter gets a new TariffSelectListener that opens the chosen
 * entry's ticket.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.LocationItem;
import de.talnolor.main.TalnolorApp;
import de.talnolor.tariff.filters.TariffFilterState;

import java.util.ArrayList;
import java.util.List;

public class TariffListFactory {
    @NonNull
    public static TariffListAdapter create(TalnolorApp talnolorApp, List<TariffGroup> tariffGroups, LocationItem source,
                                           @Nullable TariffFilterState filterState, MainConfig.TariffListMode listMode) {
        // Build UI adapter
        boolean autoExpandFirst = listMode == MainConfig.TariffListMode.AUTO_EXPAND_FIRST;
        boolean expandable = listMode == MainConfig.TariffListMode.EXPANDABLE || autoExpandFirst;

        List<TariffGroup> groups = tariffGroups;
        // UNGROUPED merges all entries, in group order, into one group whose other fields are
        // null; for example, groups of 2 and 3 entries become a single group of 5.
        if (listMode == MainConfig.TariffListMode.UNGROUPED) {
            List<TariffEntry> entries = new ArrayList<>();
            for (TariffGroup group : tariffGroups) {
                entries.addAll(group.getEntries());
            }

            TariffGroup ungroupedGroup = new TariffGroup(null, null, entries, null);
            groups = new ArrayList<>();
            groups.add(ungroupedGroup);
        }

        return new TariffListAdapter(talnolorApp.getContext(), groups, source, filterState, new TariffSelectListener(talnolorApp), expandable, autoExpandFirst);
    }
}
