/*
 * Holder of an optional caption and its tariff items; the adapter shows the caption only when it
 * is non-null and expects the tariff list to be non-null.
 */
package de.talnolor.tariff;

import java.util.List;

public class TariffItemGroup {
    private String caption;
    private List<TariffItem> tariffs;

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<TariffItem> getTariffs() {
        return this.tariffs;
    }

    public void setTariffs(List<TariffItem> tariffs) {
        this.tariffs = tariffs;
    }
}
