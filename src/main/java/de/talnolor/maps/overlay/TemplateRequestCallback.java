/*
 * Progress listener that TemplateRouteProvider hands to the request client. All five callbacks do
 * nothing, so only the result the client returns is used.
 */
package de.talnolor.maps.overlay;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

class TemplateRequestCallback implements RequestProgressListener
{

	/**
	 * The provider that created this callback.
	 */
	final TemplateRouteProvider provider;

	TemplateRequestCallback(TemplateRouteProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void onData(byte[] bytes)
	{

	}

	@Override
	public void onCancel()
	{

	}

	@Override
	public void onRequestError(RequestError requestError)
	{

	}

	@Override
	public void onServerError(ServerException e)
	{

	}

	@Override
	public void onComplete()
	{

	}

}
