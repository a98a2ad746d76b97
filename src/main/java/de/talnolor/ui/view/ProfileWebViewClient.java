/*
 * Pinned WebView client for a ProductLineView that hides the view's height profile progress
 * indicator once a page has finished loading.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.webkit.WebView;

import de.talnolor.tls.PinnedWebViewClient;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class ProfileWebViewClient extends PinnedWebViewClient {

    final ProductLineView view;

    ProfileWebViewClient(ProductLineView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // this.view is the ProductLineView field; the WebView parameter with the same name shadows
        // it.
        ViewUtils.setVisible(this.view.findViewById(R.id.progress_bike_height_profile),
                false);
    }
}
