package de.talnolor.maps.pojo;

/**
 * A tile layer of the map server named in a map configuration.
 */
public class HaitiLayer {
    private String id;
    private String url;
    private String retinaUrl;
    private String hosts;
    private Integer minZoomlevel;
    private Integer maxZoomlevel;
    private Boolean onlyOnline;
    private Boolean enabled;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getRetinaUrl() {
        return retinaUrl;
    }

    /**
     * The hosts to spread tile requests over, separated by commas.
     */
    public String getHosts() {
        return hosts;
    }

    public Integer getMinZoomlevel() {
        return minZoomlevel;
    }

    public Integer getMaxZoomlevel() {
        return maxZoomlevel;
    }

    public Boolean isOnlyOnline() {
        return onlyOnline;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
