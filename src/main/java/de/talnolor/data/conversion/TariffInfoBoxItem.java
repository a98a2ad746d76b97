/*
 * Maps one tariff info box onto the Leg interface, resolving everything in the constructor. The
 * title is returned as line name, the external content as route, the subline as direction and the
 * description as operator. The icon resource is returned as category and the box price, wrapped as
 * TariffPrice, as style. Section references become departure and arrival indexes, with -1 when
 * absent.
 */
package de.talnolor.data.conversion;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Info;
import de.talnolor.data.Leg;
import de.talnolor.data.Operator;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCITariffInfoBox;

import java.util.List;

public class TariffInfoBoxItem implements Leg {
    private List<Integer> fareSetRefs;
    private String title;
    private ExternalContent extContent;
    private String subline;
    private String description;
    private HCIIcon icon;
    private Operator price;
    private Integer fromSectionRef;
    private Integer toSectionRef;

    public TariffInfoBoxItem(@NonNull HCITariffInfoBox tariffInfoBox, @NonNull HCICommon commonData) {
        fareSetRefs = tariffInfoBox.getFareSetRefL();
        title = tariffInfoBox.getTitle();
        extContent = new ExternalContent(tariffInfoBox.getExtCont());
        subline = tariffInfoBox.getSubline();
        description = tariffInfoBox.getDescription();
        Integer icoX = tariffInfoBox.getIcoX();
        // icoX is used only when it is non-null and within 0 to size minus 1 of the common icon
        // list; otherwise no icon is kept and getCategory returns null.
        icon = ((icoX != null) && (commonData.getIcoL().size() > icoX) && (icoX >= 0)) ? commonData.getIcoL().get(icoX) : null;
        // Without a price, price stays null and getStyle returns null.
        if (tariffInfoBox.getPrice() != null) {
            price = new TariffPrice(tariffInfoBox.getPrice());
        }

        fromSectionRef = tariffInfoBox.getFSecRefX();
        toSectionRef = tariffInfoBox.getTSecRefX();
    }

    @Override
    @Nullable
    public List<Integer> getProductIds() {
        return fareSetRefs;
    }

    @Nullable
    @Override
    public String getLineName() {
        return title;
    }

    @Nullable
    @Override
    public Info getRoute() {
        return extContent;
    }

    @Nullable
    @Override
    public String getDirection() {
        return subline;
    }

    @Nullable
    @Override
    public String getOperator() {
        return description;
    }

    @Nullable
    @Override
    public String getCategory() {
        return (icon != null) ? icon.getRes() : null;
    }

    @Nullable
    @Override
    public Operator getStyle() {
        return price;
    }

    @Override
    public int getDepartureIndex() {
        return (fromSectionRef != null) ? fromSectionRef : -1;
    }

    @Override
    public int getArrivalIndex() {
        return (toSectionRef != null) ? toSectionRef : -1;
    }
}
