package de.talnolor.data.takemethere;

import java.util.List;

public class TakeMeThereManager {
    private int count;
    private int itemCount;
    private List<TakeMeThereItem> items;
    private int maxItemCount;
    private int maxItems;

    public static TakeMeThereManager getInstance() {
        return null;
    }

    public int getCount() {
        return count;
    }

    public TakeMeThereItem getItem(int p0) {
        return null;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<TakeMeThereItem> getItems() {
        return items;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public int getMaxItems() {
        return maxItems;
    }
}
