package de.talnolor.ui.view;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the list of {@link SectionItem}s for the products of a location.
 *
 */
public class ProductSectionList {

    private final de.talnolor.data.GeoLocation source;
    private final List<SectionItem> items = new ArrayList<>();
    private final Set<String> lineNames = new LinkedHashSet<>();

    ProductSectionList(de.talnolor.data.GeoLocation source) {
        this.source = source;
        buildItems();
    }

    /**
     * Returns the collected {@link SectionItem}s.
     */
    @NonNull
    List<SectionItem> getItems() {
        return items;
    }

    /**
     * Returns a set of all line names of the products.
     */
    @NonNull
    Set<String> getLineNames() {
        return lineNames;
    }

    /**
     * Products stay in source order, and later duplicates by getKey are dropped. Line names come
     * only from first occurrences, skip empty ones and keep insertion order.
     */
    private void buildItems() {
        Set<String> keys = new HashSet<>();
        String lastLabel = null;

        for (final de.talnolor.data.Product product : source.getProducts()) {
            SectionItem item = new SectionItem(this, product);
            String key = item.getKey();
            // ignore product if there is already a product with the same key
            if (keys.contains(key)) {
                continue;
            }

            keys.add(key);

            if (product.getLineName() != null && !product.getLineName().isEmpty()) {
                lineNames.add(product.getLineName());
            }

            // Items without a label are kept only if they have a name. A labelled item is dropped
            // when its label is already shown and it has no name.
            if (item.getLabel() == null) {
                // items without label are added if they have a name
                if (!item.getName().isEmpty()) {
                    items.add(item);
                }
            } else if (containsActiveLine(items, item.getLabel())) {
                // label is already shown, add item only if it has a name
                if (!item.getName().isEmpty()) {
                    // hide the label if it equals the last one
                    if (item.getLabel().equals(lastLabel)) {
                        // A repeat of the label right after the last labelled item is kept but
                        // hidden, so the label shows only once.
                        item.visible = false;
                    } else {
                        lastLabel = item.getLabel();
                    }
                    items.add(item);
                }
            } else {
                // first item with this label
                lastLabel = item.getLabel();
                // The first item of a label is always kept, even without a name.
                items.add(item);
            }
        }
    }

    /**
     * Hidden items, which include every unlabeled one, are skipped before the comparison, so a
     * null label is never dereferenced.
     */
    private static boolean containsActiveLine(List<SectionItem> items, String label) {
        for (SectionItem item : items) {
            if (item.visible && item.getLabel().equals(label)) {
                return true;
            }
        }
        return false;
    }
}
