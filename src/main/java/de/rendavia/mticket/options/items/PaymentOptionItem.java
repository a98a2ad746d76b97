/*
 * Adds an options entry that opens the payment method list. It is visible only for the
 * USER_PASSWORD and AUTHORIZATION auth types. The action builds a PaymentListFragment from the
 * host RenteroActivity's launcher fragment and shows it through that activity's navigator under
 * the list's TAG.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.buyticket.payment.PaymentListFragment;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rentero.mobile.android.R;

public class PaymentOptionItem extends BaseOptionItem
{
	public PaymentOptionItem(Context context)
	{
		super(context, context.getString(R.string.rentero_option_payment_methods), null);
	}

	@Override
	public boolean isVisible(MobileShopAuthType authType)
	{
		return authType == MobileShopAuthType.USER_PASSWORD || authType == MobileShopAuthType.AUTHORIZATION;
	}

	@Override
	public void onAction(BaseOptionFragment fragment)
	{
		// The navigator and the launcher fragment come from RenteroActivity, so any other host
		// fails fast.
		if (!(fragment.getActivity() instanceof RenteroActivity))
		{
			throw new IllegalStateException("couldn't perform action without RenteroActivity!");
		}

		RenteroActivity activity = (RenteroActivity) fragment.getActivity();
		// The launcher fragment is read from the activity at tap time, so each list is built with
		// the activity's current launcher fragment.
		PaymentListFragment paymentListFragment = new de.rendavia.mticket.buyticket.payment.PaymentListFragment(activity.getLauncherFragment(), true);
		activity.getNavigator().showFragment(paymentListFragment, PaymentListFragment.TAG);
	}
}
