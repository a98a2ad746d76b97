/*
 * Display field whose label is underlined. Its bindWidget opens the content's "url" in a
 * NoAuthWebFragment through the RenteroActivity navigator. The constructor enables the field
 * immediately after the parent constructor runs.
 */
package de.rendavia.mticket.view.field2;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.fragment.web.BaseWebFragment;
import de.rendavia.mticket.fragment.webview.NoAuthWebFragment;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;

public class LinkFieldView extends TextFieldView {

    private static final String TAG = "bt";

    public LinkFieldView(LayoutField hostView) {
        super(hostView);
        setEnabledState(true);
    }

    @Override
    protected final void bindGraphic(FieldView w, de.rendavia.mticket.model.cart.LayoutField lf) {
        // Unlike the parent, any non-empty label counts here, not only one with printable
        // characters. The underline spans the whole label, and the label marks hasGraphic.
        if (lf.getLabel() != null && lf.getLabel().length() > 0) {
            SpannableString text = new SpannableString(lf.getLabel());
            text.setSpan(new UnderlineSpan(), 0, lf.getLabel().length(), 0);
            w.setLabelText(text);
            hasGraphic = true;
        }
    }

    @Override
    protected final void bindWidget(FieldView w) {
        if (getHostView().getModel().getContent().has("url")) {
            NoAuthWebFragment fragment = new NoAuthWebFragment(getFieldModel().getContent().get("url").getAsString());
            // Navigation needs a RenteroActivity. Any other context throws, while a missing "url"
            // key is only logged.
            if (getContext() instanceof RenteroActivity) {
                ((RenteroActivity) getContext()).getNavigator().showFragment(fragment, BaseWebFragment.TAG);
            } else {
                throw new IllegalStateException("invalid context");
            }
        } else {
            LogCat.e(TAG, "Content does not contain required key \"url\"");
        }
    }
}
