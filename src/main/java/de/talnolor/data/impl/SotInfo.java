/*
 * An immutable Message holding an SOT mode, a train name and four stop names, all given to the
 * constructor. Each getter returns its constructor argument unchanged, nulls included.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Message;
import de.talnolor.data.TalnolorDataTypes;

public class SotInfo implements Message {

    private final TalnolorDataTypes.SotMode sotMode;
    private final String trainName;
    private final String passedStopName;
    private final String connectingStopName;
    private final String otherConnectingStopName;
    private final String currentStopName;

    /**
     * The four stop names arrive in order: passed, connecting, other connecting, current. All of
     * them are Strings, so swapping two of them still compiles and only shows up in the wrong
     * getter.
     */
    public SotInfo(TalnolorDataTypes.SotMode sotMode, String trainName, String passedStopName, String connectingStopName,
                   String otherConnectingStopName, String currentStopName) {
        this.sotMode = sotMode;
        this.trainName = trainName;
        this.passedStopName = passedStopName;
        this.connectingStopName = connectingStopName;
        this.otherConnectingStopName = otherConnectingStopName;
        this.currentStopName = currentStopName;
    }

    @Override
    public TalnolorDataTypes.SotMode getSotMode() {
        return sotMode;
    }

    @Override
    public String getTrainName() {
        return trainName;
    }

    @Override
    public String getPassedStopName() {
        return passedStopName;
    }

    @Override
    public String getConnectingStopName() {
        return connectingStopName;
    }

    @Override
    public String getOtherConnectingStopName() {
        return otherConnectingStopName;
    }

    @Override
    public String getCurrentStopName() {
        return currentStopName;
    }
}
