/*
 * Builds a request URL by filling the placeholders in a template from the search parameters,
 * fetches it with GET and parses the response into locations. Missing input, a null result or any
 * exception gives an empty list.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.parser.LocationResultParser;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.UrlBuilder;
import de.talnolor.hci.client.HciClient;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TemplateRouteProvider implements RouteProvider
{
	private String templateUrl;

	/**
	 * Lets Class.newInstance build the provider, as MapHintFactory does; such an instance has no
	 * template, so getRoutes returns an empty list.
	 */
	public TemplateRouteProvider()
	{
	}

	public TemplateRouteProvider(@NonNull String template)
	{
		this.templateUrl = template;
	}

	@Override
	public List<GeoLocation> getRoutes(Context context, RequestParams params)
	{
		if (params.getFrom() != null && params.getTo() != null && !TextUtils.isEmpty(templateUrl))
		{
			String url = templateUrl;
			// The from point supplies the minimum box corner and the to point the maximum, while
			// the maximum number of changes fills $(z).
			url = url.replace("$(z)", params.getMaxChanges() + "");
			url = url.replace("$(bbox_minx)", params.getFrom().getX() + "");
			url = url.replace("$(bbox_miny)", params.getFrom().getY() + "");
			url = url.replace("$(bbox_maxx)", params.getTo().getX() + "");
			url = url.replace("$(bbox_maxy)", params.getTo().getY() + "");

			url = UrlBuilder.localize(context, url);

			if (url.contains("$(layer)"))
			{
				StringBuilder sblayer = new StringBuilder();
				Iterator<String> iterator = params.getFilters() != null ? params.getFilters().iterator() : null;
				String separator = "";
				// Filters are joined with plus signs, so filters a and b give a+b, and no filters
				// give an empty value.
				while (iterator != null && iterator.hasNext())
				{
					sblayer.append(separator);
					sblayer.append(iterator.next());
					separator = "+";
				}
				url = url.replace("$(layer)", sblayer.toString());
			}

			try
			{
				HciClient client = new HciClient(context);
				HCIResult result = client.execute(HttpClientFactory.create(context), url, new TemplateRequestCallback(this), TalnolorDataTypes.HttpMethod.GET);
				if (result != null)
				{
					return new LocationResultParser().parse(result, true);
				}
			}
			catch (Exception e)
			{
				// nothing.
			}
		}
		return new LinkedList<>();
	}

}
