/*
 * Adds an options entry that opens its configured URL in a NoAuthWebFragment with the
 * "information" headline. The URL is passed through UriUtil.formatUrl when it is set, and the
 * action requires a RenteroActivity host, whose navigator opens the page.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.common.UriUtil;
import de.rendavia.mticket.fragment.webview.NoAuthWebFragment;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rentero.mobile.android.R;

public class WebViewOptionItem extends BaseOptionItemUrl
{

	public WebViewOptionItem(Context context)
	{
		super(context);
	}


	@Override
	public void setUrl(String url)
	{
		// The URL is formatted once here, so onAction uses the stored value as is.
		this.url = UriUtil.formatUrl(url);
	}


	@Override
	public void onAction(BaseOptionFragment fragment)
	{
		if (!(fragment.getActivity() instanceof RenteroActivity))
		{
			throw new IllegalStateException("Couldn't perform Action without RenteroActivity");
		}

		RenteroActivity activity = (RenteroActivity) fragment.getActivity();

		String headline = activity.getResources().getString(R.string.headline_information);

		NoAuthWebFragment webFragment = new NoAuthWebFragment(this.url, headline);

		activity.getNavigator().openFragment(webFragment, null, true, NoAuthWebFragment.ID);
	}

}
