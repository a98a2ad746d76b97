/*
 * Handles taps on the location head. It switches to the info tab when this screen already has one;
 * otherwise it opens a new station table screen that starts on the info tab.
 */
package de.talnolor.location;

import android.view.View;

import de.talnolor.data.request.stationboard.StationBoardRequest;

class InfoTabClickListener implements View.OnClickListener {

    final StationTableScreen owner;

    InfoTabClickListener(StationTableScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.tabIndexByType.containsKey(StationTableTab.INFO)) {
            owner.tabHost.setCurrentTab(owner.tabIndexByType.get(StationTableTab.INFO));
        } else {
            openInfoTab();
        }
    }

    private void openInfoTab() {
        StationTableTabs tabs = new StationTableTabs(StationTableTab.INFO);
        StationBoardRequest req = owner.screenModel.getBoardController().getRequest().getValue();
        // Without a current board request nothing is opened, because the new screen is built from
        // that request.
        if (req != null) {
            StationTableScreen locationScreen = StationTableScreenFactory.createScreenForRequest(
                    owner.getContext(), owner, tabs, req);
            owner.getViewNavigator().showScreen(locationScreen, owner, 7);
        }
    }
}
