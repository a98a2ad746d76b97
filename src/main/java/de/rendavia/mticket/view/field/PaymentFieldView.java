/*
 * Shows a payment method with a logo, name and optional hint, alongside the inherited detail
 * views. It has no label or value view, so FieldView's label and value setters do nothing. A logo
 * can be given as a resource name, which is opened through the SDK and decoded, or as a drawable.
 * If any step yields nothing, the unknown-payment logo is shown instead.
 */
package de.rendavia.mticket.view.field;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.rendavia.mticket.buyticket.payment.PaymentLogoView;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rentero.mobile.android.R;

import java.io.InputStream;

/**
 * PaymentFieldView shows a payment method's logo, name and hint.
 */
public final class PaymentFieldView extends DetailedFieldView {

    private final PaymentLogoView logo;
    private final TextView paymentName;
    private final TextView paymentHint;

    public PaymentFieldView(final ViewGroup container) {
        super(container);

        logo = (PaymentLogoView) container.findViewById(R.id.payment_logo);
        paymentName = (TextView) container.findViewById(R.id.tv_payment_name);
        paymentHint = (TextView) container.findViewById(R.id.tv_payment_hint);
    }

    @Override
    public TextView getLabelView() {
        return null;
    }

    /**
     * A null name, a null stream or a failed decode each lead to setLogo(null), which shows the
     * fallback logo.
     */
    public void setLogo(final String resourceName) {
        Drawable resource = null;
        if (resourceName != null) {
            final InputStream logoStream = RenteroSdk.openResourceStream(getContainer().getContext(), resourceName);
            if (logoStream != null) {
                resource = Drawable.createFromStream(logoStream, null);
            }
        }
        setLogo(resource);
    }

    public void setLogo(final Drawable logo) {
        if (logo != null) {
            this.logo.setLogoDrawable(logo);
        } else {
            this.logo.setLogoResource(R.drawable.payment_logo_unknown);
        }
    }

    public void setPaymentName(final CharSequence paymentName) {
        this.paymentName.setText(paymentName);
    }

    public void setPaymentHint(final CharSequence hint) {
        // isGraphic is false for empty or whitespace-only text, so a hint of " " is hidden just
        // like null. The old text stays in the hidden view.
        if (hint != null && TextUtils.isGraphic(hint)) {
            this.paymentHint.setVisibility(View.VISIBLE);
            this.paymentHint.setText(hint);
        } else {
            paymentHint.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getValueView() {
        return null;
    }

}
