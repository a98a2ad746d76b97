/*
 * Handles the phone-side dashboard data item that WearMessenger.findNodeForPath finds. If the item
 * decodes to a connection whose token equals the one held here, a new request is built from the
 * held connection. The existing URI is deleted first, and DashboardAckCallback then puts the new
 * item. A missing item, data map, key or byte array ends the handler without any action.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.PutDataMapRequest;

import de.talnolor.data.Itinerary;
import de.talnolor.data.json.ConnectionJson;
import de.talnolor.utils.StringUtils;

class DashboardConnectionCallback implements ResultCallback<com.google.android.gms.wearable.DataItem> {
	final WearDataSync owner;
	final Itinerary connection;
	final WearMessenger wearClient;
	final ResultCallback callback;

	DashboardConnectionCallback(WearDataSync owner, Itinerary connection,
								WearMessenger messengerInstance, ResultCallback callback) {
		this.owner = owner;
		this.connection = connection;
		this.wearClient = messengerInstance;
		this.callback = callback;
	}

	@Override
	public void onResult(com.google.android.gms.wearable.DataItem result) {
		if (result == null)
			return;
		com.google.android.gms.wearable.DataMap dataMap =
				com.google.android.gms.wearable.DataMap.fromByteArray(result.getData());
		if (dataMap == null || !dataMap.containsKey("dashboard_connection"))
			return;
		byte[] connectionBytes = dataMap.getByteArray("dashboard_connection");
		if (connectionBytes == null)
			return;
		Itinerary incomingConnection = ConnectionJson.deserialize(StringUtils.decode(connectionBytes));
		// Only a matching token triggers the rewrite; any other incoming connection is ignored.
		if (incomingConnection.getToken().equals(connection.getToken())) {
			PutDataMapRequest req = PutDataMapRequest.create("/talnolor/dashboard/connection_phone");
			com.google.android.gms.wearable.DataMap requestMap = req.getDataMap();
			requestMap.putByteArray("dashboard_connection", StringUtils.encode(ConnectionJson.serialize(connection)));
			req.setUrgent();
			// The fresh timestamp makes this put differ from the earlier item stored at the same
			// path.
			requestMap.putLong("system", System.currentTimeMillis());

			// false limits the delete to this exact URI. The put happens only in the ack callback,
			// so it follows the delete.
			wearClient.sendUri(req.getUri(), false, new DashboardAckCallback(this, req));
		}
	}

	@Override
	public void onError(int errCode) {
	}
}
