package de.talnolor.data;

/**
 * Where the traveller is on a connection (search on trip): the mode and the stops and train it
 * refers to.
 */
public interface Message {
    TalnolorDataTypes.SotMode getSotMode();

    String getTrainName();

    String getPassedStopName();

    String getConnectingStopName();

    String getOtherConnectingStopName();

    String getCurrentStopName();
}
