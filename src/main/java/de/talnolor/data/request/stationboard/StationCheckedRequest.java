/*
 * Checks station board input before the base station request goes on. A missing start location is
 * reported as an incomplete-station error. A via location whose name matches the start's name is
 * reported as an equivalent-input error. In every other case the base class checks run.
 */
package de.talnolor.data.request.stationboard;

import android.app.Activity;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.data.request.StationRequest;
import de.talnolor.fragment.TalnolorFragment;

public class StationCheckedRequest extends StationRequest {

	public StationCheckedRequest(Activity activity, ScreenStackManager screenManager, AppServices appControl,
			StationBoardRequest req, RequestCallback callbackHandler, TalnolorFragment targetFragment, String historyType) {
		super(activity, screenManager, appControl, req, callbackHandler, targetFragment, historyType);
	}

	@Override
	protected void checkStartInput() {
		if (request.getStartLocation() == null) {
			// no departure
			callbackHandler.onError(request, ErrorCode.INPUT_INCOMPLETE_STATION, null);
		}
		else {
			super.checkStartInput();
		}
	}

	@Override
	protected void checkDestinationInput() {
		// getName is called without a null check, so a start location with a non-null name must be
		// set when this runs.
		String departureName = request.getStartLocation().getName();
		GeoLocation via[] = request.getViaLocations();
		boolean equalArrival = false;
		if (via != null) {
			for (GeoLocation loc : via) {
				// Names are compared exactly and case-sensitively, e.g. a start of "Main St" and a
				// via of "main st" do not match.
				if (departureName.equals(loc.getName())) {
					equalArrival = true;
					break;
				}
			}
		}

		if (equalArrival) {
			callbackHandler.onError(request, ErrorCode.INPUT_EQUIVALENT, null);
		}
		else {
			super.checkDestinationInput();
		}
	}

}
