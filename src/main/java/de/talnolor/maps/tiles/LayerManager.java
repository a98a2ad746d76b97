/*
 * Builds the tile layers for one map mode from configuration and adds them to or removes them from
 * a screen as a group. The constructor reads the host list and URL templates at once, looking up
 * each key in ConfigStore first and then in AppConfig. The resulting ConfigTileLayer instances
 * read the package-visible fields (context, mode, screen, retina flag, attribution and notice
 * view) back through their owner.
 */
package de.talnolor.maps.tiles;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.maps.location.CopyrightProvider;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.screen.BasicMapScreen;

import java.util.ArrayList;
import java.util.List;

public class LayerManager {

    Context context;
    MapMode mode;
    BasicMapScreen screen;
    /**
     * Shared by all layers of this manager, so at most one notice exists at a time.
     * ConfigTileLayer sets and clears it.
     */
    TextView noticeView;
    CopyrightProvider attribution;
    boolean retina;
    private List<ConfigTileLayer> layers = new ArrayList<>();

    public LayerManager(Context context, MapMode mode, BasicMapScreen screen, CopyrightProvider attributionProvider) {
        this.context = context;
        this.mode = mode;
        this.screen = screen;
        // Screens with a density of 2 or more count as retina and try the retina keys first.
        this.retina = context.getResources().getDisplayMetrics().density >= 2.0f;
        this.attribution = attributionProvider;

        loadLayers();
    }

    public LayerManager(Context context, MapMode mode, BasicMapScreen screen) {
        this(context, mode, screen, null);
    }

    /**
     * Build all {@link ConfigTileLayer}s based on the configuration
     */
    private void loadLayers() {
        String[] hosts;
        // Without a host key or a configured value, hosts stays null and each template is used as
        // it is.
        if (!TextUtils.isEmpty(mode.getHostKey())) {
            String urlString = ConfigStore.getInstance().getString(mode.getHostKey());
            if (urlString == null) {
                urlString = AppConfig.getInstance().getString(mode.getHostKey(), null);
            }
            if (urlString != null) {
                hosts = urlString.split(",");
            } else {
                hosts = null;
            }
        } else {
            hosts = null;
        }

        String urlTemplate;

        // first try to get layers for retina screens
        if (retina && mode.getRetinaConfigKeys() != null && mode.getRetinaConfigKeys().size() > 0) {
            for (int i = 0; i < mode.getRetinaConfigKeys().size(); i++) {
                String configKey = mode.getRetinaConfigKeys().get(i);
                urlTemplate = ConfigStore.getInstance().getString(configKey);
                if (urlTemplate == null) {
                    urlTemplate = AppConfig.getInstance().getString(configKey, null);
                }
                if (urlTemplate != null) {
                    ConfigTileLayer layer = new ConfigTileLayer(this, i * 100, 512, urlTemplate, hosts);
                    layers.add(layer);
                }
            }
        }

        // try to get lower resolution icons when no retina layers found
        if ((!retina || layers.isEmpty()) && mode.getConfigKeys() != null && mode.getConfigKeys().size() > 0) {
            for (int i = 0; i < mode.getConfigKeys().size(); i++) {
                String configKey = mode.getConfigKeys().get(i);
                urlTemplate = ConfigStore.getInstance().getString(configKey);
                if (urlTemplate == null) {
                    urlTemplate = AppConfig.getInstance().getString(configKey, null);
                }
                // Keys without a template are skipped but still use up their index, so orders keep
                // gaps: templates only for keys 0 and 2 give orders 0 and 200.
                if (urlTemplate != null) {
                    int tileSize;
                    // A scale placeholder marks a template that can serve 512 pixel tiles.
                    if (urlTemplate.contains("%(scale)") || urlTemplate.contains("$(scale)")) {
                        tileSize = 512;
                    } else {
                        tileSize = 256;
                    }

                    ConfigTileLayer layer = new ConfigTileLayer(this, i * 100, tileSize, urlTemplate, hosts);
                    layers.add(layer);
                }
            }
        }
    }

    /**
     * Get the ID of this layer manager
     *
     * @return the ID
     */
    public String getId() {
        return mode.getId();
    }

    /**
     * Add all configured layers to the screen
     */
    public void addLayers() {
        // Passes every layer built in the constructor to the screen in key order.
        for (ConfigTileLayer layer : layers) {
            screen.addLayer(layer);
        }
    }

    /**
     * Remove all configured layers from the screen
     */
    public void removeLayers() {
        for (ConfigTileLayer layer : layers) {
            screen.removeLayer(layer);
        }
    }

}
