/*
 * Result holder specialised to station board requests; it adds no members.
 */
package de.talnolor.data.request.stationboard;

import de.talnolor.data.request.ResultHolder;

public interface StationBoardResultHolder extends ResultHolder<StationBoardRequest> {
}
