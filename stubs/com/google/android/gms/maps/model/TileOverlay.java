// Stand-in for Google Play services maps (com.google.android.gms.maps.model.TileOverlay): a tile layer kept as plain state;
// the stand-in map draws no tiles.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final MapObjectListener owner;
    private final TileProvider tileProvider;
    private float zIndex;
    private boolean visible;
    private float transparency;
    private int cacheGeneration;

    public TileOverlay(MapObjectListener owner, TileOverlayOptions options) {
        this.owner = owner;
        tileProvider = options.getTileProvider();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        transparency = options.getTransparency();
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.onChanged(this);
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        owner.onChanged(this);
    }

    /** Drops the tiles fetched so far; counted, since the stand-in keeps none. */
    public void clearTileCache() {
        cacheGeneration++;
        owner.onChanged(this);
    }

    public int getCacheGeneration() {
        return cacheGeneration;
    }

    public void remove() {
        owner.onRemoved(this);
    }
}
