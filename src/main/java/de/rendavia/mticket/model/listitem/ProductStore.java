package de.rendavia.mticket.model.listitem;

/**
 * A home screen widget of the shop as stored: its id, its size in dp (-1 while unknown) and its
 * type (products or tickets).
 */
public class ProductStore {

    private final int widgetId;
    private int width;
    private int height;
    private final int type;

    public ProductStore(int widgetId, int width, int height, int type) {
        this.widgetId = widgetId;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    public final int getWidgetId() {
        return widgetId;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getType() {
        return type;
    }
}
