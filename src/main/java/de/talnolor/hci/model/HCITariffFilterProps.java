/*
 * Holds four tariff filter lists, of HCITariffReductionCard, HCITariffTravellerType,
 * HCITariffUsage and HCITariffClass values, each starting empty, so none is null unless a setter
 * is given null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCITariffFilterProps {

    @Expose
    private List<HCITariffReductionCard> cardL = new ArrayList<>();

    @Expose
    private List<HCITariffTravellerType> typePersL = new ArrayList<>();

    @Expose
    private List<HCITariffUsage> usageL = new ArrayList<>();

    @Expose
    private List<HCITariffClass> classL = new ArrayList<>();

    /**
     * Every getter here returns the stored list itself, so adding to it changes the filter in
     * place.
     */
    public List<HCITariffReductionCard> getCardL() {
        return cardL;
    }

    /**
     * Replaces the list reference, so later edits to the caller's list show up here too.
     */
    public void setCardL(List<HCITariffReductionCard> value) {
        this.cardL = value;
    }

    public List<HCITariffTravellerType> getTypePersL() {
        return typePersL;
    }

    public void setTypePersL(List<HCITariffTravellerType> value) {
        this.typePersL = value;
    }

    public List<HCITariffUsage> getUsageL() {
        return usageL;
    }

    public void setUsageL(List<HCITariffUsage> value) {
        this.usageL = value;
    }

    public List<HCITariffClass> getClassL() {
        return classL;
    }

    public void setClassL(List<HCITariffClass> value) {
        this.classL = value;
    }
}
