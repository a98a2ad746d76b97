/*
 * Saves HCI request and result pairs as JSON files in the app's private storage, and can replay a
 * stored result in place of a live call. The mode is a static value shared by every instance. The
 * first constructor reads it from the HCI_RECORDER_MODE setting in MainConfig, and a later
 * initMode call reads it again. record writes a RecordedExchange under a name derived from a hash
 * of the request's service-request list. playback looks that name up, first in private files and
 * then among classpath resources under assets/. Requests that differ only outside getSvcReqL
 * therefore map to the same file.
 */
package de.talnolor.hci.client;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.gson.Gson;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.utils.Hashing;
import de.talnolor.utils.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

@SuppressWarnings("unused")
public class HciRecorder {
    private final Gson gson;
    /**
     * Stays null until initMode runs, so getMode returns null if no recorder has been built and
     * initMode has not been called.
     */
    private static RecorderMode mode;
    private final Context appContext;

    HciRecorder(Context appContext, Gson gson) {
        this.appContext = appContext.getApplicationContext();
        this.gson = gson;
        if (mode == null) {
            initMode();
        }
    }

    public static void initMode() {
        // The match is exact and case-sensitive; a missing key or any other value, for example
        // "record" in lower case, selects OFF.
        String modeName = MainConfig.getInstance().getString("HCI_RECORDER_MODE", "OFF");
        switch (modeName) {
            case "RECORD":
                mode = RecorderMode.RECORD;
                break;
            case "PLAYBACK":
                mode = RecorderMode.PLAYBACK;
                break;
            default:
                mode = RecorderMode.OFF;
        }
    }

    public static RecorderMode getMode() {
        return mode;
    }

    void record(HCIRequest request, HCIResult result) {
        FileOutputStream out = null;
        try {
            // When HCI_RECORDER_DONT_OVERWRITE is true, each recording gets a new numbered name;
            // otherwise a repeated request replaces the earlier file.
            String filename = MainConfig.getInstance().getBoolean("HCI_RECORDER_DONT_OVERWRITE", false) ? uniqueFileName(request) : buildFileName(request);
            String msg = "recording request to file " + filename;

            RecordedExchange exchange = new RecordedExchange(request, result);
            String json = gson.toJson(exchange);

            //noinspection WrongConstant
            out = appContext.openFileOutput(filename, Context.MODE_PRIVATE);
            // The bytes use the platform default charset, which matches the InputStreamReader that
            // playback opens. Any failure here, including a null hash from buildFileName, is
            // swallowed, so recording never throws to the caller.
            out.write(json.getBytes());
        } catch (Exception e) {
            // NOP
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    HCIResult playback(HCIRequest request, RequestProgressListener requestCallback) {
        String msg = "playback request " + gson.toJson(request);
        // Only the unnumbered name is read, so suffixed files written in don't-overwrite mode are
        // never replayed.
        String filename = buildFileName(request);
        InputStream in = openResultStream(filename);
        if (in == null) {
            // A request with no recording fails with an unchecked exception rather than falling
            // back to the network.
            throw new RuntimeException("HciRecorder: no result stored for this request");
        }
        InputStreamReader reader = new InputStreamReader(in);

        try {
            RecordedExchange recordedExchange = gson.fromJson(reader, RecordedExchange.class);
            // Only the stored result is used; the recorded request in field a is not compared with
            // the current one.
            HCIResult result = recordedExchange.b;
            if (requestCallback != null) {
                // The result is serialized again and passed to the listener as raw bytes, as if
                // they had arrived over the network.
                requestCallback.onData(gson.toJson(result).getBytes());
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException("HciRecorder: Error reading result: " + e.getMessage());
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(reader);
        }
    }

    private InputStream openResultStream(String filename) {
        InputStream in;
        // Private files take precedence over bundled ones, so a fresh recording overrides a
        // shipped asset with the same name; null is returned when neither exists.
        try {
            //noinspection WrongConstant
            in = appContext.openFileInput(filename);
            String msg = "reading result file from private data: " + filename;
        } catch (FileNotFoundException e) {
            in = getClass().getClassLoader().getResourceAsStream("assets/" + filename);
            if (in != null) {
                String msg = "reading result file from assets: " + filename;
            }
        }
        if (in == null) {
            String msg = "result file not found: " + filename;
        }
        return in;
    }

    @NonNull
    private String buildFileName(HCIRequest request) {
        // Equal service-request lists serialize to the same JSON and so give the same hash, which
        // makes record and playback agree on the name.
        String fileHash = Hashing.hash(gson.toJson(request.getSvcReqL()));
        if (fileHash == null) {
            throw new IllegalStateException("HciRecorder: Error while retrieving file name");
        }
        return "hci_" + fileHash + ".json";
    }

    @NonNull
    private String uniqueFileName(HCIRequest request) {
        int nr = 0;
        String filename = buildFileName(request);
        // For example, a hash h gives base "hci_h"; if hci_h.json exists the loop tries
        // hci_h_1.json, then hci_h_2.json, and returns the first name that is free.
        String base = buildFileName(request).replace(".json", "");

        while (new File(appContext.getFilesDir(), filename).exists()) {
            filename = base + "_" + ++nr + ".json";
        }
        return filename;
    }
}
