package de.talnolor.maps.pojo;

import java.util.List;

/**
 * A tile layer of the map server named in a map configuration.
 */
public class HaitiLayer {
    private String id;
    private String url;
    private String retinaUrl;
    private List<String> hosts;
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

    public List<String> getHosts() {
        return hosts;
    }

    public Integer getMinZoomlevel() {
        return minZoomlevel;
    }

    public Integer getMaxZoomlevel() {
        return maxZoomlevel;
    }

    public boolean isOnlyOnline() {
        return onlyOnline != null && onlyOnline;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
