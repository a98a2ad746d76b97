package de.rendavia.mticket.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import de.rendavia.mticket.request.HttpResponseStatus;

/**
 * Receives the results of the shop's background services; a failed request brings its http status
 * along in the result data.
 */
public abstract class BaseResultReceiver extends ResultReceiver {

    public BaseResultReceiver(Handler handler) {
        super(handler);
    }

    /**
     * The http status a service put into its result, or an unknown status (0) if there is none.
     */
    protected static HttpResponseStatus convertResultDataToHttpResponseStatus(Bundle data) {
        HttpResponseStatus status = null;
        if (data != null) {
            data.setClassLoader(HttpResponseStatus.class.getClassLoader());
            status = data.getParcelable(BaseHttpService.HTTP_RESPONSE_STATUS);
        }
        return status != null ? status : new HttpResponseStatus(0);
    }
}
