package de.talnolor.push.subscription;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.PushItemList;
import de.talnolor.data.push.LineFeedResult;
import de.talnolor.data.subscription.SimpleSubscription;
import de.talnolor.data.push.SubscriptionResult;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.HciHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.push.HttpClient;
import de.talnolor.push.UrlBuilder;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.StringUtils;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubscriptionApi {

	/**
	 * Splits the configured push server URL at its first "/" into host and path, then appends the
	 * given path. Example: "host/srv" with "subscriptions/save" gives host "host" and path
	 * "srv/subscriptions/save".
	 */
	private static UrlBuilder createEndpoint(String path) throws ErrorWithCode {
		final String endpoint = MainConfig.getInstance().getPushServerUrl();

		// Without a "/" no host can be split off, so error -5 is thrown with no message.
		if (!endpoint.contains("/")) {
			throw new ErrorWithCode(-5,null);
		}
		final String host = endpoint.substring(0, endpoint.indexOf("/"));
		String unescapedPath = endpoint.substring(endpoint.indexOf("/") + 1);

		// Adds one separator only when needed, so "srv" and "srv/" both lead to
		// "srv/subscriptions/save".
		if (!unescapedPath.endsWith("/")) {
			unescapedPath += "/";
		}

		unescapedPath += path;

		return new UrlBuilder(host, unescapedPath);
	}

	/**
	 * Saves the given SimpleSubscription containing a subscription bundle.
	 *
	 * @param context
	 * @param httpClient
	 * @param userId
	 * @param registrationId
	 * @param subscription
	 * @return the id of the saved subscription bundle
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static String saveBundle(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId,
												@NonNull String registrationId,
												@NonNull SimpleSubscription subscription) throws ServerException, ErrorWithCode, JSONException {

		// The stored JSON must be an object holding
		// subscription.notification.channels.PUSH_ANDROID. Otherwise the casts or get calls below
		// throw.
		final JSONObject bundleJson = (JSONObject) new JSONTokener(subscription.getJson()).nextValue();

		final JSONObject subscriptionJson = (JSONObject) bundleJson.get("subscription");

		//--- add user id
		subscriptionJson.put("userId", userId);

		//--- add language
		final JSONObject notificationJson = (JSONObject) subscriptionJson.get("notification");
		notificationJson.put("language", context.getString(R.string.haf_config_language_key2));

		//--- add registration id and package name
		final JSONObject channelsJson = (JSONObject) notificationJson.get("channels");
		final JSONObject pushJson = (JSONObject) channelsJson.get("PUSH_ANDROID");
		pushJson.put("registrationId", registrationId);
		pushJson.put("packageName", context.getPackageName());

		//--- build request
		subscription.setJson(bundleJson.toString());

		// The enriched JSON was already written back into subscription, so it keeps userId,
		// language and channel data even if the request below fails.
		final UrlBuilder urlBuilder = createEndpoint("subscriptions/save");
		// The whole JSON text is sent as the query after "?", with no parameter name. Every
		// endpoint below builds its URL this way.
		final String getUrl = urlBuilder.build() + "?" + subscription.getJson();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return parseSaveResult(context, answerJson);
	}

	private static String parseSaveResult(@NonNull Context context, JSONObject answerJson) throws ErrorWithCode, JSONException {
		// Upper-cased so the server's status matches in any letter case. A missing resultCode
		// throws JSONException.
		final String status = answerJson.getString("resultCode").toUpperCase();

		switch (status) {
			case "OK":
				return answerJson.getString("subscriptionId");
			case "ERROR":
				// throwServerError always throws, so the break below is never reached.
				throwServerError(context, answerJson.getString("externalError"), answerJson.optString("externalErrorText", null));
				break;
		}

		// Reached only for a resultCode other than OK or ERROR.
		throw new ErrorWithCode(-2, context.getString(R.string.haf_error_push_parse));
	}

	/**
	 * Does a simple GET request and returns the HTTP response body as json object.
	 *
	 * @param httpClient the HTTP client instance to use.
	 * @param url        the url to call.
	 * @return the HTTP response body as json object.
	 */
	private static JSONObject requestJson(HttpClient httpClient, String url) throws ServerException, JSONException {
		byte[] raw;

		try {
			// Sent with no extra headers.
			raw = httpClient.fetch(url, new Hashtable<String, String>());
		} catch (ServerException ex) {
			// An error response that still has a body is parsed like a success, so the server's
			// resultCode and externalError reach the caller. An error without a body is rethrown
			// unchanged.
			if (ex.getData() != null) {
				// Get data from unsuccessful responses, too
				raw = ex.getData();
			} else {
				throw ex;
			}
		}

		// A body that is not a JSON object throws JSONException.
		return new JSONObject(StringUtils.result(raw));
	}

	/**
	 * Throws an error with the given description or, if there is none, with a default message
	 * for the given server error (subscription limit exceeded, not-found-subscription or other).
	 *
	 * @param context
	 * @param error       the error returned by the server
	 * @param description the readable error desription returned by the server (can be null).
	 * @throws ErrorWithCode
	 */
	private static void throwServerError(@NonNull Context context, @NonNull String error, @Nullable String description) throws ErrorWithCode {
		// Always ends in ErrorWithCode -6. The server's own text wins, and the localized default
		// for the error kind is used only when it is null. The error name is matched in any case.
		String finalDescription;
		final String error_upper = error.toUpperCase();

		switch (error_upper) {
			case "NO_SUCH_SUBSCRIPTION":
				finalDescription = description != null ? description : context.getString(R.string.haf_error_push_server_no_such_subscription);
				throw new ErrorWithCode(-6, finalDescription);
			case "TOO_MANY_SUBSCRIPTIONS":
				finalDescription = description != null ? description : context.getString(R.string.haf_error_push_server_too_many);
				throw new ErrorWithCode(-6, finalDescription);
			default:
				finalDescription = description != null ? description : context.getString(R.string.haf_error_push_server);

		}

		// Reached only for error names other than the two handled above.
		throw new ErrorWithCode(-6, finalDescription);
	}

	/**
	 * Delete the subscription with the given id
	 *
	 * @param context        the application context.
	 * @param httpClient     the HTTP client to use for performing requests.
	 * @param userId         the user id.
	 * @param subscriptionId the subscription id.
	 * @return the id of the deleted subscription.
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static String deleteSubscription(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId, @NonNull String subscriptionId) throws ServerException, ErrorWithCode, JSONException {

		final JSONObject json = new JSONObject();
		// Concatenation always sends the id as a JSON string.
		json.put("subscriptionId", "" + subscriptionId);
		json.put("userId", userId);

		final UrlBuilder urlBuilder = createEndpoint("subscriptions/delete");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return parseDeleteResult(context, answerJson);
	}

	private static String parseDeleteResult(@NonNull Context context, JSONObject answerJson) throws ErrorWithCode, JSONException {
		final String status = answerJson.getString("resultCode").toUpperCase();

		switch (status) {
			case "OK":
				return answerJson.getString("subscriptionId");
			case "ERROR":
				// Upper-cased here only for the comparison; throwServerError gets the raw value
				// and upper-cases it itself.
				String externalError = answerJson.getString("externalError").toUpperCase();

				// Makes deleting idempotent, but the answer must still carry subscriptionId or
				// getString throws.
				if ("NO_SUCH_SUBSCRIPTION".equals(externalError)) {
					// It is ok to delete a non existing subscription
					return answerJson.getString("subscriptionId");
				}
				throwServerError(context, answerJson.getString("externalError"), answerJson.optString("externalErrorText", null));
				break;
		}

		throw new ErrorWithCode(-2, context.getString(R.string.haf_error_push_parse));
	}

	/**
	 * Get a subscription or subscription bundle from the server.
	 *
	 * @param context        the application Context
	 * @param httpClient     the HTTP client to use for performing requests.
	 * @param userId         the user id for withc the subscription bundle should be loaded.
	 * @param subscriptionId the ID of the subscription bundle.
	 * @return SubscriptionResult
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static SubscriptionResult getSubscription(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId, @NonNull String subscriptionId) throws ServerException, ErrorWithCode, JSONException {

		final JSONObject json = new JSONObject();
		// An empty id is left out, so the request carries only the userId.
		if (subscriptionId.length() != 0) {
			json.put("subscriptionId", subscriptionId);
		}
		json.put("userId", userId);

		final UrlBuilder urlBuilder = createEndpoint("subscriptions/show");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		JSONObject answerJson = requestJson(httpClient, getUrl);

		final String status = answerJson.getString("resultCode").toUpperCase();

		switch (status) {
			case "OK":
				// Any resultCode other than OK or ERROR falls through to the parse error below.
				return new SubscriptionResult(context, answerJson, 2);
			case "ERROR":
				throwServerError(context, answerJson.getString("externalError"), answerJson.optString("externalErrorText", null));
				break;
		}

		throw new ErrorWithCode(-2, context.getString(R.string.haf_error_push_parse));
	}

	/**
	 * Saves the given SimpleSubscription containing a subscription cBundle.
	 *
	 * @param context
	 * @param httpClient
	 * @param userId
	 * @param registrationId
	 * @param subscription
	 * @return the id of the saved subscription bundle
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static String saveConnectionBundle(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId, @NonNull String registrationId, @NonNull SimpleSubscription subscription) throws ServerException, ErrorWithCode, JSONException {

		final JSONObject bundleJson = (JSONObject) new JSONTokener(subscription.getJson()).nextValue();

		final JSONObject subscriptionJson = (JSONObject) bundleJson.get("subscription");

		//--- add user id
		subscriptionJson.put("userId", userId);

		//--- add language
		final JSONObject notificationJson = (JSONObject) subscriptionJson.get("notification");
		notificationJson.put("language", context.getString(R.string.haf_config_language_key2));

		//--- add registration id and package name
		final JSONObject channelsJson = (JSONObject) notificationJson.get("channels");
		final JSONObject pushJson = (JSONObject) channelsJson.get("PUSH_ANDROID");
		pushJson.put("registrationId", registrationId);
		pushJson.put("packageName", context.getPackageName());

		//--- replace tripSearch with new tripSearch request
		final HciHandler hciHandler = HciHandlerFactory.createHandler(context);
		// This request object belongs to the subscription and is changed in place. Its locations
		// lose their geo info for good, not only for this request.
		ConnectionRequest connectionRequest = subscription.getConnectionRequest();

		// Clear the geo information (coordinates) of start, target, via and avoid locations
		connectionRequest.getStart().setCoordinate(null);
		connectionRequest.getTarget().setCoordinate(null);

		// Null via entries are skipped. Every other entry is cleared.
		for (int i = 0; i < connectionRequest.getViaCount(); i++) {
			if (connectionRequest.getVia(i) != null) {
				connectionRequest.getVia(i).setCoordinate(null);
			}
		}

		// Null avoid entries are skipped the same way.
		for (int i = 0; i < connectionRequest.getAvoidCount(); i++) {
			if (connectionRequest.getAvoid(i) != null) {
				connectionRequest.getAvoid(i).setCoordinate(null);
			}
		}

		// Built after the clearing, so the serialized trip search carries no geo info for any
		// location.
		HCIRequest hciRequest =  hciHandler.createRequest(connectionRequest);

		HciClient client = new HciClient(context);
		final String hciRequestJsonString = client.toJson(hciRequest);
		// The HCI request is serialized and parsed back so its TripSearch part can be copied as
		// plain JSON into the bundle.
		JSONObject hciRequestJson = (JSONObject) new JSONTokener(hciRequestJsonString).nextValue();

		//--- find tripSearch from serviceRequests
		JSONObject talnolor_trip_search_request = null;
		JSONArray svcReqL = hciRequestJson.getJSONArray("svcReqL");
		// Only the first service request whose meth is "TripSearch" is used; later ones are
		// ignored.
		for (int i = 0; i < svcReqL.length(); i++) {
			JSONObject serviceTripSearch = svcReqL.getJSONObject(i);
			if ("TripSearch".equals(serviceTripSearch.optString("meth"))) {
				talnolor_trip_search_request = serviceTripSearch.getJSONObject("req");
				break;
			}
		}

		// An HCI request without a TripSearch gives error -2 with no message.
		if (talnolor_trip_search_request == null) {
			throw new ErrorWithCode(-2, null);
		}

		//--- replace entry in subscriptionJson's connection (cBundle) with new tripSearch
		JSONObject connectionJson = subscriptionJson.getJSONObject("connection");
		connectionJson.put("tripSearch", talnolor_trip_search_request);

		//--- build tripSearchHci
		JSONObject tripSearchHci = new JSONObject();
		// "ver" must be present in the HCI request. "ext" is optional and copied only when
		// present.
		tripSearchHci.put("ver", hciRequestJson.getString("ver"));
		if (hciRequestJson.optString("ext", null) != null) {
			tripSearchHci.put("ext", hciRequestJson.getString("ext"));
		}

		// tripSearchHCI carries only the envelope's version and ext, not the service request list.
		connectionJson.put("tripSearchHCI", tripSearchHci);
		connectionJson.put("tripSearch", talnolor_trip_search_request);

		//--- build request
		subscription.setJson(bundleJson.toString());

		// Save answers for connection bundles are read exactly like subscription save answers.
		final UrlBuilder urlBuilder = createEndpoint("cbundles/save");
		final String getUrl = urlBuilder.build() + "?" + subscription.getJson();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return parseSaveResult(context, answerJson);
	}

	/**
	 * Delete the ConnectionBundle with the given id
	 *
	 * @param context        the application context.
	 * @param httpClient     the HTTP client to use for performing requests.
	 * @param userId         the user id.
	 * @param subscriptionId the subscription id.
	 * @return the id of the deleted bundle.
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static String deleteBundle(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId, @NonNull String subscriptionId) throws ServerException, ErrorWithCode, JSONException {

		final JSONObject json = new JSONObject();
		json.put("subscriptionId", "" + subscriptionId);
		json.put("userId", userId);

		final UrlBuilder urlBuilder = createEndpoint("cbundles/delete");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return parseDeleteResult(context, answerJson);
	}

	/**
	 * Get a bundle from the server.
	 *
	 * @param context        the application Context
	 * @param httpClient     the HTTP client to use for performing requests.
	 * @param userId         the user id for whitch the subscription bundle should be loaded.
	 * @param subscriptionId the ID of the subscription bundle.
	 * @return SubscriptionResult
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static SubscriptionResult getConnectionBundle(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId, @NonNull String subscriptionId) throws ServerException, ErrorWithCode, JSONException {

		final JSONObject json = new JSONObject();
		if (subscriptionId.length() != 0) {
			json.put("subscriptionId", subscriptionId);
		}
		json.put("userId", userId);

		final UrlBuilder urlBuilder = createEndpoint("cbundles/show");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		JSONObject answerJson = requestJson(httpClient, getUrl);

		final String status = answerJson.getString("resultCode").toUpperCase();

		switch (status) {
			case "OK":
				return new SubscriptionResult(context, answerJson, 3);
			case "ERROR":
				throwServerError(context, answerJson.getString("externalError"), answerJson.optString("externalErrorText", null));
				break;
		}

		throw new ErrorWithCode(-2, context.getString(R.string.haf_error_push_parse));
	}

	/**
	 * Store the given registration id in the server and store the returned migration data in migrations.
	 *
	 * @param context        the application context.
	 * @param httpClient     the HTTP client to use for performing requests.
	 * @param userId         the user id.
	 * @param registrationId the push registration id
	 * @return true: if the registration was successful, false: the registration was not successful
	 */
	public static boolean registerChannels(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId, @NonNull String registrationId, @NonNull Hashtable<String, String> migrations) {
		// Never throws: any failure, including config, network or JSON errors, returns false.
		try {
			final JSONObject pushJson = new JSONObject();
			pushJson.put("registrationId", registrationId);
			pushJson.put("packageName", context.getPackageName());

			final JSONObject channelsJson = new JSONObject();
			channelsJson.put("PUSH_ANDROID", pushJson);

			final JSONObject notificationsJson = new JSONObject();
			notificationsJson.put("channels", channelsJson);

			final JSONObject json = new JSONObject();
			json.put("userId", userId);
			json.put("notifications", notificationsJson);

			final UrlBuilder urlBuilder = createEndpoint("channels/save");
			final String getUrl = urlBuilder.build() + "?" + json.toString();

			final JSONObject answerJson = requestJson(httpClient, getUrl);

			final String status = answerJson.getString("resultCode").toUpperCase();

			// Only resultCode OK returns true. ERROR or any other status returns false, and the
			// server's error text is dropped.
			switch (status) {
				case "OK":
					// With no migrations array, nothing is added and the result is still true.
					final JSONArray array = answerJson.optJSONArray("migrations");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							final JSONObject obj = array.getJSONObject(i);

							// Maps old id to new id, and a repeated oldId overwrites the earlier
							// entry. If a later entry fails to parse, the entries already added
							// stay in migrations although false is returned.
							migrations.put(obj.getString("oldId"), obj.getString("newId"));
						}
					}

					return true;
			}

		} catch (Exception ex) {
			return false;
		}

		return false;
	}

	/**
	 * Saves the given url in the server
	 *
	 * @param context        the application context.
	 * @param httpClient     the HTTP client to use for performing requests.
	 * @param userId         the user id.
	 * @param registrationId the push registration id
	 * @param feedUrl        the url of the feed
	 * @return the id of the feed
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static String saveFeed(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId, @NonNull String registrationId, @NonNull String feedUrl) throws ServerException, ErrorWithCode, JSONException {

		// The "FEED" template from the haf_json resource map is parsed anew on each call, so the
		// additions below never alter the stored text. It must contain
		// feed.notification.channels.PUSH_ANDROID.
		final String jsonString = (String) AppInfo.getResourceMap(context, "haf_json").get("FEED");
		final JSONObject json = new JSONObject(jsonString);

		//--- add user id
		final JSONObject feedJson = json.getJSONObject("feed");
		feedJson.put("userId", userId);

		//--- add registration id and package name
		final JSONObject notificationJson = feedJson.getJSONObject("notification");
		final JSONObject channelsJson = notificationJson.getJSONObject("channels");
		final JSONObject pushJson = channelsJson.getJSONObject("PUSH_ANDROID");
		pushJson.put("registrationId", registrationId);
		pushJson.put("packageName", context.getPackageName());

		//--- add feedUrl
		feedJson.put("feedUrl", feedUrl);

		final UrlBuilder urlBuilder = createEndpoint("feeds/save");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return parseSaveResult(context, answerJson);
	}

	/**
	 * Saves a line feed built from the "LINEFEED" template in haf_json, adding user, push channel,
	 * node and optional filter. The server answer is read like any other save answer.
	 */
	@NonNull
	public static String saveLineFeed(@NonNull Context context,
									  @NonNull HttpClient httpClient,
									  @NonNull String userId,
									  @NonNull String registrationId,
									  @NonNull String nodeId,
									  @NonNull String filter,
									  @NonNull String subscriptionId) throws ServerException, ErrorWithCode, JSONException {

		final String jsonString = (String) AppInfo.getResourceMap(context, "haf_json").get("LINEFEED");
		final JSONObject json = new JSONObject(jsonString);

		//--- add subscription id and user id
		final JSONObject lineFeedJson = json.getJSONObject("lineFeed");

		// A null subscriptionId is left out instead of being sent.
		if (subscriptionId != null) {
			lineFeedJson.put("subscriptionId", subscriptionId);
		}
		lineFeedJson.put("userId", userId);

		//--- add registration id and package name
		final JSONObject notificationJson = lineFeedJson.getJSONObject("notification");
		final JSONObject channelsJson = notificationJson.getJSONObject("channels");
		final JSONObject pushJson = channelsJson.getJSONObject("PUSH_ANDROID");
		pushJson.put("registrationId", registrationId);
		pushJson.put("packageName", context.getPackageName());

		//--- add node id and filter
		lineFeedJson.put("nodeId", nodeId);
		// A null filter is left out as well. nodeId is always set.
		if (filter != null) {
			lineFeedJson.put("filter", filter);
		}

		final UrlBuilder urlBuilder = createEndpoint("linefeeds/save");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return parseSaveResult(context, answerJson);
	}

	/**
	 * Delete the Feed with the given id
	 *
	 * @param context        the application context.
	 * @param httpClient     the HTTP client to use for performing requests.
	 * @param userId         the user id.
	 * @param subscriptionId the subscription id.
	 * @return the id of the deleted feed.
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static String deleteFeed(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String userId, @NonNull String subscriptionId) throws ServerException, ErrorWithCode, JSONException {

		// The id is sent as given, even when empty.
		final JSONObject json = new JSONObject();
		json.put("subscriptionId", subscriptionId);
		json.put("userId", userId);

		final UrlBuilder urlBuilder = createEndpoint("feeds/delete");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return parseDeleteResult(context, answerJson);
	}

	/**
	 * Deletes a line feed. A server reply of NO_SUCH_SUBSCRIPTION counts as a successful delete.
	 */
	@NonNull
	public static String deleteLineFeed(Context context, HttpClient httpClient, String userId, String subscriptionId) throws ServerException, ErrorWithCode, JSONException {

		final JSONObject json = new JSONObject();
		json.put("subscriptionId", subscriptionId);
		json.put("userId", userId);

		final UrlBuilder urlBuilder = createEndpoint("linefeeds/delete");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return parseDeleteResult(context, answerJson);
	}

	/**
	 * Change push enabled status of the subscription with the given subscriptionId
	 *
	 * @param httpClient     the HTTP client to use for performing requests.
	 * @param userId         the user id.
	 * @param subscriptionId the subscriptionId of the subscription. An empty id (String with length == 0) is not sent.
	 * @param suspend        true to send "SUSPEND" or "SUSPEND_CURRENT_PERIOD", false to send "RESUME"
	 * @param currentPeriod  true to send "SUSPEND_CURRENT_PERIOD" instead of "SUSPEND"
	 * @return the server response as json object
	 * @throws ServerException
	 * @throws ErrorWithCode
	 * @throws JSONException
	 */
	@NonNull
	public static JSONObject changeStatus(@NonNull HttpClient httpClient, @NonNull String userId, @NonNull String subscriptionId, boolean suspend, boolean currentPeriod) throws ServerException, ErrorWithCode, JSONException {

		final JSONObject json = new JSONObject();
		json.put("userId", userId);

		if (subscriptionId.length() != 0) {
			json.put("subscriptionId", subscriptionId);
		}

		// currentPeriod matters only when suspend is true. Resuming always sends "RESUME".
		json.put("command", suspend ? (currentPeriod ? "SUSPEND_CURRENT_PERIOD" : "SUSPEND") : "RESUME");

		final UrlBuilder urlBuilder = createEndpoint("subscriptions/status/change");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		// resultCode is not checked here, so a server ERROR comes back as a normal answer and the
		// caller must inspect it.
		return answerJson;
	}

	/**
	 * Loads line feeds for the user, or only the given one when subscriptionId is not empty.
	 * resultCode is not checked here; the raw answer goes straight to LineFeedResult.
	 */
	@NonNull
	public static PushItemList getLineFeed(@NonNull HttpClient httpClient, @NonNull String userId, @NonNull String subscriptionId) throws ServerException, ErrorWithCode, JSONException {
		final JSONObject json = new JSONObject();
		if (subscriptionId.length() != 0) {
			json.put("subscriptionId", subscriptionId);
		}
		json.put("userId", userId);

		final UrlBuilder urlBuilder = createEndpoint("linefeeds/show");
		final String getUrl = urlBuilder.build() + "?" + json.toString();
		final JSONObject answerJson = requestJson(httpClient, getUrl);

		return new LineFeedResult(answerJson);

	}
}
