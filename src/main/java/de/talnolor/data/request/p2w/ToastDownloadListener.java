/*
 * P2wListener that works without a screen: each P2W outcome is saved to the request history in the
 * background and announced with a short Toast. A pending request is stored through
 * ConnectionSaveTask and shown as the time until it is available. A loaded result is stored
 * through StationTableSaveTask and announced by its start station and, for connections, its target
 * station. Errors and server exceptions are toasted as well, while the start, progress and finish
 * callbacks do nothing.
 */
package de.talnolor.data.request.p2w;

import android.content.Context;
import android.widget.Toast;

import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.AppInfo;

public class ToastDownloadListener implements P2wListener {
    private final Context context;

    /**
     * Return an instance of {@link ToastDownloadListener}.
     *
     * @param context the context to use
     */
    public ToastDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onTimeLinkLoaded(P2wPendingRequest request) {
        AppInfo.runAsync(new ConnectionSaveTask(this, request));

        String timeString;

        // The remaining time runs from a fresh CurrentTime, taken when the callback runs, to the
        // server's ready time held in the pending request.
        timeString = TextFormatter.formatAvailableIn(context, new CurrentTime(), request.getTime(), false);

        Toast.makeText(context, timeString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStationTableLoaded(P2wResult result) {
        BaseRequest request = result.getRequest();
        AppInfo.runAsync(new StationTableSaveTask(this, result));

        String startStationName = request.getLocation().getName();

        String message;
        // Only a ConnectionRequest has a target. Every other request type gets the station-table
        // message with just the start station name.
        if (request instanceof ConnectionRequest) {
            String targetStationName = ((ConnectionRequest) request).getTarget().getName();
            message = context.getString(R.string.haf_p2w_connections_downloaded, startStationName, targetStationName);
        } else {
            message = context.getString(R.string.haf_p2w_stationtable_downloaded, startStationName);
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataReceived(byte[] data) {
        // do nothing
    }

    @Override
    public void onFinished() {
        // do nothing
    }

    @Override
    public void showError(RequestError error) {
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showException(ServerException e) {
        // ServerException text comes from ErrorMessages, while plain RequestErrors show their own
        // message.
        Toast.makeText(context, ErrorMessages.getMessage(context, e), Toast.LENGTH_SHORT).show();
    }
}
