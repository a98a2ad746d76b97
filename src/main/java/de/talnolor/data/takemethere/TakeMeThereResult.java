package de.talnolor.data.takemethere;

import android.content.Context;
import de.talnolor.data.Connection;
import de.talnolor.data.Location2;
import de.talnolor.ui.takemethere.view.TakeMeThereResultView;

public class TakeMeThereResult {
    private Object arg0;
    private Connection connection;
    private boolean available;
    private int type;

    public TakeMeThereResult(Object arg0) {
        this.arg0 = arg0;
    }

    public TakeMeThereResult(TakeMeThereItem arg0) {
        this.arg0 = arg0;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean isAvailable() {
        return available;
    }

    public void load(Context p0, TakeMeThereResultView p1, Location2 p2) {
    }

    public Object getItem() {
        return null;
    }

    public void setType(int p0) {
        this.type = p0;
    }

    public Object getType() {
        return null;
    }

    public Object getError() {
        return null;
    }

    public Object getState() {
        return null;
    }
}
