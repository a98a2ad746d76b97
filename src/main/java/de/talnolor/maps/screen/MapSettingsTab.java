/*
 * Base class for map settings tabs. Each tab supplies a title resource, may set a sort key and may
 * receive the map model.
 */
package de.talnolor.maps.screen;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.overlay.MapModel;

public abstract class MapSettingsTab extends TalnolorFragment {
	public MapSettingsTab(TalnolorActivityHost screenHost) {
        super(screenHost);
    }

	public abstract int getTitleResId();
	
	public int getSortKey() {
		return Integer.MIN_VALUE;
	}
	
	public void setMapModel(MapModel model) {}
}
