/*
 * Prepares the non-interactive preview map screen for a ProductLineView, then hands off to
 * PreviewMapScreenUpdater on the UI thread. A screen is created only when none exists. Whenever
 * the screen is new or not yet added, the run is padded to at least 750 ms.
 */
package de.talnolor.ui.view;

import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.utils.AppInfo;

class PreviewMapScreenLoader implements Runnable {

    final ProductLineView view;

    PreviewMapScreenLoader(ProductLineView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final long timeStart;

        timeStart = System.currentTimeMillis();
        // Also true for an existing screen that is not added, which lets the updater load it when
        // the view is expanded.
        boolean mapChanged = view.mapScreen == null || !view.mapScreen.isAdded();
        if (mapChanged) {
            if (view.mapScreen == null) {
                view.mapScreen = new BasicMapScreen(
                        "preview",
                        view.screenCallback,
                        null
                );

                view.mapScreen.setInteractive(false);
                view.mapScreen.prepareViews();
            }

            // keep loading for at least 750 ms
            final long duration = System.currentTimeMillis() - timeStart;
            // E.g. if creation took 200 ms, the thread sleeps 550 ms; the sleep blocks whichever
            // thread runs this task.
            if (duration < 750) {
                try {
                    Thread.sleep(750 - duration);
                } catch (InterruptedException ignored) {
                }
            }
        }

        // Always posted, even when no screen had to be prepared.
        AppInfo.runOnUiThread(new PreviewMapScreenUpdater(this, mapChanged));
    }
}
