/*
 * Refreshes the journey header: the product icon and signet from the journey, the take-as-my-train
 * button and the offline hint.
 */
package de.talnolor.ui.details;

import android.graphics.drawable.Drawable;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkMode;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.ViewUtils;

class UpdateHeaderRunnable implements Runnable {

    final JourneyDetailsScreen screen;

    UpdateHeaderRunnable(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Does nothing until the screen is ready.
        if (!screen.isReady()) {
            return;
        }
        if (screen.journey != null) {
            BaseRoute route = new BaseRoute(screen.getContext(), screen.journey);
            Drawable icon = route.getIcon();
            // The icon view is hidden when the route yields no icon.
            ViewUtils.setVisible(screen.productIcon, icon != null);
            screen.productIcon.setImageDrawable(icon);
            screen.productSignet.setProduct(screen.journey);
        }

        ViewUtils.setVisible(screen.takeAsTrainButton, screen.canTakeAsMyTrain());
        // The offline hint shows only when the network mode is not OFFLINE and a valid journey is
        // available offline. Example: online, valid and offline-available gives visible; a null
        // journey gives hidden.
        ViewUtils.setVisible(screen.offlineView, MainConfig.getInstance().getNetworkMode() == NetworkMode.OFFLINE || screen.journey == null || !screen.journey.isValid() || !screen.journey.getTrainInfo().isOfflineAvailable() ? false : true);
    }
}
