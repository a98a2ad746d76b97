/*
 * Fetches the route geometry for one section of an itinerary in the background and hands it to a
 * RouteTarget. onPreExecute records a blocking status (unsupported or offline). doInBackground
 * builds the request URL from configuration keys and the journey request, fetches it, and feeds
 * the bytes to a ResponseListener that is given this task as its UrlActionListener. handleUrl
 * turns "segment" elements into GisSegments and "koord" elements into GeoPoints, and onClose
 * passes the collected data to the callback. onPostExecute then reports success, or the recorded
 * error code, to the JourneyChangeListener.
 */
package de.talnolor.request.task;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes.GisOrientation;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisResultBuilder;
import de.talnolor.data.RouteTarget;
import de.talnolor.data.GisResult;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.GisElement;
import de.talnolor.data.RouteSink;
import de.talnolor.data.Itinerary;
import de.talnolor.data.gis.GisSegment;
import de.talnolor.data.classic.JourneyRequest;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.UrlBuilder;
import de.talnolor.main.UrlActionListener;
import de.talnolor.main.ResponseListener;
import de.talnolor.utils.AppInfo;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.listener.JourneyChangeListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The same object is both the AsyncTask and the parser listener, so handleUrl and onClose write
 * into the vectors created in the constructor.
 */
public class GisRouteTask extends AsyncTask<Void, Void, Boolean> implements UrlActionListener {
    private Context context;
    private JourneyChangeListener listener;
    private Itinerary connection;
    private JourneyRequest journeyRequest;
    private RouteTarget callback;
    private int elementIndex;
    /**
     * Null while nothing has gone wrong; when the task fails with no status set, onPostExecute
     * reports CGI_FAIL instead.
     */
    private RequestErrorCode status;
    /**
     * Filled by handleUrl while the response is parsed, and set to null when the request is
     * skipped or fails.
     */
    private Vector<GisElement> segments;
    private Vector<GeoPoint> points;

    public GisRouteTask(Context c, JourneyRequest request, Itinerary connection, int elementIndex, RouteTarget callback,
                        JourneyChangeListener listener) {
        context = c;
        journeyRequest = request;
        this.connection = connection;
        this.elementIndex = elementIndex;
        this.callback = callback;
        this.listener = listener;
        segments = new Vector<>();
        points = new Vector<>();
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public boolean handleUrl(String stringId, Hashtable<String, String> document, boolean silent, String localeCode) {
        // Attributes are read in whatever order the Hashtable yields them, and absent or unknown
        // keys leave the defaults below. A bare segment element therefore becomes an "UNKNOWN"
        // segment covering indexes 0 to 1 with orientation U.
        if (stringId.equals("segment")) {
            int sIdx = 0;
            int eIdx = 1;
            String text1 = "";
            String text2 = "";
            String icon = "UNKNOWN";
            int text3 = -1;
            GisOrientation orientation = GisOrientation.U;

            Enumeration enu = document.keys();
            while (enu.hasMoreElements()) {
                String key = (String)enu.nextElement();
                String val = document.get(key);
                if (key.equals("icon")) {
                    icon = val;
                } else if (key.equals("text1")) {
                    text1 = val;
                } else if (key.equals("text2")) {
                    text2 = val;
                } else if (key.equals("startIdx")) {
                    // A malformed index is ignored and the default stays, e.g. startIdx="x" keeps
                    // sIdx at 0.
                    try {
                        sIdx = Integer.parseInt(val);
                    } catch (Exception e) {
                    }
                } else if (key.equals("endIdx")) {
                    try {
                        eIdx = Integer.parseInt(val);
                    } catch (Exception e) {
                    }
                } else if (key.equals("orientation")) {
                    // Full compass names map to the short constants; any other value, including a
                    // lowercase spelling, leaves orientation at U.
                    if ("NORTH".equals(val)) {
                        orientation = GisOrientation.N;
                    } else if ("SOUTH".equals(val)) {
                        orientation = GisOrientation.S;
                    } else if ("WEST".equals(val)) {
                        orientation = GisOrientation.W;
                    } else if ("EAST".equals(val)) {
                        orientation = GisOrientation.E;
                    } else if ("NORTH_EAST".equals(val)) {
                        orientation = GisOrientation.NE;
                    } else if ("NORTH_WEST".equals(val)) {
                        orientation = GisOrientation.NW;
                    } else if ("SOUTH_EAST".equals(val)) {
                        orientation = GisOrientation.SE;
                    } else if ("SOUTH_WEST".equals(val)) {
                        orientation = GisOrientation.SW;
                    }

                }
            }
            // text3 is never read from the document, so every segment is built with -1 there.
            GisSegment s = new GisSegment(icon, text1, text2, sIdx, eIdx, text3, orientation);
            segments.addElement(s);
        } else if (stringId.equals("koord")) {
            // A missing x or y stays 0 from the array default; a non-numeric value is not caught
            // here, so its NumberFormatException leaves handleUrl.
            int[] coord = new int[2];

            Enumeration enu = document.keys();
            while (enu.hasMoreElements()) {
                String key = (String)enu.nextElement();
                String val = document.get(key);
                if (key.equals("x")) {
                    coord[0] = Integer.parseInt(val);
                } else if (key.equals("y")) {
                    coord[1] = Integer.parseInt(val);
                }
            }

            // GeoPoint takes y before x, so x=8000, y=5000 is stored as GeoPoint(5000, 8000).
            points.addElement(new GeoPoint(coord[1], coord[0]));
        }
        return false;
    }

    @Override
    public void onClose() {
        // Points are null only after one of doInBackground's failure paths, and then the
        // callback's GIS data is cleared; otherwise the points are wrapped in one GisResult tied
        // to the section at elementIndex.
        if (points != null) {
            callback.setGisData(new GisResultBuilder()
                    .add(new GisResult(points, connection.getSectionAt(elementIndex)))
                    .build());
        } else {
            callback.setGisData(null);
        }
        // Only RouteSink callbacks receive the text segments; other targets get the point data
        // alone.
        if (callback instanceof RouteSink) {
            ((RouteSink) callback).setGisSegments(segments);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Callbacks that are ConnectionWalkSection instances are exempt from the configuration
        // check.
        if (!MainConfig.getInstance().isGisRequestSupported() && !(callback instanceof ConnectionWalkSection)) {
            status = RequestErrorCode.REQUEST_UNSUPPORTED;
        }
        // Checked second, so being offline overrides REQUEST_UNSUPPORTED when both apply.
        if (!AppInfo.isNetworkAvailable(context)) {
            status = RequestErrorCode.DEVICE_OFFLINE;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A status from onPreExecute means no request is sent and the vectors are dropped.
        if (status != null) {
            points = null;
            segments = null;
            return false;
        }

        UrlBuilder u = new UrlBuilder(MainConfig.getInstance().getString("URL_FW_SERVER"),
                                      MainConfig.getInstance().getString("URL_FW_DOCUMENT"));
        u.init(context);
        // Global URL parameter
        int i = 0;
        // Adds URL_FW_KEY_0 with URL_FW_VAL_0, then _1 and so on, stopping at the first missing
        // index, so a gap in the numbering hides every pair after it.
        while (MainConfig.getInstance().hasKey("URL_FW_KEY_" + i)) {
            u.addParam(
                       MainConfig.getInstance().getString("URL_FW_KEY_" + i),
                       MainConfig.getInstance().getString("URL_FW_VAL_" + i));
            i++;
        }

        JourneyRequest request = journeyRequest;
        // With no request there is also no status, so onPostExecute reports CGI_FAIL.
        if (request == null) {
            return false;
        }

        // The value "---" leaves the LD parameter out of the URL.
        if (!request.getLd().equals("---")) {
            u.addParam(MainConfig.getInstance().getString("URL_FW_LD"), request.getLd());
        }
        u.addParam(MainConfig.getInstance().getString("URL_FW_SEQNR"), ""
                                                     + request.getSeqNr());
        u.addParam(MainConfig.getInstance().getString("URL_FW_IDENT"), request
                                                             .getIdent());
        u.addParam(MainConfig.getInstance().getString("URL_FW_ELEMENT"), ""
                                                       + elementIndex);

        // The presence of the URL_FW_CONID key selects identification by connection id; without
        // it, the connection is identified by checksum and version.
        if (MainConfig.getInstance().hasKey("URL_FW_CONID")) {
            u.addParam(MainConfig.getInstance().getString("URL_FW_CONID"),
                       connection.getId());
            u.addParam(MainConfig.getInstance().getString("URL_FW_ID"),
                       connection.getId());

            TalnolorDataTypes.ConnectionGisType type = connection.getGis();
            // Single-mode connections ask for the whole route with COMPLETE; others ask for one
            // section numbered from 1, so elementIndex 2 is sent as 3.
            if (type == TalnolorDataTypes.ConnectionGisType.BIKEONLY
                || type == TalnolorDataTypes.ConnectionGisType.CARONLY
                || type == TalnolorDataTypes.ConnectionGisType.WALKONLY) {
                u.addParam(MainConfig.getInstance().getString("URL_FW_CONSEC"),
                           "COMPLETE");
            } else {
                u.addParam(MainConfig.getInstance().getString("URL_FW_CONSEC"),
                           "" + (elementIndex + 1));
            }
        } else {
            // The checksum string is split at its first underscore, e.g. "a1b2_7" gives checksum
            // "a1b2" and version "7".
            String chksm = ConnectionUtils
                                  .checksum(connection);
            String checksumValue = chksm.substring(0,
                                                   chksm.indexOf('_'));
            String versionValue = chksm.substring(chksm
                                                          .indexOf('_') + 1);

            u.addParam(MainConfig.getInstance().getString("URL_FW_CHECKSUM"),
                       checksumValue);
            u.addParam(MainConfig.getInstance().getString("URL_FW_VERSION"),
                       versionValue);
        }

        byte[] data;
        try {
            // A ServerException while fetching is reported as CANCELLED.
            data = (HttpClientFactory
                            .create(context))
                           .fetch(UrlBuilder.localize(
                                                        context, u.build()));
        } catch (ServerException e) {
            points = null;
            segments = null;
            status = RequestErrorCode.CANCELLED;
            return false;
        }

        // The parser is given this task as its UrlActionListener, which is how handleUrl and
        // onClose receive the response elements; any Throwable from parsing counts as CGI_FAIL.
        ResponseListener parser = new ResponseListener(this);
        try {
            parser.parse(data);
        } catch (Throwable t) {
            // Any exception indicates a severe error
            points = null;
            segments = null;
            status = RequestErrorCode.CGI_FAIL;
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean retVal) {
        super.onPostExecute(retVal);
        // Without a listener the outcome is not reported, though the callback may already have
        // been filled by onClose.
        if (listener == null) {
            return;
        }

        if (retVal) {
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
}
