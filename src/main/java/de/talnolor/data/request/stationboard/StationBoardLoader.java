/*
 * PagingRequest that loads a station board over the network with StationTableTask, which reads and
 * writes the loader's context, query and results. Before a load, isReady checks connectivity. When
 * the device is offline, it posts a DEVICE_OFFLINE error to a LoaderCallback instead of
 * continuing.
 */
package de.talnolor.data.request.stationboard;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.Request;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.push.RequestPoster;
import de.talnolor.utils.AppInfo;

public class StationBoardLoader extends PagingRequest {
    protected Context context;

    public StationBoardLoader(Context context, StationBoardRequest request) {
        super(request);
        this.context = context;
    }

    @Override
    @NonNull
    protected Request createTask(boolean onlyNew) {
        return createLoader(onlyNew);
    }

    @NonNull
    protected AsyncRequest createLoader(boolean onlyNew) {
        return new StationTableTask(this, context, onlyNew);
    }

    @Override
    protected boolean isReady() {
        RequestError status = getStatus();
        if (status.isError()) {
            // The error goes through RequestPoster with a fresh callback, and returning false
            // stops the load before super.isReady is asked.
            RequestPoster.postResult(new LoaderCallback(this, false), status);
            return false;
        } else {
            return super.isReady();
        }
    }

    @Override
    public RequestError getStatus() {
        // The status depends only on whether the device is online at the moment of the call.
        return new RequestError(AppInfo.isOnline(context) ? RequestErrorCode.NONE : RequestErrorCode.DEVICE_OFFLINE, null);
    }
}
