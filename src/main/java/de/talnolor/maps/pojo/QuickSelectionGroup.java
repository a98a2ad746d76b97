package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of quick selection items of a map.
 */
public class QuickSelectionGroup {
    private String id;
    private String nameKey;
    private String talkbackKey;
    private Boolean showOnlyInQuickFilter;
    private List<QuickSelectionItem> quickSelectionItem = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public List<QuickSelectionItem> getQuickSelectionItem() {
        return quickSelectionItem;
    }

    public String getTalkbackKey() {
        return talkbackKey != null ? talkbackKey : nameKey;
    }

    /**
     * A group shown only among the quick filters, not in the settings.
     */
    public boolean getShowOnlyInQuickFilter() {
        return showOnlyInQuickFilter != null && showOnlyInQuickFilter;
    }
}
