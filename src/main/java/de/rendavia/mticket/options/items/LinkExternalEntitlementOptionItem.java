/*
 * Adds an options entry that opens the external entitlement screen. It is visible only for the
 * USER_PASSWORD and AUTHORIZATION auth types. The action pushes a new ExternalEntitlementFragment
 * through the host activity's navigator, under the fragment's TAG.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.fragment.externalentitlement.ExternalEntitlementFragment;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rentero.mobile.android.R;

public class LinkExternalEntitlementOptionItem extends BaseOptionItem
{
	public LinkExternalEntitlementOptionItem(Context context)
	{
		super(context, context.getString(R.string.rentero_option_external_entitlement), null);
	}

	@Override
	public boolean isVisible(MobileShopAuthType authType)
	{
		return (authType == MobileShopAuthType.USER_PASSWORD)
				|| (authType == MobileShopAuthType.AUTHORIZATION);
	}

	@Override
	public void onAction(BaseOptionFragment fragment)
	{
		// Navigation needs RenteroActivity, so any other host activity fails fast with an
		// exception.
		if( !(fragment.getActivity() instanceof RenteroActivity) )
		{
			throw new IllegalStateException("couldn't perform action without RenteroActivity!");
		}

		RenteroActivity activity = (RenteroActivity) fragment.getActivity();
		// A new fragment instance is created on every tap and passed with its TAG to the
		// navigator.
		activity.getNavigator().showFragment(new ExternalEntitlementFragment(), ExternalEntitlementFragment.TAG);
	}
}
