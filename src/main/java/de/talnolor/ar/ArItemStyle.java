package de.talnolor.ar;

/**
 * The look of a station item for a group of products: the colour behind line names and the
 * background of the item.
 */
public class ArItemStyle {
    private final int productMask;
    private final int lineBackground;
    private final int trafficBackground;

    /**
     * @param productMask       the product classes of the group
     * @param lineBackground    colour resource behind the line names
     * @param trafficBackground drawable resource of the item background
     * @param icon              drawable resource of the item icon, 0 for none; items show the
     *                          background only
     */
    public ArItemStyle(int productMask, int lineBackground, int trafficBackground, int icon) {
        this.productMask = productMask;
        this.lineBackground = lineBackground;
        this.trafficBackground = trafficBackground;
    }

    public int getProductMask() {
        return productMask;
    }

    public int getLineBackground() {
        return lineBackground;
    }

    public int getTrafficBackground() {
        return trafficBackground;
    }
}
