/*
 * Tile source for the map URL template of a single Level. The constructor fixes the tile size from
 * screen density and the template. getTileUrl fills in coordinates, zoom and scale in three
 * placeholder styles before localizing the URL. No hosts, notices, attribution or enable state are
 * used, and setEnabled and the notice methods do nothing.
 */
package de.talnolor.maps.tiles;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import de.talnolor.data.Level;
import de.talnolor.maps.MapController;
import de.talnolor.push.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlTileProvider implements MapController {

    private final String urlTemplate;
    private final Context context;
    private boolean retina;
    private int tileSize;

    public UrlTileProvider(@NonNull Level level, @NonNull Context context) {
        // Keeps the application context, not the passed one, for the later localization calls.
        this.context = context.getApplicationContext();
        this.urlTemplate = level.getMapUrl();
        this.retina = context.getResources().getDisplayMetrics().density >= 2.0f;
        // Tiles are 512 pixels only when the screen is retina and the template has any of the
        // three scale placeholders; otherwise they are 256.
        if (retina && urlTemplate != null
                && (urlTemplate.contains("%(scale)") || urlTemplate.contains("$(scale)") || urlTemplate.contains("{scale}"))) {
            tileSize = 512;
        } else {
            tileSize = 256;
        }
    }

    @Override
    public URL getTileUrl(int zoom, int x, int y) {
        // A level without a map URL yields no tiles.
        if (urlTemplate == null) {
            return null;
        }
        String url = urlTemplate;
        // Each placeholder style is replaced independently, so a template may use any of them. For
        // example, {z}/{x}/{y} with zoom 5, x 10 and y 12 gives 5/10/12.
        url = url.replace("%(x)", "" + x);
        url = url.replace("%(y)", "" + y);
        url = url.replace("%(z)", "" + zoom);
        url = url.replace("%(scale)", retina ? "2" : "1");

        url = url.replace("$(x)", "" + x);
        url = url.replace("$(y)", "" + y);
        url = url.replace("$(z)", "" + zoom);
        url = url.replace("$(scale)", retina ? "2" : "1");

        url = url.replace("{x}", "" + x);
        url = url.replace("{y}", "" + y);
        url = url.replace("{z}", "" + zoom);
        url = url.replace("{scale}", retina ? "2" : "1");
        try {
            String anUrl = UrlBuilder.localize(context, url);
            return new URL(anUrl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public void setEnabled(boolean enable) {

    }

    @Override
    public int getTileWidth() {
        return tileSize;
    }

    @Override
    public int getTileHeight() {
        return tileSize;
    }

    @Override
    public int getOrder() {
        // Every instance reports the same fixed order of 1000.
        return 1000;
    }

    @Override
    public String getAttribution() {
        return null;
    }

    @Override
    @NonNull
    public String getId() {
        return null;
    }

    @Override
    public int getMinZoom() {
        return Integer.MIN_VALUE;
    }

    @Override
    public int getMaxZoom() {
        return Integer.MIN_VALUE;
    }

    @Override
    public boolean isOnlineOnly() {
        return true;
    }

    @Override
    public void addNotice(RelativeLayout layout) {

    }

    @Override
    public void removeNotice(RelativeLayout layout) {

    }
}
