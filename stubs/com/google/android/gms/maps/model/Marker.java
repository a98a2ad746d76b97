// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker): a marker kept as plain state; the map draws it.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MapObjectListener owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private float rotation;
    private boolean visible;
    private boolean flat;
    private String title;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MapObjectListener owner, MarkerOptions options) {
        this.owner = owner;
        position = options.getPosition();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        zIndex = options.getZIndex();
        rotation = options.getRotation();
        visible = options.isVisible();
        flat = options.isFlat();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onChanged(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.onChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        owner.onChanged(this);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onChanged(this);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        owner.onChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.onChanged(this);
    }

    public boolean isFlat() {
        return flat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        // In this stub the flag depends only on the title and ignores whether the marker is
        // visible, unlike Play services, which opens the info window only for a visible marker.
        infoWindowShown = title != null;
        owner.onChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.onChanged(this);
    }

    public void remove() {
        owner.onRemoved(this);
    }
}
