package de.talnolor.maps.pojo;

/**
 * The tile package of a map mode that can be downloaded for offline use.
 */
public class OfflineSupport {
    private String basePackage;
    private Integer minZoomlevel;
    private Integer maxZoomlevel;

    public String getBasePackage() {
        return basePackage;
    }

    public Integer getMinZoomlevel() {
        return minZoomlevel;
    }

    public Integer getMaxZoomlevel() {
        return maxZoomlevel;
    }
}
