package de.talnolor.data;

/** A product attribute shown as an icon in the product line. */
public class ProductAttribute {
    private String iconName;

    public ProductAttribute() {
    }

    public ProductAttribute(String iconName) {
        this.iconName = iconName;
    }

    /** The drawable name of the attribute icon, resolved by the product line image getter. */
    public String getIconName() {
        return iconName;
    }
}
