/*
 * Main-thread task that shows a short failure toast when a connection link could not be loaded;
 * InterAppParser.dismissLoadingDialog posts it.
 */
package de.talnolor.android;

import android.content.Context;
import android.widget.Toast;

import es.treenovum.desktop_app.ui.R;

class LoadFailedToast implements Runnable {
    final InterAppParser uriHandler;
    final Context context;

    LoadFailedToast(InterAppParser uriHandler, Context context) {
        this.uriHandler = uriHandler;
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, R.string.haf_push_load_failed, Toast.LENGTH_SHORT).show();
    }
}
