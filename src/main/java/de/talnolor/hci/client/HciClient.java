/*
 * Sends HCI requests and turns JSON responses into HCIResult objects. The constructors take server
 * URLs from HciConfig and a Gson from createGsonBuilder. execute serializes the request, buildUrl
 * adds validation parameters (a checksum, or mic and mac) or a separator and then the JSON, the
 * HttpClient fetches bytes, and parseResult decodes them and stores client info. A recorder can
 * replay stored results instead of fetching, or record live ones. Server errors propagate as
 * ServerException, and most other exceptions end in a null result.
 */
package de.talnolor.hci.client;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import de.talnolor.app.ServerException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.clientinfo.ClientInfo;
import de.talnolor.data.clientinfo.ClientInfoStore;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.gson.JsonParseException;
import de.talnolor.push.HttpClient;
import de.talnolor.push.UrlBuilder;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.utils.Hashing;
import de.talnolor.utils.StreamUtils;
import de.talnolor.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HciClient {

    // placeholder: set the checksum salt here
    private static byte[] CHECKSUM_KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Captures the text between title tags, ignoring case and spanning line breaks (DOTALL); the
     * non-greedy group stops at the first closing tag.
     */
    private static final Pattern TITLE_PATTERN = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

    private Context appContext;
    private Gson gson;
    /**
     * Sent with every fetch; only the JSON content type with UTF-8 is set.
     */
    private Hashtable<String, String> headers;
    /**
     * buildUrl adds its validation parameters to this same builder, and parseResult builds it
     * again for the error message.
     */
    private UrlBuilder endpoints;

    public HciClient(Context context) {
        this.appContext = context.getApplicationContext();
        this.headers = new Hashtable<>();
        this.headers.put("Content-Type", "application/json;charset=UTF-8");
        this.gson = createGsonBuilder().create();
        this.endpoints = HciConfig.getServerUrls();
    }

    /**
     * Replaces the default URLs chosen by the first constructor when serverUrlKey is configured;
     * otherwise the default pair is kept.
     */
    public HciClient(Context context, String serverUrlKey) {
        this(context);
        this.endpoints = HciConfig.getServerUrlsOrDefault(serverUrlKey);
    }

    /**
     * Protected and static so that other parsers, such as OptionsParser, can start from the same
     * settings and register more adapters before calling create().
     */
    @NonNull
    protected static GsonBuilder createGsonBuilder() {
        // create GSON builder
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeHierarchyAdapter(HCIServiceResultFrame.class, new ResultFrameDeserializer());
        gsonBuilder.registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter());
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.registerTypeAdapterFactory(new DefaultValueAdapterFactory());
        gsonBuilder.setVersion(HciConfig.getHciVersion());
        if (HciConfig.hasHciExt()) {
            gsonBuilder.setExclusionStrategies(new ExtensionExclusionStrategy(HciConfig.getHciExt()));
        }
        return gsonBuilder;
    }

    private String buildUrl(HCIRequest request) {
        try {
            // without validation parameters the request is appended after a separator
            boolean appendSeparator = false;

            // The JSON is produced once and used both as hash input and as the URL tail, so the
            // hash covers exactly the text that is sent.
            String jsonRequest = toJson(request);

            // if checksum validation is enabled: append additional parameter to url
            if (HciConfig.getValidationMode() == ValidationMode.CHECKSUM) {
                // CHECKSUM mode: a single hash over the request JSON followed by the configured
                // checksum mixed with CHECKSUM_KEY.
                this.endpoints.addParam("checksum", Hashing.hash(jsonRequest + Hashing.mix(HciConfig.getChecksum().getBytes(), CHECKSUM_KEY)));
            } else if (HciConfig.getValidationMode() == ValidationMode.MICMAC && HciConfig.getHciVersion() >= 1.14) {
                // mic hashes only the request; mac then hashes mic plus the mixed secret, so the
                // secret is never part of the sent JSON.
                String mic = Hashing.hash(jsonRequest);
                this.endpoints.addParam("mic", mic);
                String mac = Hashing.hash(mic + Hashing.mix(HciConfig.getChecksum().getBytes(), CHECKSUM_KEY));
                this.endpoints.addParam("mac", mac);
            } else {
                appendSeparator = true;
            }

            return new StringBuilder(UrlBuilder.localize(appContext, this.endpoints.build()))
                    .append(appendSeparator ? "?" : "")
                    .append(jsonRequest)
                    .toString();
        } catch (Exception e) {
            // Any failure yields null, for example getChecksum throwing because HCI_CHECKSUM is
            // missing in CHECKSUM or MICMAC mode.
            return null;
        }
    }

    public String toJson(HCIRequest request) {
        return gson.toJson(request);
    }

    /**
     * synchron fetch request
     *
     * @param session NetworkSession
     * @return HCIResult
     */
    @WorkerThread
    public HCIResult execute(HttpClient session, HCIRequest request, RequestProgressListener callback) throws ServerException {
        // A recorder is created for each call and is given this client's Gson.
        HciRecorder recorder = new HciRecorder(appContext, gson);
        // Playback returns before the session check, so a null session is accepted in this mode.
        if (HciRecorder.getMode() == RecorderMode.PLAYBACK) {
            return recorder.playback(request, callback);
        }

        if (session == null)
            throw new IllegalArgumentException("missing NetworkSession");
        try {
            // build url
            String url = buildUrl(request);

            // fetch data
            byte[] bytes = session.fetch(url, this.headers);

            // Raw bytes reach the listener before parsing, so it sees them even when parsing then
            // fails.
            if (callback != null)
                callback.onRawResponse(bytes);

            // parse response
            HCIResult result = parseResult(bytes);

            // Only parsed results are recorded; a ServerException from parseResult skips this
            // step.
            if (HciRecorder.getMode() == RecorderMode.RECORD)
                recorder.record(request, result);

            return result;
        } catch (ServerException ge) {
            // Rethrown so that callers can tell server errors apart from other failures, which
            // return null.
            throw ge;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * synchron fetch request
     *
     * @param session NetworkSession
     * @return HCIResult
     */
    @WorkerThread
    public HCIResult execute(HttpClient session, final String urlPath, RequestProgressListener callback, TalnolorDataTypes.HttpMethod method) throws ServerException {
        // Fetches a ready URL path with the given HTTP method: there is no request serialization,
        // no validation parameters and no recorder.
        if (session == null)
            throw new IllegalArgumentException("missing NetworkSession");
        try {
            // fetch data
            byte[] bytes = session.fetch(urlPath, this.headers, method);

            if (callback != null)
                callback.onRawResponse(bytes);

            // parse response
            return parseResult(bytes);
        } catch (ServerException ge) {
            throw ge;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Decodes the bytes as UTF-8 and maps them to HCIResult, then saves client info derived from
     * the result on every successful parse.
     */
    public HCIResult parseResult(byte[] bytes) throws ServerException {
        InputStreamReader reader = null;
        try {
            // parse JSON with Gson
            reader = new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8");
            HCIResult result = gson.fromJson(reader, HCIResult.class);

            // store client info from the result
            ClientInfo clientInfo = HciDataConverter.createClientInfo(result);
            ClientInfoStore.save(appContext, clientInfo);

            return result;
        } catch (JsonParseException jex) {
            // if the response body is an html document, use its title as message
            String errorMessage = extractTitle(bytes);
            if (errorMessage == null)
                errorMessage = jex.getMessage();
            // A JSON error becomes ServerException code 2908, carrying the HTML title or the
            // parser message and the localized endpoint URL.
            throw new ServerException(2908, errorMessage, UrlBuilder.localize(appContext, this.endpoints.build()));
        } catch (Exception ex) {
            // Other failures, including failures while saving client info, return null.
            return null;
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    /**
     * Returns the first title text when the body is HTML, e.g. "<html><title>Service
     * Unavailable</title>" gives "Service Unavailable"; returns null when there is no title or on
     * any error.
     */
    private String extractTitle(byte[] bytes) {
        try {
            Matcher matcher = TITLE_PATTERN.matcher(StringUtils.fromBytes(bytes));
            if (matcher.find()) {
                return matcher.group(1);
            }
            return null;
        } catch (Throwable exception) {
            return null;
        }
    }

}
