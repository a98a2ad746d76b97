package de.talnolor.data.request.stationboard;

import de.talnolor.data.request.ResultHolder;

/**
 * Holds the station board request that an options screen edits and hands back.
 */
public interface RequestCallback extends ResultHolder<StationBoardRequest> {
}
