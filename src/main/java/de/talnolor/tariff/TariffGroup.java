package de.talnolor.tariff;

import java.util.List;

/**
 * TariffGroup is a container for <code>TariffEntry</code> objects with a caption, a remark and an icon.
 * It is used in <code>TariffListAdapter</code> to display a complete ticket group in a list.
 *
 * @see TariffListAdapter
 */
public class TariffGroup {

    private final String caption;
    private final String remark;
    private final List<TariffEntry> entries;
    private final String icon;

    /**
     * The entries list is stored as passed. A null or empty caption makes the adapter show the
     * group expanded and without a title. The builder passes the region as the icon.
     */
    public TariffGroup(String caption, String remark, List<TariffEntry> entries, String icon) {
        this.caption = caption;
        this.remark = remark;
        this.entries = entries;
        this.icon = icon;
    }
    
    public String getCaption() {
        return caption;
    }

    public String getRemark() {
        return remark;
    }

    public List<TariffEntry> getEntries() { return entries; }

    public String getIcon() { return icon; }
}
