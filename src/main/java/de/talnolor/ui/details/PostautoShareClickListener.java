/*
 * Handles taps on the share entry. It tracks type "share" and sends the text of the
 * haf_pa_more_share_link resource through an ACTION_SEND intent instead of opening it.
 */
package de.talnolor.ui.details;

import android.content.Intent;
import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PostautoShareClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoShareClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "share"));
        String link = fragment.talnolorContext.getContext().getString(R.string.haf_pa_more_share_link);
        // With type text/plain and the link as EXTRA_TEXT, the system lets the user choose any app
        // that accepts plain text.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        fragment.startActivity(shareIntent);
    }
}
