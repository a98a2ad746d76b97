/*
 * Converts one HCITariffInfoBoxGroup into a RouteGroup whose title is the group caption and whose
 * legs are TariffInfoBoxItem wrappers, one per box in the original order.
 */
package de.talnolor.data.conversion;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Leg;
import de.talnolor.data.RouteGroup;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCITariffInfoBox;
import de.talnolor.hci.model.HCITariffInfoBoxGroup;

import java.util.ArrayList;
import java.util.List;

public class TariffInfoBoxGroupItem implements RouteGroup {
    private List<Leg> boxes;
    private String title;

    public TariffInfoBoxGroupItem(@NonNull HCITariffInfoBoxGroup group, @NonNull HCICommon commonData) {
        this.boxes = new ArrayList<>();
        this.title = group.getCaption();
        // commonData is passed to every box so each can resolve its icon index. getLegs hands out
        // this same list, not a copy.
        for (HCITariffInfoBox box : group.getTariffInfoBoxL()) {
            this.boxes.add(new TariffInfoBoxItem(box, commonData));
        }
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public List<Leg> getLegs() {
        return boxes;
    }
}
