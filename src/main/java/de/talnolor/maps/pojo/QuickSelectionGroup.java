package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of quick selection items of a map.
 */
public class QuickSelectionGroup {
    private String id;
    private String nameKey;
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
}
