package de.talnolor.common.listener;

import de.talnolor.data.Location2;

public class ItemListener {
    public void onItemSelected(Location2 p0, int p1) {
    }
}
