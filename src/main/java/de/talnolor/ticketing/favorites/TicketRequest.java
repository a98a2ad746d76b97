/*
 * Sends one ticket-server request over HTTP and routes the answer. send localizes the URL and
 * builds an instance, whose constructor stores the parameters and prepares the HTTP client and a
 * cancellable wait dialog. execute hands the instance to a RequestTask. perform checks storage,
 * chooses headers and a response handler from the format, adds optional Basic auth, then either
 * retries across configured servers or makes one direct fetch. A parsed answer may trigger a
 * dialog-definition or app update; otherwise it shows a message via AppInfoListener or opens the
 * ticket dialog screen. Error dialogs get listeners holding this request.
 */
package de.talnolor.ticketing.favorites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import de.talnolor.android.storage.rms.RecordStore;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.ServerException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.fragment.UpdatePrompt;
import de.talnolor.main.DispatchAction;
import de.talnolor.main.ResponseListener;
import de.talnolor.main.Screen;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.UrlBuilder;
import de.talnolor.ticketing.dialog.DialogScreen;
import de.talnolor.utils.AesCrypto;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.ErrorDialogs;

import java.util.Hashtable;

public class TicketRequest {

    TalnolorActivityHost context;

    /**
     * Provides the data target filled by the response handler, plus the caller and parameters used
     * for the follow-up screens.
     */
    ScreenBuilder requestData;

    /**
     * Package-visible so RequestCancelListener can cancel the transfer in progress.
     */
    HttpClient httpClient;

    private String url;

    /**
     * When true, the retry loop does not fall back from a remembered server to the configured
     * endpoint, and the direct path leaves the client's timeouts unchanged.
     */
    private boolean skipFallback;

    /**
     * "xml" and "xml_aes" use the XML handler, and "json" uses the JSON handler; any other value
     * selects SOAP. On the direct path, a value containing "aes" also decrypts the response first.
     */
    private String format;

    private String query;

    private String user;

    private String userAgent;

    private String password;

    private String jsonPath;

    /**
     * Holds the server error shown when the retry loop gives up: the newest certificate error, or
     * else the first other error.
     */
    private ServerException lastError = null;

    /**
     * perform checks whether this is still showing after a server error; once it has been
     * dismissed, for example by the cancel button, the error is dropped silently.
     */
    ProgressDialog waitDialog;

    /**
     * Constructor.
     *
     * @param context     activity this request was started from
     * @param query       posted query data
     * @param user        optional Basic Auth user name
     * @param password    optional Basic Auth password
     * @param url         URL for HTTP request
     * @param requestData data template for received results
     * @param format      format of the data to be received (xml, xml_aes, json, otherwise SOAP)
     * @param jsonPath    path in the JSON returned by the API
     */
    private TicketRequest(
        TalnolorActivityHost context,
        String query,
        String user,
        String password,
        String url,
        ScreenBuilder requestData,
        boolean skipFallback,
        String format,
        String jsonPath
    ) {
        // Basics
        this.context = context;

        // Store params
        if (query != null) {
            // A null query becomes empty, so the later length check decides whether "?query" is
            // appended.
            this.query = query.trim();
        } else {
            this.query = "";
        }
        this.user = user;
        this.password = password;
        this.requestData = requestData;

        // Fallback
        this.skipFallback = skipFallback;

        // Format
        this.format = format;
        this.jsonPath = jsonPath;

        // URL
        this.url = url;

        // User-Agent
        userAgent = AppInfo.getUserAgent(context.getContext());

        // HTTP client
        this.httpClient = HttpClientFactory.create(context.getContext());

        // Waitdialog
        waitDialog = new ProgressDialog(context.getContext());
        waitDialog.setMessage(context.getContext().getString(es.treenovum.desktop_app.ui.R.string.haf_ticket_wait_dialog));
        // Its negative button cancels the HTTP client through RequestCancelListener.
        waitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getContext().getString(es.treenovum.desktop_app.ui.R.string.haf_back), new RequestCancelListener(this));
    }

    /**
     * Starts a request with the given parameters.
     *
     * @param context     activity this request was started from
     * @param query       posted query data
     * @param user        optional Basic Auth user name
     * @param password    optional Basic Auth password
     * @param url         URL for HTTP request
     * @param requestData data template for received results
     * @param format      format of the data to be received (xml, xml_aes, json, otherwise SOAP)
     * @param jsonPath    path in the JSON returned by the API
     */
    public static void send(
        TalnolorActivityHost context,
        String query,
        String user,
        String password,
        String url,
        ScreenBuilder requestData,
        boolean skipFallback,
        String format,
        String jsonPath
    ) {
        // Localize URL
        Context daContext = context.getContext();
        url = UrlBuilder.localize(daContext, url);

        {
            String inpData = "Server request to " + url + ", data: " + query;
        }

        // Send request
        TicketRequest wsCtx = new TicketRequest(
            context,
            query,
            user,
            password,
            url,
            requestData,
            skipFallback,
            format,
            jsonPath
        );
        // The request is not started by the constructor; execute does that.
        wsCtx.execute();
    }

    public void execute()
    {
        RequestTask task = new RequestTask(this);
        task.execute();
    }

    public void perform()
    {
        // Reset state
        TicketState.reset();

        // Space check
        if (false == this.checkStorageSpace() && false == this.checkStorageSpace()) {
            // Without enough storage no request is sent; only the error dialog with
            // SpaceErrorListener appears.
            AlertDialog.Builder alert = new AlertDialog.Builder(context.getContext());
            alert
                .setMessage(context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_deprecated_err_not_enough_space))
                .setTitle(context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_error_caption))
                .setNegativeButton(es.treenovum.desktop_app.ui.R.string.haf_back, new SpaceErrorListener(this));
            alert.show();
            return;
        }

        // Prepare HTTP client
        Hashtable userProps = new Hashtable();
        ResponseHandler rhandler = null;

        if (this.format.equals("xml") || this.format.equals("xml_aes")) {
            // XML
            userProps.put("Content-Type", "text/xml;charset=UTF-8");
            // xml and xml_aes share the XML handler and headers; they differ only in the
            // decryption step on the direct path.
            rhandler = new XmlResponseHandler(requestData.getDataTarget());
        } else if (this.format.equals("json")) {
            // JSON
            userProps.put("Content-Type", "application/x-www-form-urlencoded");
            userProps.put("User-Agent", userAgent);
            userProps.put("Accept-Language", context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_config_language_key2));
            rhandler = new JsonResponseHandler(
                context,
                requestData.getDataTarget(),
                jsonPath
            );
        } else {
            // Put standard-SOAP and parameters
            userProps.put("SOAPAction", "\"\"");
            userProps.put("Content-Type", "text/xml;charset=UTF-8");

            // Create client handler for SOAP elements
            SoapResponseHandler shandler = new SoapResponseHandler(
                context,
                requestData.getDataTarget(),
                true
            );
            // The SOAP handler gets the caller of the request data.
            shandler.setCaller(requestData.getCaller());
            rhandler = shandler;
        }

        // Basic User Authentication
        if (this.user != null && this.password != null) {
            try {
                String userAuth = this.user + ":" + this.password;
                // Built from "user:password" as UTF-8 bytes, encoded with ByteArrayTools and
                // prefixed with "Basic ". It is added only when both are non-null, and an encoding
                // failure just leaves the header out.
                userAuth = "Basic " + ByteArrayTools.encode(userAuth.getBytes("UTF-8"));
                userProps.put("Authorization", userAuth);
            } catch (Exception e) {
                // Ignore
            }
        }

        // Check if it is allowed to define the server via 'standard' options
        boolean setServerFromAppConfig = false;
        // A non-empty configured endpoint selects the retry loop, which prefixes it to url.
        // Otherwise url is fetched as given.
        String httpserver = AppConfig.getInstance().getString("webservice.endpoint.url");
        if (httpserver != null && httpserver.length() != 0) {
            setServerFromAppConfig = true;
        }

        // Start REST request
        if (setServerFromAppConfig) {
            // Prepare
            PreferenceStore dlprefs = PreferenceStore.getStore("DownloadInfo");
            // A server that answered earlier is tried first, ahead of the configured endpoint.
            String randomHttpServer = dlprefs.getValue("used_http_server");

            // Retrieve http server
            String firstHttpServer = httpserver;
            if (randomHttpServer != null && randomHttpServer.length() > 0) {
                firstHttpServer = randomHttpServer;
            }

            // Retry servers for ticket data
            int iteration = 0;
            int errorCount = 0;
            boolean nextServer = false;
            String lastError = "";
            StringBuffer errorMetaInfo = new StringBuffer();
            while (true) {
                // Resolve counter in HTTP url
                int idx = firstHttpServer.indexOf("<COUNTER>");
                String deliveredHttpServer = firstHttpServer;
                if (idx >= 0) {
                    iteration++;
                    int endIdx = idx + 9;
                    deliveredHttpServer =
                        firstHttpServer.substring(0, idx) +
                        iteration +
                        (endIdx < firstHttpServer.length() - 1 ? firstHttpServer.substring(endIdx) : "");
                }
                try {
                    byte[] rres = httpClient.fetch(
                        deliveredHttpServer + url + (query.length() != 0 ? "?" + query : ""),
                        userProps
                    );
                    rhandler.handle(rres);

                    // Remember the server that answered
                    PreferenceStore.getStore("DownloadInfo").setValue("used_http_server", deliveredHttpServer);

                    // Everything's fine => leave the retry loop
                    break;
                } catch (ServerException e) {
                    // If the user dismissed the wait dialog, the request ends without showing an
                    // error.
                    if (!waitDialog.isShowing()) {
                        return;
                    }

                    // Check if we can use fallback
                    if (e.getStatusCode() != TalnolorDataTypes.NetworkStatuscodes.ERROR_OUT_OF_MEMORY.value() &&
                            !skipFallback && randomHttpServer != null && randomHttpServer.length() > 0) {
                        firstHttpServer = AppConfig.getInstance().getString("webservice.endpoint.url");
                        randomHttpServer = null;
                    } else if (e.getStatusCode() == TalnolorDataTypes.NetworkStatuscodes.ERROR_CERTIFICATE.value()) {
                        // Store certificate error
                        errorCount++;
                        errorMetaInfo.append(e.getRetryCount() + ":" + deliveredHttpServer + url + "\n");
                        this.lastError = e;
                    } else {
                        if (this.lastError == null) {
                            this.lastError = e;
                        }
                        // Any other server error ends the loop.
                        nextServer = true;
                    }

                    // Determine next server
                    if (nextServer == false && false == deliveredHttpServer.equals(lastError)) {
                        lastError = deliveredHttpServer;
                        continue;
                    }

                    // When any certificate error occurred, the collected addresses are attached
                    // and the certificate error dialog is shown; otherwise the general server
                    // error dialog appears.
                    if (errorCount > 0) {
                        this.lastError.setRequestUrl(errorMetaInfo.toString());
                        ErrorDialogs.create(context.getContext(), this.lastError, new CertificateErrorListener(this)).show();
                    }
                    else {
                        ErrorDialogs.create(context.getContext(), this.lastError, new ServerErrorListener(this)).show();
                    }
                    return;
                } catch (Exception e) {
                    // Failures other than ServerException, such as a failed parse in handle, are
                    // shown as "errorcode:" text. A message "timeout" becomes "errorcode:timeout",
                    // and a null message becomes "errorcode:1".
                    String descr = "errorcode:1";
                    if (e.getMessage() != null) {
                        descr = e.getMessage();
                    }
                    if (descr.startsWith("errorcode:") == false) {
                        descr = "errorcode:" + descr;
                    }

                    AlertDialog.Builder alert = new AlertDialog.Builder(context.getContext());
                    alert
                        .setMessage(context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_ticketlang_ws_error) + " " + descr)
                        .setTitle(context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_error_caption))
                        .setNegativeButton(es.treenovum.desktop_app.ui.R.string.haf_back, new RequestErrorListener(this));
                    alert.show();
                    return;
                }
            }
        }
        else {
            // Send HTTP request
            byte[] rres = null;
            try {
                // Timeouts
                if (!skipFallback) {
                    // The configured values, 30000 by default, are applied only when skipFallback
                    // is false.
                    httpClient.setPriority(AppConfig.getInstance().getInt("TICKET_CONFIG_CONNECT_TIMEOUT", 30000));
                    httpClient.setTimeout(AppConfig.getInstance().getInt("TICKET_CONFIG_READ_TIMEOUT", 30000));
                }

                // Http Method
                rres = httpClient.fetch(
                    url + (query.length() != 0 ? "?" + query : ""),
                    userProps
                );

                {
                    String inpData =
                        "Received " + rres.length + " bytes of data";
                }
            } catch (ServerException e) {
                if (!waitDialog.isShowing()) {
                    return;
                }

                ErrorDialogs.create(context.getContext(), e, new DialogCloseListener(this)).show();
                {
                    String inpData =
                        "An error occurred while receiving data: " +
                        "Code: " + e.getStatusCode() + ", " +
                        "Message: " + e.getMessage();
                }
                return;
            }

            // Check aes conversion
            if (this.format.contains("aes")) {
                try {
                    rres = AesCrypto.decrypt(rres);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Client processing for received data
            try {
                rhandler.handle(rres);
            } catch (Exception e) {
                String descr = "errorcode:1";
                if (e.getMessage() != null) {
                    descr = e.getMessage();
                }
                if (descr.startsWith("errorcode:") == false) {
                    descr = "errorcode:" + descr;
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(context.getContext());
                alert
                    .setMessage(context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_ticketlang_ws_error) + " " + descr)
                    .setTitle(context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_error_caption))
                    .setNegativeButton(es.treenovum.desktop_app.ui.R.string.haf_back, new ParseErrorListener(this));
                alert.show();
                return;
            }
        }

        // Update dialog definition if necessary
        boolean checkDialog;
        // Dialog-definition updates are attempted only when a non-blank dialog URL is configured.
        String getdef = AppConfig.getInstance().getString("webservice.dialog.url");
        if (getdef != null && getdef.trim().length() != 0) {
            // Dialog URL is available, so dialog updates can be loaded
            checkDialog = true;
        } else {
            // Dialog URL missing, no dialog updates
            checkDialog = false;
        }
        if (rhandler instanceof SoapResponseHandler) {
            SoapResponseHandler shandler = (SoapResponseHandler)rhandler;

            boolean fasttrackUpdate = false;
            // A fasttrack version that differs from the local one marks an app update.
            if (shandler.getFasttrackVersion() != null &&
                TicketVariableResolver.getFasttrackVersion().equals(shandler.getFasttrackVersion()) == false) {
                String updinfo = "Fasttrack-UPDATE detected " + TicketVariableResolver.getFasttrackVersion() + " -> " + shandler.getFasttrackVersion();
                System.out.println(updinfo);
                fasttrackUpdate = true;
            }

            // A changed dialog version with updates enabled ends perform here. If updateDialog
            // returns true nothing more happens; otherwise an update prompt appears if the
            // fasttrack version also changed. Without a dialog URL, a changed dialog version falls
            // through to normal result handling, and the fasttrack flag is not acted on.
            if (shandler.getDialogVersion() != null &&
                    ScreenId.getDialogVersion(context).equals(shandler.getDialogVersion()) == false) {
                String updinfo = "DLG-UPDATE detected " + ScreenId.getDialogVersion(context) + " -> " + shandler.getDialogVersion();
                System.out.println(updinfo);
                if (checkDialog) {
                    if (ScreenId.updateDialog(context, httpClient, shandler.getDialogVersion())) {
                        return;
                    }
                    if (fasttrackUpdate) {
                        UpdatePrompt.show(context, new DispatchAction(context, requestData.getCaller(), null, 9), 0);
                    }
                    return;
                }
            } else if (checkDialog && fasttrackUpdate == true) {
                UpdatePrompt.show(context, new DispatchAction(context, requestData.getCaller(), null, 9), 0);
                return;
            }
        }

        // Ticket Process or message?
        if (rhandler.isTicketProcess() == false) {
            query = null;
            AppInfo.runOnUiThread(new AppInfoListener(this));
        } else {
            DialogScreen dlg = new DialogScreen(context, requestData.getCaller(), new ScreenId(context).getScreen(ScreenId.TICKET_SCREEN), requestData.getDataTarget(), requestData.getParameters());
            dlg.showScreen((Screen)null);
        }
    }

    /**
     * Checks if the application needs to free some space
     * @return true if there's enough space for the application, false otherwise
     */
    private boolean checkStorageSpace() {
        RecordStore ioStore = null;

        try {
            ioStore = RecordStore.openRecordStore(context.getContext(), "rmsspacecheck", true);
            {
                // Writes a 60 KiB (61440-byte) record to a scratch store; any Throwable, including
                // running out of space, yields false.
                byte[] fillArray = new byte[ 60*1024 ];
                ioStore.addRecord(fillArray, 0, fillArray.length);
            }
        } catch (Throwable t) {
            return false;
        } finally {
            if (ioStore != null) {
                try {
                    ioStore.closeRecordStore();
                } catch (Throwable t) {
                    // ignore
                }
            }

            // The scratch store is deleted whenever it was opened, so the probe leaves no data
            // behind whether or not the write succeeded.
            if (ioStore != null) {
                try {
                    RecordStore.deleteRecordStore(context.getContext(), "rmsspacecheck");
                } catch (Throwable t) {
                    // ignore
                }
            }
        }

        return true;
    }
}
