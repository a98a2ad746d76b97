package de.talnolor.hci.handler;

import android.content.Context;
import android.graphics.Point;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.hci.model.HCIAuth;
import de.talnolor.hci.model.HCIClient;
import de.talnolor.hci.model.HCIRTMode;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequest;
import de.talnolor.hci.model.HCIServiceRequestConfig;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the request handlers: puts service requests into frames and the frames into an HCI
 * request that carries the version, language, authentication, client and extension that
 * HciHandlerFactory configured.
 */
public abstract class HciRequestBuilder {

    protected final String version;
    protected final String language;
    protected final TextInfo auth;
    protected final ViewFlags features;
    protected final ViewData client;
    protected final Context context;

    /**
     * The auth info holds the type as title, the AID as subtitle, the password as name and the
     * user as code; the features hold ECO as active, PLST as visible, POLY as selected, TARIFF as
     * expanded, GIS description as locked and the extension as label (see HciHandlerFactory).
     */
    public HciRequestBuilder(String version, String language, TextInfo auth, ViewFlags features, ViewData client, Context context) {
        this.version = version;
        this.language = language;
        this.auth = auth;
        this.features = features;
        this.client = client;
        this.context = context;
    }

    /** The request options of the app's configuration. */
    public RequestOptionMap getRequestOptions() {
        return MainConfig.getInstance().getRequestOptions();
    }

    /** The settings that each service frame carries. */
    protected HCIServiceRequestConfig createConfig() {
        HCIServiceRequestConfig cfg = new HCIServiceRequestConfig();
        cfg.setPolyEnc("GPA");
        cfg.setRtMode(HCIRTMode.SERVER_DEFAULT);
        if (features != null) {
            cfg.setGetEco(features.getActive());
            cfg.setGetPasslist(features.getVisible());
            cfg.setGetPolyline(features.getSelected());
            cfg.setGetTariff(features.getExpanded());
            cfg.setGetGisDescription(features.getLocked());
        }
        return cfg;
    }

    protected HCIServiceRequestFrame createFrame(HCIServiceMethod method, HCIServiceRequest request, int id) {
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(method);
        frame.setReq(request);
        frame.setId(String.valueOf(id));
        return frame;
    }

    /** An HCI request with one service request. */
    protected HCIRequest buildRequest(HCIServiceMethod method, HCIServiceRequest request) {
        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        frames.add(createFrame(method, request, 0));
        return buildRequest(frames);
    }

    protected HCIRequest buildRequest(List<HCIServiceRequestFrame> frames) {
        HCIRequest request = new HCIRequest();
        request.setVer(version);
        request.setLang(language);
        if (auth != null) {
            HCIAuth hciAuth = new HCIAuth();
            hciAuth.setType(auth.getTitle());
            hciAuth.setAid(auth.getSubtitle());
            hciAuth.setPw(auth.getName());
            hciAuth.setUser(auth.getCode());
            request.setAuth(hciAuth);
        }
        if (client != null) {
            HCIClient hciClient = new HCIClient();
            hciClient.setId(client.getTitle());
            hciClient.setName(client.getSubtitle());
            hciClient.setL(client.getName());
            hciClient.setV(client.getCode());
            hciClient.setType("AND");
            hciClient.setOs("Android");
            Point size = client.getPosition();
            if (size != null) {
                hciClient.setRes(size.x + "x" + size.y);
            }
            request.setClient(hciClient);
        }
        if (features != null) {
            request.setExt(features.getLabel());
        }
        request.setFormatted(false);
        request.setSvcReqL(frames);
        return request;
    }
}
