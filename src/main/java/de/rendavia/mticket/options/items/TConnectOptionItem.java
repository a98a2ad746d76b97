/*
 * Adds an options entry that opens the TConnect permission list for the USER_PASSWORD and
 * AUTHORIZATION auth types. It fails fast when the host activity is not a RenteroActivity and
 * shows a new TConnectListFragment through the navigator.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.fragment.tconnect.TConnectListFragment;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rentero.mobile.android.R;

public class TConnectOptionItem extends BaseOptionItem
{
	public TConnectOptionItem(Context context)
	{
		super(context, context.getString(R.string.rentero_option_tconnect_permissions), null);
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
		if (!(fragment.getActivity() instanceof RenteroActivity))
		{
			throw new IllegalStateException("couldn't perform action without RenteroActivity");
		}

		RenteroActivity activity = (RenteroActivity) fragment.getActivity();
		// Shown without a tag, unlike the other option items, which pass their fragment's TAG.
		activity.getNavigator().showFragment(new TConnectListFragment(), null);
	}
}
