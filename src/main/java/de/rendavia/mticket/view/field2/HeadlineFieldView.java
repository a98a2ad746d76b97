/*
 * Display field built from the headline layout. createWidget binds the label graphic and the text
 * through the inherited bindGraphic and bindText. Unlike the parent's populate, it does not call
 * updateVisibility, so label and value visibility are not adjusted when the widget is built.
 */
package de.rendavia.mticket.view.field2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

public final class HeadlineFieldView extends TextFieldView {

    protected boolean textFlag = false;
    protected boolean graphicFlag = false;

    public HeadlineFieldView(LayoutField hostView) {
        super(hostView);
    }

    @Override
    protected final FieldView createWidget(final LayoutInflater layoutInflater, final de.rendavia.mticket.model.cart.LayoutField layoutField) {
        ViewGroup v = (ViewGroup) layoutInflater.inflate(R.layout.rentero_layoutfield_display_headline, getHostView(), false);
        de.rendavia.mticket.view.field.TextFieldView w = new de.rendavia.mticket.view.field.TextFieldView(v);
        bindGraphic(w, layoutField);
        bindText(w, layoutField);
        return w;
    }
}
