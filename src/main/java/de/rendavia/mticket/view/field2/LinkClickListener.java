/*
 * Handles taps on a link field's label: it opens the "url" member of the field's model content in
 * a NoAuthWebFragment through the activity's navigator.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.model.cart.LayoutField;
import android.view.View;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.fragment.web.BaseWebFragment;
import de.rendavia.mticket.fragment.webview.NoAuthWebFragment;

final class LinkClickListener implements View.OnClickListener {
    final LinkField owner;
    final LayoutField fieldModel;

    LinkClickListener(final LinkField owner, final LayoutField fieldModel) {
        this.owner = owner;
        this.fieldModel = fieldModel;
    }
    @Override
    public final void onClick(final View view) {
        // The URL is read from the model on every click rather than stored once, so it is looked
        // up only when the label is tapped.
        final String url = this.fieldModel.getContent().get("url").getAsString();
        final NoAuthWebFragment fragment = new NoAuthWebFragment(url);
        // The page opens only when the context is a RenteroActivity; otherwise the click does
        // nothing.
        if (owner.getHostContext() instanceof RenteroActivity) {
            ((RenteroActivity) owner.getHostContext()).getNavigator().showFragment(fragment, null, true, BaseWebFragment.TAG);
        }
    }
}
