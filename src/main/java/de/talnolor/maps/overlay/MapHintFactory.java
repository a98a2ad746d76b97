/*
 * Creates route providers from class names by reflection and keeps one instance per name in a
 * process-wide cache, so repeated requests for a name return the same object.
 */
package de.talnolor.maps.overlay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MapHintFactory
{

	private static MapHintFactory instance;
	private Map<String, RouteProvider> hintCache;

	private MapHintFactory()
	{
		hintCache = new HashMap<>();
	}

	public static MapHintFactory getInstance()
	{
		if (instance == null)
		{
			instance = new MapHintFactory();
		}
		return instance;
	}

	public RouteProvider createHint(String className)
	{
		RouteProvider hint = null;

		if (!TextUtils.isEmpty(className))
		{
			hint = hintCache.get(className);
			if (hint == null)
			{
				try
				{
					Class clazz = Class.forName(className).asSubclass(RouteProvider.class);
					if (clazz != null)
					{
						hint = (RouteProvider) clazz.newInstance();
						hintCache.put(className, hint);
					}
				}
				catch (Exception e)
				{
					// A failure (an unknown class, a class that is not a RouteProvider, or one
					// without a usable no-argument constructor) yields null and caches nothing, so
					// the next call tries again.
					hint = null;
				}
			}
		}

		return hint;
	}
}
