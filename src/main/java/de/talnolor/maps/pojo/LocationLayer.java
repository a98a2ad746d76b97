package de.talnolor.maps.pojo;

/**
 * The locations a quick selection item shows: products of stations or a category of points of
 * interest, loaded from the map server from a minimum zoom level on.
 */
public class LocationLayer {
    private String id;
    private String haitiKey;
    private Integer productMask;
    private String poiCategory;
    private String filterAttribute;
    private Integer minZoomlevel;

    public String getId() {
        return id;
    }

    public String getHaitiKey() {
        return haitiKey;
    }

    public Integer getProductMask() {
        return productMask;
    }

    public String getPoiCategory() {
        return poiCategory;
    }

    public String getFilterAttribute() {
        return filterAttribute;
    }

    public Integer getMinZoomlevel() {
        return minZoomlevel;
    }
}
