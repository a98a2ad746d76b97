/*
 * Turns tab host changes into posts of the selected tab type and then updates the tablet map
 * navigator. The tab name received is the enum name given in createTabDefinitions.
 */
package de.talnolor.location;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final StationTableScreen owner;

    TabChangeListener(StationTableScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onTabChanged(String tabName) {
        owner.screenModel.getBoardController().getSelectedTab().postValue(StationTableTab.fromKey(tabName));
        owner.getTabletMapNavigator().update();
    }
}
