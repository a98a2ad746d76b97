/*
 * Describes one map mode: its keys, the tile configuration keys and flags for the system map
 * types. The Boolean getters treat missing flags as false. Equality and hashing use only the id,
 * so modes from different configuration loads compare equal when their ids match.
 */
package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A way of showing a map: the system map, the satellite map, a list, or tile layers named by
 * configuration keys.
 */
public class MapMode {
    private String id;
    private String nameKey;
    private String hostKey;
    private String noticeKey;
    /**
     * Both key lists start empty, so the getters never return null when the configuration omits
     * them.
     */
    private List<String> configKeys = new ArrayList<>();
    private List<String> retinaConfigKeys = new ArrayList<>();
    private Boolean systemModeMap;
    private Boolean systemModeSatellite;
    private Boolean systemModeList;
    private OfflineSupport offlineSupport;

    public String getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getHostKey() {
        return hostKey;
    }

    public String getNoticeKey() {
        return noticeKey;
    }

    public List<String> getConfigKeys() {
        return configKeys;
    }

    public List<String> getRetinaConfigKeys() {
        return retinaConfigKeys;
    }

    public Boolean getSystemModeMap() {
        return systemModeMap != null && systemModeMap;
    }

    public Boolean getSystemModeSatellite() {
        return systemModeSatellite != null && systemModeSatellite;
    }

    public Boolean getSystemModeList() {
        return systemModeList != null && systemModeList;
    }

    public OfflineSupport getOfflineSupport() {
        return offlineSupport;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only. A mode whose id is null equals no mode, not even itself.
        return o instanceof MapMode && id != null && id.equals(((MapMode) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
