/*
 * Lazily created singleton that chooses which map component implementation to build. The default
 * style comes from the MAP_STYLE config value, upper-cased with Locale.ROOT. It falls back to
 * GOOGLE when lookup or fromName throws. Callers may also pass a style explicitly.
 */
package de.talnolor.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.component.MapController;
import de.talnolor.maps.component.google.GoogleMapComponent;
import de.talnolor.maps.overlay.MapConfig;

import java.util.Locale;

public class MapProviderFactory {

	private static MapProviderFactory instance;
	private MapStyle style;

	public static MapProviderFactory getInstance() {
		if (instance == null) {
			instance = new MapProviderFactory();
		}
		return instance;
	}

	@SuppressLint("DefaultLocale")
	private MapProviderFactory() {
		try {
			style = MapStyle
					.fromName(AppConfig.getInstance().getString("MAP_STYLE", "GOOGLE").toUpperCase(Locale
							.ROOT));
		} catch (Exception e) {
			Log.w("MAPS", "Error in MapStyle: " + e.getMessage());
			style = MapStyle.GOOGLE;
		}
	}

	public MapController createComponent(Context c, MapConfig cfg) {
		return createComponent(c, cfg, style);
	}

	public MapController createComponent(Context c, MapConfig cfg, MapStyle style) {
		switch (style) {
			case GOOGLE:
				return new GoogleMapComponent(c, cfg);
			case OSM:
				return new de.talnolor.maps.component.listeners.MapFragment(c, cfg);
		}
		// Reached for any style other than GOOGLE and OSM.
		return new GoogleMapComponent(c, cfg);
	}
}
