/*
 * Serves map tiles for one configured URL template and is created and owned by LayerManager. The
 * constructor expands the template once per host, and getTileUrl cycles through these copies,
 * fills in tile coordinates, zoom and scale, and localizes the result. The layer shares the
 * owner's screen, context, retina flag, attribution and a single notice view with all other layers
 * of that owner. Tiles are produced only after setEnabled(true), and each tile request may
 * schedule the notice on the main thread.
 */
package de.talnolor.maps.tiles;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.maps.MapController;
import de.talnolor.push.UrlBuilder;

import es.treenovum.desktop_app.ui.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class ConfigTileLayer implements MapController {

    final LayerManager owner;
    private boolean enabled;
    private List<String> urls;
    /**
     * Starts at -1 so that the first getTileUrl call advances it to index 0.
     */
    private int hostIndex;
    private int order;
    private int tileSize;

    ConfigTileLayer(LayerManager owner, int overlayOrder, int tileSize, String template, String... hosts) {
        this.owner = owner;
        this.hostIndex = -1;
        this.urls = new ArrayList<>();
        this.order = overlayOrder;
        this.tileSize = tileSize;

        // Both host placeholder spellings are replaced, so two hosts give two URLs that differ
        // only in the host. Without hosts, the unchanged template is the single entry.
        if (hosts != null && hosts.length > 0) {
            for (String host : hosts) {
                urls.add(template.replace("%(host)", host)
                    .replace("$(host)", host));
            }
        } else {
            urls.add(template);
        }
    }

    private void showNotice() {
        // Nothing to do when no notice key is configured or the shared notice view already exists.
        if (owner.mode.getNoticeKey() == null || owner.noticeView != null) {
            return;
        }
        // Posted to the main looper so that the screen change runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new ShowNoticeTask(this));
    }

    @Override
    public URL getTileUrl(int zoom, int x, int y) {
        if (!enabled) {
            return null;
        }
        showNotice();

        // Round-robin over the expanded URLs: with three hosts, successive calls use indexes 0, 1,
        // 2, 0. The list is never empty because the constructor always adds at least one entry.
        hostIndex = (hostIndex + 1) % urls.size();
        String url = urls.get(hostIndex);
        // Both the percent and the dollar placeholder styles are filled in. Scale becomes 2 when
        // the owner marks the screen as retina, else 1.
        url = url.replace("%(x)", "" + x);
        url = url.replace("%(y)", "" + y);
        url = url.replace("%(z)", "" + zoom);
        url = url.replace("%(scale)", owner.retina ? "2" : "1");

        url = url.replace("$(x)", "" + x);
        url = url.replace("$(y)", "" + y);
        url = url.replace("$(z)", "" + zoom);
        url = url.replace("$(scale)", owner.retina ? "2" : "1");
        try {
            String anUrl = UrlBuilder.localize(owner.context, url);
            return new URL(anUrl);
        } catch (MalformedURLException e) {
            // A result that is not a valid URL yields null instead of an exception.
            return null;
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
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
        return order;
    }

    @Override
    public String getAttribution() {
        if (owner.attribution != null) {
            return owner.attribution.getCopyright();
        }
        return null;
    }

    @Override
    @NonNull
    public String getId() {
        return owner.mode.getId();
    }

    @Override
    public int getMinZoom() {
        // Zoom limits come from the mode's offline support settings. Unset values leave the range
        // open at the extreme int values.
        return owner.mode.getOfflineSupport() != null && owner.mode.getOfflineSupport().getMinZoomlevel() != null ? owner.mode.getOfflineSupport().getMinZoomlevel() : Integer.MIN_VALUE;
    }

    @Override
    public int getMaxZoom() {
        return owner.mode.getOfflineSupport() != null && owner.mode.getOfflineSupport().getMaxZoomlevel() != null ?
            owner.mode.getOfflineSupport().getMaxZoomlevel() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isOnlineOnly() {
        return false;
    }

    /**
     * Add layer notice to first layer in list always
     *
     * @param layout holding the view
     */
    @Override
    public void addNotice(RelativeLayout layout) {
        // Only the layer with order 0, built from the key at index 0, attaches the notice. It does
        // so only while the owner has no notice view, since that view is shared by all layers.
        if (!TextUtils.isEmpty(owner.mode.getNoticeKey()) && layout != null && owner.noticeView == null && order == 0) {
            owner.noticeView = (TextView) LayoutInflater.from(owner.context).inflate(R.layout.haf_view_layer_notice,
                layout, false);
            owner.noticeView.setMovementMethod(LinkMovementMethod.getInstance());

            // The notice key is looked up by name as a string resource in the app package. A
            // result of 0 means there is no such resource, so the inflated view is dropped again
            // and a later call can try once more.
            int resId = owner.context.getResources().getIdentifier(owner.mode.getNoticeKey(), "string", owner
                .context
                .getApplicationInfo().packageName);

            if (resId != 0) {
                owner.noticeView.setText(resId);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // Index 0 places the notice beneath the layout's other children, anchored bottom
                // right.
                layout.addView(owner.noticeView, 0, layoutParams);
            } else {
                owner.noticeView = null;
            }
        }
    }

    /**
     * Remove layer notice view
     *
     * @param layout holding the view
     */
    @Override
    public void removeNotice(RelativeLayout layout) {
        // Clearing the shared field lets addNotice create a new view later.
        if (owner.noticeView != null && layout != null) {
            layout.removeView(owner.noticeView);
            owner.noticeView = null;
        }
    }
}
