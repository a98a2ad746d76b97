package de.talnolor.sot.hint;

import de.talnolor.data.ConnectionSet;

public class SotHint {
    private ConnectionSet connectionSet;
    private boolean visible;

    public void setConnectionSet(ConnectionSet p0) {
        this.connectionSet = p0;
    }

    public void setVisible(boolean p0) {
        this.visible = p0;
    }
}
