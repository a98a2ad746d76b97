/*
 * Adds an options entry that logs the user in or out. The title and the action follow the same
 * test: when the session has credentials and is logged in, the entry reads logout and calls
 * logoutUser; otherwise it reads login and calls loginUser. The description shows the session's
 * username, if one applies, above a fixed description text.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;
import android.text.SpannableStringBuilder;

import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

public class LoginOptionItem extends BaseOptionItem
{

	private LoginOptionItemListener mListener;


	public interface LoginOptionItemListener {
		void loginUser();

		void logoutUser();
	}


	public LoginOptionItem(Context context, LoginOptionItemListener listener)
	{
		super(context, context.getString(R.string.rentero_option_login), null);
		mListener = listener;
	}


	@Override
	public CharSequence getDescription()
	{
		SpannableStringBuilder str = new SpannableStringBuilder();
		String username = null;

		MobileShopAuthType at = MobileShopSession.getAuthType(getContext());

		String description = getContext().getString(R.string.rentero_options_login_description);

		if (MobileShopSession.isLoggedIn(getContext()))
		{
			// Only these auth types and TCONNECT supply a username; any other type, or a
			// logged-out session, leaves it null and shows just the description.
			if (at == MobileShopAuthType.USER_PASSWORD
					|| at == MobileShopAuthType.AUTHORIZATION)
			{
				username = MobileShopSession.findUsername(getContext());
			}
			else if (at == MobileShopAuthType.TCONNECT)
			{
				username = MobileShopSession.getTConnectUsername(getContext());
			}

		}

		if (username != null)
		{
			str.append(username);
		}

		if (description.length() > 0)
		{
			// The blank line is added only when a username came first, so the result is either
			// "username\n\ndescription" or one of the two parts alone.
			if (str.length() > 0)
			{
				str.append("\n\n");
			}
			str.append(description);
		}

		return str;
	}


	public void setLoginItemListener(LoginOptionItemListener listener)
	{
		this.mListener = listener;
	}


	@Override
	public String getName()
	{
		MobileShopSession.getAuthType(getContext());
		if (MobileShopSession.hasCredentials(getContext()) && MobileShopSession.isLoggedIn(getContext()))
		{
			return getContext().getString(R.string.logout);
		}
		else
		{
			return getContext().getString(R.string.login);
		}
	}


	@Override
	public void onAction(BaseOptionFragment fragment)
	{
		// With no listener set, the tap does nothing; setLoginItemListener can supply or replace
		// the listener later.
		if (mListener != null)
		{
			if (MobileShopSession.hasCredentials(getContext()) && MobileShopSession.isLoggedIn(getContext()))
			{
				mListener.logoutUser();
			}
			else
			{
				mListener.loginUser();
			}
		}

	}
}
