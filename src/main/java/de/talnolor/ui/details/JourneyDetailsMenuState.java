/*
 * Decides two map visibilities for the details list: the show-map command and the map preview. The
 * preview also needs a map from the controller and a map-capable journey.
 */
package de.talnolor.ui.details;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ListScope;
import de.talnolor.ui.view.DetailsActionState;
import de.talnolor.utils.AppInfo;

class JourneyDetailsMenuState extends DetailsActionState {

    final JourneyDetailsController controller;
    AppConfig settings = AppConfig.getInstance();

    public JourneyDetailsMenuState(JourneyDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isShowMapVisible() {
        // Needs the JOURNEY_DETAILS_MAP_COMMAND option off; with its default of true this returns
        // false.
        return settings.isJourneyMapEnabled() && !AppInfo.restricted && !settings.getBooleanOption("JOURNEY_DETAILS_MAP_COMMAND", true);
    }

    @Override
    public boolean isMapPreviewVisible() {
        return settings.hasFeature(4)
                && (settings.hasScope(ListScope.ALL) || settings.hasScope(ListScope.NORMAL))
                && controller.hasMap()
                && controller.journey.isMapCapable();
    }

}
