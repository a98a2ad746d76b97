/*
 * Layout state for one SimpleProductsView entry; when icons are shown, computeOffset adds the icon
 * padding and, except at offset 0, the icon spacing.
 */
package de.talnolor.ui.view;

import android.graphics.drawable.Drawable;

class SimpleProductsItem {
    final SimpleProductsView view;
    int iconHeight;
    String label;
    String subtitle;
    int offset;
    Drawable icon;
    int iconPadding;
    int totalWidth;
    int lineCount;
    int labelHeight;
    int labelWidth;

    SimpleProductsItem(SimpleProductsView spw) {
        this.view = spw;
    }

    int computeOffset() {
        int offset = this.offset;
        if (this.view.showIcons) {
            offset += this.iconPadding;
            // Spacing is added only when the item is not first; e.g. offset 50, padding 8 and
            // spacing 4 give 62, offset 0 gives 8, and with icons hidden the offset is returned
            // unchanged.
            if (this.offset > 0) {
                offset += this.view.iconSpacing;
            }
        }
        return offset;
    }
}
