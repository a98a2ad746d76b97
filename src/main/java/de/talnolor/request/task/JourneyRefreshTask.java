/*
 * Loads the drawn path of one journey section in two HTTP round trips and hands it to a
 * RouteTarget. requestTid asks for a journey handle (tNr, cycle, puic), which arrives through
 * handleUrl as a "JHandle" element. requestRg then requests route points with an identifier built
 * from that handle and keeps the raw body in data. On the UI thread, onPostExecute either loads
 * the section first, with this task as listener so onComplete continues, or goes straight to
 * applyResult. applyResult finds the section's stops in the stop sequence and cuts the matching
 * stretch from the point list.
 */
package de.talnolor.request.task;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.TalnolorDataTypes.HttpMethod;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisResultBuilder;
import de.talnolor.data.RouteTarget;
import de.talnolor.data.GisResult;
import de.talnolor.data.Journey;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Product;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.push.ConfigUrlBuilder;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.UrlBuilder;
import de.talnolor.push.HciTaskFactory;
import de.talnolor.main.UrlActionListener;
import de.talnolor.main.ResponseListener;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.StringUtils;
import de.talnolor.data.listener.JourneyChangeListener;

import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task is its own JourneyChangeListener, so a section load started in onPostExecute reports to
 * onComplete or onError here before the outer listener is told.
 */
public class JourneyRefreshTask extends AsyncTask<Void, Void, Boolean>
                                    implements JourneyChangeListener, UrlActionListener {
    private Context context;
    private JourneyChangeListener listener;
    private Itinerary connection;
    private int elementIndex;
    /**
     * Null while nothing has gone wrong; set by onPreExecute, by handleUrl on a bad or error
     * response, or by the request helpers on exceptions.
     */
    private RequestErrorCode status;
    private Vector<GeoPoint> points;
    /**
     * Raw body of the route-point response, kept from doInBackground until applyResult parses it.
     */
    private byte[] data;
    /**
     * Journey handle from the first request; -1 in any of them means no usable handle.
     */
    private int tNr, cycle, puic;
    /**
     * Created once and used for both requests.
     */
    private HttpClient httpClient;
    private RouteTarget callback;

    public JourneyRefreshTask(Context c, Itinerary connection, int elementIndex, RouteTarget callback,
                              JourneyChangeListener listener) {
        context = c;
        this.connection = connection;
        this.elementIndex = elementIndex;
        this.callback = callback;
        this.listener = listener;
        points = new Vector<>();
        httpClient = HttpClientFactory.create(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!MainConfig.getInstance().isGisRequestSupported()) {
            status = RequestErrorCode.REQUEST_UNSUPPORTED;
        }
        if (!AppInfo.isNetworkAvailable(context)) {
            status = RequestErrorCode.DEVICE_OFFLINE;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (status != null) {
            return false;
        }

        // The route-point request runs only after the handle request produced all three values.
        if (requestTid()) {
            if (requestRg()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean retVal) {
        super.onPostExecute(retVal);
        // Cutting the points needs the section's stop sequence, so an unloaded section is loaded
        // first and applyResult runs later from onComplete. The section at elementIndex must
        // implement ConnectionLoadable here, or the cast fails.
        if (retVal
            && !((ConnectionLoadable) connection.getSectionAt(elementIndex))
                                                                            .isLoaded()) {
            ((ConnectionLoadable) connection.getSectionAt(elementIndex)).load(
                                                                             HciTaskFactory.getInstance(context), this);
        } else if (retVal) {
            applyResult();
            listener.onComplete();
        } else {
            if (status != null) {
                listener.onError(new RequestError(
                                                   status, null));
            } else {
                listener.onError(new RequestError(
                                                   RequestErrorCode.CGI_FAIL,
                                                   null));
            }
        }
    }

    @Override
    public void onError(RequestError err) {
        if (listener != null) {
            listener.onError(err);
        }
    }

    @Override
    public void onComplete() {
        // Continues after the section load; without an outer listener the result is not applied
        // either.
        if (listener != null) {
            applyResult();
            listener.onComplete();
        }
    }

    @Override
    public void onUpdate() {
        // Clears the handle so values from an earlier response are not reused.
        tNr = -1;
        cycle = -1;
        puic = -1;
    }

    @Override
    public boolean handleUrl(String stringId, Hashtable<String, String> document, boolean silent, String localeCode) {
        if (stringId.equals("JHandle")) {
            // The handle is taken only when all three attributes are present; a non-numeric value
            // sets REQUEST_INCOMPLETE, and values parsed before it stay until onClose checks them.
            if (document.get("cycle") != null
                && document.get("puic") != null
                && document.get("tNr") != null) {
                try {
                    tNr = Integer.parseInt(document
                                                   .get("tNr"));
                    cycle = Integer.parseInt(document
                                                     .get("cycle"));
                    puic = Integer.parseInt(document
                                                    .get("puic"));
                } catch (Exception e) {
                    status = RequestErrorCode.REQUEST_INCOMPLETE;
                }
            }
        } else if (stringId.equals("Err")) {
            // requestTid judges success by the handle values, not by this status.
            status = RequestErrorCode.CGI_FAIL;
        }
        return false;
    }

    @Override
    public void onClose() {
        // A partly filled handle is discarded as a whole, leaving either three non-negative values
        // or three -1s.
        if (tNr < 0 || cycle < 0 || puic < 0) {
            tNr = -1;
            cycle = -1;
            puic = -1;
        }
    }

    /**
     * Returns true only if handleUrl left tNr, cycle and puic all set; a ServerException maps to
     * CANCELLED and any other failure to CGI_FAIL.
     */
    private boolean requestTid() {
        // All-ways reset, in order to be sure, that
        // result is valid for current request
        tNr = cycle = puic = -1;

        try {
            // A negative departure time is taken as no departure at this stop, so the handle is
            // looked up by arrival instead.
            boolean departure = connection.getSectionAt(elementIndex).getDeparture().getDepartureTime() >= 0;
            UrlBuilder u = buildTidParams(departure);

            // Fire request and parse
            String url = UrlBuilder.localize(context, u.build());
            httpClient.fetch(url, null, new ResponseListener(this),
                             u.isGetRequest() ? HttpMethod.GET
                                          : HttpMethod.POST);
        } catch (ServerException e) {
            status = RequestErrorCode.CANCELLED;
            return false;
        } catch (Throwable t) {
            status = RequestErrorCode.CGI_FAIL;
            return false;
        }
        if (tNr == -1 || cycle == -1 || puic == -1) {
            return false;
        }
        return true;
    }

    private UrlBuilder buildTidParams(boolean departure) {
        ConfigUrlBuilder u = new ConfigUrlBuilder(context,
                                                  "URL_TID_", "");
        // Board type comes from URL_TID_VAL_AB for a departure lookup and from URL_TID_VAL_AN for
        // an arrival lookup.
        u.addConfiguredParam("BOARDTYPE", MainConfig.getInstance().getString(
                                                         departure ? "URL_TID_VAL_AB"
                                                                           : "URL_TID_VAL_AN"));

        ItinerarySection connectionElement = connection
                                             .getSectionAt(elementIndex);
        int stidDep = connectionElement.getDeparture().getLocation().getStationId();
        int stidArr = connectionElement.getArrival().getLocation().getStationId();

        // The looked-up station gets a leading "#", and the opposite end, if non-zero, goes into
        // LOCF_STID; a departure lookup from 100 to 200 sends "#100" and "200".
        u.addConfiguredParam("STID", "#"
                            + (departure ? stidDep : stidArr));
        if (departure && stidArr != 0) {
            u.addConfiguredParam("LOCF_STID", "" + stidArr);
        } else if (!departure && stidDep != 0) {
            u.addConfiguredParam("LOCF_STID", "" + stidDep);
        }

        // Only Product sections add their name as TEXTF.
        if (connectionElement instanceof Product) {
            u.addConfiguredParam("TEXTF", connectionElement.getName());
        }

        CurrentTime ti = CurrentTime.create(connection.getDate()
                                               .getDate(), departure ? connectionElement.getDeparture().getDepartureTime()
                                                                         : connectionElement.getArrival().getArrivalTime());
        // The time of day is read as an HHMM number with hours wrapped at 24, so 2535 becomes
        // "01:35" and 905 becomes "09:05".
        int time = ti.getTimeOfDay();
        StringBuffer timeStr = new StringBuffer();
        // Integer division makes sense
        int hours = (time / 100) % 24;
        if (hours < 10) {
            timeStr.append("0");
        }
        timeStr.append(hours);
        timeStr.append(":");
        int minutes = time % 100;
        if (minutes < 10) {
            timeStr.append("0");
        }
        timeStr.append(minutes);

        u.addConfiguredParam("TIME", timeStr.toString());
        u.addConfiguredParam("DATE", ti.getDateString());
        return u;
    }

    private boolean requestRg() {
        try {
            UrlBuilder u = buildRgParams();

            // Fire request
            String url = UrlBuilder.localize(context, u.build());

            // Success is judged only by a non-null body; the content is checked later in
            // parseRgPoints.
            data = httpClient.fetch(url);
            return data != null;
        } catch (ServerException e) {
            status = RequestErrorCode.CANCELLED;
            return false;
        } catch (Throwable t) {
            status = RequestErrorCode.CGI_FAIL;
            return false;
        }
    }

    private UrlBuilder buildRgParams() {
        MainConfig c = MainConfig.getInstance();
        UrlBuilder u = new UrlBuilder(c.getString("URL_RG_SERVER"),
                                      c.getString("URL_RG_DOCUMENT"));
        u.addParam(c.getString("URL_RG_LOC_KEY"),
                   c.getString("URL_RG_LOC_VAL"));
        u.addParam(c.getString("URL_RG_TPL_KEY"),
                   c.getString("URL_RG_TPL_VAL"));
        u.addParam(c.getString("URL_RG_NV"),
                   c.getString("URL_RG_NV_RG"));
        // Reached only after requestTid succeeded, so generateTid has a full handle here.
        u.addParam(c.getString("URL_RG_TID"), generateTid());
        return u;
    }

    /**
     * Builds five slash-separated numbers: 3*rand1, tNr+rand1, 2*rand2, cycle+|rand1-rand2| and
     * puic. With tNr 10, cycle 2, puic 7, rand1 5 and rand2 8, the result is "15/15/16/5/7". Null
     * is returned while any handle value is -1.
     */
    public String generateTid() {
        if (tNr == -1 || puic == -1 || cycle == -1) {
            return null;
        }

        int rand1 = (int) (Math.random() * 333333);
        int rand2 = (int) (Math.random() * 499999);

        StringBuilder result = new StringBuilder();
        result.append(rand1 * 3);
        result.append("/");
        result.append(tNr + rand1);
        result.append("/");
        result.append(rand2 * 2);
        result.append("/");
        result.append(cycle + Math.abs(rand1 - rand2));
        result.append("/");
        result.append(puic);

        return result.toString();
    }

    /**
     * Returns the stop-sequence positions of the section's boarding and alighting stops, with -1
     * where nothing matches; the section must be a Journey.
     */
    private int[] findStopIndexes() {
        int[] result = {-1, -1};
        Journey j = (Journey) connection
                                      .getSectionAt(elementIndex);

        SectionStop dep = connection.getSectionAt(elementIndex).getDeparture();
        SectionStop arr = connection.getSectionAt(elementIndex).getArrival();

        int stidDep = dep.getLocation().getStationId();
        // Times are compared modulo 2400, so 2515 matches a stop listed at 115.
        int timeDep = dep.getDepartureTime() % 2400;
        int stidArr = arr.getLocation().getStationId();
        int timeArr = arr.getArrivalTime() % 2400;

        int seLength = j.getStopSequence().getStopCount();

        for (int j2 = 0; j2 < seLength; j2++) {
            SectionStop s = j.getStopSequence().getStop(j2);
            int sDep = s.getDepartureTime() % 2400;
            int sArr = s.getArrivalTime() % 2400;
            int stid = s.getLocation().getStationId();
            // Found a valid origin
            if (stid == stidDep && timeDep == sDep) {
                result[0] = j2;
            }
            // Found a valid target
            if (stid == stidArr && result[0] != -1 && timeArr == sArr) {
                result[1] = j2;
            }
        }

        return result;
    }

    /**
     * Walks rgpoints while tracking the next stop's pathIdx; reaching it compares that stop's
     * position with stopList. Unmatched origin stays 0 and target runs to the end. With pathIdx 0,
     * 4 and 9 and stopList {0, 1}, the result is points 0 to 4.
     */
    private Vector<GeoPoint> parseRgPoints(String json, int[] stopList) {
        Vector<GeoPoint> ptList = new Vector<>();
        try {
            JSONObject jo = new JSONObject(json);
            JSONArray stopArray = jo.getJSONArray("stops");
            JSONArray rgArray = jo.getJSONArray("rgpoints");

            int stopNr = stopArray.length();
            // An empty stops array makes getJSONObject(0) throw JSONException, so null is
            // returned.
            int j = stopArray.getJSONObject(0).getInt("pathIdx");
            int rgNr = rgArray.length();
            int origin = 0, target = rgNr;
            int r = 0;
            int k = 0;
            for (int i = 0; i < rgNr; i++) {
                if (j == i && k < stopNr - 1) {
                    // Origin found
                    if (k == stopList[0]) {
                        origin = i;
                    }
                    // Target found
                    if (k == stopList[1]) {
                        target = i;
                    }
                    // Query next path index
                    k++;
                    // The last stop is never compared, because the check above needs k below
                    // stopNr - 1; a section ending there keeps target at rgNr and takes points to
                    // the end.
                    if (k == stopNr - 1) {
                        j = rgNr - 1;
                    } else {
                        j = stopArray.getJSONObject(k)
                                     .getInt("pathIdx");
                    }
                }
                // Generate point
                JSONObject p = rgArray.getJSONObject(r++);
                ptList.add(new GeoPoint(p.getInt("y"),
                                               p.getInt("x")));
            }
            // target + 1 makes the end inclusive, and Math.min keeps the default target inside the
            // list.
            return new Vector<>(ptList.subList(
                                                 origin, Math.min(target + 1, ptList.size())));
        } catch (JSONException e) {
            // Malformed JSON yields null, which applyResult turns into clearing the callback's GIS
            // data.
            return null;
        }
    }

    /**
     * Runs on the UI thread after the section is loaded, since findStopIndexes reads its stop
     * sequence.
     */
    private void applyResult() {
        // Find elements belonging to stops
        int[] stopList = findStopIndexes();

        // Parse RG response
        points = parseRgPoints(StringUtils.result(data), stopList);

        if (points != null) {
            callback.setGisData(new GisResultBuilder()
                    .add(new GisResult(points, connection.getSectionAt(elementIndex))).build());
        } else {
            callback.setGisData(null);
        }
    }
}
