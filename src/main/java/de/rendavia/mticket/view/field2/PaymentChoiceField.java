/*
 * Form field for choosing a payment method: a tap opens a payment list screen, and the choice
 * comes back through setValue as a JSON PaymentMethod. The parsed method is kept in payment and
 * drawn into a PaymentFieldView by updateView, while requests carry only its id under the field
 * name id. createWidget must run before setValue or restoreValue, because updateView writes into
 * paymentView.
 */
package de.rendavia.mticket.view.field2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonSyntaxException;
import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.buyticket.payment.PaymentListFragment;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field.PaymentFieldView;
import de.rentero.mobile.android.R;

public class PaymentChoiceField extends TextInputField {
	private final static String TAG = "l";
	private PaymentFieldView paymentView;
	private PaymentMethod payment;

	public PaymentChoiceField(LayoutField hostView) {
		super(hostView);
	}

	@Override
	protected final FieldView createWidget(LayoutInflater inflater, de.rendavia.mticket.model.cart.LayoutField fieldLayoutRoot) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.rentero_layoutfield_payment_choice, getHostView(), false);

		paymentView = new PaymentFieldView(view);

		return paymentView;
	}

	@Override
	public final void restoreValue() {
		// do not really restore value at this state, just update the view
		updateView();
	}

	@Override
	public final void bindWidget(FieldView inputWidget) {
		// Opens the payment list rather than binding anything to the widget; the host block's
		// fragment must be a BaseBuyFragment, or the cast throws.
		startFragment(new PaymentListFragment(((BaseBuyFragment) getHostView().getBlock().getFragment()).getConFragment(), false), PaymentListFragment.TAG);
	}

	@Override
	public final void fillRequest(JsonObject request, boolean disabled, boolean optional) {
		// Without a chosen method nothing is added, whatever the disabled and optional flags say.
		if (payment != null) {
			addStringField(request, payment.getId());
		}
	}

	@Override
	public final void setValue(String valueAsString) {
		// Malformed JSON is only logged, so the previous payment and the view showing it stay as
		// they were.
		try {
			payment = GsonProvider.getGson().fromJson(valueAsString, PaymentMethod.class);
			updateView();
		} catch (JsonSyntaxException e) {
			LogCat.w(TAG, e.getClass().getName() + e.getMessage());
		}
	}

	private void updateView() {
		if (payment != null) {
			paymentView.setPaymentName(payment.getName());
			paymentView.setLogo(payment.getLogoResourceIdentifier());

			// A stored method shows its own hint text, and any other method shows the change
			// prompt. When no payment is set, only the name and logo are replaced and the hint is
			// left untouched.
			if (payment.isStored()) {
				paymentView.setPaymentHint(payment.getHintText());
			} else {
				paymentView.setPaymentHint(getHostContext().getString(R.string.rentero_payment_change));
			}
		} else {
			paymentView.setPaymentName(getHostContext().getString(R.string.rentero_no_payment_selected));
			paymentView.setLogo(getHostContext().getResources().getDrawable(R.drawable.payment_logo_unknown));
		}
	}

	@Override
	public final FieldView getInputWidget() {
		return paymentView;
	}

	@Override
	public final String getFieldName() {
		return "id";
	}

	@Override
	public final boolean isSavedToFavourites() {
		return false;
	}
}
