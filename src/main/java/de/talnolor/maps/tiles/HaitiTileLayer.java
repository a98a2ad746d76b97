/*
 * Tile layer whose URLs depend on a set of layer ids chosen at runtime. setLayerIds joins the ids
 * and, when the joined value changes, posts a RefreshLayerTask that makes the screen clear or
 * reload this layer. getTileUrl then builds tile URLs from the layer's template with those ids,
 * cycling through optional hosts. No tiles are returned until ids are set and the layer is
 * enabled.
 */
package de.talnolor.maps.tiles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import de.talnolor.maps.MapController;
import de.talnolor.maps.location.CopyrightProvider;
import de.talnolor.maps.pojo.HaitiLayer;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.push.UrlBuilder;

import java.net.URL;
import java.util.Set;

public class HaitiTileLayer implements MapController {

    /**
     * Package-visible so that RefreshLayerTask can choose between clearing and refreshing. It is
     * null until setLayerIds runs.
     */
    String layerIds;
    private HaitiLayer layer;
    private CopyrightProvider attribution;
    private String[] hosts;
    private int hostIndex = 0;
    private Context context;
    BasicMapScreen screen;
    private int cacheDuration = 1000;
    private boolean enabled;
    private boolean retina;

    public HaitiTileLayer(@NonNull Context context, @NonNull HaitiLayer layer, @NonNull BasicMapScreen screen) {
        this.layer = layer;
        this.screen = screen;
        this.context = context;
        // Retina mode needs a density of at least 2 and a template that can serve it, either a
        // $(scale) placeholder in the URL or a separate retina URL.
        this.retina = context.getResources().getDisplayMetrics().density >= 2.0f && ((layer.getUrl() != null &&
            layer.getUrl().contains("$(scale)")) || layer.getRetinaUrl() != null);
        if (!TextUtils.isEmpty(layer.getHosts())) {
            // Hosts come as one comma-separated string, so "a,b" gives two entries.
            hosts = layer.getHosts().split(",");
        }
    }

    public void setCacheDuration(int duration) {
        this.cacheDuration = duration;
    }

    public void setLayerIds(Set<String> ids) {
        // Ids are joined with '+', so {x, y} becomes "x+y" in the set's iteration order. An empty
        // set gives an empty string.
        StringBuilder builder = new StringBuilder();
        String sep = "";
        for (String s : ids) {
            builder.append(sep).append(s);
            sep = "+";
        }
        // A refresh is posted only when the joined value changes. The first call with an empty set
        // still posts one because the previous value is null, and the task then clears the layer.
        if (!builder.toString().equals(layerIds)) {
            layerIds = builder.toString();
            new Handler(Looper.getMainLooper()).post(new RefreshLayerTask(this));
        }
    }

    @Override
    public URL getTileUrl(int zoom, int x, int y) {
        // Requests outside the layer's own zoom limits get no tile.
        if ((layer.getMaxZoomlevel() != null && zoom > layer.getMaxZoomlevel()) ||
                (layer.getMinZoomlevel() != null && zoom < layer.getMinZoomlevel())) {
            return null;
        }
        if (TextUtils.isEmpty(layerIds) || !enabled) {
            return null;
        }
        String url = retina && layer.getRetinaUrl() != null ? layer.getRetinaUrl() : layer.getUrl();
        try {
            url = url.replace("$(x)", "" + x);
            url = url.replace("$(y)", "" + y);
            url = url.replace("$(z)", "" + zoom);
            url = url.replace("$(layer)", layerIds);
            url = url.replace("$(scale)", retina ? "2" : "1");
            url = UrlBuilder.localize(context, url);
            // The host is substituted after localization, and the index advances once per tile, so
            // with two hosts successive tiles alternate between them.
            if (hosts != null) {
                // rotate through the configured hosts
                url = url.replace("$(host)", hosts[hostIndex]);
                hostIndex = (hostIndex + 1) % hosts.length;
            }
            return new URL(url);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getOrder() {
        return cacheDuration;
    }

    @Override
    public int getTileWidth() {
        // Retina tiles are requested at twice the 256 pixel size.
        return retina ? 512 : 256;
    }

    @Override
    public int getTileHeight() {
        return retina ? 512 : 256;
    }

    @Override
    public String getAttribution() {
        if (attribution != null) {
            return attribution.getCopyright();
        }
        return null;
    }

    @Override
    @NonNull
    public String getId() {
        return layer.getId();
    }

    @Override
    public int getMinZoom() {
        return Integer.MIN_VALUE;
    }

    @Override
    public int getMaxZoom() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isOnlineOnly() {
        return layer.isOnlyOnline() != null ? layer.isOnlyOnline() : false;
    }

    @Override
    public void addNotice(RelativeLayout layout) {

    }

    @Override
    public void removeNotice(RelativeLayout layout) {

    }

    @Override
    public int hashCode() {
        // Identity is tied to the layer id, so two instances for the same layer compare equal.
        return layer.getId().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HaitiTileLayer) {
            return hashCode() == o.hashCode();
        }
        return super.equals(o);
    }
}
