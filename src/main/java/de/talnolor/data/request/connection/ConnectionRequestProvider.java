package de.talnolor.data.request.connection;

import android.view.ViewGroup;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.Request2;
import de.talnolor.data.request.options.ui.OptionUiDefinition;

public interface ConnectionRequestProvider {
    Request2 getRequest();

    void setConnection(ConnectionRequest connection);

    void setLocation(CurrentTime time);

    CurrentTime clear();

    void setArriveBy(boolean arriveBy);

    boolean hideLoading();

    void resetOption(OptionUiDefinition def, ConnectionRequest request);

    void inflateOption(ViewGroup bindTo, OptionUiDefinition optionUi);
}
