/*
 * Opens a duration picker for one via's stay time, limited by VIA_DURATION_MAX and
 * VIA_DURATION_STEP. The chosen value is written into the request and handed back to the adapter.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.details.ViaDurationScreen;
import de.talnolor.ui.planner.options.ViaClickListener;

import es.treenovum.desktop_app.ui.R;

class ViaDurationClickListener implements ViaClickListener {
    final ConnectionOptionsFragment outer;

    ViaDurationClickListener(ConnectionOptionsFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onViaIndexClicked(int which) {
        String title = outer.requireContext().getString(R.string.haf_via_duration_title);

        // The title is numbered only when more than one via is allowed, e.g. index 0 appends 1.
        if (AppConfig.getInstance().getMaxVias() > 1) {
            title += " " + (which + 1);
        }

        ConnectionRequest request = outer.getOptionsAdapter().getItem();

        ViaDurationScreen dialog = new ViaDurationScreen(outer.talnolorContext, outer, title).
                setDuration(request.getViaDuration(which)).
                setMax(AppConfig.getInstance().getInt("VIA_DURATION_MAX", 5999)).
                setStep(AppConfig.getInstance().getInt("VIA_DURATION_STEP", 1)).
                setOnDurationSelected(duration -> updateViaDuration(request, which, duration));

        outer.getViewNavigator().open(dialog);
    }

    /**
     * Changes the request captured when the picker opened, then passes it to the adapter's setItem
     * so the change goes through the adapter like other edits.
     */
    private void updateViaDuration(ConnectionRequest request, int which, int duration) {
        request.setViaDuration(which, duration);
        outer.getOptionsAdapter().setItem(request);
    }
}
